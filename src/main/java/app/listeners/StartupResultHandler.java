/*
 * Turns the results of an activity's startup and session requests into activity state and
 * navigation. onLoginRequired, onError and onLoaded first skip a destroyed activity, then clear
 * sessionInitialized under its lock. onResult, onFinishLoading and onRetryResult first skip a null
 * response, then clear loginInProgress under its lock. onResult chooses between an error path, a
 * forced-update dialog and the normal continuation. The continuation uses reloadRequired,
 * cartEnabled and the search-page check to pick a retry, a login, or just hiding the loader.
 */
package app.listeners;

import android.text.TextUtils;

import api.BaseResponseParser;
import app.download.DownloadListener;
import app.helper.BitmapLoader;
import app.network.ActivityHooks;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ForceUpdateVersion;
import jp.bravevel.shopchannel.models.ResponseError;

public final class StartupResultHandler implements ActivityHooks, DownloadListener {
    public final BaseActivity activity;

    public StartupResultHandler(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onLoginRequired() {
        BaseActivity baseActivity = this.activity;
        // A destroyed activity is left untouched, so no loader change or login screen is started
        // for it.
        if (baseActivity.destroyed) {
            return;
        }
        // Holding the flag's lock makes clearing it, hiding the loader and launching login a
        // single step for any other code that locks on the same object.
        synchronized (baseActivity.sessionInitialized) {
            this.activity.sessionInitialized.set(false);
            this.activity.hideLoading();
            BaseActivity baseActivity2 = this.activity;
            baseActivity2.launchLoginForResult();
        }
    }

    @Override
    public final void onError(ResponseError responseError) {
        BaseActivity baseActivity = this.activity;
        if (baseActivity.destroyed) {
            return;
        }
        synchronized (baseActivity.sessionInitialized) {
            this.activity.sessionInitialized.set(false);
            this.activity.dismissLoading();
        }
        // menuStateSubject emits outside the lock, after the loading view has been dismissed.
        this.activity.menuStateSubject.onNext(true);
    }

    /**
     * Loading start needs no handling.
     */
    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onResult(Object obj, BaseResponseParser baseResponse) {
        ForceUpdateVersion forceUpdateVersion = (ForceUpdateVersion) obj;
        // A null response returns before loginInProgress is cleared, so the flag keeps its value.
        if (baseResponse == null) {
            return;
        }
        synchronized (this.activity.loginInProgress) {
            this.activity.loginInProgress.set(false);
            // false while the force-update dialog is shown
            boolean continueStartup;
            // For status 3 with a null error or an error carrying a message, the method hides
            // loading, sets reloadRequired to whether the error is retryable, copies that into
            // dialogSuppressed and returns early. That return skips the reset at the end, so
            // reloadRequired keeps this value. An error with an empty message instead continues
            // startup as on success.
            if (baseResponse.status == 3) {
                ResponseError responseError = baseResponse.error;
                if (responseError == null || !TextUtils.isEmpty(responseError.getMessage())) {
                    this.activity.hideLoading();
                    BaseActivity baseActivity = this.activity;
                    baseActivity.reloadRequired = baseActivity.isRetryableError(
                            baseResponse.error, null);
                    BaseActivity baseActivity2 = this.activity;
                    baseActivity2.dialogSuppressed = baseActivity2.reloadRequired;
                    return;
                }
                continueStartup = true;
            } else if (baseResponse.status == 1 && forceUpdateVersion != null && BitmapLoader.isSdkSupported(
                    forceUpdateVersion.getMinSdkVersion()) && BitmapLoader.isUpdateRequired(
                    this.activity.getApplication(), forceUpdateVersion.getVersion(), false)) {
                // A forced update needs status 1, a version object, a supported minimum SDK and an
                // installed version older than the required one. The dialog button runs
                // openMarket, which opens the store page.
                this.activity.hideLoading();
                this.activity.onDialogCancel();

                this.activity.showAlertDialog(
                        forceUpdateVersion.getVersionTitle(),
                        forceUpdateVersion.getVersionMessage(),
                        null,
                        null,
                        this.activity.getString(R.string.BUTTON_VERSION),
                        (dialog, which) -> activity.openMarket(),
                        false
                );
                continueStartup = false;
            } else {
                continueStartup = true;
            }

            // visibleSubject emits true on every path that reaches here, whether or not the update
            // dialog is shown.
            this.activity.visibleSubject.onNext(true);
            if (continueStartup) {
                this.activity.onSwipeReady();
                this.activity.dismissSubject.onNext(true);
                BaseActivity baseActivity3 = this.activity;
                // Precedence: a pending reload or an enabled cart triggers a retry with
                // loginRequested cleared. Otherwise, a page that is not a search result asks for
                // login. Otherwise, only forceLogin leads to hiding the loader. Example:
                // reloadRequired true with cartEnabled false still retries.
                if (baseActivity3.reloadRequired || baseActivity3.cartEnabled) {
                    BaseActivity baseActivity4 = this.activity;
                    baseActivity4.loginRequested = false;
                    baseActivity4.onRetryRequired();
                } else if (baseActivity3.isNotSearchResultPage()) {
                    this.activity.onLoginRequired();
                } else {
                    BaseActivity baseActivity5 = this.activity;
                    if (baseActivity5.forceLogin) {
                        baseActivity5.hideLoading();
                    }
                }
            }
            // reloadRequired is reset after the decision, so a flag consumed here does not carry
            // over to the next result.
            this.activity.reloadRequired = false;
        }
    }

    @Override
    public final void onFinishLoading(BaseResponseParser baseResponse) {
        if (baseResponse == null) {
            return;
        }
        synchronized (this.activity.loginInProgress) {
            this.activity.loginInProgress.set(false);
            this.activity.hideLoading();
            // Unlike onRetryResult, both flags are forced true here before the login screen is
            // launched.
            this.activity.reloadRequired = true;
            this.activity.dialogSuppressed = true;
            this.activity.launchLoginForResult();
        }
    }

    @Override
    public final void onLoaded() {
        BaseActivity baseActivity = this.activity;
        if (baseActivity.destroyed) {
            return;
        }
        synchronized (baseActivity.sessionInitialized) {
            this.activity.sessionInitialized.set(false);
            this.activity.dismissLoading();
        }
        // The cart count has arrived: the badges show it (onResume showed the count saved before).
        this.activity.setCartCount();
        // onFirstLoad runs only after the cart count has been set.
        this.activity.onFirstLoad();
    }

    @Override
    public final void onRetryResult(BaseResponseParser baseResponse) {
        if (baseResponse == null) {
            return;
        }
        synchronized (this.activity.loginInProgress) {
            this.activity.loginInProgress.set(false);
            this.activity.hideLoading();
            BaseActivity baseActivity = this.activity;
            // Same handling as the early-return error case in onResult: dialogSuppressed follows
            // whether the error is retryable.
            baseActivity.reloadRequired = baseActivity.isRetryableError(baseResponse.error, null);
            BaseActivity baseActivity2 = this.activity;
            baseActivity2.dialogSuppressed = baseActivity2.reloadRequired;
        }
    }
}
