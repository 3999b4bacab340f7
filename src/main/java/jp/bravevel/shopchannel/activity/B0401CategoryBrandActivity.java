/*
 * Screen for brand category search. It sets the tracking page name, the page category and search
 * type 2 before the base onCreate runs, calls performLogin when the intent's notification flag is
 * true, and reports the brand view name and title on every resume.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseCategoryListActivity;

import android.content.Intent;
import android.os.Bundle;

import app.common.AnalyticsEvents;

import jp.bravevel.shopchannel.R;

public class B0401CategoryBrandActivity extends BaseCategoryListActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // SiteCatalyst情報 初期化
        defaultPageName = "ProdDetailSearch_BrandCategoryCode";
        pageCategory = getString(R.string.SITE_CATALYST_B04_01);
        searchType = 2;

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
        AnalyticsEvents.trackViewTitle(getString(R.string.B0401_view_name), getString(R.string.B0401_title));
    }

}
