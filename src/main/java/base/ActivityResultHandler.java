package base;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.listeners.BaseActivity;

/**
 * Activity results by kind. 10: the login screen's registration or SMS check came back; RESULT_OK
 * means the user is now logged in, so the login screen closes with RESULT_OK too; 1 (the SMS login
 * failed) shows the login error it carries.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final Activity owner;
    public final int kind;

    public ActivityResultHandler(Activity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind == 10 && result.getResultCode() == Activity.RESULT_OK) {
            owner.setResult(Activity.RESULT_OK);
            owner.finish();
        } else if (kind == 10 && result.getResultCode() == 1 && result.getData() != null) {
            ((BaseActivity) owner).showMessageDialog(result.getData().getStringExtra("loginErrorTitle"),
                    result.getData().getStringExtra("loginErrorMessage"), null);
        }
    }
}
