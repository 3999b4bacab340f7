/*
 * Receives the outcomes of purchase-history requests and downloads on PurchaseHistoryActivity and
 * turns them into navigation, error dialogs or login prompts. onLoginRequired, onError and
 * onLoaded lock on the activity's requestInFlight flag and reset it to false before acting. They
 * do nothing when that flag object is null or the activity is destroyed. The other callbacks check
 * only whether the activity is destroyed, and onResult clears the display state before even that
 * check.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;

import api.BaseResponseParser;
import app.download.DownloadListener;
import app.network.ActivityHooks;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.PurchaseHistoryActivity;
import jp.bravevel.shopchannel.models.ResponseError;

/**
 * Routes purchase-history load and request outcomes into the activity. Each handler returns
 * without acting when jp.bravevel.shopchannel.R is true, except that onResult clears the display
 * state before that check.
 */
public final class PurchaseHistoryCallback implements ActivityHooks, DownloadListener {
    public final PurchaseHistoryActivity activity;

    public PurchaseHistoryCallback(PurchaseHistoryActivity purchaseHistoryActivity) {
        this.activity = purchaseHistoryActivity;
    }

    @Override // app.download.DownloadListener
    public void onLoginRequired() {
        PurchaseHistoryActivity purchaseHistoryActivity = this.activity;
        if (purchaseHistoryActivity.destroyed || purchaseHistoryActivity.requestInFlight == null) {
            return;
        }
        // Holding the flag's monitor makes the reset, the state clear and the login launch one
        // step for any other code that locks the same flag.
        synchronized (purchaseHistoryActivity.requestInFlight) {
            this.activity.requestInFlight.set(false);
            this.activity.clearDisplayState();
            this.activity.launchLoginForResult();
        }
    }

    @Override // app.download.DownloadListener
    public void onError(ResponseError responseError) {
        PurchaseHistoryActivity purchaseHistoryActivity = this.activity;
        if (purchaseHistoryActivity.destroyed || purchaseHistoryActivity.requestInFlight == null) {
            return;
        }
        synchronized (purchaseHistoryActivity.requestInFlight) {
            this.activity.requestInFlight.set(false);
            this.activity.clearDisplayState();
            this.activity.showErrorDialog(responseError, null);
        }
    }

    @Override // app.download.DownloadListener
    public void onLoadStart() {
        BaseActivity baseActivity = this.activity;
        if (this.activity.destroyed) {
            return;
        }
        // When a load starts, the loading indicator is hidden rather than shown.
        baseActivity.hideLoadingIndicator();
    }

    @Override // app.network.ActivityHooks
    public void onResult(Object obj, BaseResponseParser baseResponseParser) {
        String str = (String) obj;
        PurchaseHistoryActivity purchaseHistoryActivity = this.activity;
        // This runs before the null and destroyed checks, so the display state is cleared even
        // when the result is then ignored.
        purchaseHistoryActivity.clearDisplayState();
        if (baseResponseParser == null || this.activity.destroyed) {
            return;
        }
        // The result string picks the path. "0" continues with the pending purchase item, any
        // other non-null string starts login, and null shows the parser's error.
        if (str != null) {
            if (TextUtils.equals(str, "0")) {
                // For link kinds 1, 3 and 4, the order opened is getPurchaseOrder(tag[0]), read
                // from the int[] tag on purchaseLinkView. A missing tag, or one with fewer than
                // two entries, does nothing. Kind 2 opens M01WebViewActivity, and any other kind
                // does nothing.
                if (purchaseHistoryActivity.pendingPurchaseItem.getPurchaseLinkDiv() == 1 || purchaseHistoryActivity.pendingPurchaseItem.getPurchaseLinkDiv() == 3 || purchaseHistoryActivity.pendingPurchaseItem.getPurchaseLinkDiv() == 4) {
                    int[] tag = (int[]) purchaseHistoryActivity.purchaseLinkView.getTag();
                    if (tag == null || tag.length < 2) {
                        return;
                    }
                    purchaseHistoryActivity.openOrderDetail(purchaseHistoryActivity.getPurchaseOrder(tag[0]));
                    return;
                }
                if (purchaseHistoryActivity.pendingPurchaseItem.getPurchaseLinkDiv() == 2) {
                    Intent intent = new Intent(purchaseHistoryActivity.getApplicationContext(), (Class<?>) M01WebViewActivity.class);
                    if (!TextUtils.isEmpty("www.store.example") && !TextUtils.isEmpty("https://www.store.example/sp/AuEzpayInit.do")) {
                        intent.putExtra("EX_URL", "https://www.store.example/sp/AuEzpayInit.do");
                    }
                    purchaseHistoryActivity.startActivity(intent);
                    return;
                }
                return;
            }
            purchaseHistoryActivity.launchLoginForResult();
            return;
        }
        purchaseHistoryActivity.showErrorDialog(baseResponseParser.error, null);
        // cartEnabled follows isRetryableError for the same error that was just shown.
        purchaseHistoryActivity.cartEnabled = purchaseHistoryActivity.isRetryableError(baseResponseParser.error, null);
    }

    @Override // app.network.ActivityHooks
    public void onFinishLoading(BaseResponseParser baseResponseParser) {
        BaseActivity baseActivity = this.activity;
        if (this.activity.destroyed) {
            return;
        }
        baseActivity.clearDisplayState();
        // The parser is ignored here, so every finished load clears the display state and starts
        // login.
        baseActivity.launchLoginForResult();
    }

    @Override // app.download.DownloadListener
    public void onLoaded() {
        PurchaseHistoryActivity historyActivity = this.activity;
        if (this.activity.destroyed || historyActivity.requestInFlight == null) {
            return;
        }
        synchronized (historyActivity.requestInFlight) {
            this.activity.requestInFlight.set(false);
            PurchaseHistoryActivity purchaseHistoryActivity = this.activity;
            purchaseHistoryActivity.fromNotification = false;
            // Clears fromNotification, then calls the activity's own onLoginRequired, then
            // refreshes the title and menu.
            purchaseHistoryActivity.onLoginRequired();
            this.activity.refreshTitleAndMenu();
        }
    }

    @Override // app.network.ActivityHooks
    public void onRetryResult(BaseResponseParser baseResponseParser) {
        if (baseResponseParser == null) {
            return;
        }
        BaseActivity baseActivity = this.activity;
        if (this.activity.destroyed) {
            return;
        }
        baseActivity.clearDisplayState();
        // cartEnabled becomes false unless showErrorDialog returns 2. When it returns 2, the flag
        // keeps its previous value.
        if (baseActivity.showErrorDialog(baseResponseParser.error, null) != 2) {
            baseActivity.cartEnabled = false;
        }
    }
}
