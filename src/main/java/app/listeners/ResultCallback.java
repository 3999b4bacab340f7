package app.listeners;

import app.api.ApiResultCallback;

/**
 * Every type returns null, so the type value never changes the result.
 */
public final class ResultCallback
implements ApiResultCallback {
    public final int type;

    public ResultCallback(int n) {
        this.type = n;
    }

    @Override
    public final Object onResult(Object object, Object object2, Object object3, Object object4) {
        // None of the variants uses the response
        return null;
    }
}
