package toptab;

import android.content.DialogInterface;

import app.core.AppHelpers;
import base.BaseActivity;

/**
 * The optional-update dialog: 0 "cancel" counts the refusal (the dialog is offered twice at most),
 * 1 "update" opens the store. Either way the update check is over.
 */
public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int kind;

    public UpdateDialogListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            AppHelpers.putIntPref(activity, AppHelpers.getIntPref(activity, "Count_Version") + 1, "Count_Version");
        } else {
            activity.openMarket();
        }
        activity.versionCheckedSubject.onNext(true);
    }
}
