/*
 * Receives the answers to PurchaseReviewLoader's two requests and writes them into the loader
 * under its loadingState lock. For kind 0 it merges a purchase history page into the order lists,
 * updates paging and clears the loader's load bit, finishing only when the loader is idle. Other
 * kinds store review data, clear bit 4 and finish at once. The retry and finish-loading callbacks
 * do the same work for every kind.
 */
package search;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import api.BaseResponseParser;
import jp.bravevel.shopchannel.utils.AppLog;
import jp.bravevel.shopchannel.models.PurchaseHistoryInfo;
import jp.bravevel.shopchannel.models.PurchaseOrderItem;
import jp.bravevel.shopchannel.models.ReviewGetData;
import app.network.ActivityHooks;

/**
 * Callback for {@link PurchaseReviewLoader}: kind 0 handles a purchase history page,
 * any other kind handles review data.
 */
public final class ReviewCallback2 implements ActivityHooks {
    /**
     * 0 selects purchase history handling; any other value selects review data.
     */
    public final int kind;
    public final PurchaseReviewLoader owner;

    public ReviewCallback2(PurchaseReviewLoader owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final void onResult(Object data, BaseResponseParser response) {
        switch (kind) {
            case 0:
                PurchaseHistoryInfo history = (PurchaseHistoryInfo) data;
                AppLog.i(owner.TAG, "check");
                // With no response or no state, nothing changes and loading is not finished here.
                if (response != null && owner.loadingState != null) {
                    AppLog.i(owner.TAG, response.status + "");
                    AtomicInteger loadingState = owner.loadingState;
                    synchronized (loadingState) {
                        int added = 0;
                        // Status 3 records only the first error; a later one never overwrites it.
                        if (response.status == 3 && owner.error == null) {
                            owner.error = response.error;
                        } else if (response.status == 1 && history != null) {
                            owner.pendingParams = history;
                            ArrayList<PurchaseOrderItem> today = history.getTodayOrders();
                            ArrayList<PurchaseOrderItem> past = history.getPastOrders();
                            // added counts the items from this page for updateHasMore, while count
                            // becomes the total size of both order lists after appending.
                            int count = 0;
                            if (today != null && !today.isEmpty()) {
                                added = today.size();
                                if (owner.todayOrders != null) {
                                    owner.todayOrders.addAll(today);
                                    count = owner.todayOrders.size();
                                }
                            } else if (owner.todayOrders != null) {
                                count = owner.todayOrders.size();
                            }
                            if (past != null && !past.isEmpty()) {
                                added += past.size();
                                if (owner.pastOrders != null) {
                                    owner.pastOrders.addAll(past);
                                    count += owner.pastOrders.size();
                                }
                            } else if (owner.pastOrders != null) {
                                count += owner.pastOrders.size();
                            }
                            // rebuild the combined list when the order lists grew
                            if (owner.allReviews != null && count > owner.allReviews.size()) {
                                // Clearing first keeps today's orders ahead of past ones. For
                                // example, with 2 today and 8 past, a page of 10 past gives count
                                // 20 > 10, so allReviews becomes 2 today then 18 past.
                                owner.allReviews.clear();
                                if (owner.todayOrders != null) {
                                    owner.allReviews.addAll(owner.todayOrders);
                                }
                                if (owner.pastOrders != null) {
                                    owner.allReviews.addAll(owner.pastOrders);
                                }
                            }
                            // The last page ends paging. An error or any other status leaves added
                            // at 0, and updateHasMore still runs while hasMore is set.
                            if (history.getCurrentPage() >= history.getTotalPage()) {
                                owner.hasMore = false;
                            }
                        }
                        if (owner.hasMore) {
                            owner.updateHasMore(added);
                        }
                        // Only this loader's bit from getLoadingType is cleared, so any other load
                        // still running keeps finishLoading from being called.
                        loadingState.set(loadingState.get() & ~owner.getLoadingType());
                        if (owner.isIdle()) {
                            owner.finishLoading();
                        }
                    }
                } else {
                    AppLog.i(owner.TAG, "null");
                }
                break;
            default:
                ReviewGetData reviewData = (ReviewGetData) data;
                if (response != null && owner.loadingState != null) {
                    AtomicInteger loadingState = owner.loadingState;
                    synchronized (loadingState) {
                        if (response.status == 3 && owner.error == null) {
                            owner.error = response.error;
                        } else if (response.status == 1 && reviewData != null) {
                            owner.reviewData = reviewData;
                        }
                        // Bit 4 matches the one startReviewData sets, and finishing follows with
                        // no idle check.
                        loadingState.set(loadingState.get() & ~4);
                        owner.finishLoading();
                    }
                }
        }
    }

    @Override
    public final void onRetryResult(BaseResponseParser response) {
        // Both kinds do the same work here.
        switch (this.kind) {
            case 0:
                if (owner.loadingState != null && response != null) {
                    AtomicInteger loadingState2 = owner.loadingState;
                    synchronized (loadingState2) {
                        // Unlike onResult, this overwrites the error even when one is already
                        // recorded.
                        owner.error = response.error;
                        owner.finishLoading();
                    }
                }
                break;
            default:
                if (owner.loadingState != null && response != null) {
                    AtomicInteger loadingState = owner.loadingState;
                    synchronized (loadingState) {
                        owner.error = response.error;
                        owner.finishLoading();
                    }
                }
        }
    }

    @Override
    public final void onFinishLoading(BaseResponseParser data) {
        switch (this.kind) {
            case 0:
                if (owner.loadingState != null) {
                    AtomicInteger loadingState2 = owner.loadingState;
                    synchronized (loadingState2) {
                        // isWaitingLoad is set before finishLoading, so finishLoading already sees
                        // it.
                        owner.isWaitingLoad = true;
                        owner.finishLoading();
                    }
                }
                break;
            default:
                if (owner.loadingState != null) {
                    AtomicInteger loadingState = owner.loadingState;
                    synchronized (loadingState) {
                        owner.isWaitingLoad = true;
                        owner.finishLoading();
                    }
                }
        }
    }
}
