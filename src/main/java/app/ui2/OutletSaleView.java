/*
 * Holds the search screen's outlet and time-sale buttons and opens the matching store list in the
 * in-app web view. openOutlet and openSale follow one path: stop if ViewFinder.canClick(2000)
 * refuses, record an "ap_DrawerSearch" action, then start M01WebViewActivity with a fixed URL and
 * a title string. They differ only in the prop38 value, the URL and the title. activity must be
 * set before either one runs.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.AbstractMap;

import app.analytics.AnalyticsTracker;
import app.galsaza.ExtraParams;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0201SearchActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.views.common.HighlightedImageView;

/** アウトレットとタイムセールのその他ビュー */
public final class OutletSaleView extends LinearLayout {
    /** メイン画面 */
    public B0201SearchActivity activity;
    /** メイン画面上の区切り線 */
    public View separator;
    /** メイン画面上のアウトレットボタン */
    public HighlightedImageView outletButton;
    /** メイン画面上のタイムセールボタン */
    public HighlightedImageView saleButton;

    /** アウトレット */
    public final void openOutlet() {
        final B0201SearchActivity activity = this.activity;
        if (!ViewFinder.canClick(2000)) return;
        final AbstractMap map = new ExtraParams();
        map.put("prop37", "ap_DrawerSearch");
        map.put("prop38", "outletall");
        AnalyticsTracker.trackAction("ap_DrawerSearch", map);
        // A null activity throws NullPointerException here, after the analytics action has already
        // been sent.
        activity.startActivity(new Intent(activity, M01WebViewActivity.class)
                .putExtra("EX_URL", "https://www.store.example/sp/product/prodlist/condid?webcondId=outletall&il=app_findProdMenu&ic=outlet")
                .putExtra("EX_TITLE_BAR", activity.getString(R.string.B02_01_MenuItemOutlet)));
    }

    /** セール */
    public final void openSale() {
        final B0201SearchActivity activity = this.activity;
        if (!ViewFinder.canClick(2000)) return;
        final AbstractMap map = new ExtraParams();
        map.put("prop37", "ap_DrawerSearch");
        map.put("prop38", "saleall");
        AnalyticsTracker.trackAction("ap_DrawerSearch", map);
        // This URL also carries an icon parameter, which the outlet URL does not.
        activity.startActivity(new Intent(activity, M01WebViewActivity.class)
                .putExtra("EX_URL", "https://www.store.example/sp/product/prodlist/condid?webcondId=saleall&icon=000015&il=app_findProdMenu&ic=saleall")
                .putExtra("EX_TITLE_BAR", activity.getString(R.string.B02_01_MenuItemSale)));
    }

    public OutletSaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
