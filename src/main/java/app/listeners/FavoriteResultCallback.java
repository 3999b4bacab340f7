/*
 * Routes request outcomes and orientation events to a product detail activity, and keeps no state
 * of its own: every result is written into fields of host. Each of the three request callbacks
 * returns early once host.destroyed is set. Every favourite branch also stops on a null request
 * state. It then removes the request's product number from host.favoriteProdNos while holding a
 * lock on that set, and acts further only when isFavoriteProd matches the request. The outcomes
 * are stored in host flags such as cartEnabled, cartEnabled2, favoriteRequested and
 * noticeMailRequested.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import java.util.AbstractMap;
import java.util.Hashtable;

import api.BaseResponseParser;
import app.core.AppHelpers;
import app.dialog.NoticeMailAppealDialog;
import app.network.ActivityHooks;
import app.text.span.OrientationCallback;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.params.FavoriteParams;
import jp.bravevel.shopchannel.views.C02ProductPartA;
import app.ui3.EventTracker;
import util.AppUtils;

/**
 * Mode 0 handles favourite-registration responses, and other modes handle brand-registration
 * responses. The orientation callbacks ignore mode and skip the call when
 * AppUtils.isRotationAllowed returns false.
 */
public final class FavoriteResultCallback implements ActivityHooks, OrientationCallback {
    /**
     * Fixed at construction, so one instance only ever serves one flow; any value other than 0
     * takes the brand branches.
     */
    public final int mode;
    /**
     * Every callback reads and writes this activity's fields directly.
     */
    public final ProductDetailBaseActivity host;

