/*
 * Scroll callback for three list screens, selected by mode. Modes 0 and 1 load the next page once
 * the list is scrolled to its last row: mode 0 for program search results through the activity's
 * list adapter, mode 1 for purchase history through its presenter, which also shows or hides a
 * scroll-to-top button. Mode 2 hands a program page's visible row range to its downloader when
 * scrolling stops; other modes pass scroll-state changes to a ListPopupWindow. A visible progress
 * footer or load-more view marks a load in flight: loading starts only while it is hidden, and
 * starting one shows it.
 */
package app.listeners;

import android.view.View;
import android.widget.AbsListView;

import app.ui2.ProgramPageView;
import jp.bravevel.shopchannel.activity.PurchaseHistoryActivity;

public final class ScrollListener implements AbsListView.OnScrollListener {
    public final int mode;
    public final Object target;

    public ScrollListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * The arguments are first visible position, visible count and total count. A load starts only
     * when the adapter and footer exist, the footer is not VISIBLE (0), the last row is in view
     * (first + visible == total, non-empty list), the last non-footer child ends within the list's
     * bottom, and the adapter says more can load. Example: first 12, visible 8, total 20 passes;
     * total 21 does not.
     */
    private void onScrollUpdate(AbsListView absListView, int i, int i2, int i3) {
        View childAt;
        // getChildAt indexes the children on screen, not adapter positions: with 9 children and 1
        // footer, index 7 is the last data row shown.
        if (((BaseProgramSearchActivity) this.target).listAdapter != null && ((BaseProgramSearchActivity) this.target).progressFooter != null && ((BaseProgramSearchActivity) this.target).progressFooter.getVisibility() != 0 && i + i2 == i3 && i3 != 0 && (childAt = ((BaseProgramSearchActivity) this.target).resultListView.getChildAt((((BaseProgramSearchActivity) this.target).resultListView.getChildCount() - ((BaseProgramSearchActivity) this.target).resultListView.getFooterViewsCount()) - 1)) != null && childAt.getBottom() <= ((BaseProgramSearchActivity) this.target).resultListView.getBottom() && ((BaseProgramSearchActivity) this.target).listAdapter.canLoadMore()) {
            ((BaseProgramSearchActivity) this.target).progressFooter.setVisibility(0);
            ((BaseProgramSearchActivity) this.target).listAdapter.loadMore();
        }
    }

