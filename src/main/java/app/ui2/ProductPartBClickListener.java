/*
 * Handles taps on product detail part B by action code, and each action runs only when
 * ViewFinder.isClickAllowed(2000L) lets the click through and productListener is set. Codes 0 and
 * 1 open the review list on the first or second tab and then track a Proddetail_Review event. Code
 * 2 and any other code open a guide page in M01WebViewActivity, passing its URL in the EX_URL
 * extra.
 */
package app.ui2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.listeners.ProductDetailBaseActivity;
import app.text.span.ViewFinder;

import java.util.Hashtable;

import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.views.C02ProductPartB;

public final class ProductPartBClickListener implements View.OnClickListener {
    public final int action;
    public final C02ProductPartB productPart;

    public ProductPartBClickListener(C02ProductPartB c02ProductPartB, int i) {
        this.action = i;
        this.productPart = c02ProductPartB;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Starts as the host only; the guide cases replace it with a full guide URL before use.
        String str = "www.store.example";
        switch (this.action) {
            case 0:
                C02ProductPartB c02ProductPartB = this.productPart;
                int i = C02ProductPartB.DEFAULT_INDEX;
                if (ViewFinder.isClickAllowed(2000L)) {
                    ProductDetailBaseActivity productDetailBaseActivity = c02ProductPartB.productListener;
                    if (productDetailBaseActivity != null) {
                        // The review list opens before tracking, and tracking happens only when a
                        // listener is present.
                        productDetailBaseActivity.openReviewList(TwoTabType.FirstTab);
                        // A fresh table is built on each click, with prop37 set to the same name
                        // as the event.
                        Hashtable hashtable = new Hashtable();
                        hashtable.put("prop37", "Proddetail_Review");
                        ViewFinder.trackEvent("Proddetail_Review", hashtable);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                C02ProductPartB c02ProductPartB2 = this.productPart;
                int i2 = C02ProductPartB.DEFAULT_INDEX;
                if (ViewFinder.isClickAllowed(2000L)) {
                    ProductDetailBaseActivity productDetailBaseActivity2 = c02ProductPartB2.productListener;
                    if (productDetailBaseActivity2 != null) {
                        productDetailBaseActivity2.openReviewList(TwoTabType.SecondTab);
                        Hashtable hashtable2 = new Hashtable();
                        hashtable2.put("prop37", "Proddetail_Review");
                        ViewFinder.trackEvent("Proddetail_Review", hashtable2);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                C02ProductPartB c02ProductPartB3 = this.productPart;
                int i3 = C02ProductPartB.DEFAULT_INDEX;
                if (ViewFinder.isClickAllowed(2000L)) {
                    ProductDetailBaseActivity productDetailBaseActivity3 = c02ProductPartB3.productListener;
                    if (productDetailBaseActivity3 != null) {
                        // The checked literal is never empty, so str always becomes the guide 23
                        // URL and the following check always passes.
                        if (!TextUtils.isEmpty("www.store.example")) {
                            str = "https://www.store.example/sp/cmn/e/guide/23";
                        }
                        if (!TextUtils.isEmpty(str)) {
                            // The Intent is built on the application context but started from the
                            // activity itself.
                            productDetailBaseActivity3.startActivity(new Intent(productDetailBaseActivity3.getApplicationContext(), M01WebViewActivity.class).putExtra("EX_URL", str));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Any code other than 0, 1 or 2 opens the guide 22 page by the same steps as code 2.
            default:
                C02ProductPartB c02ProductPartB4 = this.productPart;
                int i4 = C02ProductPartB.DEFAULT_INDEX;
                if (ViewFinder.isClickAllowed(2000L)) {
                    ProductDetailBaseActivity productDetailBaseActivity4 = c02ProductPartB4.productListener;
                    if (productDetailBaseActivity4 != null) {
                        if (!TextUtils.isEmpty("www.store.example")) {
                            str = "https://www.store.example/sp/cmn/e/guide/22";
                        }
                        if (!TextUtils.isEmpty(str)) {
                            productDetailBaseActivity4.startActivity(new Intent(productDetailBaseActivity4.getApplicationContext(), M01WebViewActivity.class).putExtra("EX_URL", str));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