    public FavoriteResultCallback(ProductDetailBaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    /**
     * The three orientation handlers differ only in the value forwarded to applyOrientation; the
     * rotation check is the only gate.
     */
    @Override
    public final void onLandscapeLeft() {
        ProductDetailBaseActivity host = this.host;
        if (AppUtils.isRotationAllowed(host)) {
            host.applyOrientation(8);
        }
    }

    @Override
    public final void onLandscapeRight() {
        ProductDetailBaseActivity host = this.host;
        if (AppUtils.isRotationAllowed(host)) {
            host.applyOrientation(0);
        }
    }

    @Override
    public final void onPortrait() {
        ProductDetailBaseActivity host = this.host;
        if (AppUtils.isRotationAllowed(host)) {
            host.applyOrientation(1);
        }
    }

    @Override
    public final void onResult(Object callbackState, BaseResponseParser requestState) {
        // callbackState is cast to Boolean in both branches, so a non-Boolean value throws
        // ClassCastException; null is treated as not registered.
        switch (mode) {
            case 0:
                Boolean favoriteRegistered = (Boolean) callbackState;
                if (requestState != null && !host.destroyed) {
                    // Locking favoriteProdNos makes the removal and the isFavoriteProd check one
                    // step with respect to any other code that synchronizes on the same set.
                    synchronized (host.favoriteProdNos) {
                        FavoriteParams favoriteParams = (FavoriteParams) requestState.source;
                        if (favoriteParams != null) {
                            // The number is removed before any outcome is examined, so the set no
                            // longer holds it after every response that gets this far.
                            host.favoriteProdNos.remove(favoriteParams.getProdNo());
                            // When isFavoriteProd returns false, nothing beyond the removal
                            // happens.
                            if (ProductDetailBaseActivity.isFavoriteProd(host, favoriteParams)) {
                                // Status 3 is tested before the Boolean, so an error response
                                // shows the dialog even when callbackState is true.
                                if (requestState.status == 3) {
                                    int requestStateStatus = host.showErrorDialog(requestState.error, null);
                                    // A dialog result of 2 sets favoriteRequested and leaves
                                    // cartEnabled alone; any other result clears cartEnabled.
                                    if (requestStateStatus == 2) {
                                        host.favoriteRequested = true;
                                    } else {
                                        host.cartEnabled = false;
                                    }
                                } else if (favoriteRegistered != null && favoriteRegistered) {
                                    host.cartEnabled = false;
                                    jp.bravevel.shopchannel.utils.AppLog.i("i3", "trackerRegisterFavorite: " + host.prodNo);
                                    // With a non-empty recommend id, the same event is sent with
                                    // that id added under eVar78; otherwise the plain variant is
                                    // sent with identical arguments.
                                    if (!TextUtils.isEmpty(host.zRecommendId)) {
                                        Hashtable<String, String> table = new Hashtable<>();
                                        table.put("eVar78", host.zRecommendId);
                                        ViewFinder.trackProductEventWithVars(host.prodNo, "event3", "eVar47", "WishListAdd", true, true, table);
                                    } else {
                                        ViewFinder.trackProductEvent(host.prodNo, "event3", "eVar47", "WishListAdd", true, true);
                                    }
                                    // Both values come from the PRE_CORECUSTCD preference, which
                                    // defaults to empty. When it is empty, both parameters are
                                    // sent as empty strings; otherwise the product number is sent
                                    // alongside it.
                                    AbstractMap param = new ParamMap();
                                    param.put("ligla_client_user_id", AppHelpers.getStringPref(host, "PRE_CORECUSTCD", ""));
                                    param.put("ligla_product_codes", !TextUtils.isEmpty(AppHelpers.getStringPref(host, "PRE_CORECUSTCD", "")) ? favoriteParams.getProdNo() : "");
                                    EventTracker.trackAdjustEvent("hys7z9", param);
                                    // Set true here and copied into favoriteFrame's enabled state
                                    // below, so after a success the button is enabled whenever
                                    // partA and favoriteFrame exist.
                                    host.cartEnabled2 = true;
                                    host.favoriteRequested = false;
                                    host.showPopupMessage(R.string.H01_Register_Favorite_Success);
                                    C02ProductPartA partA = host.partA;
                                    if (partA != null) {
                                        boolean enabled = host.cartEnabled2;
                                        View favoriteButton = partA.favoriteFrame;
                                        if (favoriteButton != null) {
                                            favoriteButton.setEnabled(enabled);
                                        }
                                    }
                                    // The lambda opens the notice-mail dialog with the same code
                                    // and the host's tag; whether and when it runs is decided by
                                    // sendDisplayFlag.
                                    NoticeMailAppealDialog.sendDisplayFlag(host, "05", () -> NoticeMailAppealDialog.show(host.getSupportFragmentManager(), "05", host.noticeMailDialogTag));
                                }
                            }
                        }
                    }
                }
                break;
            default:
                Boolean brandRegistered = (Boolean) callbackState;
                // This branch takes no lock and never touches favoriteProdNos.
                if (host.destroyed || requestState == null) {
                    return;
                }
                // The Boolean is checked first here, the reverse of mode 0, so a true value wins
                // even when status is 3.
                if (brandRegistered != null && brandRegistered) {
                    host.showPopupMessage(R.string.c02_brand_login);
                    host.cartEnabled = false;
                    NoticeMailAppealDialog.sendDisplayFlag(host, "04", () -> NoticeMailAppealDialog.show(host.getSupportFragmentManager(), "04", host.noticeMailDialogTag));
                } else if (requestState.status == 3) {
                    int result = host.showErrorDialog(requestState.error, null);
                    if (result == 2) {
                        host.noticeMailRequested = true;
                    } else {
                        host.cartEnabled = false;
                    }
                } else if (TextUtils.equals(requestState.statusCode, "1")) {
                    host.showPopupMessage(R.string.c02_brand_num_over);
                    host.cartEnabled = false;
                } else if (TextUtils.equals(requestState.statusCode, "9")) {
                    host.showPopupMessage(R.string.c02_brand_error);
                    host.cartEnabled = false;
                } else {
                    // Here cartEnabled takes isRetryableError's answer instead of being forced
                    // false.
                    host.cartEnabled = host.isRetryableError(requestState.error, null);
                }
                break;
        }
    }

    @Override
    public final void onFinishLoading(BaseResponseParser requestState) {
        switch (mode) {
            case 0:
                // Not logged in: a matching product sets favoriteRequested and asks for a login;
                // onRetryRequired registers it after the login.
                if (requestState == null || host.destroyed) {
                    return;
                }
                // This uses the same lock and removal as onResult, so the product number leaves
                // the set whichever of the two callbacks arrives.
                synchronized (host.favoriteProdNos) {
                    FavoriteParams favoriteParams = (FavoriteParams) requestState.source;
                    if (favoriteParams != null) {
                        host.favoriteProdNos.remove(favoriteParams.getProdNo());
                        if (ProductDetailBaseActivity.isFavoriteProd(host, favoriteParams)) {
                            host.favoriteRequested = true;
                            host.launchLoginForResult();
                        }
                    }
                }
                return;
            default:
                // The brand branch never reads requestState, so it goes to login even when
                // requestState is null.
                if (host.destroyed) {
                    return;
                }
                host.noticeMailRequested = true;
                host.launchLoginForResult();
                return;
        }
    }

    @Override
    public final void onRetryResult(BaseResponseParser requestState) {
        switch (mode) {
            case 0:
                if (requestState == null || host.destroyed) {
                    return;
                }
                synchronized (host.favoriteProdNos) {
                    FavoriteParams favoriteParams = (FavoriteParams) requestState.source;
                    if (favoriteParams != null) {
                        host.favoriteProdNos.remove(favoriteParams.getProdNo());
                        // The error dialog is shown regardless of isFavoriteProd. The match is
                        // checked only when the result is 2, so a non-matching product with result
                        // 2 changes nothing.
                        int requestStateStatus = host.showErrorDialog(requestState.error, null);
                        if (requestStateStatus == 2) {
                            if (ProductDetailBaseActivity.isFavoriteProd(host, favoriteParams)) {
                                host.favoriteRequested = true;
                                // favoriteRequested is assigned before onRetryRequired is called,
                                // so that call already sees it as true.
                                host.onRetryRequired();
                            }
                        } else {
                            host.cartEnabled = false;
                        }
                    }
                }
                return;
            default:
                if (host.destroyed || requestState == null) {
                    return;
                }
                // This mirrors the status-3 handling in onResult's brand branch: a result of 2
                // sets noticeMailRequested, and any other result clears cartEnabled.
                int result = host.showErrorDialog(requestState.error, null);
                if (result == 2) {
                    host.noticeMailRequested = true;
                } else {
                    host.cartEnabled = false;
                }
                return;
        }
    }
}
