package jp.bravevel.shopchannel.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.AppHelpers;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;

/** The cart screen as the frame's cart button opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void theCartShowsItsRowsAQuantityChangesAndADeleteReachTheServerAndTheFrameCount() {
        ShoppingLogin.hanako(shop);
        E01CartActivity cart = Robolectric.buildActivity(E01CartActivity.class).setup().get();
        shop.await(() -> cart.cartItems.size() == 2);
        assertEquals(2, AppHelpers.getIntPref(cart, "PRE_COUNT_CART"));
        assertEquals("16,970円", cart.sumPriceText.getText().toString());

        // The plus button of the first row asks for one more, and the cart is loaded again.
        row(cart, 0).findViewById(R.id.e01_item_iv_inc).performClick();
        shop.await(() -> cart.cartItems.size() == 2 && cart.cartItems.get(0).getQuantity() == 2);
        assertEquals("2", shop.server().lastRequest("/sn/CartQuantityChangeAPIExecute.jsn").param("quantity"));
        assertEquals(3, AppHelpers.getIntPref(cart, "PRE_COUNT_CART"));

        // Delete asks first; yes removes the row on the server.
        String second = cart.cartItems.get(1).getReqPrNo();
        SystemClock.sleep(2000);
        row(cart, 0).findViewById(R.id.e01_item_tv_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shop.await(() -> cart.cartItems.size() == 1);
        assertEquals(second, cart.cartItems.get(0).getReqPrNo());
        assertEquals(1, AppHelpers.getIntPref(cart, "PRE_COUNT_CART"));
    }

    private static View row(E01CartActivity cart, int position) {
        return cart.cartListView.getAdapter().getView(position, null, cart.cartListView);
    }
}
