/*
 * Receives the outcomes of the cart loader's chained network requests and updates the loader's
 * shared state. The type given at construction picks the branch in onResult, onFinishLoading and
 * onRetryResult: 0 handles cart info, 1 a count, 2 and 3 boolean results, and any other value a
 * list of related products. Branches lock on the owner's pendingFlags, and most of them clear the
 * bit of their own request: 1, 2, 4, 8 or 64 for types 0, 1, 2, 3 and the rest. They then refresh
 * the view. Successful cart and count results start the next request in the chain.
 */
package search;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import api.BaseResponseParser;
import api.BravevelApiRequest;
import com.bumptech.glide.d_2;
import app.common.ImageLoader;
import app.common.HttpMethod;
import app.core.AppHelpers;
import app.dialog.ApiResponseCallback;
import app.dialog.StringParamMap;
import okhttp3.OkHttpClient;
import jp.bravevel.shopchannel.models.CartInfo;
import jp.bravevel.shopchannel.models.ProdRelated;
import jp.bravevel.shopchannel.models.ProdRelatedItem;
import jp.bravevel.shopchannel.models.json.product.ProductRecommendSetMultipleJson;
import app.network.ActivityHooks;
import app.network.ApiTask;
import util.AppUtils;

public final class ResultHandler implements ActivityHooks {
    // selects which of the owner's requests this callback belongs to
    public final int type;
    /**
     * Loader whose fields this handler updates; its pendingFlags object is both a bitmask of
     * outstanding requests and the lock that keeps handlers from updating the loader at the same
     * time.
     */
    public final CartLoader owner;

    @Override
    public final void onResult(Object result, BaseResponseParser response) {
        switch (this.type) {
            case 0:
                CartInfo info = (CartInfo) result;
                if (response != null) {

                    synchronized (owner.pendingFlags) {
                        // Status 3 marks a failed response; only the first error is kept, so a
                        // later failure does not replace it.
                        if (response.status == 3) {
                            if (owner.error == null) {
                                owner.error = response.error;
                            }

                            owner.updateView();
                        } else {
                            owner.cartInfo = info;
                            // A successful cart result chains the next request, which is handled
                            // by a new instance of type 1.
                            AppUtils.execute(new ApiTask(owner.context, new BravevelApiRequest(owner.context, null, 9), new ResultHandler(owner, 1)), new Void[0]);
                        }

                        AtomicInteger flags = owner.pendingFlags;
                        // -2 has every bit set except the lowest, so this clears bit value 1
                        // whatever the status; for example, flags 7 become 6.
                        flags.set(flags.get() & -2);
                    }
                }
                return;

            case 1:
                Integer count = (Integer) result;
                if (response != null) {

                    synchronized (owner.pendingFlags) {
                        if (response.status == 3) {
                            if (owner.error == null) {
                                owner.error = response.error;
                            }

                            owner.updateView();
                        } else {
                            // The count is stored under PRE_COUNT_CART, then bit value 2 is
                            // cleared; for example, flags 3 become 1.
                            AppHelpers.putIntPref(owner.context, count, "PRE_COUNT_CART");
                            AtomicInteger flags = owner.pendingFlags;
                            flags.set(flags.get() & -3);
                            // Related products are requested only when the loader reports exactly
                            // one cart item.
                            if (owner.getCartItemCount() == 1) {
                                CartLoader.requestRelatedProducts(owner);
                            }

                            Context context = owner.context;
                            HttpMethod jsonType = ProductRecommendSetMultipleJson.TYPE;
                            // Recommendation request with displayMode 1 and the product numbers
                            // from getReqPrNos, answered through a callback tagged 3 on the owner.
                            AbstractMap message = new StringParamMap();
                            message.put("displayMode", 1);
                            message.put("prodNoList", owner.getReqPrNos());
                            ApiResponseCallback callback = new ApiResponseCallback(owner, 3);
                            OkHttpClient imageOptions = ImageLoader.client;
                            d_2.q(context, jsonType, "https://api.retail-tv.example/product/recommendset/multiple", message, null, callback);
                        }

                    }
                }
                return;

            case 2:
                Boolean success = (Boolean) result;
                if (response != null) {

                    synchronized (owner.pendingFlags) {
                        if (response.status == 3) {
                            if (owner.error == null) {
                                owner.error = response.error;
                            }

                            owner.updateView();
                        } else {
                            AtomicInteger flags = owner.pendingFlags;
                            // Clears bit value 4, then requests the cart again.
                            flags.set(flags.get() & -5);
                            owner.requestCart();
                        }

                    }
                }
                return;

            case 3:
                this.onSubmitResult(result, response);
                return;

            default:
                ArrayList list = (ArrayList) result;
                if (response != null) {

                    synchronized (owner.pendingFlags) {
                        // Results are ignored once an error is recorded or a reload is pending,
                        // but the bit below is still cleared.
                        if (owner.error == null && !owner.reloadPending) {
                            int status = response.status;
                            // Status 1 replaces the stored recommendations. The list is cleared
                            // even when the result is null, then the related items of each
                            // non-null entry are flattened into one list in order, with any icon
                            // image set to null.
                            if (status == 1 && owner.recommendProds != null) {
                                owner.recommendProds.clear();
                                if (list != null) {
                                    ArrayList products = (ArrayList) (new ArrayList());
                                    if (!list.isEmpty()) {
                                        int index = 0;

                                        for (int size = list.size(); index < size; ++index) {
                                            ProdRelated related = (ProdRelated) list.get(index);
                                            if (related != null) {

                                                ArrayList relatedProds = related.getProdRelatedItems();
                                                ArrayList relatedItems = new ArrayList();
                                                Iterator iterator = relatedProds.iterator();
                                                while (iterator.hasNext()) {

                                                    ProdRelatedItem value = (ProdRelatedItem) iterator.next();
                                                    if (value.getIconImg() != null) {
                                                        value.setIconImg(null);
                                                    }

                                                    relatedItems.add(value);
                                                }

                                                products.addAll(relatedItems);
                                            }
                                        }
                                    }
                                    owner.recommendProds.addAll(products);
                                }
                            } else {
                                if (status == 3) {
                                    if (owner.error == null) {
                                        owner.error = response.error;
                                    }
                                }
                            }
                        }

                        AtomicInteger flags = owner.pendingFlags;
                        // -65 clears bit value 64, and the view is refreshed only if isIdle
                        // returns true.
                        flags.set(flags.get() & -65);
                        if (owner.isIdle()) {
                            owner.updateView();
                        }

                    }
                }
                return;
        }

    }

