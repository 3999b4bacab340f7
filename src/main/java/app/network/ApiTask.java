package app.network;

import android.content.Context;

import api.BaseResponseParser;

/**
 * Sends the request in the background (see NetworkDataFetcher) and reports to the hooks on the
 * main thread. Run it with AppUtils.execute(task, params).
 */
public final class ApiTask extends NetworkDataFetcher {

    public ApiTask(Context context, BaseResponseParser request, ActivityHooks hooks) {
        super(context, request, hooks);
    }
}
