/*
 * Receives the outcome of one API request and folds it into a shared TopLoader. kind selects the
 * request: 0 is the app version check, 1 the menu list, and any other value the cart count. Each
 * handler locks the loader's pendingCount counter. Unless the loader already holds an error or is
 * cancelled, it records the data or an error. It then clears that request's bit in the pending
 * mask and calls TopLoader.Finish once no bits remain, so the last request to complete reports the
 * whole round.
 */
package search;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.models.OptionalUpdateVersion;
import jp.bravevel.shopchannel.models.ResponseError;

import api.BaseResponseParser;
import app.core.AppHelpers;
import app.helper.BitmapLoader;
import app.network.ActivityHooks;

public final class LoadCallback implements ActivityHooks {
    /**
     * Picks the request and its mask bit: 0 uses 0x100, 1 uses 0x2, and anything else uses 0x10.
     * startLoading sets only 0x2 and 0x10.
     */
    public final int kind;
    public final TopLoader loader;

    public LoadCallback(TopLoader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final void onResult(Object result, BaseResponseParser response) {
        switch (kind) {
            case 0:
                {
                    OptionalUpdateVersion version = (OptionalUpdateVersion) result;
                    AtomicInteger pendingCount = (AtomicInteger) loader.pendingCount;
                    // A null response leaves the 0x100 bit set and skips Finish. Every change to
                    // the mask happens inside the counter's monitor, which startLoading also holds
                    // while it sets up the mask.
                    if (pendingCount != null && response != null) {
                        synchronized (pendingCount) {
                            jp.bravevel.shopchannel.utils.AppLog.d("A01TopDownloader",
                                    "finish load version of this app in json :" + response.status);
                            ResponseError error = (ResponseError) loader.error;
                            // If another request has already recorded an error or a cancellation,
                            // this result is dropped, but its bit is still cleared below so the
                            // round can end.
                            if (error == null && !loader.cancelled) {
                                int status = response.status;
                                if (status == 1 && version != null) {
                                    // The version result is used only if the device meets its
                                    // minimum SDK; pendingTasks then holds, as a Boolean, whether
                                    // the store version is newer.
                                    if (BitmapLoader.isSdkSupported(version.getMinSdkVersion())) {
                                        loader.pendingTasks = BitmapLoader.isNewerVersion((Context) loader.context,
                                                version.getStoreversion(), true);
                                        if ((Boolean) loader.pendingTasks
                                                && AppHelpers.getIntPref((Context) loader.context, "Count_Version") < 2) {
                                            jp.bravevel.shopchannel.utils.AppLog.d("measureTime",
                                                    "A01-Start load version message " + System.currentTimeMillis());
                                            loader.lock = version;
                                        }
                                    }
                                } else if (status == 3 && error == null) {
                                    loader.error = response.error;
                                }
                            }
                            // The bit is cleared even when the result was ignored, so one bad
                            // response cannot stall the round.
                            TopLoader.acquireSharedAnimatorSet(loader, 256);
                            jp.bravevel.shopchannel.utils.AppLog.d("measureTime",
                                    "A01-FINISH load version " + System.currentTimeMillis());
                            if (TopLoader.isPending(loader)) {
                                TopLoader.Finish(loader);
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    ArrayList menus = (ArrayList) result;
                    AtomicInteger pendingCount = (AtomicInteger) loader.pendingCount;
                    if (pendingCount != null) {
                        synchronized (pendingCount) {
                            jp.bravevel.shopchannel.utils.AppLog.d("A01TopDownloader", "finish loadMenus : " + response.status);
                            // Menus are stored in loader.handler only on status 1. A status 3 menu
                            // response records no error, unlike the other two kinds.
                            if ((ResponseError) loader.error == null && !loader.cancelled && response.status == 1) {
                                loader.handler = menus;
                            }
                            AtomicInteger count = (AtomicInteger) loader.pendingCount;
                            // The menu bit is cleared directly on the counter rather than through
                            // acquireSharedAnimatorSet, so only the counter's monitor is held.
                            // Example: mask 0x12 becomes 0x10, and Finish waits for the cart
                            // result.
                            count.set(count.get() & ~2);
                            jp.bravevel.shopchannel.utils.AppLog.d("measureTime",
                                    "A01-FINISH load menus " + System.currentTimeMillis());
                            if (TopLoader.isPending(loader)) {
                                TopLoader.Finish(loader);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    Integer cartCount = (Integer) result;
                    AtomicInteger pendingCount = (AtomicInteger) loader.pendingCount;
                    if (pendingCount != null && response != null) {
                        synchronized (pendingCount) {
                            jp.bravevel.shopchannel.utils.AppLog.d("A01TopDownloader", "finish loadCountCart : " + response.status);
                            ResponseError error = (ResponseError) loader.error;
                            if (error == null && !loader.cancelled) {
                                // Any status other than 3 counts as success, not just 1. The count
                                // is saved to PRE_COUNT_CART and strictThreadCheck is set, which
                                // makes later startLoading calls skip the cart request.
                                if (response.status == 3) {
                                    if (error == null) {
                                        loader.error = response.error;
                                    }
                                } else {
                                    AppHelpers.putIntPref((Context) loader.context, cartCount, "PRE_COUNT_CART");
                                    loader.strictThreadCheck = true;
                                }
                            }
                            TopLoader.acquireSharedAnimatorSet(loader, 16);
                            jp.bravevel.shopchannel.utils.AppLog.d("measureTime",
                                    "A01-FINISH load count cart " + System.currentTimeMillis());
                            if (TopLoader.isPending(loader)) {
                                TopLoader.Finish(loader);
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * The response argument is never read, so this path runs even when the response is null,
     * unlike kinds 0 and 2 of onResult and all of onRetryResult.
     */
    @Override
    public final void onFinishLoading(BaseResponseParser response) {
        // Each kind clears its bit and marks the loader cancelled, so Finish reports onLoginRequired
        // once every bit is clear.
        switch (kind) {
            case 0:
                {
                    AtomicInteger pendingCount = (AtomicInteger) loader.pendingCount;
                    if (pendingCount != null) {
                        synchronized (pendingCount) {
                            TopLoader.acquireSharedAnimatorSet(loader, 256);
                            // Finish turns cancelled into onLoginRequired and then resets it to
                            // false, so the flag lasts only until the round's Finish.
                            loader.cancelled = true;
                            if (TopLoader.isPending(loader)) {
                                TopLoader.Finish(loader);
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    AtomicInteger pendingCount = (AtomicInteger) loader.pendingCount;
                    if (pendingCount != null) {
                        synchronized (pendingCount) {
                            AtomicInteger count = (AtomicInteger) loader.pendingCount;
                            count.set(count.get() & ~2);
                            loader.cancelled = true;
                            if (TopLoader.isPending(loader)) {
                                TopLoader.Finish(loader);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    AtomicInteger pendingCount = (AtomicInteger) loader.pendingCount;
                    if (pendingCount != null) {
                        synchronized (pendingCount) {
                            TopLoader.acquireSharedAnimatorSet(loader, 16);
                            loader.cancelled = true;
                            if (TopLoader.isPending(loader)) {
                                TopLoader.Finish(loader);
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Clears this kind's bit and then stores response.error as the loader's error, overwriting any
     * error already stored. The round then ends in onError unless a callback marked it cancelled;
     * a null response changes nothing.
     */
    @Override
    public final void onRetryResult(BaseResponseParser response) {
        switch (kind) {
            case 0:
                {
                    AtomicInteger pendingCount = (AtomicInteger) loader.pendingCount;
                    if (pendingCount != null && response != null) {
                        synchronized (pendingCount) {
                            TopLoader.acquireSharedAnimatorSet(loader, 256);
                            loader.error = response.error;
                            if (TopLoader.isPending(loader)) {
                                TopLoader.Finish(loader);
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    AtomicInteger pendingCount = (AtomicInteger) loader.pendingCount;
                    if (pendingCount != null && response != null) {
                        synchronized (pendingCount) {
                            // Here the menu bit goes through acquireSharedAnimatorSet under the
                            // loader's monitor, while onResult and onFinishLoading clear it
                            // directly.
                            TopLoader.acquireSharedAnimatorSet(loader, 2);
                            loader.error = response.error;
                            if (TopLoader.isPending(loader)) {
                                TopLoader.Finish(loader);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    AtomicInteger pendingCount = (AtomicInteger) loader.pendingCount;
                    if (pendingCount != null && response != null) {
                        synchronized (pendingCount) {
                            TopLoader.acquireSharedAnimatorSet(loader, 16);
                            loader.error = response.error;
                            if (TopLoader.isPending(loader)) {
                                TopLoader.Finish(loader);
                            }
                        }
                    }
                    return;
                }
        }
    }
}
