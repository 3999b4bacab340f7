package featurelist;

import android.content.Context;
import android.content.Intent;

import app.callbacks.ClickCallback;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.top.model.Banner;
import jp.bravevel.shopchannel.top.model.SearchResultModel;
import ui.LinkOpener;

/**
 * Taps in the feature tab's header (FeatureListAdapter). Kind 0: a pickup banner, opened through
 * LinkOpener as the other top tabs open theirs. Kind 1: an event product, opened in the product
 * detail screen.
 */
public final class ProductClickListener implements ClickCallback {
    public final Context context;
    public final int kind;

    public ProductClickListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (!ViewFinder.isClickAllowed(2000L)) return;
        if (kind == 0) {
            Banner banner = (Banner) value;
            new LinkOpener(context).open(banner.getTitle(), banner.getUrl(), banner.getKey(), banner.getParameter());
        } else {
            SearchResultModel.ProdInfoListModel product = (SearchResultModel.ProdInfoListModel) value;
            context.startActivity(new Intent(context, C02ProductDetailActivity.class).putExtra("EX_PROD_NO", product.prodNo));
        }
    }
}
