package app.listeners;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Activity results by kind (the screen that registered it is the owner). 7: the account screen's
 * login or page came back (its onLoginResult opens the page it was going to). 22: the SMS login code
 * screen came back to the SMS send screen, which hands its result (RESULT_OK once logged in, or
 * 1 with the login error) on to the login screen. Kinds with no case (12, the web view's) do
 * nothing.
 */
public final class ResultListener implements ActivityResultCallback<ActivityResult> {
    public final Object owner;
    public final int kind;

    public ResultListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 7:
                ((BaseActivity) owner).onLoginResult(result.getResultCode(), result.getData());
                return;
            case 22:
                if (result.getResultCode() != Activity.RESULT_CANCELED) {
                    ((Activity) owner).setResult(result.getResultCode(), result.getData());
                    ((Activity) owner).finish();
                }
                return;
            default:
        }
    }
}
