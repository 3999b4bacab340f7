/*
 * Loads further pages of reviews when a list is scrolled to its end. Case 0 watches the main
 * review list and asks the review loader to load more; any other case watches the related review
 * list and starts the next related page itself. Both paths need the activity's review data, loader
 * and footer view to exist, stop once the current page equals the last page, and show the footer
 * before loading. The related path sets the loader's loadType, loadingState and request page
 * number under the loadingState lock before calling requestLoad. Scroll-state changes go to two
 * empty handlers.
 */
package app.listeners;

import android.view.View;
import android.widget.AbsListView;

import jp.bravevel.shopchannel.activity.ProductReviewActivity;
import jp.bravevel.shopchannel.params.ProductReviewParams;
import search.ProductReviewList;
import callbacks.RetryListener;

/**
 * Listener for scroll events on ProductReviewActivity
 */
public final class ProductReviewScrollListener implements AbsListView.OnScrollListener {

    public final int caseIndex;
    public final ProductReviewActivity activity;

    public ProductReviewScrollListener(ProductReviewActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        switch (caseIndex) {
            // --- Main review list pagination ---
            case 0:
                if (activity.productReview == null || activity.reviewLoader == null ||
                        activity.footerView == null) {
                    break;
                }

                if (activity.productReview.getCurrentPage()
                        == activity.productReview.getLastPage()) {
                    break;
                }

                // True when the last adapter item is visible, e.g. first 20 + 5 visible = 25
                // total; an empty list (0 + 0 == 0) is excluded.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    // Index of the last child view before the footers: with 6 attached children
                    // and 1 footer it is 4. getChildAt returns null for an out-of-range index, and
                    // the null check below covers that case.
                    int lastChildIndex = activity.productReviewList.getChildCount()
                            - activity.productReviewList.getFooterViewsCount() - 1;
                    View lastChild = activity.productReviewList.getChildAt(lastChildIndex);

                    // Loads only once that item's bottom edge is at or above the list's bottom,
                    // i.e. fully scrolled into view.
                    if (lastChild != null &&
                            lastChild.getBottom() <= activity.productReviewList.getBottom()) {
                        if (activity.reviewLoader.isLoadMoreAllowed()) {
                            activity.footerView.setVisibility(View.VISIBLE);
                            activity.reviewLoader.startLoadMoreFavorites();
                        }
                    }
                }
                break;

            // --- Related review list pagination ---
            default:
                if (activity.productReview == null || activity.reviewLoader == null ||
                        activity.footerView == null) {
                    break;
                }

                if (activity.productReview.getRelatedReviewCurrentPage()
                        == activity.productReview.getRelatedReviewLastPage()) {
                    break;
                }

                // Same end-of-list test as case 0, applied to the related review list.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    int lastChildIndex = activity.relatedReviewList.getChildCount()
                            - activity.relatedReviewList.getFooterViewsCount() - 1;
                    View lastChild = activity.relatedReviewList.getChildAt(lastChildIndex);

                    if (lastChild != null &&
                            lastChild.getBottom() <= activity.relatedReviewList.getBottom()) {
                        ProductReviewList loader = activity.reviewLoader;
                        // Quick check before locking. loadingState is checked again under its lock,
                        // so two scroll events cannot both start a load.
                        if (loader.relatedHasMore && loader.loadingState.get() == 0) {
                            activity.footerView.setVisibility(View.VISIBLE);

                            ProductReviewList loader2 = activity.reviewLoader;
                            if (loader2.loadingState != null) {
                                jp.bravevel.shopchannel.utils.AppLog.d(loader2.TAG, "startLoadMoreRelatedFavoriteList");
                                synchronized (loader2.loadingState) {
                                    // Under the lock, a state of 0 or below lets the load start,
                                    // and no load starts without a listener to notify.
                                    if (loader2.loadingState.get() <= 0 && loader2.listener != null) {
                                        // Both fields are set before onLoadStarted, so later
                                        // scroll events fail the loadingState == 0 check.
                                        loader2.loadType = 8;
                                        loader2.loadingState.set(8);
                                        ((RetryListener) loader2.listener).onLoadStarted();

                                        // Next page number of the related reviews (10 per page)
                                        int currentPage = 0;
                                        java.util.ArrayList relatedList = loader2.relatedReviewItems;
                                        if (relatedList != null) {
                                            // Derives the page from the items already held, at ten
                                            // per page: 25 items give 25/10 + 1 = 3. With no list
                                            // the page stays 0, the request page is left
                                            // unchanged, and requestLoad still runs.
                                            currentPage = relatedList.size() / 10 + 1;
                                        }
                                        if (currentPage > 0 && loader2.requestParams != null) {
                                            ((ProductReviewParams) loader2.requestParams)
                                                    .setPageNumberOfRelatedReview(currentPage);
                                        }
                                        // Starts while still holding the loadingState lock.
                                        loader2.requestLoad();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (caseIndex) {
            case 0:
                onReviewListScrollStateChanged(view, scrollState);
                break;
            default:
                onRelatedListScrollStateChanged(view, scrollState);
                break;
        }
    }

    /**
     * No-op; neither list acts on scroll-state changes.
     */
    private void onReviewListScrollStateChanged(AbsListView view, int scrollState) {}

    private void onRelatedListScrollStateChanged(AbsListView view, int scrollState) {}
}
