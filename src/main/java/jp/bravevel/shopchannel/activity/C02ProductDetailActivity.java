/*
 * Product detail screen on the shared product-detail base: it reads the product number, title and
 * notification flag from its intent, loads the detail through the base's loader and adds
 * recommendation fields to the analytics data. A load error shows a dialog whose result decides
 * whether a reload stays pending. onRetryRequired later re-runs the pending favorite and notice
 * registrations and dispatches the pending load, but only once no login is in progress.
 */
package jp.bravevel.shopchannel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.AnalyticsEvents;
import app.listeners.ActionClickListener;
import app.listeners.ProductDetailBaseActivity;

import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;

public class C02ProductDetailActivity extends ProductDetailBaseActivity {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * The product number travels in the EX_PROD_NO extra, which onCreate's base and the analytics
     * code read back.
     */
    public static Intent createIntent(Context context, String prodNo) {
        return new Intent(context, C02ProductDetailActivity.class).putExtra("EX_PROD_NO", prodNo);
    }

    @Override
    public final SiteCatalystInfo buildSiteCatalystInfo() {
        final SiteCatalystInfo myInfo = super.buildSiteCatalystInfo();
        if (myInfo != null) {
            // With a recommendation ID, eVar78 carries it and event58 is appended to the existing
            // list, e.g. events "prodView" become "prodView,event58".
            if (!TextUtils.isEmpty(zRecommendId)) {
                myInfo.seteVar78(zRecommendId);
                myInfo.setEvents(myInfo.getEvents() + ",event58");
            }
            final Intent intent = getIntent();
            final String recKind;
            // prop52 is copied from the intent on every build and becomes null when the extra is
            // absent.
            recKind = intent.getStringExtra("prop52");
            myInfo.prop52 = recKind;
        }
        return myInfo;
    }

    @Override
    public final void loadContent() {
        // Nothing loads until both the loader and a non-empty product number exist; the display
        // mode is copied first so the load uses the current one.
        if (productDetailLoader != null && !TextUtils.isEmpty(prodNo)) {
            productDetailLoader.displayMode = displayMode;
            productDetailLoader.startLoadDetail(prodNo);
        }
    }

    @Override
    public final void onLoadError(final ResponseError error) {
        // Errors arriving after the screen is destroyed are dropped, so no dialog is shown on a
        // dead activity.
        if (destroyed) {
            return;
        }
        clearDisplayState();
        // A dialog result of 2 marks the detail for reloading on the next retry.
        needReload = getIntent().getBooleanExtra("EX_IS_FROM_NOTIFICATION", false) ?
                showErrorDialog(error, new ActionClickListener(this, 1)) == 2 :
                showErrorDialog(error, null) == 2;
        // With no reload pending, the loader's busy count goes back to zero, taking the lock on
        // the counter object itself.
        if (!needReload && productDetailLoader != null) {
            synchronized (productDetailLoader.busyCount) {
                productDetailLoader.busyCount.set(0);
            }
        }
        // The cart flag follows needReload, so it is on only while a reload is pending.
        cartEnabled = needReload;
    }

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(jp.bravevel.shopchannel.R.layout.c02_product_activity);
        headerVisible = false;
        footerVisible = false;
        refreshEnabled = false;

        final Intent intent = getIntent();
        customTitle = intent.getStringExtra("EX_TITLE_BAR");
        final boolean fromNotification;
        fromNotification = intent.getBooleanExtra("EX_IS_FROM_NOTIFICATION", false);
        // Opening from a notification starts a login before the views are set up.
        if (fromNotification) {
            performLogin();
        }

        defaultPageName = "ProdDetailShow";
        pageCategory = getString(jp.bravevel.shopchannel.R.string.SITE_CATALYST_C02_01);
        initViews();
    }

    @Override
    public final void onRetryRequired() {
        // Nothing is retried while a login is in progress.
        if (!isLoginInProgress()) {
            if (favoriteRequested) {
                registerFavorite();
            }

            if (noticeMailRequested) {
                registerNotice();
            }

            // needReload is cleared after dispatching so a later retry does not send the pending
            // load twice.
            if (productDetailLoader != null && needReload) {
                productDetailLoader.dispatchPending();
                needReload = false;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle(getString(jp.bravevel.shopchannel.R.string.C0201_view_name),
                getString(jp.bravevel.shopchannel.R.string.C0201_title));
    }
}
