/*
 * Category and brand filter screen that only sets its analytics page name, SC category and
 * searchType 11, all before super.onCreate so the base class starts with them set.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseCategoryListActivity;

import android.os.Bundle;

import jp.bravevel.shopchannel.R;

public class D0601ProgramCategoryBrandFilterActivity extends BaseCategoryListActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        defaultPageName = "ProgramProdSearchShow_BrandCategoryCode";
        pageCategory = getString(R.string.SITE_CATALYST_D06_01);
        searchType = 11;
        super.onCreate(savedInstanceState);
    }

}
