/*
 * Relays a click on an AlertDialogFragment button to that fragment's sendResult, choosing the code
 * from the stored index rather than from the which argument.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DialogButtonListener2 implements DialogInterface.OnClickListener {

    public final int buttonIndex;

    public final AlertDialogFragment owner;

    public DialogButtonListener2(final AlertDialogFragment owner, final int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Index 0 posts BUTTON_POSITIVE, and any other index, such as 1 for the negative button,
        // posts 0.
        if (buttonIndex == 0) {
            AlertDialogFragment alertDialogFragment= owner;
            alertDialogFragment.sendResult(DialogInterface.BUTTON_POSITIVE);

        } else {
            AlertDialogFragment alertDialogFragment= owner;
            alertDialogFragment.sendResult(0);
        }
    }
}
