/*
 * Click handler for the three rating-dialog buttons; action picks the behaviour, and RatingDialog
 * creates one listener per button with 0, 1 and 2. Rate opens the store details link for the app's
 * own package and then, like do-not-ask-again, removes the counter pref and sets the show flag
 * false. Close resets the counter to 0 and sets the flag true, the same writes RatingDialog makes
 * on an outside touch. Each action ends by dismissing the dialog.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.core.AppHelpers;
import app.text.span.ViewFinder;

public final class DialogButtonListener implements View.OnClickListener {
    // 0: rate the app, 1: do not ask again, any other value: close
    public final int action;
    public final RatingDialog dialog;

    public DialogButtonListener(RatingDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        switch (i) {
            case 0:
                // Every branch acts only when ViewFinder.canClick(2000) returns true. Otherwise
                // the tap returns with no pref writes and no dismissal.
                if (ViewFinder.canClick(2000)) {
                    if (this.dialog.getContext().getPackageName() != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + this.dialog.getContext().getPackageName()));
                        try {
                            dialog.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                            // No app can open the store link; still record the choice below.
                        }
                    }
                    AppHelpers.removePref(this.dialog.getContext(), "PRE_COUNT_DIALOG_FAVORITY_ACTI");
                    AppHelpers.putBooleanPref(this.dialog.getContext(),"PRE_DIALOG_SHOW_CASE", false);
                    this.dialog.dismiss();
                    return;
                }
                return;
            case 1:
                if (ViewFinder.canClick(2000)) {
                    AppHelpers.removePref(this.dialog.getContext(), "PRE_COUNT_DIALOG_FAVORITY_ACTI");
                    AppHelpers.putBooleanPref(this.dialog.getContext(),"PRE_DIALOG_SHOW_CASE", false);
                    this.dialog.dismiss();
                    return;
                }
                return;
            default:
                if (ViewFinder.canClick(2000)) {
                    // Argument order here is context, value, key, so the counter is set to 0
                    // rather than removed as in the other two actions.
                    AppHelpers.putIntPref(dialog.getContext(), 0, "PRE_COUNT_DIALOG_FAVORITY_ACTI");
                    AppHelpers.putBooleanPref(dialog.getContext(),"PRE_DIALOG_SHOW_CASE", true);
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
