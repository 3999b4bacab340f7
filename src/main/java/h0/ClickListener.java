package h0;

import java.util.HashMap;

import api.BaseResponseParser;
import app.listeners.DeliveryIntervalDialog;
import app.listeners.ProductDetailBaseActivity;
import app.network.ActivityHooks;

/**
 * The login check (request 19) before the fast order (kind 8): when logged in, the cart page opens
 * with the fast-order params; when not, the login starts and the pending params open it after.
 */
public final class ClickListener implements ActivityHooks {
    public final int kind;
    public final DeliveryIntervalDialog target;
    public final HashMap<String, String> params;

    public ClickListener(int kind, DeliveryIntervalDialog target, HashMap<String, String> params) {
        this.kind = kind;
        this.target = target;
        this.params = params;
    }

    @Override
    public void onResult(Object result, BaseResponseParser request) {
        ProductDetailBaseActivity activity = target.activity;
        activity.clearDisplayState();
        if (request.status == 3) {
            activity.showErrorDialog(request.error, null);
        } else {
            activity.openCartWithParams(params);
        }
    }

    @Override
    public void onRetryResult(BaseResponseParser request) {
        target.activity.clearDisplayState();
        target.activity.showErrorDialog(request.error, null);
    }

    @Override
    public void onFinishLoading(BaseResponseParser request) {
        target.activity.clearDisplayState();
        target.activity.launchLoginForResult();
    }
}
