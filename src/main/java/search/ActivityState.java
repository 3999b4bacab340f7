package search;

import android.content.Context;

import api.ShopApiRequest;
import app.network.ApiRequestTask;
import jp.bravevel.shopchannel.params.SuggestKeywordParams;
import util.AppUtils;

/**
 * The keyword field's suggestion task (EditKeyWordLayout): execute asks /sn/SuggestAPIExecute.jsn
 * for the current query; ChainedCallback's suggestion kind hands the answer to callback when it is
 * still for the query entered, or asks again for the newer one. lock is true while a request runs.
 */
public final class ActivityState {
    public final int kind;
    public Object lock;
    public Context context;
    public Object callback;
    public Object query;

    public ActivityState(int kind, boolean running) {
        this.kind = kind;
    }

    public final void execute() {
        ((java.util.concurrent.atomic.AtomicBoolean) lock).set(true);
        AppUtils.execute(new ApiRequestTask(context, new ShopApiRequest(context, new SuggestKeywordParams((String) query), 17),
                new ChainedCallback(this, kind)), new SuggestKeywordParams[0]);
    }
}
