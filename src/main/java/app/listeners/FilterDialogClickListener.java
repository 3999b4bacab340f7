/*
 * Click listener for dialogs whose mode picks the action: mode 0 records the tapped row of the
 * price list in the filter screen's filterMode, mode 1 applies that row as the price zone, and any
 * other mode finishes the program detail screen.
 */
package app.listeners;

import android.content.DialogInterface;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0603SearchFilterActivity;
import jp.bravevel.shopchannel.activity.D03ProgramDetailActivity;
import jp.bravevel.shopchannel.models.RootItem;

public final class FilterDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BaseActivity owner;

    /**
     * The owner must be a B0603SearchFilterActivity for modes 0 and 1 and a
     * D03ProgramDetailActivity otherwise, or the cast in onClick throws.
     */
    public FilterDialogClickListener(BaseActivity baseActivity, int i) {
        this.mode = i;
        this.owner = baseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                ((B0603SearchFilterActivity) this.owner).filterMode = i;
                return;
            case 1:
                B0603SearchFilterActivity filterActivity = (B0603SearchFilterActivity) this.owner;
                int defaultValue = B0603SearchFilterActivity.DEFAULT_VALUE;
                filterActivity.defaultPageName = "PrdSearch_Refine";
                filterActivity.pageCategory = filterActivity.getString(R.string.SITE_CATALYST_B06_03);
                filterActivity.sendPageTracking();
                if (!(filterActivity.filterContent == null || filterActivity.priceValueView == null)) {
                    String id = "";
                    String name = id;
                    // Row 0 is the not-specified entry, so row n maps to price area n-1; e.g.
                    // filterMode 2 picks price area index 1, while 0 keeps both id and name empty.
                    if (filterActivity.filterMode > 0) {
                        id = filterActivity.facetInfo.getPriceAreaList().get(filterActivity.filterMode - 1).getId();
                        name = filterActivity.facetInfo.getPriceAreaList().get(filterActivity.filterMode - 1).getName();
                    }
                    filterActivity.filterContent.setPriceZone(new RootItem(id, name));
                    B0603SearchFilterActivity.setTextOrEmpty(filterActivity.priceValueView, name);
                    return;
                }
                return;
            default:
                ((D03ProgramDetailActivity) this.owner).finish();
                return;
        }
    }
}
