/*
 * Cancel listener that takes no action: onCancel only reads PurchaseHistoryActivity.NONE into a
 * local, so cancelling just closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import jp.bravevel.shopchannel.activity.PurchaseHistoryActivity;

public final class PurchaseHistoryCancelListener implements DialogInterface.OnCancelListener {
    public PurchaseHistoryCancelListener() {
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i = PurchaseHistoryActivity.NONE;
    }
}
