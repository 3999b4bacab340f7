/*
 * Callbacks for the cart screen. openProductDetail opens the detail screen for a cart row. The
 * three ActivityHooks methods handle a request whose String result leads either to the cart web
 * page or to login, and skipNextRefresh is set to true before each login launch.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;

import api.BaseResponseParser;
import app.network.ActivityHooks;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.E01CartActivity;
import jp.bravevel.shopchannel.models.CartItem;

public final class ProductListCallback implements ActivityHooks {
    public final E01CartActivity activity;

    public ProductListCallback(E01CartActivity activity) {
        this.activity = activity;
    }

    public void openProductDetail(int position) {
        // Throttled by isClickAllowed(2000L). Positions outside cartItems, null items, and items
        // with no request product number are ignored.
        if (ViewFinder.isClickAllowed(2000L)) {
            E01CartActivity activity = this.activity;
            if (activity.cartItems.size() > position && position >= 0) {
                CartItem item = (CartItem) activity.cartItems.get(position);
                if (item != null && !TextUtils.isEmpty(item.getReqPrNo())) {
                    Intent intent = new Intent(activity.getApplicationContext(), C02ProductDetailActivity.class);
                    String product_no = item.getReqPrNo();
                    if (!TextUtils.isEmpty(product_no)) {
                        // The product number travels as the EX_PROD_NO extra.
                        intent.putExtra("EX_PROD_NO", product_no);
                    }
                    activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onResult(Object resultCode, BaseResponseParser data) {
        String result = (String) resultCode;
        E01CartActivity activity = this.activity;
        // clearDisplayState runs before the destroyed check. After it, "0" opens the cart web
        // page, any other non-null result launches login, and null shows the error dialog and sets
        // cartEnabled from whether the error is retryable.
        activity.clearDisplayState();
        if (data != null && !activity.destroyed) {
            if (result != null) {
                if (TextUtils.equals(result, "0")) {
                    activity.openCartWebPage();
                } else {
                    activity.skipNextRefresh = true;
                    activity.launchLoginForResult();
                }
            } else {
                activity.showErrorDialog(data.error, null);
                activity.cartEnabled = activity.isRetryableError(data.error, null);
            }
        }
    }

    @Override
    public void onFinishLoading(BaseResponseParser response) {
        E01CartActivity activity = this.activity;
        if (!activity.destroyed) {
            activity.clearDisplayState();
            activity.skipNextRefresh = true;
            activity.launchLoginForResult();
        }
    }

    @Override
    public void onRetryResult(BaseResponseParser response) {
        E01CartActivity activity = this.activity;
        if (!activity.destroyed && response != null) {
            activity.clearDisplayState();
            // Any dialog code other than 2 clears hasPendingWebResult and disables the cart; 2
            // leaves both as they are.
            if (activity.showErrorDialog(response.error, null) != 2) {
                activity.hasPendingWebResult = false;
                activity.cartEnabled = false;
            }
        }
    }
}
