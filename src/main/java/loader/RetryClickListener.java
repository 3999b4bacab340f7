package loader;

import android.content.Context;

import api.BaseResponseParser;
import api.ShopApiRequest;
import app.download.DownloadListener;
import app.network.ApiRequestTask;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.params.ProgramRecommendParams;
import search.ChainedCallback;
import util.AppUtils;

/**
 * The guide's recommended-programme loader: startRequest asks GET /tv/program/recommend with params,
 * ChainedCallback kind 6 stores the answer (data) or the error (lastResult), or marks a needed login
 * (active), and dispatch tells callback. counter is 1 while a request runs, 0 when idle.
 */
public class RetryClickListener {
    public Object counter;
    public ProgramRecommendParams params;
    public ResponseError lastResult;
    public Object extra;
    public boolean active;
    public Context host;
    public DownloadListener callback;
    public Object data;

    public final void startRequest() {
        if (callback != null) {
            callback.onLoadStart();
        }
        BaseResponseParser request = new ShopApiRequest(host, params, 2);
        request.type = 2;
        AppUtils.execute(new ApiRequestTask(host, request, new ChainedCallback(this, 6)), new ProgramRecommendParams[0]);
    }

    /** A needed login wins over an error and an error over the data; both are then cleared. */
    public final void dispatch() {
        ((java.util.concurrent.atomic.AtomicInteger) counter).set(0);
        if (callback != null) {
            if (active) {
                callback.onLoginRequired();
            } else if (lastResult != null) {
                callback.onError(lastResult);
            } else {
                callback.onLoaded();
            }
        }
        lastResult = null;
        active = false;
    }
}
