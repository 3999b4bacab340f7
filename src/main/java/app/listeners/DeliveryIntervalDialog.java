/*
 * Shows a single-choice dialog of the product's delivery intervals when z is true, or else a plain
 * OK alert carrying the given message. The list comes from the owning activity's prodDetailInfo,
 * with a "please choose" row placed first, so interval k appears at dialog row k + 1 and the
 * activity's selectedIndex is shifted by one to preselect a row. The activity's orientationLocked
 * flag is set just before the dialog shows. The cancel, negative and positive listeners all
 * receive the same activity, and the positive one also gets the interval list, so they act on the
 * choice there.
 */
package app.listeners;

import android.app.AlertDialog;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.DeliveryInterval;

public final class DeliveryIntervalDialog {
    public final ProductDetailBaseActivity activity;

    public DeliveryIntervalDialog(ProductDetailBaseActivity productDetailBaseActivity) {
        this.activity = productDetailBaseActivity;
    }

    /**
     * With z false only the alert with str is shown. With z true but no detail info, no interval
     * list or an empty list, nothing is shown at all and str is ignored.
     */
    public final void show(String str, boolean z) {
        String[] strArr;
        if (z) {
            if (!(this.activity.prodDetailInfo == null || this.activity.prodDetailInfo.getDeriveryIntervalList() == null)) {
                ArrayList<DeliveryInterval> deriveryIntervalList = this.activity.prodDetailInfo.getDeriveryIntervalList();
                if (this.activity.prodDetailInfo.getDeriveryIntervalList().size() != 0) {
                    if (deriveryIntervalList != null) {
                        // Example: three intervals give four rows, row 0 the prompt and rows 1 to
                        // 3 the interval names.
                        strArr = new String[(deriveryIntervalList.size() + 1)];
                    } else {
                        strArr = new String[1];
                    }
                    strArr[0] = this.activity.getString(R.string.Please_Choose);
                    if (deriveryIntervalList != null) {
                        for (int i = 0; i < deriveryIntervalList.size(); i++) {
                            strArr[i + 1] = deriveryIntervalList.get(i).getDeriveryIntervalName();
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setOnCancelListener(new DialogCancelListener(this.activity));
                    builder.setTitle(this.activity.getString(R.string.c02_interval_label));
                    // selectedIndex + 1 maps a stored interval index to its dialog row, so a
                    // selectedIndex of -1 preselects row 0, the prompt.
                    builder.setSingleChoiceItems(strArr, this.activity.selectedIndex + 1, new DialogDismissClickListener(3));
                    builder.setNegativeButton(R.string.BUTTON_CANCEL, new ActionClickListener(this.activity, 5));
                    builder.setPositiveButton(R.string.BUTTON_DECISION, new MultiActionDialogListener(1, this.activity, deriveryIntervalList));
                    this.activity.orientationLocked = true;
                    builder.show();
                    return;
                }
                return;
            }
            return;
        }
        this.activity.showAlertDialog("", str, this.activity.getString(R.string.BUTTON_OK), null, null, null, true);
    }
}
