package jp.bravevel.shopchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.models.UserReviewItem;

/** The purchase history (side menu), its period choice and an order's detail, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingPurchaseHistoryTest {

    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void theOrdersShowLatestFirstAPeriodReloadsThemAndDetailPaymentAndReviewOpen() {
        ShoppingLogin.hanako(shop);
        PurchaseHistoryActivity history = Robolectric.buildActivity(PurchaseHistoryActivity.class).setup().get();
        shop.await(() -> history.orderItems.size() == 2);
        assertEquals("A24112800002", history.orderItems.get(0).getRcptNo());
        assertEquals(2, history.orderItems.get(0).getProdPurchaseInfos().size());

        // The period dialog lists the server's terms; choosing a year asks for that year.
        SystemClock.sleep(2000);
        history.findViewById(R.id.f02_ll_display_period).performClick();
        AlertDialog periods = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, periods.getListView().getCount());
        periods.getListView().setItemChecked(1, true);
        periods.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shop.await(() -> "20240101".equals(shop.server().lastRequest("/sn/PurchaseHistoryGetAPIExecute.jsn").param("fromDate"))
                && history.orderItems.size() == 2);

        SystemClock.sleep(2000);
        View group = history.listAdapter.getGroupView(0, true, null, history.purchaseListView);
        group.findViewById(R.id.f02_btn_cancel).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(M01WebViewActivity.class.getName(), detail.getComponent().getClassName());
        String url = detail.getStringExtra("EX_URL");
        assertTrue(url, url.contains("/sp/PurchaseHistoryDetail.do?") && url.contains("rcptNo=A24112800002") && url.contains("fromDate=20240101"));

        // The second product's payment link checks the login, then opens the payment page.
        SystemClock.sleep(2000);
        View product = history.listAdapter.getChildView(0, 1, true, null, history.purchaseListView);
        product.findViewById(R.id.f02_ll_purchase_link).performClick();
        shop.await(() -> shadowOf(history).peekNextStartedActivity() != null);
        assertEquals("https://www.store.example/sp/AuEzpayInit.do", shadowOf(history).getNextStartedActivity().getStringExtra("EX_URL"));

        // The second product, which may still be changed, opens the change page with its ids.
        SystemClock.sleep(2000);
        history.listAdapter.getChildView(0, 1, false, null, history.purchaseListView).findViewById(R.id.f02_btn_cancel_order).performClick();
        url = shadowOf(history).getNextStartedActivity().getStringExtra("EX_URL");
        assertTrue(url, url.contains("/sp/OrderChgPastProductInit.do?") && url.contains("rcptNo=A24112800002") && url.contains("reqPrNo=100009"));

        // The first product's brand opens the search of that brand's items.
        SystemClock.sleep(2000);
        history.listAdapter.getChildView(0, 0, false, null, history.purchaseListView).findViewById(R.id.f02_tv_view_brand_items).performClick();
        assertEquals(SearchProductActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());

        // Writing a review of the first product asks for its review data, then opens the form.
        SystemClock.sleep(2000);
        history.listAdapter.getChildView(0, 0, false, null, history.purchaseListView).findViewById(R.id.f02_btn_comment).performClick();
        shop.await(() -> shadowOf(history).peekNextStartedActivity() != null);
        Intent form = shadowOf(history).getNextStartedActivity();
        assertEquals(C0402PostFormActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getBooleanExtra("EX_IS_WRITE_NEW_REVIEW", false));
        assertEquals("A24112800002", ((UserReviewItem) form.getSerializableExtra("EX_PROD_REVIEW_ITEM")).getRcptNo());
    }
}
