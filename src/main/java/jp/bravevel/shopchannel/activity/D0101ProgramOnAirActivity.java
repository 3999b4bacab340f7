/*
 * Displays a product detail page, built on the shared detail base, with price and size info turned
 * on. Opening from a notification starts a login first. onLoginRequired refreshes the title and
 * menu, then either reloads fully or fetches the cart, and marks refreshPending. The next
 * onLoadFinished consumes that flag to schedule a single ActionTimerTask five minutes later,
 * replacing any earlier timer. onPause cancels the timer, so it can only fire while the screen
 * stays resumed.
 */
package jp.bravevel.shopchannel.activity;

import app.common.AnalyticsEvents;
import app.listeners.ActionTimerTask;
import app.listeners.ProductDetailBaseActivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;

import jp.bravevel.shopchannel.R;

public class D0101ProgramOnAirActivity extends ProductDetailBaseActivity {

    public static final int ZERO_VALUE= 0;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Timer autoRefreshTimer = null;
    /**
     * Set by onLoginRequired and ensureLogin; the next onLoadFinished clears it and arms the
     * timer.
     */
    public boolean refreshPending = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d01_01_program_on_air_activity);

        showPriceInfo = true;
        showSizeInfo = true;

        defaultPageName = "RealTimeStillShow";
        pageCategory = getString(R.string.SITE_CATALYST_D01_01);

        // Check if this is by clicking the notification
        if (getIntent().getBooleanExtra("EX_IS_FROM_NOTIFICATION", false)) {
            performLogin();
        }

        initViews();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle(getString(R.string.D0101_view_name), getString(R.string.D0101_title));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // After this cancel, the timer is only recreated when a later load finishes with
        // refreshPending set.
        if (autoRefreshTimer != null){
            autoRefreshTimer.cancel();
            autoRefreshTimer = null;
        }
    }

    @Override
    public final void onLoginRequired() {
        // needReload is cleared before refreshTitleAndMenu, so only it can select a full reload
        // over loadContent.
        needReload = false;

        refreshTitleAndMenu();
        if (needReload) onRetryRequired();
        else loadContent();

        refreshPending = true;
    }

    @Override
    public final void loadContent() {
        refreshTitleAndMenu();
        if (productDetailLoader != null) {
            productDetailLoader.fetchCart();
        }
    }

    @Override
    public final void ensureLogin() {
        // Skipped while returning from a result, so that path neither starts a login nor arms the
        // timer.
        if (!resumingFromResult){
            refreshPending = true;
            autoReloadEnabled = false;
            checkAndLogin();
        }
    }

    /** Between programmes: the no-product dialog over an empty detail. */
    @Override
    public final void onNoProductOnAir() {
        showNoProduct();
    }

    @Override
    public final void onLoadFinished(int loadEvent){

        if (refreshPending) {
            refreshPending = false;
            if (autoRefreshTimer != null) {
                //Cancel last one so to avoid multiple execution
                autoRefreshTimer.cancel();
                autoRefreshTimer = null;
            }
            autoRefreshTimer = new Timer();
            // 5 * 60 * 1000 = 300000 ms; Timer.schedule with only a delay runs the task once, not
            // repeatedly.
            autoRefreshTimer.schedule(new ActionTimerTask(this, 0), 5 * 60 * 1000);
        }
        // The timer is armed before the base class handles the event.
        super.onLoadFinished(loadEvent);
    }
}
