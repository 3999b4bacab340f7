/*
 * Sends each click on the cart screen to E01CartActivity, based on the kind fixed at construction.
 * Kind 0 starts the login-and-recommend flow, kind 1 calls openProductDetail with false, and any
 * other kind calls it with true.
 */
package app.listeners;

import android.view.View;

import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.activity.E01CartActivity;

public final class CartClickListener implements View.OnClickListener {
    public final int kind;
    public final E01CartActivity activity;

    public CartClickListener(E01CartActivity e01CartActivity, int kind) {
        this.kind = kind;
        this.activity = e01CartActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int currentKind = this.kind;
        E01CartActivity e01CartActivity = this.activity;
        switch (currentKind) {
            case 0: {
                int mode = E01CartActivity.DEFAULT_MODE;
                // canClick(2000L) throttles repeated taps. When it returns false, the click is
                // dropped and the activity is left untouched.
                if (ViewFinder.canClick(2000L)) {
                    // The pending flag is set before loginAndLoadRecommend runs, so the flag is
                    // already true while that flow executes.
                    e01CartActivity.hasPendingWebResult = true;
                    e01CartActivity.loginAndLoadRecommend();
                    return;
                } else {
                    return;
                }
            }
            case 1: {
                int mode = E01CartActivity.DEFAULT_MODE;
                e01CartActivity.openProductDetail(view, false);
                return;
            }
            default: {
                int mode = E01CartActivity.DEFAULT_MODE;
                e01CartActivity.openProductDetail(view, true);
                return;
            }
        }
    }
}
