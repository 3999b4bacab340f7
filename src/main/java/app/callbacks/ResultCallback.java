package app.callbacks;

import android.text.TextUtils;

import api.BaseResponseParser;
import app.network.ActivityHooks;
import app.state.ActivityState;
import jp.bravevel.shopchannel.models.L02PushDiv;
import jp.bravevel.shopchannel.models.PushSettingInfo;

/**
 * Answer of one of the requests that turn the other push divisions off after one was turned on
 * (kind 15). Each request owns one bit of the state's pendingFlags; the last one to answer ends the
 * update.
 */
public final class ResultCallback implements ActivityHooks {
    public final ActivityState state;
    public final int flag;
    public final int kind;
    public final L02PushDiv div;

    public ResultCallback(ActivityState state, int flag, int kind, L02PushDiv div) {
        this.state = state;
        this.flag = flag;
        this.kind = kind;
        this.div = div;
    }

    @Override
    public void onResult(Object result, BaseResponseParser request) {
        PushSettingInfo info = (PushSettingInfo) result;
        if (request.status == 1 && info != null && TextUtils.equals(info.getStatusCode(), "0")) {
            div.setSelectedPushValue(false);
        } else if (request.error != null) {
            state.errorMessage = request.error.getMessage();
        }
        done();
    }

    @Override
    public void onRetryResult(BaseResponseParser request) {
        if (request != null && request.error != null) {
            state.errorMessage = request.error.getMessage();
        }
        done();
    }

    @Override
    public void onFinishLoading(BaseResponseParser request) {
        done();
    }

    private void done() {
        if (state.pendingFlags.updateAndGet(bits -> bits & ~flag) == 0) {
            ActivityState.dismissFailNetworkDialog(state);
        }
    }
}
