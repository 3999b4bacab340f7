package base;

import api.BaseResponseParser;
import app.listeners.BaseActivity;
import app.network.ActivityHooks;
import app.ui2.MenuAction;
import jp.bravevel.shopchannel.views.A0102MenuView;

/**
 * The answer to the side menu's login check (/user/check/login) for an item that needs a login
 * (kind 23): logged in, the item's action runs; not logged in, the login screen opens and the
 * action runs once the login succeeds; a failure shows the error dialog.
 */
public final class MainHandler implements ActivityHooks {
    public final A0102MenuView menuView;
    public final BaseActivity activity;
    public final MenuAction action;
    public final int kind;

    public MainHandler(A0102MenuView menuView, BaseActivity activity, MenuAction action, int kind) {
        this.menuView = menuView;
        this.activity = activity;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result, BaseResponseParser request) {
        activity.clearDisplayState();
        if (request != null && request.status == 3) {
            activity.showErrorDialog(request.error, null);
            return;
        }
        action.execute();
    }

    @Override
    public void onRetryResult(BaseResponseParser request) {
        activity.clearDisplayState();
        activity.showErrorDialog(request == null ? null : request.error, null);
    }

    @Override
    public void onFinishLoading(BaseResponseParser request) {
        activity.clearDisplayState();
        activity.launchLoginWithCallback(action);
    }
}
