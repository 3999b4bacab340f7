/*
 * Opens one of three product detail subpages from a C02ProductPartD, chosen by the action code: 0
 * opens the basic info page, 1 the size page and any other value the component table. Each branch
 * takes the ProductDetailBaseActivity from partView.listener and passes its prodDetailInfo under
 * EX_PROD_DETAIL.
 */
package app.ui2;

import app.listeners.ProductDetailBaseActivity;

import android.content.Intent;
import android.view.View;

import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.activity.ProductDetailBasicInfoActivity;
import jp.bravevel.shopchannel.activity.ProductDetailComponentTableActivity;
import jp.bravevel.shopchannel.activity.ProductDetailSizeActivity;
import jp.bravevel.shopchannel.views.C02ProductPartD;

public final class ProductNavClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 name specific pages; every other value leads to the component table.
     */
    public final int action;
    public final C02ProductPartD partView;

    public ProductNavClickListener(C02ProductPartD c02ProductPartD, int action) {
        this.action = action;
        this.partView = c02ProductPartD;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProductDetailBaseActivity productDetailBaseActivity;
        switch (this.action) {
            case 0:
                productDetailBaseActivity = partView.listener;
                // Nothing happens when ViewFinder.canClick(2000L) refuses or before the activity
                // and its prodDetailInfo are set; the activity, not the part view, starts the new
                // screen.
                if (ViewFinder.canClick(2000L) && productDetailBaseActivity != null && productDetailBaseActivity.prodDetailInfo != null) {
                    productDetailBaseActivity.startActivity(new Intent(productDetailBaseActivity, (Class<?>) ProductDetailBasicInfoActivity.class).putExtra("EX_PROD_DETAIL", productDetailBaseActivity.prodDetailInfo));
                }
                break;
            case 1:
                productDetailBaseActivity = partView.listener;
                if (ViewFinder.canClick(2000L) && productDetailBaseActivity != null && productDetailBaseActivity.prodDetailInfo != null) {
                    productDetailBaseActivity.startActivity(new Intent(productDetailBaseActivity, (Class<?>) ProductDetailSizeActivity.class).putExtra("EX_PROD_DETAIL", productDetailBaseActivity.prodDetailInfo));
                }
                break;
            default:
                productDetailBaseActivity = partView.listener;
                if (ViewFinder.canClick(2000L) && productDetailBaseActivity != null && productDetailBaseActivity.prodDetailInfo != null) {
                    productDetailBaseActivity.startActivity(new Intent(productDetailBaseActivity, (Class<?>) ProductDetailComponentTableActivity.class).putExtra("EX_PROD_DETAIL", productDetailBaseActivity.prodDetailInfo));
                }
                break;
        }
    }
}
