package jp.bravevel.shopchannel.programmes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalTime;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.activity.D0101ProgramOnAirActivity;

/** On air now (D0101): the product of the programme on air, or the no-product dialog between programmes. */
@RunWith(RobolectricTestRunner.class)
public class ProgramOnAirTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** Moves the server's first programme to this hour of today (or, with onAir false, off today) and opens D0101. */
    private D0101ProgramOnAirActivity open(boolean onAir) throws Exception {
        JSONArray programs = shop.server().data().list("programs", "programs");
        for (int i = 0; i < programs.length(); i++) {
            programs.getJSONObject(i).put("dayOffset", 100);
        }
        if (onAir) {
            programs.getJSONObject(0).put("dayOffset", 0).put("broadcastStartTime", String.format("%02d00", LocalTime.now().getHour()));
        }
        // Opened from another screen of the app (the menu's startActivity), so no version check runs first.
        MyApplication.isWebview = true;
        return Robolectric.buildActivity(D0101ProgramOnAirActivity.class, new Intent()).setup().get();
    }

    @Test
    public void showsTheProductOnAir() throws Exception {
        String first = shop.server().data().list("programs", "programs").getJSONObject(0).getJSONArray("prodList1").getString(0);
        D0101ProgramOnAirActivity screen = open(true);
        shop.await(() -> shop.server().lastRequest("/product/proddetail") != null && screen.prodDetailInfo != null);
        assertEquals(first, shop.server().lastRequest("/product/proddetail").param("reqPrNo"));
        assertEquals(first, screen.prodNo);
    }

    @Test
    public void betweenProgrammesSaysThereIsNoProduct() throws Exception {
        D0101ProgramOnAirActivity screen = open(false);
        shop.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(screen.getString(R.string.D01_01_no_product_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
