package callbacks;

import api.BaseResponseParser;
import app.network.ActivityHooks;

/**
 * Result of the recommend click log (PagedLoader.sendRecommendClick): a log only, so every outcome
 * is dropped.
 */
public final class ClickSetCallback implements ActivityHooks {
    @Override
    public void onResult(Object result, BaseResponseParser request) {
    }

    @Override
    public void onRetryResult(BaseResponseParser request) {
    }

    @Override
    public void onFinishLoading(BaseResponseParser request) {
    }
}
