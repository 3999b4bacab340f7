/*
 * Routes taps on the purchase-history screen to the activity's handlers. Cases 0 and 1 each
 * forward to one fixed handler. Any other case picks the handler from the tapped view's id, so one
 * instance can serve several buttons.
 */
package app.listeners;

import android.view.View;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.PurchaseHistoryActivity;

/**
 * Listener for click events on PurchaseHistoryActivity
 */
public final class PurchaseHistoryClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final PurchaseHistoryActivity activity;

    public PurchaseHistoryClickListener(PurchaseHistoryActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (caseIndex) {
            // --- Display scope filter button ---
            case 0:
                activity.llDisplayScopeOnClick(view);
                break;

            // --- Note text ---
            case 1:
                activity.tvNoteOnClick(view);
                break;

            // --- Generic multi-purpose click (switch on viewId) ---
            default: {
                // An id that matches none of the five buttons is ignored.
                int viewId = view.getId();

                if (viewId == R.id.f02_btn_comment) {
                    activity.createNewReviewOnClick(view);
                } else if (viewId == R.id.f02_btn_cancel_order) {
                    activity.onCancelOrder(view);
                } else if (viewId == R.id.f02_ll_purchase_link) {
                    activity.purchaseLinkOnClick(view);
                } else if (viewId == R.id.f02_tv_view_brand_items) {
                    activity.tvShowBrandItemsOnClick(view);
                } else if (viewId == R.id.f02_btn_cancel) {
                    activity.bnCancerOrChangeDateOnClick(view);
                }
                break;
            }
        }
    }
}
