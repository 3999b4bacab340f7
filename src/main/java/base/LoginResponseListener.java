/*
 * Handles the outcome of K01LoginActivity's login request. Each callback first clears the screen's
 * isRequesting flag and display state. onResult then goes one of three ways: it saves the account
 * in preferences and finishes the screen with RESULT_OK, it launches the SMS check, or it shows
 * the error. onRetryResult and onFinishLoading both end in the error dialog, the second by
 * delegating to the first. The userId and password given to the constructor are the credentials
 * that were sent.
 */
package base;

import android.content.Intent;
import android.text.TextUtils;

import java.util.Calendar;

import api.BaseResponseParser;
import app.core.AppHelpers;
import app.network.ActivityHooks;
import jp.bravevel.shopchannel.activity.K01LoginActivity;
import jp.bravevel.shopchannel.models.LoginInfo;
import jp.bravevel.shopchannel.utils.AesUtils;

/**
 * The answer to the login screen's /user/login. A login stores the account as the SMS login does
 * (LoginSmsResponseHandler) and closes the screen with RESULT_OK; smsAuthStatus "1" sends the user
 * through the SMS check (LoginSmsSendActivity, whose result comes back to the register launcher);
 * any other error is shown.
 */
public final class LoginResponseListener implements ActivityHooks {
    public final K01LoginActivity activity;
    public final String userId;
    public final String password;
    public final int kind;

    public LoginResponseListener(K01LoginActivity activity, String userId, String password, int kind) {
        this.activity = activity;
        this.userId = userId;
        this.password = password;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result, BaseResponseParser request) {
        // Clearing isRequesting first lets the screen send another login, whichever branch
        // follows.
        activity.isRequesting = false;
        activity.clearDisplayState();
        LoginInfo info = (LoginInfo) result;
        // Success needs both status 1 and a parsed LoginInfo. A status-1 answer with null info
        // fails the next test too, so it lands in the error dialog.
        if (request.status == 1 && info != null) {
            AppHelpers.putStringPref(activity, "PRE_CORECUSTCD", info.coreCustCd);
            // The "email" preference holds the encrypted id, so this comparison must run before
            // the line that overwrites it. A different account than last time resets the
            // favourite-dialog counter to 0 and turns the dialog flag back on.
            String email = AesUtils.encryptSafely(userId);
            if (!TextUtils.equals(email, AppHelpers.getStringPref(activity, "email", null))) {
                AppHelpers.putIntPref(activity, 0, "PRE_COUNT_DIALOG_FAVORITY_ACTI");
                AppHelpers.putBooleanPref(activity, "PRE_DIALOG_SHOW_CASE", true);
            }
            AppHelpers.putStringPref(activity, "email", email);
            boolean save = activity.is_password_save;
            // With saving off, the password becomes "", the save time 0 and the status false, so a
            // password saved by an earlier login is wiped.
            AppHelpers.putStringPref(activity, "password", save ? AesUtils.encryptSafely(password) : "");
            AppHelpers.putLongPref("PRE_PASSWORD_SAVE_TIME", save ? Calendar.getInstance().getTimeInMillis() : 0L, activity);
            AppHelpers.putBooleanPref(activity, "PRE_PASSWORD_SAVE_STATUS", save);
            AppHelpers.putBooleanPref(activity, "PRE_LOGIN_STATUS", true);
            activity.setResult(K01LoginActivity.RESULT_OK);
            activity.finish();
        } else if (info != null && "1".equals(info.smsAuthStatus)) {
            // The SMS screen receives the same credentials and both checkbox states, so it can
            // finish the login itself.
            activity.launchForResult(activity.mRegisterOK, new Intent().setClassName(activity, "jp.bravevel.shopchannel.activity.login.LoginSmsSendActivity")
                    .putExtra("userId", userId).putExtra("password", password)
                    .putExtra("nextAutoLogin", activity.is_auto_login_save)
                    .putExtra("savePassword", activity.is_password_save));
        } else {
            activity.showErrorDialog(request.error, null);
        }
    }

    @Override
    public void onRetryResult(BaseResponseParser request) {
        activity.isRequesting = false;
        activity.clearDisplayState();
        activity.showErrorDialog(request.error, null);
    }

    @Override
    public void onFinishLoading(BaseResponseParser request) {
        // A finished-loading outcome is handled exactly like a retry failure.
        onRetryResult(request);
    }
}
