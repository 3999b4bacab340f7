/*
 * Shows the registration-complete screen and reports the sign-up to analytics. onCreate sets the
 * layout, sends a tracker event, and logs a sign_up event whose method depends on the telNo extra.
 * It then registers a back-press callback. refreshTitleBar sets the page names and picks the title
 * and thanks text from the EX_NAYOSE_UPDATE_FLG extra. buildSiteCatalystInfo adds fixed events to
 * the base info.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;
import app.listeners.ClickHandler;
import app.listeners.NoOpCallback;

import app.common.AnalyticsEvents;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;

import java.util.Collections;


import app.ui3.EventTracker;

public class K0302RegisterFinishActivity extends BaseActivity {

    public static final int initialIndex = 0;

    @Override
    public final boolean shouldShowCart() {
        return false;
    }

    @Override
    public final boolean hasTopMenu() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.k03_02_register_finish_activity);

        EventTracker.trackAdjustEvent("ksjard", Collections.emptyMap());

        Bundle params = new Bundle();
        // Any non-empty telNo extra gives "sms"; a missing or empty one gives "email".
        params.putString("method",
                !TextUtils.isEmpty(getIntent().getStringExtra("telNo"))
                        ? "sms"
                        : "email");
        AnalyticsEvents.logEvent(params, "sign_up");
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new NoOpCallback(true));
    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        // デファルトページ名の定義
        defaultPageName = "MyAccountMenuInit";
        pageName = "MbrInfRegChgConfirmRegist";
        pageCategory = getString(R.string.SITE_CATALYST_K03_02);

        // The same flag selects both the title below and the thanks message.
        boolean isNameBasedAggregationUpdate = getIntent()
                .getBooleanExtra("EX_NAYOSE_UPDATE_FLG", false);

        // The title is set only when a title bar view exists; the button and message setup below
        // run either way.
        if (titleBarView != null) {
            trackTitleBar(initialIndex,
                    isNameBasedAggregationUpdate
                            ? getString(R.string.K03_02_NavigatorTitleNameBasedAggregationUpdate)
                            : getString(R.string.K03_02_NavigatorTitle));
            titleBarView.setGravityTvTitle(Gravity.CENTER);
        }
        // ボタンのセットアップ
        Button finishButton = (Button) findViewById(R.id.k03_02_btn_finish);
        finishButton.setOnClickListener(new ClickHandler(this, 12));

        // 名寄せ更新の場合
        if (isNameBasedAggregationUpdate) {
            // 名寄せ更新のお礼文に更新
            TextView thanksMessage = (TextView) findViewById(R.id.k03_02_thanks_message);
            thanksMessage.setText(R.string.K03_02_ThanksNameBasedAggregationUpdate);
        }
    }

    /**
     * Empty override, so the base implementation is not called for this screen.
     */
    @Override
    public final void resetPageName() {
    }

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final SiteCatalystInfo buildSiteCatalystInfo() {
        SiteCatalystInfo result = super.buildSiteCatalystInfo();
        if (result != null) {
            // Events are added only when the base class returned info; a null result is passed
            // back unchanged.
            result.setEvents("event5,event7");
        }
        return result;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle(getString(R.string.K0302_view_name), getString(R.string.K0302_title));
    }

}
