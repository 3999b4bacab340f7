/*
 * Screen for first-level category search. It sets the tracking page name, the page category and
 * search type 1 before the base onCreate runs, logs in when launched from a notification, and
 * reports its view name and title on every resume.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseCategoryListActivity;

import android.content.Intent;
import android.os.Bundle;

import app.common.AnalyticsEvents;

import jp.bravevel.shopchannel.R;

public class B0301CategoryActivity extends BaseCategoryListActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // SiteCatalyst情報 初期化
        defaultPageName = "ProdDetailSearch_categoryCode1";
        pageCategory = getString(R.string.SITE_CATALYST_B03_01_CATEGORY_1);
        // Set before super.onCreate so the base creation already sees the category search type.
        searchType = 1;

        // 基底クラス処理
        super.onCreate(savedInstanceState);

        // 通知のハンドリング
        Intent intent = getIntent();
        if(intent.getBooleanExtra("EX_IS_FROM_NOTIFICATION", false)) {
            performLogin();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle(getString(R.string.B0301_view_name_first), getString(R.string.B0301_title_first));
    }

}
