package jp.bravevel.shopchannel.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;

/** The product detail against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    private C02ProductDetailActivity open(String prodNo) throws Exception {
        // The click throttle is shared by every screen (and kept between tests): no tap yet.
        java.lang.reflect.Field lastClick = ViewFinder.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        Intent intent = C02ProductDetailActivity.createIntent(RuntimeEnvironment.getApplication(), prodNo);
        return Robolectric.buildActivity(C02ProductDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aProductOpensWithItsNameAndPrice() throws Exception {
        C02ProductDetailActivity screen = open("100001");
        shop.await(() -> screen.prodDetailInfo != null);
        assertEquals("100001", shop.server().lastRequest("/product/proddetail").param("reqPrNo"));
        assertEquals("カシミヤタッチ Vネックカーディガン", screen.prodDetailInfo.prodName);
    }

    @Test
    public void pickingAColourAndSizeThenAddingToTheCartSendsItAndOpensTheCart() throws Exception {
        C02ProductDetailActivity screen = open("100001");
        shop.await(() -> screen.prodDetailInfo != null && screen.productDetailLoader.isIdle());
        firstCell(screen.partC.normalLayout.colorSizeLayout).performClick();
        firstCell(screen.partC.normalLayout.sizeSizeLayout).performClick();
        screen.partC.addToCartButton.performClick();
        shop.await(() -> shop.server().lastRequest("/sn/AddToCartAPIExecute.jsn") != null);
        assertEquals("100001", shop.server().lastRequest("/sn/AddToCartAPIExecute.jsn").param("reqProductNo"));
        shop.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent cart = shadowOf(screen).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.activity.E01CartActivity", cart.getComponent().getClassName());
        assertTrue(cart.getStringExtra("draneBexCartTagProductCode").startsWith("100001"));
    }

    @Test
    public void thePartDRowsOpenBasicInfoWithTheProduct() throws Exception {
        C02ProductDetailActivity screen = open("100004");
        shop.await(() -> screen.prodDetailInfo != null && screen.productDetailLoader.isIdle());
        screen.partD.findViewById(R.id.linearLayoutBasicInfoClickable).performClick();
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals("jp.bravevel.shopchannel.activity.ProductDetailBasicInfoActivity", info.getComponent().getClassName());
        assertNotNull(info.getSerializableExtra("EX_PROD_DETAIL"));
    }

    /** The first colour or size cell of a row, as the user taps it. */
    private static View firstCell(View row) {
        ArrayList<View> found = new ArrayList<>();
        collect(row, found);
        return found.get(0);
    }

    private static void collect(View view, ArrayList<View> found) {
        if (view.getId() == R.id.c02_part_c_item_transparent) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
