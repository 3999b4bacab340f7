/*
 * Handles picker dialog clicks for D0203SearchProgramFilterActivity, using its lastRequestType as
 * the chosen index shared between a choice click and a confirm click. Modes 0 and 2 record the
 * clicked index, with mode 2 shifting it down by one. Mode 1 confirms from guestList and any other
 * mode confirms from castList; both open the program list.
 */
package app.listeners;

import android.content.DialogInterface;

import jp.bravevel.shopchannel.activity.D0203SearchProgramFilterActivity;
import jp.bravevel.shopchannel.models.CategoryX;
import jp.bravevel.shopchannel.models.RootItem;

public final class PickerDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final D0203SearchProgramFilterActivity activity;

    public PickerDialogClickListener(D0203SearchProgramFilterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (mode) {
            case 0:
                activity.lastRequestType = i;
                return;
            case 1:
                D0203SearchProgramFilterActivity activity = this.activity;
                // An index that is negative or beyond guestList opens nothing.
                if (activity.lastRequestType >= 0 && activity.guestList != null && activity.guestList.size() > activity.lastRequestType) {
                    activity.openProgramList(2, (RootItem) activity.guestList.get(activity.lastRequestType));
                }
                return;
            case 2:
                // Example: i = 3 stores 2, and i = 0 stores -1, which both confirm branches treat
                // as no choice.
                this.activity.lastRequestType = i - 1;
                return;
            default:
                D0203SearchProgramFilterActivity activity2 = this.activity;
                RootItem rootItem = null;
                // Unlike mode 1, a negative or out-of-range index still opens the program list,
                // passing a null item.
                if (activity2.lastRequestType >= 0 && activity2.castList != null && activity2.castList.size() > activity2.lastRequestType) {
                    CategoryX category = (CategoryX) activity2.castList.get(activity2.lastRequestType);
                    rootItem = new RootItem(category.getId(), category.getName());
                }
                activity2.openProgramList(1, rootItem);
                return;
        }
    }
}
