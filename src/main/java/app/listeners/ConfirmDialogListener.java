/*
 * Handles button presses of confirmation dialogs on C0403PostConfirmActivity, chosen by kind. Kind
 * 0 cancels the dialog and refreshes the top menu. Kind 1 leaves the posting screens for the
 * current menu item. Other kinds leave them for the cart.
 */
package app.listeners;

import android.content.DialogInterface;

import jp.bravevel.shopchannel.activity.C0402PostFormActivity;
import jp.bravevel.shopchannel.activity.C0403PostConfirmActivity;
import jp.bravevel.shopchannel.models.MenuItem;
import jp.bravevel.shopchannel.views.A0102MenuView;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final C0403PostConfirmActivity activity;

    public ConfirmDialogListener(C0403PostConfirmActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.cancel();
                A0102MenuView a0102MenuView = activity.topMenuView;
                if (a0102MenuView != null) {
                    a0102MenuView.refreshParent();
                    return;
                }
                return;
            case 1:
                dialog.dismiss();
                C0403PostConfirmActivity c0403PostConfirmActivity = activity;
                A0102MenuView a0102MenuView2 = c0403PostConfirmActivity.topMenuView;
                if (a0102MenuView2 != null) {
                    // A current item with id "Logout" is opened directly, without finishing either
                    // posting screen. The current position must be a valid index into menuItems.
                    if ("Logout".equals(((MenuItem) a0102MenuView2.menuItems.get(a0102MenuView2.getCurrentPositionItem())).getId())) {
                        A0102MenuView a0102MenuView3 = c0403PostConfirmActivity.topMenuView;
                        a0102MenuView3.openMenuItem(a0102MenuView3.getCurrentPositionItem());
                        return;
                    }
                }
                // The form screen, reached through its static instance, and this confirm screen
                // are both finished before the menu item opens. A null instance would throw here.
                C0402PostFormActivity.instance.finish();
                c0403PostConfirmActivity.finish();
                A0102MenuView a0102MenuView4 = c0403PostConfirmActivity.topMenuView;
                if (a0102MenuView4 != null) {
                    a0102MenuView4.openMenuItem(a0102MenuView4.getCurrentPositionItem());
                    return;
                }
                return;
            default:
                dialog.dismiss();
                C0402PostFormActivity.instance.finish();
                C0403PostConfirmActivity c0403PostConfirmActivity2 = activity;
                c0403PostConfirmActivity2.finish();
                c0403PostConfirmActivity2.openCart();
                return;
        }
    }
}
