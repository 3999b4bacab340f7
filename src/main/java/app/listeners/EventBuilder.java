package app.listeners;

import api.BaseResponseParser;
import app.analytics.AnalyticsTracker;
import app.network.ActivityHooks;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.params.RegisterProgramNoticeParams;

/**
 * The answer to a reminder registration (POST ProgramNoticeRegistryAPIExecute.jsn) of a programme
 * list screen: on success the screen says so and the event is logged ("PrgInfo", or "PrgInfo_osu"
 * for one sent again after login); a retryable error, or a needed login, queues the reminder so it
 * is sent again after the login. The request's content leaves the screen's in-flight list either way.
 */
public final class EventBuilder implements ActivityHooks {
    public final BaseProgramSearchActivity activity;
    public final boolean retry;

    public EventBuilder(BaseProgramSearchActivity activity, boolean retry) {
        this.activity = activity;
        this.retry = retry;
    }

    @Override
    public void onResult(Object result, BaseResponseParser request) {
        RegisterProgramNoticeParams params = finish(request);
        if (params == null) {
            return;
        }
        if (Boolean.TRUE.equals(result)) {
            activity.cartEnabled = false;
            AnalyticsTracker.trackAction(retry ? "PrgInfo_osu" : "PrgInfo");
            activity.showToast(R.string.D02_Register_Notice_Success, false);
        } else if (request.status == 3) {
            requeueIfRetried(params, request);
        }
    }

    @Override
    public void onRetryResult(BaseResponseParser request) {
        RegisterProgramNoticeParams params = finish(request);
        if (params != null) {
            requeueIfRetried(params, request);
        }
    }

    @Override
    public void onFinishLoading(BaseResponseParser request) {
        RegisterProgramNoticeParams params = finish(request);
        if (params != null) {
            activity.addPendingKeyword(params);
            activity.launchLoginForResult();
        }
    }

    /** Ends the request on the screen; the params it sent, or null once the screen is gone. */
    private RegisterProgramNoticeParams finish(BaseResponseParser request) {
        activity.registeringKeyword = false;
        if (activity.destroyed || request == null || activity.pendingRegisterKeywords == null) {
            return null;
        }
        RegisterProgramNoticeParams params = (RegisterProgramNoticeParams) request.source;
        if (params != null) {
            activity.pendingRegisterKeywords.remove(params.getParamsContent());
        }
        return params;
    }

    private void requeueIfRetried(RegisterProgramNoticeParams params, BaseResponseParser request) {
        if (activity.showErrorDialog(request.error, null) == 2) {
            activity.addPendingKeyword(params);
        } else {
            activity.cartEnabled = false;
        }
    }
}
