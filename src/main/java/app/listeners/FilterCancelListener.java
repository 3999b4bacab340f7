/*
 * Cancel listener for the price dialog on the search filter screen; it puts the screen's own page
 * name and category back and resends page tracking.
 */
package app.listeners;

import android.content.DialogInterface;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0603SearchFilterActivity;

public final class FilterCancelListener implements DialogInterface.OnCancelListener {
    public final B0603SearchFilterActivity activity;

    public FilterCancelListener(B0603SearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i = B0603SearchFilterActivity.DEFAULT_VALUE;
        B0603SearchFilterActivity filterActivity = this.activity;
        // Undoes the PrdSearch_Refine_PriceZone name set when the dialog opened, so tracking
        // reports the filter screen again.
        filterActivity.defaultPageName = "PrdSearch_Refine";
        filterActivity.pageCategory = filterActivity.getString(R.string.SITE_CATALYST_B06_03);
        filterActivity.sendPageTracking();
    }
}
