package toptab;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import base.BaseActivity;

/** The result of a screen the top screen started for a result (RESULT_OK refreshes its tab). */
public final class LauncherResultCallback implements ActivityResultCallback<ActivityResult> {
    public final BaseActivity activity;

    public LauncherResultCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.handleActivityResult(result.getResultCode(), result.getData());
    }
}
