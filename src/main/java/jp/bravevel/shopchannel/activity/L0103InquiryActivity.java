/*
 * Shows the inquiry screen with a URL text and a phone-number button. When opened with the
 * EX_IS_FROM_NOTIFICATION extra set, onCreate starts a login. refreshTitleBar sets the analytics
 * page name and category, the navigator title and the two click listeners, and onResume reports
 * the view title.
 */
package jp.bravevel.shopchannel.activity;

import app.actions.CloseClickListener;

import app.listeners.BaseActivity;
import app.listeners.ClickHandler;

import android.os.Bundle;
import android.view.View;

import jp.bravevel.shopchannel.R;

import app.common.AnalyticsEvents;

public class L0103InquiryActivity extends BaseActivity {

    public static final int initialIndex = 0;

    @Override
    public final boolean shouldShowCart() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l0103_inquiry_activity);
        // The extra defaults to false, so a normal launch skips the login.
        if (getIntent().getBooleanExtra("EX_IS_FROM_NOTIFICATION", false)) {
            performLogin();
        }

    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        // デファルトページ名の定義
        defaultPageName = "Otoiawase";
        pageCategory = getString(R.string.SITE_CATALYST_L01_03);

        titleBarView.applyFlags(L0103InquiryActivity.this, 1,
                getString(R.string.L01_03_NaviTitle));

        // The listeners are attached in refreshTitleBar rather than onCreate, so they are set
        // again on each refresh.
        View openTv = findViewById(R.id.l0103_tv_url);
        openTv.setOnClickListener(new CloseClickListener(this, 3));

        View phoneBtn = findViewById(R.id.buttonPhoneNumber);
        phoneBtn.setOnClickListener(new ClickHandler(this, 13));
    }


    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle(getString(R.string.L0103_view_name), getString(R.string.L0103_title));
    }

}
