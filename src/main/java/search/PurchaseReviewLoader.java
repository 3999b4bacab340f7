/*
 * Loads a user's purchase history page by page and, separately, review data for one purchase.
 * requestLoad sends PurchaseHistoryParams with a ReviewCallback2 of kind 0, which appends today's
 * and past orders and rebuilds allReviews as their concatenation. startReviewData sends
 * ReviewGetParams with kind 1, which stores reviewData. Both requests share the inherited
 * loadingState, so startReviewData will not start while any load bit is set.
 */
package search;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import api.PurchaseHistoryOrNoticeRequest;
import api.ShopApiRequest;
import jp.bravevel.shopchannel.utils.AppLog;
import jp.bravevel.shopchannel.models.PurchaseOrderItem;
import jp.bravevel.shopchannel.models.ReviewGetData;
import jp.bravevel.shopchannel.params.PurchaseHistoryParams;
import jp.bravevel.shopchannel.params.ReviewGetParams;
import callbacks.RetryListener;
import app.network.ApiRequestTask;
import util.AppUtils;

public final class PurchaseReviewLoader extends FavoriteListLoader {

    public ArrayList<PurchaseOrderItem> todayOrders;
    public ArrayList<PurchaseOrderItem> pastOrders;
    /**
     * Holds today's orders followed by past orders, rebuilt by ReviewCallback2; its size drives
     * getNextPage.
     */
    public ArrayList<PurchaseOrderItem> allReviews;
    public ReviewGetParams reviewParams;
    public ReviewGetData reviewData;

    public PurchaseReviewLoader(Context context, RetryListener listener) {
        super(context, listener);
    }


    @Override
    public final void requestLoad() {
        if (requestParams == null) {
            finishLoading();
            return;
        }
        hasMore = true;
        PurchaseHistoryParams params = (PurchaseHistoryParams) requestParams;
        AppUtils.execute(new ApiRequestTask(context,
                new PurchaseHistoryOrNoticeRequest(context, params, 0),
                new ReviewCallback2(this, 0)
        ), new PurchaseHistoryParams[0]);

    }

    @Override
    public final void requestPage(int page) {
        if (page > 0 && requestParams != null) {
            ((PurchaseHistoryParams) requestParams).setPage(page);
        }
    }
    @Override
    public final void onClear() {
        if (todayOrders != null) {
            todayOrders.clear();
        }
        if (pastOrders != null) {
            pastOrders.clear();
        }
        if (allReviews != null) {
            allReviews.clear();
        }
    }

    @Override
    public final int getNextPage() {
        // Paging follows the combined list, so 10 orders in allReviews give page 2.
        return allReviews != null ? allReviews.size() / 10 + 1 : 0;
    }

    @Override
    public final int getPageSize() {
        return 10;
    }



    public final void startReviewData(ReviewGetParams params) {
        if (loadingState != null && params != null) {
            AppLog.d(TAG, "startReviewData");
            AtomicInteger loadingState = this.loadingState;
            synchronized (loadingState) {
                if (loadingState.get() > 0) {
                    return;
                } else {
                    // Without a listener the call does nothing. With one, bit 4 is set here and
                    // cleared by ReviewCallback2 of kind 1 when the answer arrives.
                    if (listener != null) {
                        loadType = 4;
                        this.loadingState.set(4);
                        ((RetryListener) listener).onLoadStarted();
                        reviewParams = params;
                        AppUtils.execute(new ApiRequestTask(context,
                                new ShopApiRequest(context, reviewParams, 11),
                                new ReviewCallback2(this, 1)
                        ), new ReviewGetParams[0]);
                    }
                }
            }
        }
    }
}
