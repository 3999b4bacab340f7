/*
 * Handles the banner and brand-list responses of the brand search screen; mode picks which request
 * an instance serves. Every path first checks that the activity is not destroyed and that
 * pendingCount exists, locks on pendingCount, and clears only its own bit there. It then calls
 * finishLoading once isIdle returns true. onResult stores data or the first error, onFinishLoading
 * also updates requestPending, and onRetryResult records the parser's error.
 */
package app.listeners;

import java.util.ArrayList;

import api.BaseResponseParser;
import app.network.ActivityHooks;
import jp.bravevel.shopchannel.activity.B0402BrandSearchActivity;
import jp.bravevel.shopchannel.models.ResponseError;

public final class BrandSearchCallback implements ActivityHooks {

    public final int mode;
    public final B0402BrandSearchActivity activity;

    public BrandSearchCallback(B0402BrandSearchActivity a, int m) {
        mode = m;
        activity = a;
    }

    // Mode 0 handles the brand banner request (load flag bit 2),
    // any other mode the brand list request (load flag bit 1).
    @Override
    public final void onResult(Object body, BaseResponseParser parser) {
        switch(mode) {
            case 0:
                final ArrayList bannerUrls = (ArrayList) body;
                int v = B0402BrandSearchActivity.DEFAULT_INDEX;
                final BaseResponseParser result = parser;
                jp.bravevel.shopchannel.utils.AppLog.d("B0402BrandSearchActivity",
                        "finish load brand banner: " + result.status);
                // Unlike the list path, the banner path also needs activity.bannerUrls to be
                // non-null before it touches shared state.
                if(!activity.destroyed && activity.bannerUrls != null && activity.pendingCount != null)
                    synchronized(activity.pendingCount) {
                        final ResponseError reason
                                = activity.errorResponse;
                        // A result is applied only while no error is recorded and requestPending
                        // is false; otherwise it is dropped, but its bit is still cleared below.
                        if(reason == null && !activity.requestPending) {
                            // Status 3 records the parser's error and status 1 stores the banner
                            // list; any other status changes nothing.
                            switch(result.status) {
                                case 3:
                                    if(reason == null)
                                        activity.errorResponse = result.error;
                                    break;
                                case 1:
                                    activity.bannerUrls = bannerUrls;
                                    break;
                            }
                        }
                        // Clearing with & ~2 keeps the other bits, so a value of 3 becomes 1 and
                        // the list request stays pending.
                        activity.pendingCount.set(activity.pendingCount.get() & ~2);
                        if(activity.isIdle())
                            activity.finishLoading();
                    }
                break;
            default:
                final ArrayList brandInfos = (ArrayList) body;
                final BaseResponseParser response = parser;
                // A null parser, a destroyed activity or a missing pendingCount leaves the bit
                // set, and finishLoading is not reached from here.
                if(response == null || activity.destroyed || activity.pendingCount == null)
                    break;
                synchronized(activity.pendingCount) {
                    final ResponseError reason = activity.errorResponse;
                    if(reason == null && !activity.requestPending) {
                        switch(response.status) {
                            case 3:
                                if(reason == null)
                                    activity.errorResponse = response.error;
                                break;
                            case 1:
                                // The sections are built from the received list before
                                // loadAllBrands runs, and both steps run while holding the lock.
                                B0402BrandSearchActivity.buildBrandSections(activity, brandInfos);
                                B0402BrandSearchActivity.loadAllBrands(activity);
                        }
                    }
                    activity.pendingCount.set(activity.pendingCount.get() & ~1);
                    if(activity.isIdle())
                        activity.finishLoading();
                }
        }
    }

    @Override
    public final void onFinishLoading(BaseResponseParser parser) {
        switch(mode) {
            case 0:
                if(activity.destroyed || activity.pendingCount == null)
                    break;
                synchronized(activity.pendingCount) {
                    activity.pendingCount.set(activity.pendingCount.get() & ~2);
                    // The banner path resets requestPending to false, while the list path below
                    // sets it to true, which makes later onResult calls skip storing data.
                    activity.requestPending = false;
                    if(activity.isIdle())
                        activity.finishLoading();
                }
                break;
            default:
                if(activity.destroyed || activity.pendingCount == null)
                    break;
                synchronized(activity.pendingCount) {
                    activity.pendingCount.set(activity.pendingCount.get() & ~1);
                    activity.requestPending = true;
                    if(activity.isIdle())
                        activity.finishLoading();
                }
        }
    }

    @Override
    public final void onRetryResult(BaseResponseParser parser) {
        switch(mode) {
            case 0:
                if(activity.destroyed || activity.pendingCount == null)
                    break;
                if(parser != null) {
                    synchronized(activity.pendingCount) {
                        activity.pendingCount.set(activity.pendingCount.get() & ~2);
                        // Unlike onResult, this replaces any error already recorded instead of
                        // keeping the first one.
                        activity.errorResponse = parser.error;
                        if(activity.isIdle())
                            activity.finishLoading();
                    }
                }
                break;
            default:
                if(activity.destroyed || activity.pendingCount == null)
                    break;
                if(parser != null) {
                    synchronized(activity.pendingCount) {
                        activity.pendingCount.set(activity.pendingCount.get() & ~1);
                        activity.errorResponse = parser.error;
                        if(activity.isIdle())
                            activity.finishLoading();
                    }
                }
        }
    }
}
