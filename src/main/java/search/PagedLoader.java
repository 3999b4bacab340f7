/*
 * Base for paged list loading that keeps accumulated items in dataList and tracks the running
 * request in loadingType: 0 idle, 1 a fresh load from startLoad, 2 a next page from loadMore, 4 a
 * reload from page 1. Subclasses send the request in doRequest. finishLoading ends a request,
 * clears loadingType and then reports a stop or an error, marks a background result as pending, or
 * calls notifyUpdateUi. A start or reload asked for during a load is noted in loadState (1 or 4),
 * and notifyUpdateUi replays it through reload. startLoad, loadMore and reload all synchronize on
 * loadingType.
 */
package search;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import api.ShopApiRequest;
import callbacks.ClickSetCallback;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.params.RecommendClickSetParams;
import listeners.LoadListener;
import app.network.ApiRequestTask;
import util.AppUtils;
import app.listeners.BaseActivity;

public abstract class PagedLoader {

    public final Context context;
    public final LoadListener listener;

    /**
     * Kind of the running request, 0 when idle; also the lock object for the start methods.
     */
    public final AtomicInteger loadingType = new AtomicInteger(0);
    public int allCount;
    public int resultCount;
    public final ArrayList dataList = new ArrayList();

    /**
     * Pending-restart marker: 0 none, 1 from startLoad during a load, 4 from reload during a
     * load-more.
     */
    public int loadState;
    public static final int STATE_NONE = 0;

    public String sortOrder = "1";
    
    public int loadType;
    /**
     * Kind of the last started request; unlike loadingType it is not cleared by finishLoading.
     */
    public int requestStage;
    public boolean loadMoreEnabled = true;
    public ResponseError error;
    /**
     * Page chosen for a background load; 0 means not yet chosen, and loadMore then picks
     * getPageCount.
     */
    public int backgroundPage;
    public boolean isSuccess;
    public boolean isCleared;
    public boolean isCancelled;
    /**
     * Set when a background load finishes while nothing waits for it, instead of calling the
     * listener.
     */
    public boolean isBackgroundPending;
    public final AtomicBoolean isLoadingBackground = new AtomicBoolean(false);
    public Object requestParams;

    public PagedLoader(Context context, LoadListener listener) {
        this.context = context;
        this.listener = listener;
    }
    
    /**
     * Builds click params from the three strings and runs them through ApiRequestTask with a
     * ClickSetCallback; it reads no loader state.
     */
    public static void sendRecommendClick(BaseActivity activity, String value1, String value2, String value3) {
        RecommendClickSetParams clickSetParams = new RecommendClickSetParams(value1, value2, value3);
        ShopApiRequest req = new ShopApiRequest(activity, clickSetParams, 5);
        req.type = 2;
        final ClickSetCallback callback = new ClickSetCallback();
        AppUtils.execute(
                new ApiRequestTask(activity, req, callback),
                new RecommendClickSetParams[0]);
    }

    /**
     * loadingType is left untouched, so a running request keeps its state.
     */
    public void reset() {
        dataList.clear();
        resultCount = 0;
        loadState = STATE_NONE;
    }
    
    public abstract void doRequest();

    public abstract int getPageSize();

    public void finishLoading() {
        // loadingType is cleared first so listener callbacks and the reload inside notifyUpdateUi
        // can start a new load.
        loadingType.set(0);

        boolean isLoadingBackground = this.isLoadingBackground.get();
        final LoadListener listener = this.listener;

        boolean isSuccess = this.isSuccess;
        if (isSuccess) {
            // A background result nobody waits for is held back; with the base isWaitingForLoad
            // always false, every background success or error lands here.
            if (isLoadingBackground && !isWaitingForLoad()) {
                isBackgroundPending = true;
            } else {
                listener.onLoadStopped();
            }

            this.isLoadingBackground.set(false);

        } else if (error != null) {
            if (isLoadingBackground && !isWaitingForLoad()) {
                isBackgroundPending = true;

            } else {
                listener.onLoadError(error);
            }

            this.isLoadingBackground.set(false);
        } else {
            // Neither a success flag nor an error: the normal completion path through
            // notifyUpdateUi.
            isBackgroundPending = false;
            notifyUpdateUi();
        }

        // Both outcome flags are per request and are cleared for the next one.
        this.isSuccess = false;
        error = null;
    }

