/*
 * Drives the cart screen through Robolectric against the shop server that ShopServerRule runs,
 * with every request going through the app's own network layer. Each test logs in first (except
 * the web view one), builds the activity, then polls with shop.await because loads and replies
 * arrive asynchronously. Clicks go to row views built fresh from the list adapter by row(), and
 * results are read from the activity's fields, the shared preferences and the last request the
 * server recorded. The two-second sleeps move Robolectric's clock past the app's double-tap guard,
 * so the next click is not dropped.
 */
package jp.bravevel.shopchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.AppHelpers;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.views.RecommendView;

/** The cart screen as the frame's cart button opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    /**
     * The rule owns the server for each test; the server's data and recorded requests are reached
     * through shop.server().
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void theCartsRowsQuantityUpAndDownDeleteWrappingAndCheckoutWorkAgainstTheServerAndTheFrameCountFollows() {
        // Logs in through the request layer so the cart requests carry a session; it also resets
        // the double-tap guard's last tap time.
        ShoppingLogin.hanako(shop);
        // setup() runs create, start and resume, which starts the cart load; the rows are not
        // there yet when it returns.
        E01CartActivity cart = Robolectric.buildActivity(E01CartActivity.class).setup().get();
        shop.await(() -> cart.cartItems.size() == 2);
        // PRE_COUNT_CART follows the total quantity, not the row count: two rows of one each give
        // 2, and the plus button below makes it 3.
        assertEquals(2, AppHelpers.getIntPref(cart, "PRE_COUNT_CART"));
        // The sum is shown with a thousands separator and a yen suffix.
        assertEquals("16,970円", cart.sumPriceText.getText().toString());

        // The plus button of the first row asks for one more, and the cart is loaded again.
        row(cart, 0).findViewById(R.id.e01_item_iv_inc).performClick();
        // Both conditions are needed because the cart is loaded again after the change, so the
        // size alone could match the old list.
        shop.await(() -> cart.cartItems.size() == 2 && cart.cartItems.get(0).getQuantity() == 2);
        // The request sends the new total, not a step: going from 1 to 2 sends "2".
        assertEquals("2", shop.server().lastRequest("/sn/CartQuantityChangeAPIExecute.jsn").param("quantity"));
        assertEquals(3, AppHelpers.getIntPref(cart, "PRE_COUNT_CART"));
        // Without this the minus click falls inside the two-second guard and is ignored.
        SystemClock.sleep(2000);
        // row() is called again because the reload replaced the adapter's data; a view built
        // before it would show the old row.
        row(cart, 0).findViewById(R.id.e01_item_iv_dec).performClick();
        shop.await(() -> cart.cartItems.size() == 2 && cart.cartItems.get(0).getQuantity() == 1);
        assertEquals("1", shop.server().lastRequest("/sn/CartQuantityChangeAPIExecute.jsn").param("quantity"));

        // Delete asks first; yes removes the row on the server.
        String second = cart.cartItems.get(1).getReqPrNo();
        SystemClock.sleep(2000);
        row(cart, 0).findViewById(R.id.e01_item_tv_delete).performClick();
        // The delete click opens a confirmation instead of deleting, so the row is only removed
        // after the positive button.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shop.await(() -> cart.cartItems.size() == 1);
        // With row 0 gone, the former second row moves up to index 0.
        assertEquals(second, cart.cartItems.get(0).getReqPrNo());
        // Only the remaining row is left, with quantity 1, so the count drops to 1.
        assertEquals(1, AppHelpers.getIntPref(cart, "PRE_COUNT_CART"));

        // Gift wrapping is chosen on the row and goes with the checkout.
        SystemClock.sleep(2000);
        // The choice is kept on the client in giftInstCodes, keyed by the row's reqPrNo, and is
        // only sent with the checkout.
        row(cart, 0).findViewById(R.id.e01_item_iv_wrap_radio).performClick();
        assertTrue(cart.giftInstCodes.contains(second));

        // Logged out, the order button asks for the login first; a login opens the web checkout.
        SystemClock.sleep(2000);
        cart.findViewById(R.id.e01_tv_register_cart).performClick();
        // getNextStartedActivityForResult consumes the started intent, so it must be read before
        // receiving the result.
        Intent login = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(K01LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(cart).receiveResult(login, Activity.RESULT_OK, null);
        // After a successful login the web checkout starts at once, with no server check awaited.
        assertEquals(M01WebViewActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

        // Logged in, the order button checks the login on the server, then opens the web checkout with the cart's rows.
        AppHelpers.putBooleanPref(cart, "PRE_LOGIN_STATUS", true);
        SystemClock.sleep(2000);
        cart.findViewById(R.id.e01_tv_register_cart).performClick();
        // The logged-in path first asks the server to check the login, so the checkout starts
        // later and is only peeked here.
        shop.await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(M01WebViewActivity.class.getName(), checkout.getComponent().getClassName());
        String url = checkout.getStringExtra("EX_URL");
        // Rows go into the URL by index; item[0] is the one remaining row, and giftInstCd=01 is
        // the wrapping chosen above.
        assertTrue(url, url.contains("/sp/CartItemListNext.do?") && url.contains("item[0].reqPrNo=" + second) && url.contains("item[0].quantity=1") && url.contains("item[0].giftInstCd=01"));
    }

    @Test
    public void aRowAndARecommendedProductOpenTheirDetailAndOneItemBringsItsRelatedProductsNoneTheEmptyText() {
        ShoppingLogin.hanako(shop);
        E01CartActivity cart = Robolectric.buildActivity(E01CartActivity.class).setup().get();
        // Child 0 of recommendContainer is not a product set, so more than one child means the
        // first set has arrived.
        shop.await(() -> cart.cartItems.size() == 2 && cart.recommendContainer.getChildCount() > 1);
        // A row's image opens its product.
        SystemClock.sleep(2000);
        row(cart, 1).findViewById(R.id.e01_item_fl_thumb_layout).performClick();
        assertEquals(cart.cartItems.get(1).getReqPrNo(), shadowOf(cart).getNextStartedActivity().getStringExtra("EX_PROD_NO"));
        RecommendView set = (RecommendView) cart.recommendContainer.getChildAt(1);
        SystemClock.sleep(2000);
        // getView with a null convertView inflates a new row with its click listener bound, so the
        // product can be clicked without any layout pass.
        set.adapter.getView(0, null, set.listView).findViewById(R.id.related_item_fl_main).performClick();
        Intent detail = shadowOf(cart).getNextStartedActivity();
        assertEquals(C02ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // These two extras set only on this path mark the product as opened from a recommended
        // set.
        assertEquals(10, detail.getIntExtra("displayMode", 0));
        assertEquals("1", detail.getStringExtra("recommendFlag"));
        String prodNo = detail.getStringExtra("EX_PROD_NO");
        // The click is also logged to the server as a separate request, which finishes after the
        // detail screen has started.
        shop.await(() -> shop.server().lastRequest("/product/clickset") != null);
        assertEquals(prodNo, shop.server().lastRequest("/product/clickset").param("prod"));

        // With one item left, the products related to it show above the sets and open without the flags.
        SystemClock.sleep(2000);
        row(cart, 0).findViewById(R.id.e01_item_tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With a single row left, the cart also fetches products related to it into relatedItems
        // and recommendView.
        shop.await(() -> cart.cartItems.size() == 1 && cart.relatedItems != null && !cart.relatedItems.isEmpty());
        assertEquals(View.VISIBLE, cart.recommendView.getVisibility());
        SystemClock.sleep(2000);
        cart.recommendView.adapter.getView(0, null, cart.recommendView.listView).findViewById(R.id.related_item_fl_main).performClick();
        detail = shadowOf(cart).getNextStartedActivity();
        assertEquals(C02ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getIntExtra falls back to 0, so this holds whether the extra is missing or set to 0.
        assertEquals(0, detail.getIntExtra("displayMode", 0));

        // Without items the cart says it is empty and offers no order.
        SystemClock.sleep(2000);
        row(cart, 0).findViewById(R.id.e01_item_tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the last row shows the empty text and hides the order button's layout.
        shop.await(() -> cart.cartItems.isEmpty() && cart.emptyCartText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.registerCartLayout.getVisibility());
        assertEquals(0, AppHelpers.getIntPref(cart, "PRE_COUNT_CART"));
    }

    @Test
    public void theCartsWebViewGivesItsSignInOnlyToTheShopsOwnHosts() {
        // No login here; the extra with this name makes the cart use its web view.
        E01CartActivity cart = Robolectric.buildActivity(E01CartActivity.class,
                new Intent().putExtra("draneBexCartTagProductCode", "1234567")).setup().get();
        // The shadow gives back the client the activity set on its web view, so the auth callback
        // can be called directly.
        WebViewClient client = shadowOf(cart.cartWebView).getWebViewClient();
        List<String> answers = new ArrayList<>();
        // The handler only records which answer it got, in call order.
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override public void proceed(String user, String password) { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
        client.onReceivedHttpAuthRequest(cart.cartWebView, handler, "stg.retail.example", "shop");
        client.onReceivedHttpAuthRequest(cart.cartWebView, handler, "elsewhere.example", "shop");
        // The shop's host gets proceed; any other host gets cancel.
        assertEquals(Arrays.asList("proceed", "cancel"), answers);
    }

    /**
     * Builds a new view for the row each call, so a click always acts on the adapter's current
     * data after a reload.
     */
    private static View row(E01CartActivity cart, int position) {
        return cart.cartListView.getAdapter().getView(position, null, cart.cartListView);
    }
}
