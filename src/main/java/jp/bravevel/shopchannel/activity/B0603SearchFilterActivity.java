/*
 * Shows the current product-search filter (category, price, color, brand, detail conditions, stock
 * and review toggles) and returns an edited filter to the caller. refreshTitleBar reads the
 * filter, an original copy, review flags, search type and facet info from the launching intent,
 * binds the row views and click listeners, then draws the values with updateFilterViews. Row
 * clicks go to SearchFilterClickListener2 with an integer code, and sub-screen results arrive
 * through SearchFilterResultCallback launchers that hold this activity. showHistory rebuilds
 * filterContent from originalFilterContent, and startSearch sends filterContent back with
 * RESULT_OK and closes.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseSearchActivity;
import app.listeners.SearchFilterClickListener2;
import app.listeners.SearchFilterResultCallback;


import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;

import jp.bravevel.shopchannel.utils.AppLog;

import androidx.activity.result.ActivityResultLauncher;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.B0603FilterContent;
import jp.bravevel.shopchannel.models.SearchProdFacetInfo;

public class B0603SearchFilterActivity extends BaseSearchActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Both review fields stay -1 when their intent extras are absent; the review row is shown only
     * for the pair flag 0 and show 1, so the defaults hide it.
     */
    public int reviewMaintenanceFlag = -1;
    public int showReviewFilter = -1;

    //UI
    public TextView categoryValueView;
    public TextView priceValueView;
    public TextView colorValueView;
    public TextView brandValueView;
    public TextView detailConditionValueView;

    /**
     * Its selected state mirrors filterContent.isShowStock(), and it is bound to click code 0.
     */
    public View stockToggleView;

    public LinearLayout reviewFilterLayout;
    public View reviewFilterToggleView;

    /**
     * onDialogCancel closes this dialog if it is showing, together with the base class's dialog.
     */
    public AlertDialog alertDialog2;

    //data
    public B0603FilterContent filterContent;

    /**
     * Read from the intent's EX_FACET_INFO extra; null when the extra is missing.
     */
    public SearchProdFacetInfo facetInfo;

    public int filterMode;

    // Filter state restored when the conditions are cleared
    public B0603FilterContent originalFilterContent;

    // Result launchers for the filter item screens
    public final ActivityResultLauncher<Intent> categoryResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SearchFilterResultCallback(this, 0));
    /**
     * Launchers are registered as field initializers, so registration happens while the activity
     * is constructed, before it starts, as the Activity Result API requires. Each callback
     * receives this activity and an id: category 0, color 1, icon 3, brand 2.
     */
    public final ActivityResultLauncher<Intent> colorResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SearchFilterResultCallback(this, 1));
    public final ActivityResultLauncher<Intent> iconResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SearchFilterResultCallback(this, 3));
    public final ActivityResultLauncher<Intent> brandResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SearchFilterResultCallback(this, 2));

    /**
     * A null view is ignored; a null or empty value writes "" so that text left from an earlier
     * filter does not stay on screen.
     */
    public static void setTextOrEmpty(final TextView view, final String value) {
        if (view != null) {
            if (!TextUtils.isEmpty(value)) {
                view.setText(value);
            } else {
                view.setText("");
            }
        }
    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();

        defaultPageName = "PrdSearch_Refine";
        pageCategory = getString(R.string.SITE_CATALYST_B06_03);

        if (titleBarView != null) {
            trackTitleBar(65, getString(R.string.B06_03_NavigatorTitle));
            titleBarView.setTextButtonText(getString(R.string.B06_03_ConditionsClear));
        }

        // Views are looked up here, not in onCreate, and updateFilterViews dereferences the two
        // toggles without a null check, so it must run after this method. The lookups depend on
        // the layout set in onCreate.
        categoryValueView = (TextView) findViewById(R.id.b0603_tv_category_value);
        priceValueView = (TextView) findViewById(R.id.b0603_tv_price_value);
        colorValueView = (TextView) findViewById(R.id.b0603_tv_color_value);
        brandValueView = (TextView) findViewById(R.id.b0603_tv_brand_value);
        detailConditionValueView = (TextView) findViewById(R.id.b0603_tv_detailCondition_value);
        stockToggleView = findViewById(R.id.b0603_toggbt_stock_value);
        reviewFilterToggleView = findViewById(R.id.b0603_toggbt_review_filter_value);
        reviewFilterLayout = (LinearLayout) findViewById(R.id.b0603_ll_review_filter);

        // Click codes: 2 category, 3 price, 4 color, 5 detail condition, 6 brand, 7 review toggle;
        // the stock toggle gets 0 and the apply button 1.
        findViewById(R.id.b0603_category_button)
            .setOnClickListener(new SearchFilterClickListener2(this, 2));
        findViewById(R.id.b0603_price_button)
            .setOnClickListener(new SearchFilterClickListener2(this, 3));
        findViewById(R.id.b0603_color_button)
            .setOnClickListener(new SearchFilterClickListener2(this, 4));
        findViewById(R.id.b0603_detailcondition_button).setOnClickListener(
            new SearchFilterClickListener2(this, 5));
        findViewById(R.id.b0603_brand_button)
            .setOnClickListener(new SearchFilterClickListener2(this, 6));
        findViewById(R.id.b0603_toggbt_review_filter_value)
                .setOnClickListener(new SearchFilterClickListener2(this, 7));
        stockToggleView.setOnClickListener(new SearchFilterClickListener2(this, 0));
        findViewById(R.id.b0603_bt_apply)
            .setOnClickListener(new SearchFilterClickListener2(this, 1));

        Intent intent = getIntent();
        if (intent != null) {
            filterContent = (B0603FilterContent) intent.getSerializableExtra("EX_PROD_FILTER_CONTENT");
            // A missing filter extra becomes an empty filter, so after a non-null intent the
            // screens see a non-null filterContent.
            if (filterContent == null) {
                filterContent = new B0603FilterContent();
            }
            // May stay null when the caller passes no original; showHistory copies from this
            // value.
            originalFilterContent =
                (B0603FilterContent) intent.getSerializableExtra("EX_PROD_FILTER_CONTENT_ORIGNAL");
            reviewMaintenanceFlag = intent.getIntExtra("EX_REVIEW_MAINTENANCE_FLAG", -1);
            showReviewFilter = intent.getIntExtra("EX_SHOW_REVIEW_FILTER", -1);
            AppLog.d("B0603SearchFilterActivity", "reviewMaintence" + "Flag = "
                    + reviewMaintenanceFlag);
            AppLog.d("B0603SearchFilterActivity", "showReviewFilter = "
                    + showReviewFilter);
            AppLog.d("B0603SearchFilterActivity", "searchType = "
                    + previewType);
            // The search type defaults to 3 when the extra is absent.
            previewType = intent.getIntExtra("EX_SEARCH_TYPE", 3);
            facetInfo = (SearchProdFacetInfo) intent.getSerializableExtra("EX_FACET_INFO");
        }

        updateFilterViews();

        setupLayoutListener();

        // Example: flag 0 with show 1 makes the row visible; flag 0 with show -1, or flag 1 with
        // show 1, hides it.
        if (!(reviewMaintenanceFlag == 0 && showReviewFilter == 1)) {
            reviewFilterLayout.setVisibility(View.GONE);
        } else {
            reviewFilterLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After these fields are cleared, updateFilterViews and startSearch return early on the null
     * filterContent.
     */
    @Override
    public final void onDestroyCleanup() {
        facetInfo = null;
        filterContent = null;
        originalFilterContent = null;
    }

    @Override
    public final void showHistory() {

        // Builds a new filter from the saved original through the copy constructor, so later edits
        // do not change originalFilterContent, then redraws every row.
        filterContent = new B0603FilterContent(originalFilterContent);
        updateFilterViews();

    }

    /**
     * Needs a non-null filter and a non-empty keyword; with either missing nothing happens and the
     * screen stays open. Example: keyword "bag" is stored in the filter, which goes back under
     * EX_PROD_FILTER_CONTENT with RESULT_OK.
     */
    @Override
    public final void startSearch(String keyword) {
        if (filterContent == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        filterContent.setKeyWord(keyword);
        Intent intent = new Intent();
        if (filterContent != null) {
            intent.putExtra("EX_PROD_FILTER_CONTENT", filterContent);
        }
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onRegisterResult(int resultCode, Intent data) {
        // Only an OK result that carries data while a filter exists is acted on: the returned
        // intent itself is started as the next activity, and resumingFromResult is set first.
        if (resultCode == RESULT_OK && data != null && filterContent != null) {
            resumingFromResult = true;
            this.startActivity(data);
        }

    }

    @Override
	public final void onDialogCancel() {

        // The base class's dialog is dismissed first, then alertDialog2 only if it exists and is
        // showing.
        dismissDialog();

        Dialog dialog;
        if (alertDialog2 != null) {
            dialog = alertDialog2;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }



    /**
     * Each row shows the filter's display names; null or empty names clear the row. Returns early
     * when filterContent is null.
     */
    public final void updateFilterViews() {
        if (filterContent == null) {
            return;
        }
        setTextOrEmpty(categoryValueView, filterContent.getCategoryNames());
        setTextOrEmpty(priceValueView, filterContent.getPriceName());
        setTextOrEmpty(colorValueView, filterContent.getColorNames());
        setTextOrEmpty(brandValueView, filterContent.getBrandNames());
        setTextOrEmpty(detailConditionValueView, filterContent.getIconNames());
        // The toggles are drawn through the selected state, not through any text.
        stockToggleView.setSelected(filterContent.isShowStock());
        reviewFilterToggleView.setSelected(filterContent.isFilterReview());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The row views are looked up later, in refreshTitleBar, against this layout.
        setContentView(R.layout.b0603_search_filter_activity);
    }

    /**
     * Returns false for this filter screen.
     */
    @Override
    public final boolean isNotSearchResultPage() {

        return false;

    }

}
