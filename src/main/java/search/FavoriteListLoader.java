/*
 * Coordinates a paged favorites load around one shared AtomicInteger state: 0 is idle, 1 is a
 * first-page load from startLoadFavorites, and 2 is a next-page load from startLoadMoreFavorites.
 * Subclasses set the page and send the request through the abstract methods. finishLoading closes
 * a request: it reports an error, a stop or a finish to the listener and returns the state to 0. A
 * first-page request that arrives during a next-page load is remembered in mOnFinish and replayed
 * from page 1 by finishLoading. Starts and reload synchronize on the state object.
 */
package search;

import android.content.Context;

import jp.bravevel.shopchannel.utils.AppLog;

import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.models.ResponseError;
import callbacks.RetryListener;
import app.listeners.BaseActivity;

/**
 * Implements loading FavoriteList.
 *
 */
public abstract class FavoriteListLoader {

    /** @noinspection WeakerAccess*/
    public final AtomicInteger loadingState = new AtomicInteger(0);
    /** @noinspection WeakerAccess*/
    public boolean hasMore;
    /** @noinspection WeakerAccess*/
    public int loadType;
    /** @noinspection WeakerAccess*/
    public boolean isWaitingLoad = false;
    /**
     * Set to 1 when startLoadFavorites is called during a load more, so that finishLoading restarts from
     * page 1.
     */
    public int mOnFinish = 0;
    /** @noinspection WeakerAccess*/
    public Object requestParams;
    /** @noinspection WeakerAccess*/
    public final Context context;
    /** @noinspection WeakerAccess*/
    public final BaseActivity listener;
    /**
     * Tag passed to every AppLog call in this loader.
     */
    public final String TAG = "BaseSearchRetryDownloader";
    /** @noinspection WeakerAccess*/
    public ResponseError error;
    /** @noinspection WeakerAccess*/
    public Object pendingParams;

    /**
     * Page number handed to requestPage by startLoadMoreFavorites.
     */
    public abstract int getNextPage();

    /**
     * Threshold used by updateHasMore to decide whether a page was full.
     */
    public abstract int getPageSize();

    /**
     * Sends the request using the page and requestParams already set, after loadingState has been
     * raised.
     */
    public abstract void requestLoad();

    /**
     * Sets the page for the next requestLoad; finishLoading passes 1 before replaying a queued
     * first-page load.
     */
    public abstract void requestPage(int page);

    /**
     * Called by startLoadFavorites before the first-page request so earlier results are dropped.
     */
    public abstract void onClear();

    /**
     * Constructor function.
     *
     * @param context The context
     * @param retryListener The retry Listener
     */
    public FavoriteListLoader(Context context,
                              RetryListener retryListener) {
        this.context = context;
        // The cast requires the retry listener to be a BaseActivity, or construction throws
        // ClassCastException; callbacks cast it back to RetryListener.
        this.listener = (BaseActivity) retryListener;
    }

    public final void startLoadFavorites(Object params) {
        if (this.loadingState == null) {
            return;
        }
        AppLog.d(TAG, "startLoadFavoriteList");
        synchronized (loadingState) {
            int state = loadingState.get();
            BaseActivity activity = listener;
            // A running load blocks a new start; only a running load-more (state 2) records the
            // request, while a running first-page load (state 1) simply ignores it.
            if (state > 0) {
                // A retry is only queued while a load-more request is running
                if (loadingState.get() == 2) {
                    // finishLoading checks this flag and restarts a first-page load instead of
                    // reporting the finish.
                    mOnFinish = 1;
                    if (activity != null) {
                        ((RetryListener) activity).onLoadStarted();
                    }
                }

            } else {
                // Without a listener nothing starts and the state stays 0.
                if (activity != null) {
                    loadType = 1;
                    // The state is raised before onLoadStarted and requestLoad, so a start made
                    // from those calls is treated as busy.
                    loadingState.set(1);
                    ((RetryListener) activity).onLoadStarted();

                    // Null params keep the previous requestParams, which reload and the replay in
                    // finishLoading rely on.
                    if (params != null) {
                        requestParams = params;
                    }
                    this.onClear();
                    requestLoad();
                }
            }
        }
    }

    public final void finishLoading() {
        if (this.listener != null) {
            // Order of checks: an error wins, then the waiting flag, then a queued restart, then a
            // normal finish.
            if (error != null) {
                ((RetryListener) this.listener).onLoadError(error);
            } else if (isWaitingLoad) {
                ((RetryListener) this.listener).onLoadStopped();
            } else if (mOnFinish == 1) {
                // The flag is cleared and the state set to 0 before startLoadFavorites, otherwise
                // the replay would see a running load and only queue again; the return skips the
                // resets at the end.
                mOnFinish = 0;
                error = null;
                requestPage(1);
                loadingState.set(0);
                startLoadFavorites(requestParams);
                return;
            } else {
                ((RetryListener) this.listener).onLoadFinished(loadType);
            }
        }

        // Runs even without a listener, so the loader always returns to idle here.
        loadingState.set(0);
        isWaitingLoad = false;
        error = null;
    }

    public final void startLoadMoreFavorites() {
        if (this.loadingState == null) {
            return;
        }
        AppLog.d(TAG, "startLoadMoreFavoriteList");
        synchronized (this.loadingState) {
            if (this.loadingState.get() > 0) {
                return;
            }
            if (this.listener != null) {
                // loadType records the kind of load for reload and onLoadFinished.
                this.loadType = 2;
                this.loadingState.set(2);
                ((RetryListener) this.listener).onLoadStarted();
                // The page must be set before requestLoad sends the request.
                requestPage(getNextPage());
                requestLoad();
            }
        }
    }

    /** @noinspection WeakerAccess*/
    public void reload() {
        // Java monitors are reentrant, so the nested start calls can lock loadingState again
        // without deadlock.
        synchronized (this.loadingState) {
            if (this.loadingState.get() > 0) {
                return;
            }
            // A loadType of 0, meaning nothing was loaded yet, makes reload do nothing.
            int loadType = this.loadType;
            if (loadType == 1) {
                startLoadFavorites(this.requestParams);
            } else if (loadType == 2) {
                startLoadMoreFavorites();
            }
        }
    }

    /** @noinspection WeakerAccess*/
    public final int getLoadingType() {
        AtomicInteger loadingState = this.loadingState;
        int type = 0;
        // Returns loadType only while its bit is set in the state. Type 2 with state 2 gives 2;
        // type 2 with state 1 gives 0.
        if (this.loadType != 0 && loadingState != null && (loadingState.get() & this.loadType) == this.loadType) {
            type = this.loadType;
        }
        AppLog.d(TAG, "get type loading: " + type);
        return type;
    }

    /** @noinspection WeakerAccess*/
    public final boolean isLoadMoreAllowed() {
        // True only when the last page was full and no load is running.
        return this.hasMore && this.loadingState.get() == 0;
    }

    /** @noinspection WeakerAccess*/
    public final boolean isIdle() {
        AtomicInteger loadingState = this.loadingState;
        // Idle means state 0.
        return loadingState != null && loadingState.get() == 0;
    }

    /** @noinspection WeakerAccess*/
    public final void updateHasMore(int count) {
        // A short page ends paging; for example, with a page size of 20, 19 items sets hasMore to
        // false.
        if (count < getPageSize()) {
            this.hasMore = false;
        } else {
            this.hasMore = true;
        }
    }
}