    /**
     * Handles type 3 the same way as type 2 but clears bit value 8 before requesting the cart
     * again; a null response is ignored.
     */
    private final void onSubmitResult(Object result, BaseResponseParser response) {
        Boolean flag = (Boolean) result;
        if (response == null) {
            return;
        }

        synchronized (owner.pendingFlags) {
            if (response.status == 3) {
                if (owner.error == null) {
                    owner.error = response.error;
                }
                owner.updateView();
            } else {

                AtomicInteger flags = owner.pendingFlags;
                flags.set(flags.get() & -9);
                owner.requestCart();
            }

        }
    }

    @Override
    public final void onFinishLoading(BaseResponseParser response) {
        switch (this.type) {
            case 0:

                synchronized (owner.pendingFlags) {
                    owner.reloadPending = true;
                    AtomicInteger flags = owner.pendingFlags;
                    flags.set(flags.get() & -2);
                    owner.updateView();
                }
                return;

            case 1:

                synchronized (owner.pendingFlags) {
                    owner.reloadPending = true;
                    AtomicInteger flags = owner.pendingFlags;
                    flags.set(flags.get() & -3);
                    // Unlike type 0, type 1 refreshes the view only when isIdle returns true.
                    if (owner.isIdle()) {
                        owner.updateView();
                    }

                }
                return;

            case 2:

                synchronized (owner.pendingFlags) {
                    owner.reloadPending = true;
                    owner.updateView();
                }
                return;

            case 3:
                this.onSubmitFailure(response);
                return;

            default:

                synchronized (owner.pendingFlags) {
                    owner.reloadPending = true;
                    owner.updateView();
                }
                return;
        }

    }

    private final void onSubmitFailure(BaseResponseParser response) {
        synchronized (owner.pendingFlags) {
            owner.reloadPending = true;
            owner.updateView();
        }

    }

    @Override
    public final void onRetryResult(BaseResponseParser response) {
        switch (this.type) {
            case 0:
                if (response != null) {
                    synchronized (owner.pendingFlags) {
                        owner.error = response.error;
                        AtomicInteger flags = owner.pendingFlags;
                        flags.set(flags.get() & -2);
                        owner.updateView();
                    }
                }
                return;

            case 1:
                if (response != null) {
                    synchronized (owner.pendingFlags) {
                        owner.error = response.error;
                        AtomicInteger flags = owner.pendingFlags;
                        flags.set(flags.get() & -3);
                        if (owner.isIdle()) {
                            owner.updateView();
                        }
                    }
                }
                return;

            case 2:
                if (response != null) {
                    synchronized (owner.pendingFlags) {
                        owner.error = response.error;
                        owner.updateView();
                    }
                }
                return;

            case 3:
                this.onSubmitError(response);
                return;

            default:
                if (response != null) {
                    synchronized (owner.pendingFlags) {
                        AtomicInteger flags = owner.pendingFlags;
                        // Bit value 64 is cleared before the isIdle check, as in onResult.
                        flags.set(flags.get() & -65);
                        owner.error = response.error;
                        if (owner.isIdle()) {
                            owner.updateView();
                        }
                    }
                }
                return;
        }

    }

    /**
     * Type 3 counterpart of case 2 above: it records the error, replacing any earlier one, and
     * refreshes the view.
     */
    private final void onSubmitError(BaseResponseParser response) {
        if (response == null) {
            return;
        }

        synchronized (owner.pendingFlags) {
            owner.error = response.error;
            owner.updateView();
        }
    }

    /**
     * The type must match the request the handler is attached to, since it alone chooses the
     * branch and the flag bit to clear.
     */
    public ResultHandler(CartLoader owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
