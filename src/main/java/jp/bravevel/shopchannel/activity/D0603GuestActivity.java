/*
 * Guest picker built on BrandActivity. It sets the screen title before the base onCreate and the
 * hint and SC page values after it. It returns the tapped RootItem to the caller under
 * EX_SELECTED_GUEST with RESULT_OK and finishes. The list is fetched through an API task that
 * loadData starts only when pendingCount is zero or below, and startSearch sets the count back to
 * 1.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BrandActivity;
import app.listeners.ParamMap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.RootItem;

import app.analytics.AnalyticsTracker;

import api.BravevelApiRequest;
import api.BaseResponseParser;

import app.network.ApiTask;

import handlers.ResultHandler;

import util.AppUtils;

public class D0603GuestActivity extends BrandActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        // 画面名称
        keyWord = getString(R.string.D06_03_Title);

        super.onCreate(savedInstanceState);

        keyWordLayout.setHint(getString(R.string.D06_03_Keyword_Hint));

        //初始化SC tracking信息
        defaultPageName = "ProgramProdSearchShow_SeqGuest";
        pageCategory = getString(R.string.SITE_CATALYST_D06_03);
    }

    @Override
    public final void onOpen() {}

    @Override
    public final void onItemClick(final AdapterView parent, final View listItemView, final int position, final long id) {
        // Out-of-range positions, or a null brandList, are ignored and the screen stays open.
        if ((brandList != null) && (brandList.size() > position)
                && (position >= 0)) {
            final RootItem program = (RootItem) brandList.get(position);
            final Intent intent = new Intent();
            // A null item still returns RESULT_OK, just without the extra.
            if (program != null) {
                intent.putExtra("EX_SELECTED_GUEST", program);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void hideCartLayout(final boolean isHide) {
        super.hideCartLayout(isHide);
        // Only the hide case is tracked, with fixed channel and prop values.
        if (isHide) {
            final AbstractMap map = new ParamMap();
            map.put("channel", "ap/PrdSearch_Refine_KeyWord/");
            map.put("prop1", "\u691c\u7d22\u6761\u4ef6 \u30ad\u30fc\u30ef\u30fc\u30c9");
            map.put("prop2", "/PrdSearch_Refine_KeyWord/");
            AnalyticsTracker.trackState("ap/PrdSearch_Refine_KeyWord/", map);
        }

    }

    public final void startSearch() {
        // The counter goes back to 1 here, so loadData starts nothing more until something
        // brings it back to zero or below (loadData runs it only then).
        pendingCount.set(1);
        hideLoadingIndicator();
        cartEnabled = true;
        final Context context = getApplicationContext();
        final Context requestContext = getApplicationContext();
        final BaseResponseParser request = new BravevelApiRequest(requestContext, null, 17);
        request.type = 2;
        final ResultHandler handler = new ResultHandler(this, 11);
        // Hands the request and its ResultHandler to an ApiTask run through AppUtils.execute with
        // no arguments.
        AppUtils.execute(new ApiTask(context, request, handler), new Void[0]);
    }

    @Override
    public final void loadData() {
        if (pendingCount == null) {
            return;
        }

        // Holding the lock over the check and startSearch's set(1) means two loadData calls cannot
        // both see zero or below and start two requests.
        synchronized (pendingCount) {
            if( (pendingCount.get() <= 0) ) {
                dismissDialog();
                startSearch();
                // Collapses the keyword layout after each search it starts.
                if (keyWordLayout != null) {
                    keyWordLayout.collapse();
                }
            }
        }
    }
}
