package app.state;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

import handlers.ResultHandler;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.L0201SettingActivity;

/**
 * The state of the settings screen's push requests, shared by every request of one screen: the
 * screen, its handler (ResultHandler kind 17), one bit a pending request in pendingFlags, and the
 * message of the last failure.
 */
public final class ActivityState {
    public Object data;
    public AtomicInteger requestCounter;
    public Object activity;
    public Object handler;
    public String errorMessage;
    public AtomicInteger pendingFlags = new AtomicInteger(0);

    /** defaults and marker come from the caller's default-argument form and change nothing. */
    public ActivityState(int defaults, boolean marker) {
    }

    /**
     * Ends a push-setting update: the screen takes taps again, leaves its busy state and shows the
     * stored selections; a failure's message, if any, is shown once.
     */
    public static void dismissFailNetworkDialog(ActivityState state) {
        L0201SettingActivity activity = (L0201SettingActivity) state.activity;
        activity.pushRequestInFlight = false;
        ((ResultHandler) state.handler).onLoaded();
        if (!TextUtils.isEmpty(state.errorMessage)) {
            activity.showAlertDialog(null, state.errorMessage, activity.getString(R.string.BUTTON_CLOSE), null, null, null, true);
            state.errorMessage = null;
        }
    }
}
