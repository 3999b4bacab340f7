/*
 * Shows the push notification settings screen: three per-category push toggles, links that open
 * guide pages in M01WebViewActivity, and two rows that refreshTitleBar always hides. onCreate
 * builds the ActivityState that updatePushSetting later hands to the API task. refreshTitleBar
 * attaches SettingClickListener to every row and reads the stored preferences. onResume asks for
 * system notification permission when it is off, then refreshPushViews brings the toggles in line.
 * onSettingTableRowClick dispatches clicks on view id, and pushRequestInFlight keeps a second push
 * update from starting while one is pending.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;
import app.listeners.SettingClickListener;
import app.listeners.SettingDialogClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.AnalyticsEvents;

import app.core.AppHelpers;

import app.callbacks.ClickListener;

import app.state.ActivityState;

import handlers.ResultHandler;

import app.text.span.ViewFinder;

import app.databinding.ObjectSlot;

import api.ProgramProdListParser;
import api.ShopApiRequest;

import app.network.ApiRequestTask;
import app.network.ApiTask;

import app.notification.NotificationPermissionChecker;

import util.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.L02PushDiv;
import jp.bravevel.shopchannel.params.PushSettingParams;

public class L0201SettingActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Read in refreshTitleBar from the API_NAME and API_ONPRE_NAME preferences; each falls back to
     * the L02_01_api_default string.
     */
    public String apiName, apiOnpreName;
    public LinearLayout apiSelectLayout, karteDisableLayout;
    public TextView awsNameView, onpreNameView;
    /**
     * karteDisabled mirrors the PRE_IS_DISABLE_KARTE_VIEW preference and the icon's selected
     * state. pushRequestInFlight makes updatePushSetting ignore calls while it is true.
     */
    public boolean karteDisabled = false, pushRequestInFlight = false;
    public int lastSelectedIndex = -1;
    public ArrayList pendingItems;
    /**
     * Built once in onCreate; updatePushSetting reads its activity and handler for every push
     * request, so it must exist before any toggle can be clicked.
     */
    public ActivityState pushRequestState;

    @Override
    public final boolean shouldShowCart() {
        return false;
    }

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultPageName = "SetUp";
        pageCategory = getString(R.string.SITE_CATALYST_L02_01);
        setContentView(R.layout.l0201_setting);

        // The request context starts with no data and a request counter of zero, and it points
        // back to this activity and its ResultHandler.
        ActivityState state = new ActivityState(28, false);
        ResultHandler handler = new ResultHandler(this, 17);
        state.data = null;
        state.requestCounter = new AtomicInteger(0);
        state.activity = this;
        state.handler = handler;
        this.pushRequestState = state;
        Intent intent = getIntent();
        // Only launches opened from a notification run performLogin; other launches skip it.
        if (intent.getBooleanExtra("EX_IS_FROM_NOTIFICATION", false)) {
            performLogin();
        }
    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        trackTitleBar(1, getString(R.string.L02_01_NavigatorTitle));
        L02PushDiv[] divs = L02PushDiv.values();
        int divCount = divs.length;

        View view;
        // Each push category gets a click listener on its toggle icon. A category with no mapped
        // view (findDivView returns null) is skipped.
        for (int i = 0; i < divCount; ++i) {
            L02PushDiv div = divs[i];
            view = findDivView(div);
            if (view != null) {
                view.setOnClickListener(new SettingClickListener(this, 0));
            }
        }

        ((LinearLayout) findViewById(R.id.favorite_brand_link)).setOnClickListener(new SettingClickListener(this, 0));
        ((LinearLayout) findViewById(R.id.favorite_prod_link)).setOnClickListener(new SettingClickListener(this, 0));
        ((LinearLayout) findViewById(R.id.program_notice_link)).setOnClickListener(new SettingClickListener(this, 0));
        // This row alone uses listener variant 1; every other row here uses variant 0.
        findViewById(R.id.linearLayoutDraneBexFollowNewArrivalLink).setOnClickListener(new SettingClickListener(this, 1));
        this.apiSelectLayout = (LinearLayout) findViewById(R.id.l02_01_api_select_ll);
        this.awsNameView = (TextView) findViewById(R.id.l02_01_aws_name_tv);
        this.apiName = AppHelpers.getStringPref(this, "API_NAME", this.getString(R.string.L02_01_api_default));
        this.onpreNameView = (TextView) findViewById(R.id.l02_01_onpre_name_tv);
        this.apiOnpreName = AppHelpers.getStringPref(this, "API_ONPRE_NAME", this.getString(R.string.L02_01_api_default));
        LinearLayout awsLayout = (LinearLayout) findViewById(R.id.l02_01_ll_aws);
        LinearLayout onpreLayout = (LinearLayout) findViewById(R.id.l02_01_ll_onpre);
        ImageView karteDisableButton = (ImageView) findViewById(R.id.l02_01_setting_btn_karte_disable_iv);
        awsLayout.setOnClickListener(new SettingClickListener(this, 0));
        onpreLayout.setOnClickListener(new SettingClickListener(this, 0));
        karteDisableButton.setOnClickListener(new SettingClickListener(this, 0));
        this.karteDisableLayout = (LinearLayout) findViewById(R.id.l02_01_karte_disable_ll);
        Context ctx = this.getApplicationContext();
        // Read through the application context. onSettingTableRowClick writes the same key when
        // the icon is toggled, so the icon's state survives restarts.
        this.karteDisabled = AppHelpers.getBooleanPref(ctx, "PRE_IS_DISABLE_KARTE_VIEW", false);
        view = findViewById(R.id.l02_01_setting_btn_karte_disable_iv);
        view.setSelected(this.karteDisabled);

        // Both rows are wired and then hidden on every title refresh.
        this.apiSelectLayout.setVisibility(View.GONE);
        this.karteDisableLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle(this.getString(R.string.L0201_view_name), this.getString(R.string.L0201_title));

        NotificationPermissionChecker checker = new NotificationPermissionChecker(this);
        // The dialog appears only while the system reports notifications disabled for the app. Its
        // positive button goes to SettingDialogClickListener, and its negative button only closes
        // the dialog.
        if (!checker.notificationManager.areNotificationsEnabled()) {
            TextView titleView = new TextView(this);
            titleView.setText(this.getString(R.string.L02_01_PushSettingDialogTitle));
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            titleView.setTextColor(this.getColor(R.color.item_entry_text));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
            titleView.setPadding(20, 30, 20, 20);
            titleView.setLineSpacing(10.0F, 1.0F);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setFallbackLineSpacing(false);
            TextView messageView = new TextView(this);
            messageView.setText(this.getString(R.string.L02_01_PushSettingDialogText));
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            messageView.setTextColor(this.getColor(R.color.item_entry_text));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            messageView.setPadding(40, 20, 40, 20);
            messageView.setLineSpacing(10.0F, 1.0F);
            messageView.setFallbackLineSpacing(false);
            String negativeButtonText = this.getString(R.string.BUTTON_CANCEL);
            String positiveButtonText = this.getString(R.string.L02_01_PushSettingDialogButtonText);
            SettingDialogClickListener listener = new SettingDialogClickListener(this, 0);
            // When dialogSuppressed is set, no prompt is shown. Otherwise any dialog still held in
            // alertDialog is dismissed first, so repeated resumes do not stack prompts.
            if (!dialogSuppressed) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCustomTitle(titleView);
                builder.setView(messageView);
                if (!TextUtils.isEmpty(positiveButtonText)) {
                    builder.setPositiveButton(positiveButtonText, listener);
                }
                if (!TextUtils.isEmpty(negativeButtonText)) {
                    builder.setNegativeButton(negativeButtonText, null);
                }
                // Back presses and outside taps are both disabled, so the dialog closes only
                // through its buttons.
                builder.setCancelable(false);
                alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                // A failure to show the dialog is ignored; the toggles are still refreshed below.
                try {
                    alertDialog.show();
                } catch (Exception ignored) {
                }
            }
        }
        // Runs on every resume, so the toggles reflect a permission change made in system settings
        // while the screen was in the background.
        refreshPushViews();
    }

    public void onSettingTableRowClick(View v) {
        // Null views and clicks that ViewFinder.isClickAllowed(500L) rejects are ignored. Each
        // recognised id then toggles a push category, prepares a guide page intent, switches the
        // API environment, or flips the stored flag.
        if (v != null && ViewFinder.isClickAllowed(500L)) {
            Intent intent = null;
            int id = v.getId();
            String url = "";
            String title = "";
            if (id == R.id.l02_01_setting_recommend_btn_iv) {
                this.updatePushSetting(L02PushDiv.RECOMMEND_PUSH);
            } else if (id == R.id.l02_01_setting_favorite_btn_iv) {
                this.updatePushSetting(L02PushDiv.FAVORITE_PUSH);
            } else if (id == R.id.favorite_brand_link) {
                // Guide links only set intent, url and title here; the shared block below adds the
                // extras and starts the activity.
                intent = new Intent(this, M01WebViewActivity.class);
                url = "https://%s/sp/cmn/e/guide/54";
                title = this.getString(R.string.L02_01_PushSettingFavoriteBrandLink);
            } else if (id == R.id.favorite_prod_link) {
                intent = new Intent(this, M01WebViewActivity.class);
                url = "https://%s/sp/cmn/e/guide/33";
                title = this.getString(R.string.L02_01_PushSettingFavoriteProdLink);
            } else if (id == R.id.program_notice_link) {
                intent = new Intent(this, M01WebViewActivity.class);
                url = "https://%s/sp/cmn/e/guide/61";
                title = this.getString(R.string.L02_01_PushSettingProgramNoticeLink);
            } else if (id == R.id.l02_01_setting_other_btn_iv) {
                this.updatePushSetting(L02PushDiv.OTHER_PUSH);
            } else if (id == R.id.l02_01_ll_aws) {
                String apiUrl = "http://staging.store.example/json/apiAccess.json";
                this.switchApiEnvironment(apiUrl, Boolean.TRUE);
            } else if (id == R.id.l02_01_ll_onpre) {
                String apiUrl = "http://staging.store.example/json/apiOnpreAccess.json";
                this.switchApiEnvironment(apiUrl, Boolean.FALSE);
            } else if (id == R.id.l02_01_setting_btn_karte_disable_iv) {
                // The field, the icon state and the stored preference are changed together so all
                // three stay equal.
                this.karteDisabled = !this.karteDisabled;
                View iconView = this.findViewById(R.id.l02_01_setting_btn_karte_disable_iv);
                iconView.setSelected(this.karteDisabled);
                AppHelpers.putBooleanPref(this.getApplicationContext(), "PRE_IS_DISABLE_KARTE_VIEW", this.karteDisabled);
            }

            if (intent != null) {
                // The single %s in the guide path is filled with the host name before the result
                // goes into EX_URL. The title goes into EX_TITLE_BAR, which M01WebViewActivity
                // shows in its title bar.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty("www.store.example")) {
                    String formattedUrl = String.format(url, "www.store.example");
                    if (!TextUtils.isEmpty(formattedUrl)) {
                        intent.putExtra("EX_URL", formattedUrl);
                    }
                }
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("EX_TITLE_BAR", title);
                }
            }
            if (intent != null) {
                this.startActivity(intent);
            }
        }
    }

    /**
     * Requests the opposite of the category's stored value: a selected category sends "0" and an
     * unselected one sends "1". A stored uuid and a category code are both required; if either is
     * empty, the in-flight flag is cleared and nothing is sent. Otherwise the handler's
     * onLoadStart runs, and an ApiRequestTask is executed with the params and an ObjectSlot that
     * ties the result to pushRequestState and the category.
     */
    public final void updatePushSetting(L02PushDiv div) {
        if (!this.pushRequestInFlight) {
            this.pushRequestInFlight = true;
            String uuid = AppHelpers.getStringPref(this, "uuid", "");
            String pushValue = div.getSelectedPushValue() ? "0" : "1";
            if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(div.getCode()) && !TextUtils.isEmpty(pushValue)) {
                ActivityState state = this.pushRequestState;
                PushSettingParams params = new PushSettingParams(uuid, div, pushValue);
                L0201SettingActivity activity = (L0201SettingActivity)state.activity;
                if (activity != null) {
                    ((ResultHandler)state.handler).onLoadStart();
                    ShopApiRequest request = new ShopApiRequest(activity, params, 4);
                    AppUtils.execute(new ApiRequestTask(activity, request, new ObjectSlot(state, params, div, 4, false)), new PushSettingParams[0]);
                }
            } else {
                this.pushRequestInFlight = false;
            }
        }
    }

    /**
     * Maps each push category to its toggle icon. Any other value yields null, and every caller
     * here checks for null.
     */
    public final View findDivView(L02PushDiv div) {
        View view = null;
        switch(div) {
            case RECOMMEND_PUSH:
                view = findViewById(R.id.l02_01_setting_recommend_btn_iv);
                break;
            case FAVORITE_PUSH:
                view = findViewById(R.id.l02_01_setting_favorite_btn_iv);
                break;
            case OTHER_PUSH:
                view = findViewById(R.id.l02_01_setting_other_btn_iv);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Sets cartEnabled and hides the loading indicator. It then fetches from the given URL by
     * reusing ProgramProdListParser with the URL stored in programId. The ClickListener receives
     * the result, with isAws telling which row was chosen.
     */
    public final void switchApiEnvironment(String url, Boolean isAws) {
        cartEnabled = true;
        hideLoadingIndicator();
        ProgramProdListParser parser = new ProgramProdListParser(this, (Object) null);
        parser.programId = url;
        ClickListener listener = new ClickListener(7, this, isAws);
        AppUtils.execute(new ApiTask(this, parser, listener), new Void[0]);
    }

    /**
     * Every toggle is disabled while system notifications are off. Each toggle's selected state
     * still comes from its category's stored push value, so the icons show the preferences even
     * when they cannot be changed.
     */
    public final void refreshPushViews() {
        NotificationPermissionChecker checker = new NotificationPermissionChecker(this);
        boolean isSystemNotificationEnabled = checker.notificationManager.areNotificationsEnabled();
        for (L02PushDiv div : L02PushDiv.values()) {
            View divView = this.findDivView(div);
            if (divView != null) {
                divView.setEnabled(isSystemNotificationEnabled);
                divView.setSelected(div.getSelectedPushValue());
            }
        }
    }

    /**
     * Nothing to redraw here; refreshPushViews keeps the toggles current instead.
     */
    @Override
    public final void refreshScreen() {}
}
