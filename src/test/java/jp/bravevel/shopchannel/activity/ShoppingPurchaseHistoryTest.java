/*
 * Tests the purchase history screen, which lists the user's orders newest first as groups with
 * their products as children, against the server run by ShopServerRule. Group and child views are
 * built directly from listAdapter, and their buttons start web pages, the product detail, a brand
 * search or the review form. Some of these clicks first ask the server to check the login, so the
 * test waits with peekNextStartedActivity before reading the intent. Tests edit the server's
 * orders and product data before building the activity, and the two-second sleeps move the clock
 * past the app's double-tap guard.
 */
package jp.bravevel.shopchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.models.UserReviewItem;
import jp.bravevel.shopchannel.params.SearchProdParams;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The purchase history (side menu), its period choice and an order's detail, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingPurchaseHistoryTest {

    /**
     * A new server and data set for each test.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void theOrdersShowLatestFirstAPeriodReloadsThemAndDetailPaymentReviewAndNoteOpen() {
        ShoppingLogin.hanako(shop);
        PurchaseHistoryActivity history = Robolectric.buildActivity(PurchaseHistoryActivity.class).setup().get();
        // The user's data holds two orders.
        shop.await(() -> history.orderItems.size() == 2);
        assertEquals("A24112800002", history.orderItems.get(0).getRcptNo());
        // The latest order holds two products, which are its child rows.
        assertEquals(2, history.orderItems.get(0).getProdPurchaseInfos().size());

        // The period dialog lists the server's terms; choosing a year asks for that year.
        SystemClock.sleep(2000);
        history.findViewById(R.id.f02_ll_display_period).performClick();
        AlertDialog periods = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists the periods the server offers, two here.
        assertEquals(2, periods.getListView().getCount());
        // Checks the second period, a year, before confirming.
        periods.getListView().setItemChecked(1, true);
        periods.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reload asks from that year's first day; the list is waited on too, so it has been
        // replaced before the next step.
        shop.await(() -> "20240101".equals(shop.server().lastRequest("/sn/PurchaseHistoryGetAPIExecute.jsn").param("fromDate"))
                && history.orderItems.size() == 2);

        SystemClock.sleep(2000);
        // getGroupView builds the order's header row with its buttons.
        View group = history.listAdapter.getGroupView(0, true, null, history.purchaseListView);
        group.findViewById(R.id.f02_btn_cancel).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(M01WebViewActivity.class.getName(), detail.getComponent().getClassName());
        String url = detail.getStringExtra("EX_URL");
        // The detail page carries both the order number and the chosen period's start.
        assertTrue(url, url.contains("/sp/PurchaseHistoryDetail.do?") && url.contains("rcptNo=A24112800002") && url.contains("fromDate=20240101"));

        // The second product's payment link checks the login, then opens the payment page.
        SystemClock.sleep(2000);
        // Child 1 of group 0 is the second product of the latest order.
        View product = history.listAdapter.getChildView(0, 1, true, null, history.purchaseListView);
        product.findViewById(R.id.f02_ll_purchase_link).performClick();
        // The login check runs on the server first, so the web view starts later.
        shop.await(() -> shadowOf(history).peekNextStartedActivity() != null);
        assertEquals("https://www.store.example/sp/AuEzpayInit.do", shadowOf(history).getNextStartedActivity().getStringExtra("EX_URL"));

        // The second product, which may still be changed, opens the change page with its ids.
        SystemClock.sleep(2000);
        // The change page takes the order number and the product's reqPrNo.
        history.listAdapter.getChildView(0, 1, false, null, history.purchaseListView).findViewById(R.id.f02_btn_cancel_order).performClick();
        url = shadowOf(history).getNextStartedActivity().getStringExtra("EX_URL");
        assertTrue(url, url.contains("/sp/OrderChgPastProductInit.do?") && url.contains("rcptNo=A24112800002") && url.contains("reqPrNo=100009"));

        // The first product's brand opens the search of that brand's items.
        SystemClock.sleep(2000);
        history.listAdapter.getChildView(0, 0, false, null, history.purchaseListView).findViewById(R.id.f02_tv_view_brand_items).performClick();
        Intent brand = shadowOf(history).getNextStartedActivity();
        assertEquals(SearchProductActivity.class.getName(), brand.getComponent().getClassName());
        // The search screen is built from the started intent, so it runs the search the history
        // asked for.
        SearchProductActivity brandItems = Robolectric.buildActivity(SearchProductActivity.class, brand).setup().get();
        shop.await(() -> brandItems.productList.size() > 0);
        // The brand searched for is the brand code of the product clicked.
        assertEquals(history.orderItems.get(0).getProdPurchaseInfos().get(0).getBrandCd(),
                shop.server().lastRequest("/product/prodlist/brand").param("brandCode"));

        // Writing a review of the first product asks for its review data, then opens the form.
        SystemClock.sleep(2000);
        history.listAdapter.getChildView(0, 0, false, null, history.purchaseListView).findViewById(R.id.f02_btn_comment).performClick();
        // The review data is fetched from the server before the form starts.
        shop.await(() -> shadowOf(history).peekNextStartedActivity() != null);
        Intent form = shadowOf(history).getNextStartedActivity();
        assertEquals(C0402PostFormActivity.class.getName(), form.getComponent().getClassName());
        // The form is opened for a new review, with the order number in the review item.
        assertTrue(form.getBooleanExtra("EX_IS_WRITE_NEW_REVIEW", false));
        assertEquals("A24112800002", ((UserReviewItem) form.getSerializableExtra("EX_PROD_REVIEW_ITEM")).getRcptNo());

        // The note above the list opens the cautions page.
        SystemClock.sleep(2000);
        history.findViewById(R.id.f02_tv_note).performClick();
        // The cautions page is reached through its fixed path.
        assertTrue(shadowOf(history).getNextStartedActivity().getStringExtra("EX_URL").endsWith("/sp/cmn/e/account/s_O-11_01-CAUTION"));
    }

    @Test
    public void todaysOrderOpensItsCancelOrChangePageAlsoFromItsPaymentLinkAndTheListReloadsOnReturn() throws Exception {
        ShoppingLogin.hanako(shop);
        // Today's date in the same yyyy/MM/dd format the server data uses for orderDate.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        // One product row for the new order; purchaseLinkDiv 1 gives it a payment link.
        JSONObject item = new JSONObject().put("orderDetailSeq", "1").put("dispOrderDetailSeq", "1").put("reqPrNo", "100008")
                .put("reqPrSNo", "01").put("reqPrSSubNo", "0101").put("quantity", 1).put("orderStatusCode1", "1").put("purchaseLinkDiv", 1);
        JSONArray orders = shop.server().userState(10000001L).getJSONArray("orders");
        // The order is appended last to the array but dated today.
        orders.put(new JSONObject().put("rcptNo", "A99").put("dispRcptNo", "99").put("orderDate", today).put("itemList", new JSONArray().put(item)));
        ActivityController<PurchaseHistoryActivity> controller = Robolectric.buildActivity(PurchaseHistoryActivity.class).setup();
        PurchaseHistoryActivity history = controller.get();
        shop.await(() -> history.orderItems.size() == 3);
        // Although appended last, the order dated today is listed first.
        assertEquals("A99", history.orderItems.get(0).getRcptNo());
        Button cancel = history.listAdapter.getGroupView(0, true, null, history.purchaseListView).findViewById(R.id.f02_btn_cancel);
        // An order placed today labels the button as cancel or change.
        assertEquals(history.getString(R.string.F02_01_cancel_or_change_button), cancel.getText().toString());

        SystemClock.sleep(2000);
        cancel.performClick();
        String url = shadowOf(history).getNextStartedActivity().getStringExtra("EX_URL");
        assertTrue(url, url.contains("/sp/PurchaseHistoryDetail.do?") && url.contains("rcptNo=A99"));
        // Its product's payment link checks the login, then opens the same page.
        SystemClock.sleep(2000);
        // Its product's payment link leads to the same detail page as the button, after a login
        // check.
        history.listAdapter.getChildView(0, 0, true, null, history.purchaseListView).findViewById(R.id.f02_ll_purchase_link).performClick();
        shop.await(() -> shadowOf(history).peekNextStartedActivity() != null);
        assertEquals(url, shadowOf(history).getNextStartedActivity().getStringExtra("EX_URL"));
        // The order is cancelled on that page; back on the list, it is loaded afresh.
        orders.remove(orders.length() - 1);
        // A full stop and restart cycle is what makes the list load again when coming back.
        controller.pause().stop().restart().start().resume();
        // The order removed from the server data is gone from the reloaded list.
        shop.await(() -> history.orderItems.size() == 2);
        assertEquals("A24112800002", history.orderItems.get(0).getRcptNo());
    }

    @Test
    public void aPurchasedProductOpensItsDetailOrOnceSoldOutItsWebPage() throws Exception {
        ShoppingLogin.hanako(shop);
        // Every size and colour of 100001 is set out of stock before the screen loads.
        JSONArray skus = shop.server().data().product("100001").getJSONArray("subProdInfoList");
        for (int i = 0; i < skus.length(); i++) {
            skus.getJSONObject(i).put("stockNum", 0);
        }
        PurchaseHistoryActivity history = Robolectric.buildActivity(PurchaseHistoryActivity.class).setup().get();
        shop.await(() -> history.orderItems.size() == 2);
        SystemClock.sleep(2000);
        // The first product of the latest order is in stock and opens the app's detail screen.
        history.listAdapter.getChildView(0, 0, false, null, history.purchaseListView).findViewById(R.id.f02_tv_product_name).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(C02ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100006", detail.getStringExtra("EX_PROD_NO"));

        // The older order's product is sold out: no repurchase, its page opens on the web.
        SystemClock.sleep(2000);
        // Group 1 is the older order; its first product is the sold-out 100001.
        View soldOut = history.listAdapter.getChildView(1, 0, true, null, history.purchaseListView);
        // A sold-out product offers no repurchase.
        assertEquals(View.GONE, soldOut.findViewById(R.id.f02_tv_purchase_again).getVisibility());
        soldOut.findViewById(R.id.f02_tv_product_name).performClick();
        String url = shadowOf(history).getNextStartedActivity().getStringExtra("EX_URL");
        // Instead of the detail screen, the sold-out product opens its web page.
        assertTrue(url, url.endsWith("/sp/product/proddetail?prodNo=100001"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfOrders() throws Exception {
        ShoppingLogin.hanako(shop);
        JSONArray orders = shop.server().userState(10000001L).getJSONArray("orders");
        // Adds ten copies of the first order, dated 2024/10/10 to 2024/10/19, with order numbers
        // A24102000010 to A24102000019.
        for (int day = 10; day < 20; day++) {
            orders.put(new JSONObject(orders.getJSONObject(0).toString()).put("rcptNo", "A241020000" + day).put("orderDate", "2024/10/" + day));
        }
        PurchaseHistoryActivity history = Robolectric.buildActivity(PurchaseHistoryActivity.class).setup().get();
        // The first page holds 10 orders, out of 12 in all.
        shop.await(() -> history.orderItems.size() == 10);
        // Selecting the last row reaches the end of the list; idling the looper lets the end check
        // load the next page.
        history.purchaseListView.setSelection(history.purchaseListView.getCount() - 1);
        ShadowLooper.idleMainLooper();
        shop.await(() -> history.orderItems.size() == 12);
        // This request names its page parameter "page", not "pageNo".
        assertEquals("2", shop.server().lastRequest("/sn/PurchaseHistoryGetAPIExecute.jsn").param("page"));
        // In newest-first order the last of the 12 is the copy dated 2024/10/10.
        assertEquals("A24102000010", history.orderItems.get(11).getRcptNo());
    }
}
