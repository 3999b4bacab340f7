/*
 * Collects the four parallel loads of a BaseCategoryListActivity: first category, category banner,
 * bottom banner and recommend. Each load owns one bit of the shared loadFlags, 1, 2, 8 and 16 by
 * kind. Every callback first checks that the activity is not destroyed. Then, holding the
 * loadFlags monitor, it clears its bit and calls finishLoad when isLoadIdle allows. onResult
 * stores data or an error, onFinishLoading sets loadPending, and onRetryResult records an error.
 * All three lock the same object, so their bit clears and idle checks never interleave.
 */
package app.listeners;

import app.network.ActivityHooks;

import api.BaseResponseParser;

import jp.bravevel.shopchannel.utils.AppLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.models.BottomBanners;
import jp.bravevel.shopchannel.models.RecommendProd;
import jp.bravevel.shopchannel.models.ResponseError;

/**
 * レスポンスコールバックリスナクラス
 *
 */
public final class ResponseCallback2 implements ActivityHooks {

    /**
     * The shared state lives on the activity: loadFlags is both the bit set and the lock, and
     * responseError and loadPending decide what later results may store.
     */
    public final BaseCategoryListActivity owner;
    /**
     * Selects both the bit and the stored field: 0 is first category, 1 category banner, 2 bottom
     * banner and any other kind recommend.
     */
    public final int kind;
    public ResponseCallback2(BaseCategoryListActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object data, BaseResponseParser parser) {
        // A result is stored only while no error is recorded and no load has set loadPending.
        // Otherwise the data is dropped, but the bit is still cleared.
        switch (this.kind) {
            case 0:
                int n = BaseCategoryListActivity.titleBarMode;
                AppLog.d("a0", "finish load first category: " + parser.status);
                // If loadedItems is null, this callback returns without touching loadFlags, so bit
                // 1 stays set.
                if (!owner.destroyed && owner.loadedItems != null && owner.loadFlags != null) {
                    synchronized (owner.loadFlags) {
                        if (owner.responseError == null && !owner.loadPending) {
                            // Status 1 replaces loadedItems with the delivered list. Status 3
                            // records parser.error, which can only be the first error because the
                            // outer check needs responseError to be null. Other statuses store
                            // nothing.
                            if (parser.status == 1) {
                                owner.loadedItems = (ArrayList)data;
                            } else if (parser.status == 3 && owner.responseError == null) {
                                owner.responseError = parser.error;
                            }
                        }
                        // Clearing uses ~1 & flags: with all four loads running, 1|2|8|16 = 27
                        // becomes 26, and the other bits are untouched.
                        owner.loadFlags.set( ~1 & owner.loadFlags.get());
                        // The idle check follows every clear, so finishLoad runs from whichever
                        // callback finds the activity idle after its own clear.
                        if (BaseCategoryListActivity.isLoadIdle(owner)) {
                            BaseCategoryListActivity.finishLoad(owner);
                        }
                    }
                }
                break;
            case 1:
                n = BaseCategoryListActivity.titleBarMode;
                AppLog.d("a0", "finish load category banner: " + parser.status);
                // Same rule as kind 0, using bannerSourceItems and bit 2: 27 & ~2 = 25.
                if (!owner.destroyed && owner.bannerSourceItems != null && owner.loadFlags != null) {
                    synchronized (owner.loadFlags) {
                        if (owner.responseError == null && !owner.loadPending) {
                            if (parser.status == 1) {
                                owner.bannerSourceItems = (ArrayList)data;
                            } else if (parser.status == 3 && owner.responseError == null) {
                                owner.responseError = parser.error;
                            }
                        }
                        owner.loadFlags.set( ~2 & owner.loadFlags.get());
                        if (BaseCategoryListActivity.isLoadIdle(owner)) {
                            BaseCategoryListActivity.finishLoad(owner);
                        }
                    }
                }
                break;
            case 2:
                n = BaseCategoryListActivity.titleBarMode;
                AppLog.d("a0", "finish load bottom banner: " + parser.status);
                // The bottom banner needs only loadFlags, not a list, to be present; it clears bit
                // 8, for example 24 & ~8 = 16.
                if (!owner.destroyed && owner.loadFlags != null) {
                    synchronized (owner.loadFlags) {
                        if (owner.responseError == null && !owner.loadPending) {
                            if (parser.status == 1) {
                                owner.bottomBanners = (BottomBanners)data;
                            } else if (parser.status == 3 && owner.responseError == null) {
                                owner.responseError = parser.error;
                            }
                        }
                        owner.loadFlags.set( ~8 & owner.loadFlags.get());
                        if (BaseCategoryListActivity.isLoadIdle(owner)) {
                            BaseCategoryListActivity.finishLoad(owner);
                        }
                    }
                }
                break;
            default:
                n = BaseCategoryListActivity.titleBarMode;
                AppLog.d("a0", "finish load recommend: " + parser.status);
                if (!owner.destroyed && owner.loadFlags != null) {
                    synchronized (owner.loadFlags) {
                        if (owner.responseError == null && !owner.loadPending) {
                            if (parser.status == 1) {
                                owner.recommendProd = (RecommendProd)data;
                            } else if (parser.status == 3) {
                                owner.recommendProd = null;
                            }
                        }
                        // Bit 16 is the recommend load; when it is the last one running, 16 & ~16
                        // = 0.
                        owner.loadFlags.set( ~16 & owner.loadFlags.get());
                        if (BaseCategoryListActivity.isLoadIdle(owner)) {
                            BaseCategoryListActivity.finishLoad(owner);
                        }
                    }
                }
        }
    }

