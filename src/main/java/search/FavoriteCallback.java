/*
 * Receives API answers for a favorites loader and updates that loader's shared state while holding
 * its loadingState lock. kind 0 handles a page of the favorites list and any other kind handles a
 * delete. onResult merges new products or records an error and clears the matching loadingState
 * bit, while onFinishLoading and onRetryResult end the load. Failures call finishLoading at once;
 * successes call it only after isIdle reports that no bits are left.
 */
package search;

import android.text.TextUtils;

import java.util.ArrayList;

import jp.bravevel.shopchannel.models.FavoriteInfo;
import jp.bravevel.shopchannel.models.ProdInfo;

import api.BaseResponseParser;
import app.network.ActivityHooks;

public final class FavoriteCallback implements ActivityHooks
{

    public final FavoriteListLoader2 loader;
    /**
     * 0 selects the list-page handling in every method; any other value selects the delete
     * handling.
     */
    public final int kind;
    public FavoriteCallback(FavoriteListLoader2 loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    /**
     * Nothing is updated when the answer or the loader's lock object is missing.
     */
    @Override
    public final void onResult(Object result, BaseResponseParser jsonData) {
        switch (kind) {
            case 0: {
                FavoriteInfo info = (FavoriteInfo) result;
                if (jsonData != null &&  loader.loadingState != null) {
                    synchronized (loader.loadingState) {

                        int status = jsonData.status;
                        // Status 3 counts as failure: only the first error is kept, and loading
                        // ends whatever other bits are still set.
                        if (status == 3) {
                            if (loader.error == null) {
                                loader.error = jsonData.error;
                            }
                            loader.finishLoading();

                        } else {
                            int prodCount;
                            prodCount = 0;
                            // Only status 1 with a body stores the answer and merges products; any
                            // other status still clears the loading bit below, with a count of 0.
                            if (status == 1 && info != null) {
                                loader.pendingParams = info;
                                ArrayList<ProdInfo> prods = info.getWishListProdInfos();
                                if (prods != null) {
                                    if (loader.favoriteProds != null) {
                                        for (ProdInfo prod : prods) {
                                            String wishListKey = FavoriteListLoader2.keyOf(prod);
                                            // Products whose keyOf key is already known are
                                            // skipped, so an overlapping page adds nothing twice;
                                            // a product with an empty key is still added but is
                                            // not remembered.
                                            if(!loader.prodKeys.contains(wishListKey)){
                                                String key = FavoriteListLoader2.keyOf(prod);
                                                if (!TextUtils.isEmpty(key)) {
                                                    loader.prodKeys.add(key);
                                                }
                                                loader.favoriteProds.add(prod);
                                            }
                                        }
                                    }
                                    // Counts the raw page, including skipped duplicates, so
                                    // updateHasMore gets what the server sent and not what was
                                    // added.
                                    prodCount = prods.size();
                                }
                                // The wish-list info is replaced by this answer's list, not
                                // merged.
                                loader.wishListInfos = info.getWishListInfos();
                            }

                            // 追加でロードするものがあるか調べる
                            loader.updateHasMore(prodCount);

                            // ロード状態を更新
                            loader.loadingState.set(loader.loadingState.get() & ~loader.getLoadingType());

                            // Loading ends only after the last outstanding bit is cleared.
                            if (loader.isIdle()) {
                                loader.finishLoading();
                            }
                        }
                    }
                }

                return;
            }
            default: {
                Boolean deleted = (Boolean) result;
                jp.bravevel.shopchannel.utils.AppLog.d("u", "delete favorite: " + deleted);
                if (jsonData != null  && loader.loadingState != null) {
                    synchronized (loader.loadingState) {

                        // Success needs status 1 and a true result; it clears bit 4, the bit
                        // startDelete sets.
                        if (jsonData.status == 1 && deleted) {
                            loader.loadingState.set(loader.loadingState.get() & ~4);

                            // ロードが全部終わったか判断
                            if (loader.isIdle()) {
                                loader.finishLoading();
                            }

                        } else {
                            // Keeps the first error and ends loading at once.
                            if (loader.error == null) {
                                loader.error = jsonData.error;
                            }
                            loader.finishLoading();
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Both kinds act the same way: isWaitingLoad is set before finishLoading runs, so it is
     * already true when finishLoading reads it.
     */
    @Override
    public final void onFinishLoading(BaseResponseParser jsonData) {
        switch (kind)   {
            case 0:
                if(loader.loadingState != null) {
                    synchronized (loader.loadingState) {

                        // キャンセルを通知する
                        loader.isWaitingLoad = true;

                        loader.finishLoading();
                    }
                }
                return;
            default:
                if (loader.loadingState != null) {
                    synchronized (loader.loadingState) {

                        // キャンセルを通知する
                        loader.isWaitingLoad = true;

                        loader.finishLoading();
                    }
                }
                return;
        }
    }

    /**
     * Unlike onResult, this path replaces any earlier error before loading ends.
     */
    @Override
    public final void onRetryResult(BaseResponseParser jsonData) {
        switch (kind) {
            case 0:
                if (loader.loadingState != null && jsonData != null) {
                    synchronized (loader.loadingState) {

                        // エラーを通知する
                        loader.error = jsonData.error;

                        loader.finishLoading();

                    }

                }
                return;
            default:
                if (loader.loadingState != null && jsonData != null) {
                    synchronized (loader.loadingState) {

                        // エラーを通知する
                        loader.error = jsonData.error;

                        loader.finishLoading();

                    }

                }
                return;
            }


    }
}
