/*
 * Base for keyword-driven product search screens: a non-empty query from either submit or text
 * change opens `SearchProductActivity` with new `SearchProdParams` carrying the keyword and
 * preview 4. `onPause` hides the soft keyboard of the keyword field, and the menu-open and reset
 * callbacks collapse or empty it.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.ui2.KeyWordListener;
import util.AppUtils;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.views.EditKeyWordLayout;

public abstract class BaseSearchActivity extends BaseActivity implements KeyWordListener {

    public EditKeyWordLayout keywordLayout;
    public SearchProdParams searchParams;
    /**
     * Starts at 4; `startSearch` passes the literal 4 to `setPreview` rather than reading this
     * field.
     */
    public int previewType;

    public BaseSearchActivity() {
        previewType = 4;
    }

    @Override
    public void onReset() {
        if (keywordLayout != null) {
            keywordLayout.setText("");
        }
    }

    @Override
    public void hideCartLayout(boolean animate) {
        // The keyword field takes focus only when the cart layout hides without animation.
        if (!animate && keywordLayout != null) {
            keywordLayout.requestFocus();
        }
        super.hideCartLayout(animate);
    }

    @Override
    public final void onOpen() {
    }

    @Override
    public void onCollapse() {
    }

    @Override
    public final void onSuggest(String query) {
    }

    @Override
    public final void onSubmit(String query) {
        if (!TextUtils.isEmpty(query)) {
            startSearch(query);
        }
    }

    @Override
    public final void onTextChanged(String query) {
        if (!TextUtils.isEmpty(query)) {
            startSearch(query);
        }
    }

    public void startSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }

        // Each search builds new parameters, replacing those of the previous search.
        searchParams = new SearchProdParams();
        searchParams.setKeyWord(query);
        searchParams.setPreview(4);
        Context context = getApplicationContext();
        Intent intent = new Intent(context, SearchProductActivity.class);
        SearchProdParams params = searchParams;
        if (params != null) {
            intent.putExtra("EX_SEARCH_PROD_PARAMS", params);
        }
        startActivity(intent);
    }

    @Override
    public void onMenuPreOpen() {
        if (keywordLayout != null) {
            keywordLayout.collapse();
        }
    }

    @Override
    public void onPause() {
        if (keywordLayout != null) {
            View editText = keywordLayout.searchEditText;
            if (editText != null) {
                AppUtils.hideKeyboard(editText.getWindowToken());
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // `scheduleCancelHide` is skipped when resuming from a result or while the menu is open.
        if (!resumingFromResult && keywordLayout != null && !isMenuOpen()) {
            keywordLayout.scheduleCancelHide();
        }
        super.onResume();
    }
}
