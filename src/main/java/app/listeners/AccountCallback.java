/*
 * Handles the ActivityHooks callbacks for F01MyAccountActivity, with kind choosing the request.
 * Kind 0 is a login check: its String result leads either to the web menu page or to login. Any
 * other kind is a notice-count request, served by the three private helpers. Each helper locks on
 * activity.isNoticeLoading, then clears the display and sets that flag to false inside the lock,
 * so other code locking the same object sees both changes together.
 */
package app.listeners;

import android.text.TextUtils;

import api.BaseResponseParser;
import app.network.ActivityHooks;
import app.ui.AccountMenuAdapter;
import jp.bravevel.shopchannel.activity.F01MyAccountActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountCallback implements ActivityHooks {
    /**
     * Chooses the branch in every callback: 0 for the login-check request, any other value for the
     * notice-count request.
     */
    public final int kind;
    public final F01MyAccountActivity activity;

    public AccountCallback(F01MyAccountActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Server-error path for notice requests. It is skipped when the activity is destroyed or no
     * response arrived; otherwise it clears the display, drops the loading flag and sets
     * cartEnabled from whether the error is retryable.
     */
    private final void onServerErrorHelper2(BaseResponseParser data) {
        F01MyAccountActivity f01MyAccountActivity = activity;
        if (!f01MyAccountActivity.destroyed && data != null) {
            synchronized (f01MyAccountActivity.isNoticeLoading) {
                activity.clearDisplayState();
                activity.isNoticeLoading.set(false);
                F01MyAccountActivity f01MyAccountActivity2 = activity;
                f01MyAccountActivity2.cartEnabled = f01MyAccountActivity2.isRetryableError(data.error, null);
            }
        }
    }

    /**
     * Data-error path for notice requests. It runs even when data is null, and it zeroes both the
     * pending count and the adapter badge.
     */
    private final void onDataErrorHelper2(BaseResponseParser data) {
        F01MyAccountActivity f01MyAccountActivity = activity;
        if (!f01MyAccountActivity.destroyed) {
            synchronized (f01MyAccountActivity.isNoticeLoading) {
                activity.clearDisplayState();
                activity.isNoticeLoading.set(false);
                F01MyAccountActivity f01MyAccountActivity2 = activity;
                f01MyAccountActivity2.pendingRequestCode = 0;
                AccountMenuAdapter adapter = f01MyAccountActivity2.menuAdapter;
                if (adapter != null) {
                    adapter.unreadCount = 0;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Success path for notice requests. Status 3 is handled like a server error. Any other status
     * stores resultCode as the pending count: for example, 5 puts 5 on the adapter badge and
     * tracks status true, while 0 clears the badge and tracks false.
     */
    private final void onResultHelper2(Object resultCode, BaseResponseParser data) {
        Integer valueOf = (Integer) resultCode;
        F01MyAccountActivity f01MyAccountActivity = activity;
        if (!f01MyAccountActivity.destroyed && data != null) {
            synchronized (f01MyAccountActivity.isNoticeLoading) {
                activity.clearDisplayState();
                activity.isNoticeLoading.set(false);
                if (data.status == 3) {
                    F01MyAccountActivity f01MyAccountActivity2 = activity;
                    f01MyAccountActivity2.cartEnabled = f01MyAccountActivity2.isRetryableError(data.error, null);
                } else {
                    activity.pendingRequestCode = valueOf;
                    F01MyAccountActivity f01MyAccountActivity3 = activity;
                    AccountMenuAdapter adapter = f01MyAccountActivity3.menuAdapter;
                    if (adapter != null) {
                        adapter.unreadCount = f01MyAccountActivity3.pendingRequestCode;
                        adapter.notifyDataSetChanged();
                    }
                    F01MyAccountActivity f01MyAccountActivity4 = activity;
                    f01MyAccountActivity4.cartEnabled = false;
                    boolean z = false;
                    if (f01MyAccountActivity4.pendingRequestCode > 0) {
                        z = true;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", z);
                        // The tracked map is a mutable HashMap copy of a one-entry map holding the
                        // same boolean. A JSONException from the put is caught and printed, and
                        // the state already set stays in place.
                        app.common.AnalyticsEvents.trackEvent("notice", new java.util.HashMap<>(java.util.Collections.singletonMap("status", z)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public final void onResult(Object data, BaseResponseParser response) {
        switch (kind) {
            case 0:
                // For kind 0 the result is a String code. "0" opens the web menu page, any other
                // non-null code sends the user to login, and null means failure, so the error
                // dialog is shown.
                String result = (String) data;
                F01MyAccountActivity f01MyAccountActivity = activity;
                // clearDisplayState runs before the destroyed check, so it happens even after the
                // activity is gone.
                f01MyAccountActivity.clearDisplayState();
                if (response != null && !f01MyAccountActivity.destroyed) {
                    if (result != null) {
                        if (TextUtils.equals(result, "0")) {
                            f01MyAccountActivity.openWebMenuPage();
                        } else {
                            f01MyAccountActivity.launchLoginForResult();
                        }
                    } else {
                        f01MyAccountActivity.showErrorDialog(response.error, null);
                        f01MyAccountActivity.cartEnabled = f01MyAccountActivity.isRetryableError(response.error, null);
                    }
                }
                return;
            default:
                onResultHelper2(data, response);
                return;
        }
    }

    @Override
    public final void onFinishLoading(BaseResponseParser response) {
        switch (kind) {
            case 0:
                F01MyAccountActivity f01MyAccountActivity = activity;
                if (!f01MyAccountActivity.destroyed) {
                    f01MyAccountActivity.clearDisplayState();
                    // Kind 0 treats a data error as a need to log in again, launching login
                    // instead of showing an error.
                    f01MyAccountActivity.launchLoginForResult();
                    return;
                }
                return;
            default:
                onDataErrorHelper2(response);
                return;
        }
    }

    @Override
    public final void onRetryResult(BaseResponseParser response) {
        switch (kind) {
            case 0:
                F01MyAccountActivity f01MyAccountActivity = activity;
                if (!f01MyAccountActivity.destroyed && response != null) {
                    f01MyAccountActivity.clearDisplayState();
                    // showErrorDialog returns a code. Any value other than 2 disables the cart,
                    // while 2 leaves cartEnabled as it was.
                    if (f01MyAccountActivity.showErrorDialog(response.error, null) != 2) {
                        f01MyAccountActivity.cartEnabled = false;
                        return;
                    }
                    return;
                }
                return;
            default:
                onServerErrorHelper2(response);
                return;
        }
    }
}
