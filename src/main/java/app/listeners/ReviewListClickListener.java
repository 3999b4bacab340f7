/*
 * Click handler for three controls on the review list screen, chosen by the code given at
 * construction. Code 0 opens purchase history, code 1 opens one guide web link, and any other code
 * opens another, both through openWebLink. Each action runs only when
 * ViewFinder.isClickAllowed(2000L) returns true; otherwise the click does nothing.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.activity.C0406ReviewListActivity;
import jp.bravevel.shopchannel.activity.PurchaseHistoryActivity;

public final class ReviewListClickListener implements View.OnClickListener {
    public final int jsonResponse;

    public final C0406ReviewListActivity arg;

    public ReviewListClickListener(C0406ReviewListActivity c0406ReviewListActivity, int i) {
        this.jsonResponse = i;
        this.arg = c0406ReviewListActivity;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.jsonResponse;
        C0406ReviewListActivity o1 = this.arg;
        switch (i2) {
            case 0:
                int i3 = C0406ReviewListActivity.ZERO_VALUE;
                if (ViewFinder.isClickAllowed(2000L)) {
                    Intent intent = new Intent(o1, PurchaseHistoryActivity.class);
                    // refreshOnResume is cleared before the purchase history screen is started.
                    o1.refreshOnResume = false;
                    o1.startActivity(intent);
                    return;
                }
                return;
            case 1:
                int i6 = C0406ReviewListActivity.ZERO_VALUE;
                o1.getClass();
                if (ViewFinder.isClickAllowed(2000L)) {
                    // The URL pattern still holds a %s host placeholder and is passed to
                    // openWebLink together with webLink01Text. The default case does the same with
                    // webLink02Text and the 32-1 guide path.
                    o1.openWebLink(o1.webLink01Text, "https://%s/sp/cmn/e/guide/32-2");
                    return;
                }
                return;
            default:
                int i4 = C0406ReviewListActivity.ZERO_VALUE;
                o1.getClass();
                if (ViewFinder.isClickAllowed(2000L)) {
                    o1.openWebLink(o1.webLink02Text, "https://%s/sp/cmn/e/guide/32-1");
                    return;
                }
                return;
        }
    }
}
