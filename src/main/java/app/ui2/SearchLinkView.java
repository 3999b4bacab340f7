/*
 * Shows a search-screen entry whose target comes from the fetched body item and opens it on click.
 * After the ViewFinder.canClick(2000) gate, every click records an "ap_DrawerSearch" action with
 * the item's ic value. item.getId() then picks the target: "Search" opens the product search list,
 * "Link" opens its URL in an external browser or the in-app web view, and any other id is only
 * logged.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.AbstractMap;

import app.analytics.AnalyticsTracker;
import app.listeners.BaseActivity;
import app.galsaza.ExtraParams;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.activity.B0201SearchActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.B0201BodyItem;
import jp.bravevel.shopchannel.params.SearchProdParams;

/**
 * 自由に取得されるデータに対する内容
 */
public final class SearchLinkView extends LinearLayout implements View.OnClickListener {

    /** activity */
    public B0201SearchActivity activity;

    /** 取得データのBodyアイテム */
    public B0201BodyItem item;

    /** External Brouser Key */
    public String extBrowserKey;

    /**
     * コンストラクタ
     */
    public SearchLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {
        final BaseActivity activity = this.activity;
        final B0201BodyItem item = this.item;
        if (!ViewFinder.canClick(2000)) return;
        final AbstractMap map = new ExtraParams();
        map.put("prop37", "ap_DrawerSearch");
        map.put("prop38", item.ic);
        AnalyticsTracker.trackAction("ap_DrawerSearch", map);
        // A null id throws NullPointerException at the string switch.
        String targetActivity = item.getId();
        switch (targetActivity) {
            // 商品検索結果画面へ遷移
            case "Search": {
                final SearchProdParams sparams = new SearchProdParams();
                // Preview and webcondId come from the item's parameters, and sort and icon are not
                // set here.
                sparams.setPreview(item.getParameterPreview());
                sparams.setWebcondId(item.getParameterWebcondId());
                activity.startActivity(new Intent(activity, SearchProductActivity.class)
                        .putExtra("EX_SEARCH_PROD_PARAMS", sparams)
                        .putExtra("EX_TITLE_BAR", item.getTitle()));
                break;
            }
            // リンクタイプ
            case "Link": {
                final String url = item.getParameterUrl();
                // An empty URL ends the click here, after the analytics action has already been
                // sent.
                if (TextUtils.isEmpty(url)) return;
                final Uri uri = Uri.parse(url);
                final String key = uri.getQueryParameter("extBrowser");
                Intent intent;
                // 外部ブラウザ指定の場合
                if (this.extBrowserKey.equals(key)) {
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                } else {
                    intent = new Intent(activity, M01WebViewActivity.class);
                    if (!TextUtils.isEmpty(url))
                        intent.putExtra("EX_URL", url);
                }
                // Both link intents carry the title, though an outside app handling ACTION_VIEW
                // may ignore the extra.
                intent.putExtra("EX_TITLE_BAR", item.getTitle());
                activity.startActivity(intent);
                break;
            }
            default: jp.bravevel.shopchannel.utils.AppLog.d("B0201BodyLinkView", "difference key");
        }
    }

}
