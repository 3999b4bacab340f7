/*
 * Brand-category filter screen on BaseCategoryListActivity; it sets its page name, category and
 * search type 10 before the base onCreate runs.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseCategoryListActivity;

import android.os.Bundle;

import jp.bravevel.shopchannel.R;

public class B0802CategoryBrandFilterActivity extends BaseCategoryListActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        defaultPageName = "PrdSearch_Refine_BrandCategoryCode";
        pageCategory = getString(R.string.SITE_CATALYST_B08_02_BRAND_CATEGORY);
        // Assigned before super.onCreate, so it already holds 10 while the base onCreate runs.
        searchType = 10;

        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean isNotSearchResultPage() {

        return false;

    }

}
