/*
 * Dispatches results of launched activities back to a BaseActivity by kind. Login results (0) and
 * registration results (2) are forwarded, a pending menu action runs after a successful login (1),
 * and any other kind starts login again when the result is not RESULT_OK.
 */
package app.listeners;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import app.ui2.MenuAction;

public final class ActivityResultCallback implements androidx.activity.result.ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final BaseActivity owner;

    public ActivityResultCallback(BaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 0:
                ActivityResult result2 = (ActivityResult) result;
                int resultCode = result2.getResultCode();
                jp.bravevel.shopchannel.utils.AppLog.d("resultCode: " + resultCode);
                Intent data = result2.getData();
                owner.onLoginResult(resultCode, data);
                return;
            case 1:
                ActivityResult result3 = (ActivityResult) result;
                int resultCode2 = result3.getResultCode();
                jp.bravevel.shopchannel.utils.AppLog.d("resultCode: " + resultCode2);
                BaseActivity baseActivity = owner;
                MenuAction menuAction = baseActivity.pendingLoginCallback;
                // -1 is Activity.RESULT_OK. The pending action is cleared afterwards whether or
                // not it ran, so a cancelled login never leaves it to fire on a later result.
                if (menuAction != null && resultCode2 == -1) {
                    menuAction.execute();
                }
                baseActivity.pendingLoginCallback = null;
                return;
            case 2:
                ActivityResult result4 = (ActivityResult) result;
                int resultCode3 = result4.getResultCode();
                Intent data2 = result4.getData();
                owner.onRegisterResult(resultCode3, data2);
                return;
            default:
                BaseActivity baseActivity2 = owner;
                ActivityResult registerResult = (ActivityResult) result;
                int resultCode4 = registerResult.getResultCode();
                // Any result other than RESULT_OK, including cancel, starts the login again.
                if (resultCode4 != -1) {
                    baseActivity2.performLogin();
                }
                return;
        }
    }
}
