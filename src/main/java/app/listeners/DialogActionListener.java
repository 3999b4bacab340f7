/*
 * Dialog button listener that ignores which button was pressed: it calls handleLoginRetry on the
 * owner for kind 0, or onLoginRequired for any other kind.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseActivity owner;

    public DialogActionListener(BaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                owner.handleLoginRetry();
                return;
            default:
                owner.onLoginRequired();
                return;
        }
    }
}
