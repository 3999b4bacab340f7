package search;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import api.BaseResponseParser;
import api.ShopApiRequest;
import api.BravevelApiRequest;
import app.network.ActivityHooks;
import app.network.ApiRequestTask;
import app.network.ApiTask;
import jp.bravevel.shopchannel.utils.AppLog;
import handlers.ResultHandler;
import jp.bravevel.shopchannel.activity.B0201SearchActivity;
import jp.bravevel.shopchannel.models.B0201BodyItem;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.SsvGgvInfo;
import jp.bravevel.shopchannel.models.TopProdItem;
import util.AppUtils;

/**
 * Loads the search top data (SSV/GGV info, then the menu list)
 * and delivers errors or changes to the listener.
 */
public final class SearchTopLoader
{
    /** Idle state. */
    public static final int IDLE = 0;

    /** Whether the last SSV/GGV info contained one of the checked product types. */
    public boolean hasSsvProducts;

    /** Current load state: 2 once the SSV/GGV info request was started, IDLE otherwise. */
    public int loadState = IDLE;

    /** Activity used for the requests. */
    public B0201SearchActivity activity;

    /** Listener for result callbacks. */
    public ResultHandler listener;

    /** Stored menu list. */
    public ArrayList<B0201BodyItem> menus;

    /** Set when the menus or the SSV flag changed since the last notification. */
    public boolean changed;

    /** Stored error response. */
    public ResponseError error;

    /** Stored cancellation state. */
    public boolean cancelled;

    /** Running request: 1 for the SSV/GGV info, 2 for the menus, 0 when idle. */
    public AtomicInteger pending;


    /**
     * Notifies listener of result or error after API call completion.
     *
     * @param state the SearchTopLoader instance to notify
     */
    public static void notifyListener(SearchTopLoader state) {
        //Reset loading state
        state.pending.set(IDLE);

        // pending was reset to IDLE just above so that reload can pass its guard. Without a
        // listener, or after a cancellation, nothing is delivered and the sequence stops here.
        if (state.listener != null && state.cancelled == false) {
            if (state.error != null) {
                state.listener.onError(state.error);
            } else if (state.loadState == 2 /* SSV/GGV info loaded, continue with the menus */) {
                // reload still sees loadState 2 and starts the menu request. loadState is reset to
                // IDLE only afterwards, so the menu response takes the refresh branch. Resetting
                // it before this call would restart the SSV/GGV request instead.
                state.reload();
            } else {
                if (state.changed) {
                    B0201SearchActivity activity = (B0201SearchActivity) state.listener.target;
                    activity.refreshSearchTop();
                }
                // changed is cleared only after a delivered success. After an error or a
                // cancellation it is kept, so a later successful cycle still refreshes.
                state.changed = false;
            }
        }

        // These are reset after every notification, so error and cancelled only ever describe the
        // request that just finished.
        state.loadState = SearchTopLoader.IDLE;
        state.cancelled = false;
        state.error = null;
    }

    /**
     * Returns true if any item's type parses to 1, 3, 7, 8, 9, 11 or 50, and false for null info.
     * A type that is not a number is logged and skipped, and the loop goes on.
     */
    public static boolean hasSsvProducts(SearchTopLoader state, SsvGgvInfo ssvGgvInfo) {
        boolean hasSsv = false;
        if (ssvGgvInfo != null) {
            for (TopProdItem proItem : ssvGgvInfo.getProList()) {
                try {
                    int prodType = Integer.parseInt(proItem.getSsvProdType());
                    if (prodType == 1
                            || prodType == 3
                            || prodType == 11
                            || prodType == 50
                            || prodType == 7
                            || prodType == 8
                            || prodType == 9
                        ){
                        hasSsv = true;
                    }
                } catch (NumberFormatException e) {
                    AppLog.d("d", "Message: " + e.getMessage());
                } catch (Exception e) {
                    AppLog.d("d", "Message: " + e.getMessage());
                }
            }
        }
        return hasSsv;
    }

    /**
     * Initiates menu list load request via API with callback hooks.
     */
    public final void loadSearchTopMenus() {
        AppLog.d("d", "loadSearchTopMenus");

        B0201SearchActivity activity = this.activity;

        BaseResponseParser parser = new ShopApiRequest(activity, null, 16);
        parser.type = 2;
        ActivityHooks callback = new SearchTopCallback(this, 0);
        ApiRequestTask task = new ApiRequestTask(activity, parser, callback);

        AppLog.d("measureTime", "START loadSearchTopMenus " + System.currentTimeMillis());
        AppUtils.execute(task, new Void[0]);
    }

    /**
     * Initiates SSV/GGV info load request via API with callback hooks.
     */
    public final void loadSsvGgvIncSnTop() {
        AppLog.d("d", "loadSsvGgvIncSnTop");

        BaseResponseParser parser = new BravevelApiRequest(activity, null, 16);
        parser.type = 2;
        ActivityHooks callback = new SearchTopCallback(this, 1);
        ApiTask task = new ApiTask(activity, parser, callback);

        AppLog.d("measureTime", "START loadSsvGgvIncSnTop " + System.currentTimeMillis());
        AppUtils.execute(task, new Void[0]);
    }

    /**
     * Starts reload sequence based on current load state and pending request count.
     * Synchronizes on pending count to update state.
     */
    public final void reload() {
        synchronized (pending) {
            // Returns early only while a request is running in the SSV/GGV phase. Once loadState
            // is back to IDLE, the next call starts a new SSV/GGV request.
            if (pending.get() > IDLE && loadState != IDLE) {
                return;
            }
            if (loadState == IDLE) {
                pending.set(1);
                loadState = 2;
                // pending and loadState are set even without a listener, but then no request is
                // sent.
                if (listener != null) {
                    loadSsvGgvIncSnTop();
                }
            } else {
                pending.set(2);
                if (listener != null) {
                    loadSearchTopMenus();
                }
            }
        }
    }
}
