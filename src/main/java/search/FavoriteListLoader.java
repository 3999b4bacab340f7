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
    public final AtomicInteger mLoadingState = new AtomicInteger(0);
    /** @noinspection WeakerAccess*/
    public boolean mHasMore;
    /** @noinspection WeakerAccess*/
    public int mLoadType;
    /** @noinspection WeakerAccess*/
    public boolean mIsWaitingLoad = false;
    /**
     * Set to 1 when startLoad is called during a load more, so that finishLoading restarts from
     * page 1.
     */
    public int mOnFinish = 0;
    /** @noinspection WeakerAccess*/
    public Object mRequestParams;
    /** @noinspection WeakerAccess*/
    public final Context context;
    /** @noinspection WeakerAccess*/
    public final BaseActivity mRetryListener;
    public final String TAG = "BaseSearchRetryDownloader";
    /** @noinspection WeakerAccess*/
    public ResponseError mError;
    /** @noinspection WeakerAccess*/
    public Object mBackupParams;

    public abstract int getNextPage();

    public abstract int getPageSize();

    public abstract void requestLoad();

    public abstract void requestPage(int page);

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
        // The listener must be a BaseActivity, or the cast throws.
        this.mRetryListener = (BaseActivity) retryListener;
    }

    public final void startLoad(Object params) {
        if (this.mLoadingState == null) {
            return;
        }
        AppLog.d(TAG, "startLoadFavoriteList");
        synchronized (mLoadingState) {
            int loadingState = mLoadingState.get();
            BaseActivity activity = mRetryListener;
            if (loadingState > 0) {
                // A retry is only queued while a load-more request is running
                if (mLoadingState.get() == 2) {
                    mOnFinish = 1;
                    if (activity != null) {
                        ((RetryListener) activity).onLoadStarted();
                    }
                }

            } else {
                if (activity != null) {
                    mLoadType = 1;
                    mLoadingState.set(1);
                    ((RetryListener) activity).onLoadStarted();

                    if (params != null) {
                        mRequestParams = params;
                    }
                    this.onClear();
                    requestLoad();
                }
            }
        }
    }

    /**
     * Precedence is error, then waiting, then the queued restart, then normal finish. Afterwards
     * the state always returns to idle.
     */
    public final void finishLoading() {
        if (this.mRetryListener != null) {
            if (mError != null) {
                ((RetryListener) this.mRetryListener).onLoadError(mError);
            } else if (mIsWaitingLoad) {
                ((RetryListener) this.mRetryListener).onLoadStopped();
            } else if (mOnFinish == 1) {
                mOnFinish = 0;
                mError = null;
                requestPage(1);
                startLoad(mRequestParams);
            } else {
                ((RetryListener) this.mRetryListener).onLoadFinished(mLoadType);
            }
        }

        mLoadingState.set(0);
        mIsWaitingLoad = false;
        mError = null;
    }

    public final void startLoadMore() {
        if (this.mLoadingState == null) {
            return;
        }
        AppLog.d(TAG, "startLoadMoreFavoriteList");
        synchronized (this.mLoadingState) {
            if (this.mLoadingState.get() > 0) {
                return;
            }
            if (this.mRetryListener != null) {
                this.mLoadType = 2;
                this.mLoadingState.set(2);
                ((RetryListener) this.mRetryListener).onLoadStarted();
                requestPage(getNextPage());
                requestLoad();
            }
        }
    }

    /** @noinspection WeakerAccess*/
    public void reload() {
        synchronized (this.mLoadingState) {
            if (this.mLoadingState.get() > 0) {
                return;
            }
            int loadType = this.mLoadType;
            if (loadType == 1) {
                startLoad(this.mRequestParams);
            } else if (loadType == 2) {
                startLoadMore();
            }
        }
    }

    /** @noinspection WeakerAccess*/
    public final int getLoadingType() {
        AtomicInteger loadingState = this.mLoadingState;
        int type = 0;
        // Returns mLoadType only while its bit is set in the state. Type 2 with state 2 gives 2;
        // type 2 with state 1 gives 0.
        if (this.mLoadType != 0 && loadingState != null && (loadingState.get() & this.mLoadType) == this.mLoadType) {
            type = this.mLoadType;
        }
        AppLog.d(TAG, "get type loading: " + type);
        return type;
    }

    /** @noinspection WeakerAccess*/
    public final boolean isLoadMoreAllowed() {
        return this.mHasMore && this.mLoadingState.get() == 0;
    }

    /** @noinspection WeakerAccess*/
    public final boolean isIdle() {
        AtomicInteger loadingState = this.mLoadingState;
        return loadingState != null && loadingState.get() == 0;
    }

    /** @noinspection WeakerAccess*/
    public final void updateHasMore(int count) {
        // A short page ends paging; for example, with a page size of 20, 19 items sets mHasMore to
        // false.
        if (count < getPageSize()) {
            this.mHasMore = false;
        } else {
            this.mHasMore = true;
        }
    }
}
