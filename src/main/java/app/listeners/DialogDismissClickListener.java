/*
 * Dialog click listener whose behaviour is picked by the mode given at construction: modes 0, 1
 * and 2 cancel the dialog that was clicked, while mode 3 and every other mode return without
 * acting on it.
 */
package app.listeners;

import android.content.DialogInterface;

import jp.bravevel.shopchannel.activity.C0402PostFormActivity;
import jp.bravevel.shopchannel.activity.C0406ReviewListActivity;
import jp.bravevel.shopchannel.activity.PurchaseHistoryActivity;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogDismissClickListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0: {
                C0402PostFormActivity postFormActivity = C0402PostFormActivity.instance;
                // cancel() rather than dismiss() also runs any cancel listener set on the dialog
                // before it closes.
                dialogInterface.cancel();
                return;
            }
            case 1: {
                C0402PostFormActivity postFormActivity = C0402PostFormActivity.instance;
                dialogInterface.cancel();
                return;
            }
            case 2: {
                int zeroValue = C0406ReviewListActivity.ZERO_VALUE;
                dialogInterface.cancel();
                return;
            }
            case 3: {
                // Modes 3 and up only read a static value and leave the dialog as it is.
                int maxValue = ProductDetailBaseActivity.MAX_VALUE_UNUSED;
                return;
            }
            default: {
                int none = PurchaseHistoryActivity.NONE;
                return;
            }
        }
    }
}