    @Override
    public final void onFinishLoading(BaseResponseParser parser) {
        // Ends a load without data. The kind's bit is cleared and loadPending is set, and after
        // that onResult stores nothing for any kind.
        switch (this.kind) {
            case 0:
                if (!owner.destroyed && owner.loadFlags != null) {
                    synchronized (owner.loadFlags) {
                        owner.loadFlags.set( ~1 & owner.loadFlags.get());
                        // loadPending is set after the clear but before the idle check, so
                        // finishLoad called here already sees it as true.
                        owner.loadPending = true;
                        if (BaseCategoryListActivity.isLoadIdle(owner)) {
                            BaseCategoryListActivity.finishLoad(owner);
                        }
                    }
                }
                break;
            case 1:
                if (!owner.destroyed && owner.loadFlags != null) {
                    synchronized (owner.loadFlags) {
                        owner.loadFlags.set( ~2 & owner.loadFlags.get());
                        owner.loadPending = true;
                        if (BaseCategoryListActivity.isLoadIdle(owner)) {
                            BaseCategoryListActivity.finishLoad(owner);
                        }
                    }
                }
                break;
            case 2:
                if (!owner.destroyed && owner.loadFlags != null) {
                    synchronized (owner.loadFlags) {
                        owner.loadFlags.set( ~8 & owner.loadFlags.get());
                        owner.loadPending = true;
                        if (BaseCategoryListActivity.isLoadIdle(owner)) {
                            BaseCategoryListActivity.finishLoad(owner);
                        }
                    }
                }
                break;
            default:
                if (!owner.destroyed && owner.loadFlags != null) {
                    synchronized (owner.loadFlags) {
                        owner.loadFlags.set( ~16 & owner.loadFlags.get());
                        owner.loadPending = true;
                        if (BaseCategoryListActivity.isLoadIdle(owner)) {
                            BaseCategoryListActivity.finishLoad(owner);
                        }
                    }
                }
        }
    }

    @Override
    public final void onRetryResult(BaseResponseParser parser) {
        // Records parser.error unconditionally, replacing any earlier error, whereas onResult
        // keeps only the first. A null parser leaves the bit set.
        switch (this.kind) {
            case 0:
                if (!owner.destroyed && owner.loadFlags != null && parser != null) {
                    synchronized (owner.loadFlags) {
                        owner.loadFlags.set( ~1 & owner.loadFlags.get());
                        owner.responseError = parser.error;
                        if (BaseCategoryListActivity.isLoadIdle(owner)) {
                            BaseCategoryListActivity.finishLoad(owner);
                        }
                    }
                }
                break;
            case 1:
                if (!owner.destroyed && owner.loadFlags != null && parser != null) {
                    synchronized (owner.loadFlags) {
                        owner.loadFlags.set( ~2 & owner.loadFlags.get());
                        owner.responseError = parser.error;
                        if (BaseCategoryListActivity.isLoadIdle(owner)) {
                            BaseCategoryListActivity.finishLoad(owner);
                        }
                    }
                }
                break;
            case 2:
                if (!owner.destroyed && owner.loadFlags != null && parser != null) {
                    synchronized (owner.loadFlags) {
                        owner.loadFlags.set( ~8 & owner.loadFlags.get());
                        owner.responseError = parser.error;
                        if (BaseCategoryListActivity.isLoadIdle(owner)) {
                            BaseCategoryListActivity.finishLoad(owner);
                        }
                    }
                }
                break;
            default:
                if (!owner.destroyed && owner.loadFlags != null && parser != null) {
                    synchronized (owner.loadFlags) {
                        owner.loadFlags.set( ~16 & owner.loadFlags.get());
                        // Unlike onResult, the recommend kind also stores an error here, so a
                        // recommend retry does set responseError.
                        owner.responseError = parser.error;
                        if (BaseCategoryListActivity.isLoadIdle(owner)) {
                            BaseCategoryListActivity.finishLoad(owner);
                        }
                    }
                }
        }
    }
}
