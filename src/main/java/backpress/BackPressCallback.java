package backpress;

import androidx.activity.OnBackPressedCallback;

import app.core.AppHelpers;
import app.dialog.RatingDialog;

/**
 * The back key of a screen or dialog, chosen by kind. 8: the favourites' rating dialog closes as its
 * close button and a touch outside do (the visit counter back to 0, asked again later).
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final Object target;
    public final int kind;

    public BackPressCallback(Object target, int kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        RatingDialog dialog = (RatingDialog) target;
        AppHelpers.putIntPref(dialog.getContext(), 0, "PRE_COUNT_DIALOG_FAVORITY_ACTI");
        AppHelpers.putBooleanPref(dialog.getContext(), "PRE_DIALOG_SHOW_CASE", true);
        dialog.dismiss();
    }
}
