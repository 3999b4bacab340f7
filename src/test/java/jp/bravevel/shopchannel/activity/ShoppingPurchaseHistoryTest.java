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

/** The purchase history (side menu), its period choice and an order's detail, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingPurchaseHistoryTest {

    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void theOrdersShowLatestFirstAPeriodReloadsThemAndAnOrderOpensItsDetailPage() {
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
    }
}
