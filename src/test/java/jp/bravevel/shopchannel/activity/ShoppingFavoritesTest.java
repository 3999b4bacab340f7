package jp.bravevel.shopchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.core.AppHelpers;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.RootItem;

/** The favourites (side menu) and their wish-list settings, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingFavoritesTest {

    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void theFavouritesOfBothListsShowADeleteReachesTheServerAndThe20thVisitAsksForARating() {
        ShoppingLogin.hanako(shop);
        AppHelpers.putBooleanPref(RuntimeEnvironment.getApplication(), "PRE_DIALOG_SHOW_CASE", true);
        AppHelpers.putIntPref(RuntimeEnvironment.getApplication(), 19, "PRE_COUNT_DIALOG_FAVORITY_ACTI");
        H0101FavoriteActivity favorites = Robolectric.buildActivity(H0101FavoriteActivity.class).setup().get();
        shop.await(() -> favorites.isLoaded);
        // Latest first, from both wish lists.
        assertEquals("100004", ((ProdInfo) favorites.prodInfoList.get(0)).getId());
        assertEquals(2, favorites.prodInfoList.size());
        assertTrue(favorites.showCaseDialog.isShowing());
        favorites.showCaseDialog.dismiss();

        View row = favorites.listView.getAdapter().getView(0, null, favorites.listView);
        // The product's name opens its detail.
        row.findViewById(R.id.h0101_item_tv_title).performClick();
        assertEquals("100004", shadowOf(favorites).getNextStartedActivity().getStringExtra("EX_PROD_NO"));
        SystemClock.sleep(2000);
        row.findViewById(R.id.h0101_item_tv_delete).performClick();
        shop.await(() -> favorites.prodInfoList.size() == 1);
        assertEquals("100004", shop.server().lastRequest("/sn/WishDeleteAPIExecute.jsn").param("prodNo"));
        assertEquals("100003", ((ProdInfo) favorites.prodInfoList.get(0)).getId());
    }

    @Test
    public void theSettingsKeepTheTickedListsAndTheFavouritesLoadOnlyThose() {
        ShoppingLogin.hanako(shop);
        ActivityController<H0101FavoriteActivity> controller = Robolectric.buildActivity(H0101FavoriteActivity.class).setup();
        H0101FavoriteActivity favorites = controller.get();
        shop.await(() -> favorites.isLoaded);
        favorites.showHistory();
        Intent settingsIntent = shadowOf(favorites).getNextStartedActivity();
        assertEquals(H0102FavoriteSettingActivity.class.getName(), settingsIntent.getComponent().getClassName());

        H0102FavoriteSettingActivity settings = Robolectric.buildActivity(H0102FavoriteSettingActivity.class, settingsIntent).setup().get();
        // Untick the second list (row 0 is the header), then apply.
        settings.listView.performItemClick(null, 2, 0);
        SystemClock.sleep(2000);
        settings.findViewById(R.id.h0102_bt_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals("1", AppHelpers.getStringPref(settings, "PRE_WISH_INFO_SELECTED", ""));
        ArrayList<RootItem> chosen = (ArrayList<RootItem>) shadowOf(settings).getResultIntent().getSerializableExtra("EX_WISH_INFO_SELECTED");
        assertEquals(1, chosen.size());

        shadowOf(favorites).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        controller.pause().resume();
        shop.await(() -> favorites.isLoaded && favorites.prodInfoList.size() == 1);
        assertEquals("100003", ((ProdInfo) favorites.prodInfoList.get(0)).getId());
        assertEquals("1", shop.server().lastRequest("/sn/WishProductListGetAPIExecute.jsn").param("wishListRefNo"));
    }
}