    /**
     * Applies the same end-of-list test to purchase history, but only while history info, the
     * presenter and the load-more view exist and the load-more view is not VISIBLE.
     */
    private void onScrollBoundsUpdate(AbsListView absListView, int i, int i2, int i3) {
        if (((PurchaseHistoryActivity) this.target).historyInfo != null && ((PurchaseHistoryActivity) this.target).presenter != null && ((PurchaseHistoryActivity) this.target).loadMoreView != null && ((PurchaseHistoryActivity) this.target).loadMoreView.getVisibility() != 0) {
            // At first visible position 0 the scroll-to-top button is hidden if the list is empty
            // or its first child sits exactly at the top, and shown otherwise; it is toggled only
            // when its visibility differs (8 is GONE), so repeated scroll events do not call
            // setScrollTopVisible each time.
            if (i == 0) {
                if (((PurchaseHistoryActivity) this.target).purchaseListView == null || ((PurchaseHistoryActivity) this.target).purchaseListView.getChildCount() == 0 || ((PurchaseHistoryActivity) this.target).purchaseListView.getChildAt(0).getTop() == 0) {
                    if (((PurchaseHistoryActivity) this.target).toTopButton.getVisibility() == 0) {
                        ((PurchaseHistoryActivity) this.target).setScrollTopVisible(false);
                    }
                } else if (((PurchaseHistoryActivity) this.target).toTopButton.getVisibility() == 8) {
                    ((PurchaseHistoryActivity) this.target).setScrollTopVisible(true);
                }
            }
            // On the last page, where current page equals total pages, no further load is started.
            if (((PurchaseHistoryActivity) this.target).historyInfo.getCurrentPage() == ((PurchaseHistoryActivity) this.target).historyInfo.getTotalPage()) {
                if (((PurchaseHistoryActivity) this.target).loadMoreView.getVisibility() == 0) {
                    ((PurchaseHistoryActivity) this.target).loadMoreView.setVisibility(4);
                }
            } else if (i + i2 == i3 && i3 != 0) {
                View childAt = ((PurchaseHistoryActivity) this.target).purchaseListView.getChildAt((((PurchaseHistoryActivity) this.target).purchaseListView.getChildCount() - ((PurchaseHistoryActivity) this.target).purchaseListView.getFooterViewsCount()) - 1);
                // The presenter has the last word through isLoadMoreAllowed before the load-more
                // view is shown and the next page requested.
                if (childAt != null && childAt.getBottom() <= ((PurchaseHistoryActivity) this.target).purchaseListView.getBottom() && ((PurchaseHistoryActivity) this.target).presenter.isLoadMoreAllowed()) {
                    ((PurchaseHistoryActivity) this.target).loadMoreView.setVisibility(0);
                    jp.bravevel.shopchannel.utils.AppLog.i("DBG", "start loadmore: " + ((PurchaseHistoryActivity) this.target).purchaseListView.getFirstVisiblePosition());
                    ((PurchaseHistoryActivity) this.target).presenter.startLoadMoreFavorites();
                }
            }
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // Mode 2 and other modes do nothing on scroll; they act only on scroll-state changes.
        switch (this.mode) {
            case 0:
                onScrollUpdate(absListView, i, i2, i3);
                return;
            case 1:
                onScrollBoundsUpdate(absListView, i, i2, i3);
                return;
            default:
                return;
        }
    }

    private void onScrollStateCheck(AbsListView absListView, int i) {
        // State 1 is touch scrolling. Any pending post of F is removed before F runs directly, so
        // F does not run twice. Input method mode 2 is excluded.
        // Through appcompat's public ListPopupWindow API: its resize runnable switches the input
        // method off and shows (re-measures) the popup again.
        if (i == 1 && ((androidx.appcompat.widget.ListPopupWindow) this.target).getInputMethodMode() != 2 && ((androidx.appcompat.widget.ListPopupWindow) this.target).getListView() != null) {
            ((androidx.appcompat.widget.ListPopupWindow) this.target).setInputMethodMode(2);
            ((androidx.appcompat.widget.ListPopupWindow) this.target).show();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        // Modes 0 and 1 ignore scroll-state changes.
        switch (this.mode) {
            case 0:
            case 1:
                break;
            case 2:
                // State 0 is SCROLL_STATE_IDLE: only once scrolling has stopped, with the
                // downloader's queueing on and a non-empty queue, is the visible window passed on.
                if (i == 0 && ((ProgramPageView) this.target).downloader != null && ((ProgramPageView) this.target).downloader.queueEnabled && ((ProgramPageView) this.target).downloader.queue != null && !((ProgramPageView) this.target).downloader.queue.isEmpty()) {
                    // Positions are made relative to data rows by subtracting the header views;
                    // the start is clamped at 0 because a visible header gives a negative value,
                    // e.g. first visible 0 with one header gives -1, stored as 0. The end is not
                    // clamped.
                    int firstVisiblePosition = ((ProgramPageView) this.target).listView.getFirstVisiblePosition() - ((ProgramPageView) this.target).listView.getHeaderViewsCount();
                    if (firstVisiblePosition < 0) {
                        firstVisiblePosition = 0;
                    }
                    int lastVisiblePosition = ((ProgramPageView) this.target).listView.getLastVisiblePosition() - ((ProgramPageView) this.target).listView.getHeaderViewsCount();
                    ((ProgramPageView) this.target).downloader.windowStart = firstVisiblePosition;
                    ((ProgramPageView) this.target).downloader.windowEnd = lastVisiblePosition;
                    ((ProgramPageView) this.target).downloader.reorderNeeded = true;
                    return;
                }
                break;
            default:
                onScrollStateCheck(absListView, i);
                return;
        }
    }
}
