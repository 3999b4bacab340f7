package app.listeners;

import android.content.DialogInterface;

import jp.bravevel.shopchannel.activity.D0203SearchProgramFilterActivity;
import jp.bravevel.shopchannel.models.RootItem;

/**
 * The choices of D0203's cast and category dialogs (SearchFilterCallback). Modes 0 and 2 remember
 * the tapped row (lastRequestType); mode 1 opens the programmes of the chosen cast member (search
 * type 2; the first one is preselected), mode 3 those of the chosen category (type 1; row 0 is the
 * "please choose" prompt, so category i is row i + 1).
 */
public final class SearchFilterDialogListener implements DialogInterface.OnClickListener {
    public final D0203SearchProgramFilterActivity activity;
    public final int mode;

    public SearchFilterDialogListener(D0203SearchProgramFilterActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
            case 2:
                activity.lastRequestType = which;
                return;
            case 1: {
                int index = Math.max(activity.lastRequestType, 0);
                if (activity.castList != null && index < activity.castList.size()) {
                    activity.openProgramList(2, (RootItem) activity.castList.get(index));
                }
                return;
            }
            default: {
                int index = activity.lastRequestType - 1;
                if (activity.categoryList != null && index >= 0 && index < activity.categoryList.size()) {
                    activity.openProgramList(1, (RootItem) activity.categoryList.get(index));
                }
            }
        }
    }
}
