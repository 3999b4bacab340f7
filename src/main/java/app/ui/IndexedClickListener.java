package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import app.text.span.ViewFinder;
import app.ui2.FeatureSearchView;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.models.B0201BodyItemBanner;

/**
 * A tap on banner index of a search top row (kind 2: a "Feature" row): the banner's page opens in the
 * web view, or outside the app when its URL says extBrowser=1.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final FeatureSearchView owner;
    public final int index;
    public final int kind;

    public IndexedClickListener(FeatureSearchView owner, int index, int kind) {
        this.owner = owner;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (!ViewFinder.canClick(2000)) {
            return;
        }
        List<?> banners = owner.items;
        if (banners == null || index >= banners.size()) {
            return;
        }
        String url = ((B0201BodyItemBanner) banners.get(index)).getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent;
        if ("1".equals(uri.getQueryParameter("extBrowser"))) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            intent = new Intent(owner.activity, M01WebViewActivity.class).putExtra("EX_URL", url);
        }
        intent.putExtra("EX_TITLE_BAR", "特集を探す");
        owner.activity.startActivity(intent);
    }
}
