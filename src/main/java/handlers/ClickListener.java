package handlers;

import android.content.Intent;

import api.BaseResponseParser;
import app.listeners.BaseActivity;
import app.network.ActivityHooks;

/**
 * Request outcomes by kind. 6: the account screen asked for the user's posted reviews before
 * opening their list (intent); the list opens once the server answers, a login is asked for when
 * the session has ended, and an error is shown.
 */
public final class ClickListener implements ActivityHooks {
    public final int kind;
    public final BaseActivity owner;
    public final Intent intent;

    public ClickListener(int kind, BaseActivity owner, Intent intent) {
        this.kind = kind;
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void onResult(Object result, BaseResponseParser request) {
        owner.clearDisplayState();
        if (request.status == 3) {
            owner.showErrorDialog(request.error, null);
        } else {
            owner.startActivity(intent);
        }
    }

    @Override
    public void onRetryResult(BaseResponseParser request) {
        owner.clearDisplayState();
        owner.showErrorDialog(request.error, null);
    }

    @Override
    public void onFinishLoading(BaseResponseParser request) {
        owner.clearDisplayState();
        owner.launchLoginForResult();
    }
}
