/*
 * Handles results sent back to the product search screen, with type choosing the case: 0 is the
 * sort screen and any other value is the filter screen. In both cases a result that is not OK only
 * restores page names. Otherwise the handler updates the activity's searchParams, sets loadState
 * to 4 or 1, clears the results and calls loadNextPage.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.B0603FilterContent;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.views.TitleBarView;

public final class SearchResultCallback
implements androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    public final int type;
    public final SearchProductActivity activity;

    public SearchResultCallback(SearchProductActivity b0601SearchResultActivity, int n) {
        this.type = n;
        this.activity = b0601SearchResultActivity;
    }

    @Override
    public final void onActivityResult(androidx.activity.result.ActivityResult activityResult) {
        int t = this.type;
        SearchProductActivity activity = this.activity;
        androidx.activity.result.ActivityResult result = activityResult;
        switch (t) {
            case 0: {
                // Result of the sort selection screen; -1 is RESULT_OK
                if (result.getResultCode() != -1) {
                    activity.restorePageNames();
                    return;
                }
                Intent intent = result.getData();
                if (intent == null) return;
                if (activity.searchParams == null) return;
                // Sort codes 0 and 9 both map to mode 8. For example, code 9 while resultMode is 5
                // sets mode 8, but if the mode is already 8 nothing reloads. The sort parameter
                // takes the raw code, so that case sends "9".
                int n = intent.getIntExtra("EX_SORT_TYPE", 0);
                int n2 = activity.resultMode;
                if (n == n2) return;
                if (n != 0 && n != 9) {
                    activity.resultMode = n;
                } else {
                    if (n2 == 8) return;
                    activity.resultMode = 8;
                }
                activity.searchParams.setSort(String.valueOf(n));
                activity.resetResults();
                activity.loadState.set(4);
                activity.loadNextPage();
                return;
            }
            default: {
                // Result of the filter screen
                AtomicInteger atomicInteger = activity.loadState;
                Intent intent = result.getData();
                if (result.getResultCode() != -1) {
                    activity.restorePageNames();
                    return;
                }
                if (intent == null) {
                    return;
                }
                activity.filterContent = (B0603FilterContent) intent.getSerializableExtra("EX_PROD_FILTER_CONTENT");
                // Built from the current params before createParams writes into
                // activity.searchParams, so it serves as the earlier state in the comparisons
                // below.
                SearchProdParams searchProdParams = new SearchProdParams(activity.searchParams);
                B0603FilterContent b0603FilterContent = activity.filterContent;
                if (b0603FilterContent != null) {
                    // With no filter content, the params stay as they were.
                    b0603FilterContent.createParams(activity.searchParams);
                }
                // When the filter changed nothing (preview ignored) and loadStatus is "0", there
                // is no reload and only the checked icon changes. It is hidden with 4
                // (View.INVISIBLE) when the params match paramsCopy and shown otherwise.
                if (activity.searchParams.isEqualsIgnorePreview(searchProdParams) && TextUtils.equals((CharSequence)activity.loadStatus, (CharSequence)"0")) {
                    if (activity.searchParams.isEqualsIgnorePreview(activity.paramsCopy)) {
                        activity.naviCheckedIcon.setVisibility(4);
                        return;
                    }
                    activity.naviCheckedIcon.setVisibility(0);
                    return;
                }
                if (activity.searchParams.isEqualsIgnorePreview(activity.paramsCopy)) {
                    activity.naviCheckedIcon.setVisibility(4);
                } else {
                    activity.naviCheckedIcon.setVisibility(0);
                }
                // Preview 3 is set only on the reload path.
                activity.searchParams.setPreview(3);
                String string2 = searchProdParams.getKeyWord();
                String keyWord = activity.searchParams.getKeyWord();
                // When preview is 4 and the keyword changed, the title and section text show the
                // new keyword and loadState becomes 1. Otherwise loadState becomes 4.
                if (activity.preview == 4 && !TextUtils.equals((CharSequence)string2, (CharSequence)keyWord)) {
                    activity.pendingText = keyWord;
                    activity.titleText = activity.getResources().getString(R.string.B06_01_NavTitle_Of_Kewword, new Object[]{activity.pendingText});
                    TitleBarView titleBarView = activity.titleBarView;
                    if (titleBarView != null) {
                        titleBarView.setTextTitle(activity.titleText);
                    }
                    TextView textView = activity.sectionText;
                    if (textView != null) {
                        textView.setText((CharSequence)activity.pendingText);
                    }
                    atomicInteger.set(1);
                } else {
                    atomicInteger.set(4);
                }
                activity.resetResults();
                activity.loadNextPage();
                return;
            }
        }
    }
}
