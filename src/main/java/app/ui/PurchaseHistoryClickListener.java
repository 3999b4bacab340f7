/*
 * Handles taps on a purchase history row, with kind choosing which part was tapped and what
 * follows. Every branch first asks ViewFinder.isClickAllowed(2000L) and does nothing when it
 * returns false. Kinds 0 to 2 open the product detail screen when the item's repurchaseFlg is "1",
 * otherwise the web view when prodDetailViewFlg is "1", otherwise nothing. Kind 3 always opens
 * product detail and any other kind always opens the web view; the kinds also differ in what they
 * log.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import java.util.AbstractMap;

import app.analytics.AnalyticsTracker;
import app.listeners.BaseActivity;
import app.galsaza.ExtraParams;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.models.PurchaseItemInfo;

public final class PurchaseHistoryClickListener implements View.OnClickListener {

    /**
     * Its activity starts the next screen and is read on each click, not at construction.
     */
    public final PurchaseHistoryAdapter host;
    public final PurchaseItemInfo item;
    /**
     * Selects the branch in onClick: 0, 1 and 2 follow the item's flags, while 3 and every other
     * value ignore them.
     */
    public final int kind;

    public PurchaseHistoryClickListener(PurchaseHistoryAdapter host, PurchaseItemInfo item, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind) {
            case 0:
            {
                PurchaseHistoryAdapter host = this.host;
                BaseActivity activity = host.activity;
                // On false the tap is dropped with no navigation and no logging.
                if (ViewFinder.isClickAllowed(2000L))
                {
                    final PurchaseItemInfo item = this.item;
                    // repurchaseFlg wins: when both flags are "1" only the product detail screen
                    // opens, and a null flag counts as not "1".
                    boolean isReOrder = "1".equals(item.repurchaseFlg);
                    if (isReOrder) {
                        ViewFinder.logClick("PurchaseHistory", "ProdName");
                        // The detail screen receives the item's requested product number under
                        // EX_PROD_NO.
                        Intent intent = (new Intent(activity, C02ProductDetailActivity.class)).putExtra("EX_PROD_NO", item.getReqProductNo());
                        activity.startActivity(intent);
                    } else if ("1".equals(item.prodDetailViewFlg)) {
                        final String eventName = "PurchaseHistory";

                        // The same event name fills both the event and prop37, and prop38 becomes
                        // "SimpleProdName".
                        AbstractMap params = new ExtraParams();
                        params.put("prop37", eventName);
                        params.put("prop38", "SimpleProd".concat("Name"));
                        AnalyticsTracker.trackAction(eventName, params);

                        // The URL is a fixed site prefix with prodDetailViewURL appended as is;
                        // the title bar shows the product name.
                        Intent intent = (new Intent(activity, M01WebViewActivity.class)).putExtra("EX_URL", "https://www.store.example" + item.prodDetailViewURL).putExtra("EX_TITLE_BAR", item.getProdName());
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            // Same navigation as kind 0, but nothing is logged on either path.
            case 1:
            {
                PurchaseHistoryAdapter host = this.host;
                BaseActivity activity = host.activity;
                if (ViewFinder.isClickAllowed(2000L))
                {
                    final PurchaseItemInfo item = this.item;
                    boolean isReOrder = "1".equals(item.repurchaseFlg);
                    if (isReOrder) {
                        Intent intent = (new Intent(activity, C02ProductDetailActivity.class)).putExtra("EX_PROD_NO", item.getReqProductNo());
                        activity.startActivity(intent);
                    } else if ("1".equals(item.prodDetailViewFlg)) {
                        Intent intent = (new Intent(activity, M01WebViewActivity.class)).putExtra("EX_URL", "https://www.store.example" + item.prodDetailViewURL).putExtra("EX_TITLE_BAR", item.getProdName());
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            // Same as kind 0, with "ProdImage" and "SimpleProdImage" as the logged labels.
            case 2:
            {
                PurchaseHistoryAdapter host = this.host;
                BaseActivity activity = host.activity;
                if (ViewFinder.isClickAllowed(2000L))
                {
                    final PurchaseItemInfo item = this.item;
                    boolean isReOrder = "1".equals(item.repurchaseFlg);
                    if (isReOrder) {
                        ViewFinder.logClick("PurchaseHistory", "ProdImage");
                        Intent intent = (new Intent(activity, C02ProductDetailActivity.class)).putExtra("EX_PROD_NO", item.getReqProductNo());
                        activity.startActivity(intent);
                    } else if ("1".equals(item.prodDetailViewFlg)) {
                        final String eventName = "PurchaseHistory";

                        AbstractMap params = new ExtraParams();
                        params.put("prop37", eventName);
                        params.put("prop38", "SimpleProd".concat("Image"));
                        AnalyticsTracker.trackAction(eventName, params);

                        Intent intent = (new Intent(activity, M01WebViewActivity.class)).putExtra("EX_URL", "https://www.store.example" + item.prodDetailViewURL).putExtra("EX_TITLE_BAR", item.getProdName());
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            // Opens product detail without checking either flag, logging "OneMore" first.
            case 3:
            {
                PurchaseHistoryAdapter host = this.host;
                BaseActivity activity = host.activity;
                if (ViewFinder.isClickAllowed(2000L))
                {
                    {
                        ViewFinder.logClick("PurchaseHistory", "OneMore");
                        Intent intent = (new Intent(activity, C02ProductDetailActivity.class)).putExtra("EX_PROD_NO", this.item.getReqProductNo());
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            // Covers every kind other than 0 to 3: opens the web view without checking
            // prodDetailViewFlg and logs "SimpleProdInfo".
            default:
            {
                PurchaseHistoryAdapter host = this.host;
                BaseActivity activity = host.activity;
                if (ViewFinder.isClickAllowed(2000L)) {
                    final String eventName = "PurchaseHistory";

                    AbstractMap params = new ExtraParams();
                    params.put("prop37", eventName);
                    params.put("prop38", "SimpleProd".concat("Info"));
                    AnalyticsTracker.trackAction(eventName, params);

                    Intent intent = (new Intent(activity, M01WebViewActivity.class)).putExtra("EX_URL", "https://www.store.example" + this.item.prodDetailViewURL).putExtra("EX_TITLE_BAR", this.item.getProdName());
                    activity.startActivity(intent);
                }
            }
        }
    }
}