    public int getPageCount() {
        // Next page number assuming full pages: with a page size of 20, 40 items give 3, 39 give
        // 2, and an empty list gives 1.
        return dataList.size() / getPageSize() + 1;
    }

    public void notifyUpdateUi() {
        boolean isNotifyDone = this.loadState == 1 || this.loadState == 4;

        if (isNotifyDone) {
            this.loadState = STATE_NONE;
            error = null;
            // reload is used for both markers, so a pending startLoad also restarts from page 1.
            reload();

        } else {
            final LoadListener listener = this.listener;

            final String curSortOrder = this.sortOrder;
            final int curLoadType = this.loadType;

            listener.onLoadFinished(curLoadType, curSortOrder);
        }
    }

    public boolean canLoadMore() {
        // Allowed only while enabled and no request runs.
        return loadMoreEnabled && loadingType.get() == 0;
    }

    public boolean isWaitingForLoad() {
        // Subclasses return true when the UI is waiting for a background result, so finishLoading
        // reports it at once.
        return false;
    }

    /**
     * No-op here; subclasses put the page into their request params.
     */
    public void setPage(int page) {
    }

    public final void startLoad(Object params) {
        synchronized (loadingType) {
            int loadingType = this.loadingType.get();
            LoadListener listener = this.listener;
            // Busy: the start is only recorded and reported as started, and notifyUpdateUi
            // restarts it later.
            if (loadingType > STATE_NONE) {
                loadState = 1;
                if (listener != null) {
                    listener.onLoadStarted();
                }

            } else {
                // reset runs even without a listener, so data is cleared though no request is
                // sent.
                reset();

                if (listener != null) {
                    resultCount = 0;
                    requestStage = 1;
                    this.loadingType.set(1);
                    listener.onLoadStarted();

                    if (params != null) {
                        requestParams = params;
                    }
                    doRequest();
                }
            }
        }
    }

    public void loadMore() {
        if (canLoadMore()) {
            final LoadListener listener = this.listener;

            synchronized (loadingType) {
                // Rechecked under the lock because canLoadMore was tested outside it.
                if (loadingType.get() <= STATE_NONE) {
                    if (listener != null) {
                        requestStage = 2;
                        loadingType.set(2);
                        int page = getPageCount();
                        boolean isLoadingBackground = this.isLoadingBackground.get();
                        // For a background load the page is fixed on first use and then reused,
                        // instead of being recomputed from dataList.
                        if (isLoadingBackground) {
                            if (backgroundPage == 0) {
                                backgroundPage = getPageCount();
                            }
                            page = backgroundPage;
                        }

                        if (page > 0) {
                            setPage(page);
                            // Background loads skip onLoadStarted so no progress is shown.
                            if (!isLoadingBackground) {
                                listener.onLoadStarted();
                            }

                            doRequest();
                        }
                    }
                }
            }
        }
    }

    public final void reload() {
        synchronized (loadingType) {
            int loadingType = this.loadingType.get();
            LoadListener listener = this.listener;

            if (loadingType > STATE_NONE) {
                // A reload during a load-more is recorded as state 4; during a fresh load or
                // reload it is dropped.
                if (requestStage == 2) {
                    this.loadState = 4;
                    if (listener != null) {
                        listener.onLoadStarted();
                    }
                }
                return;
            }
            if (listener != null) {
                // Reload clears the data and always asks for page 1.
                reset();

                requestStage = 4;
                this.loadingType.set(4);

                setPage(1);

                listener.onLoadStarted();

                doRequest();
            }
        }

    }
}
