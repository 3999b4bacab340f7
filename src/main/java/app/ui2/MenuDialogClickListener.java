/*
 * Dialog button handler that passes its MenuAction to the menu view's loadAsync. The view is
 * fetched from the MainHandler's owner at the moment the button is pressed.
 */
package app.ui2;

import android.content.DialogInterface;

import app.listeners.MainHandler;
import jp.bravevel.shopchannel.views.A0102MenuView;

public final class MenuDialogClickListener implements DialogInterface.OnClickListener {
    public final MainHandler owner;
    public final MenuAction action;
    public final int mode;

    public MenuDialogClickListener(MainHandler owner, MenuAction action, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        final MainHandler context = this.owner;
        final MenuAction action = this.action;
        // owner's screen must be an A0102MenuView, or the cast throws ClassCastException.
        switch (mode) {
            // Both branches make the same call, so every mode behaves alike. If owner.get() yields
            // null, loadAsync throws NullPointerException.
            case 0: {
                ((A0102MenuView) context.owner.get()).loadAsync(action);
                break;
            }
            default: {
                ((A0102MenuView) context.owner.get()).loadAsync(action);
                break;
            }
        }
    }
}
