/*
 * RxJava consumer for two streams, chosen by the code given at construction. Code 0 receives
 * postal-code text on the register screen. Any other code receives a CategoryModel and stores its
 * categories on the native body view.
 */
package app.listeners;

import android.view.KeyEvent;

import app.ui2.B0201BodyNativeView;
import io.reactivex.rxjava3.functions.Consumer;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.K02RegisterActivity;
import jp.bravevel.shopchannel.top.model.CategoryModel;

public final class RxConsumer implements Consumer {
    public final int jsonResponse;

    public final KeyEvent.Callback arg;

    public RxConsumer(KeyEvent.Callback arg, int i) {
        this.jsonResponse = i;
        this.arg = arg;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.jsonResponse) {
            case 0:
                K02RegisterActivity c02WebActivity = (K02RegisterActivity) this.arg;
                String num = (String) obj;
                int i = K02RegisterActivity.MODE_NONE;
                c02WebActivity.getClass();
                // a complete 7-digit postal code triggers the address lookup
                if (num.length() == 7) {
                    c02WebActivity.searchAddressByZip();
                } else if (c02WebActivity.views.spinner.isEnabled()) {
                    c02WebActivity.setAddressItems(new String[]{c02WebActivity.getString(R.string.k02_01_address_code_default_value)});
                    c02WebActivity.views.spinner.setEnabled(false);
                }
                return;
            default:
                B0201BodyNativeView b0201BodyNativeView = (B0201BodyNativeView) this.arg;
                CategoryModel categoryModel = (CategoryModel) obj;
                b0201BodyNativeView.getClass();
                // The new list replaces the previous one; nothing is redrawn here.
                b0201BodyNativeView.categoryImages = categoryModel.getCategories();
                return;
        }
    }
}
