/*
 * Tests the favourites screen and its settings screen through Robolectric, against the server run
 * by ShopServerRule. The favourites screen loads the logged-in user's products from both wish
 * lists, newest first, in pages of 20, and can delete them. The settings screen is built from the
 * intent the favourites screen starts; its result is handed back with receiveResult, and a pause
 * and resume makes the favourites screen load again under the new settings. The rating dialog is
 * driven by a visit counter and an enable flag in the shared preferences, and soldOut and
 * fillBothLists edit the server's data before the screen loads.
 */
package jp.bravevel.shopchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.core.AppHelpers;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.RootItem;

/** The favourites (side menu) and their wish-list settings, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingFavoritesTest {

    /**
     * The server and its data are new for each test, so the edits made by soldOut and
     * fillBothLists do not reach other tests.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void theFavouritesOfBothListsShowADeleteReachesTheServerAndThe20thVisitAsksForARating() {
        ShoppingLogin.hanako(shop);
        // The rating dialog only appears while this flag is true.
        AppHelpers.putBooleanPref(RuntimeEnvironment.getApplication(), "PRE_DIALOG_SHOW_CASE", true);
        // putIntPref takes the value before the key; 19 stored visits make this visit the 20th,
        // which shows the dialog.
        AppHelpers.putIntPref(RuntimeEnvironment.getApplication(), 19, "PRE_COUNT_DIALOG_FAVORITY_ACTI");
        H0101FavoriteActivity favorites = Robolectric.buildActivity(H0101FavoriteActivity.class).setup().get();
        // isLoaded is set once the first page has arrived and the list is filled.
        shop.await(() -> favorites.isLoaded);
        // Latest first, from both wish lists.
        assertEquals("100004", ((ProdInfo) favorites.prodInfoList.get(0)).getId());
        // One favourite from each wish list: 100004 and 100003.
        assertEquals(2, favorites.prodInfoList.size());
        assertTrue(favorites.showCaseDialog.isShowing());
        // Dismissing keeps the dialog from covering the rest of the test.
        favorites.showCaseDialog.dismiss();

        // A row view made directly by the adapter; clicking its children runs the same listeners a
        // laid-out list would.
        View row = favorites.listView.getAdapter().getView(0, null, favorites.listView);
        // The product's name opens its detail.
        row.findViewById(R.id.h0101_item_tv_title).performClick();
        assertEquals("100004", shadowOf(favorites).getNextStartedActivity().getStringExtra("EX_PROD_NO"));
        // Moves the clock past the two-second guard, which the title click has just started.
        SystemClock.sleep(2000);
        // Unlike the cart, deleting a favourite asks no confirmation and goes straight to the
        // server.
        row.findViewById(R.id.h0101_item_tv_delete).performClick();
        shop.await(() -> favorites.prodInfoList.size() == 1);
        assertEquals("100004", shop.server().lastRequest("/sn/WishDeleteAPIExecute.jsn").param("prodNo"));
        // After the delete the older favourite, 100003, is the only one left.
        assertEquals("100003", ((ProdInfo) favorites.prodInfoList.get(0)).getId());
    }

    @Test
    public void aFavouriteShowsThePricePaidBesideTheUsualPrice() {
        ShoppingLogin.hanako(shop);
        H0101FavoriteActivity favorites = Robolectric.buildActivity(H0101FavoriteActivity.class).setup().get();
        shop.await(() -> favorites.isLoaded);
        View row = favorites.listView.getAdapter().getView(0, null, favorites.listView);
        // This text view shows the price that was paid, with the tax note.
        assertEquals("39,800円(税込)", ((TextView) row.findViewById(R.id.h0101_item_tv_price_3)).getText().toString());
        // This one shows the usual price, followed by an arrow that leads to the price paid.
        assertEquals("49,800円 →", ((TextView) row.findViewById(R.id.h0101_item_tv_price_2)).getText().toString());
    }

    @Test
    public void theSettingsKeepTheTickedListsAndTheFavouritesLoadOnlyThose() {
        ShoppingLogin.hanako(shop);
        ActivityController<H0101FavoriteActivity> controller = Robolectric.buildActivity(H0101FavoriteActivity.class).setup();
        H0101FavoriteActivity favorites = controller.get();
        shop.await(() -> favorites.isLoaded);
        // showHistory opens the settings screen; its intent is then taken from the shadow and used
        // to build that screen.
        favorites.showHistory();
        Intent settingsIntent = shadowOf(favorites).getNextStartedActivity();
        assertEquals(H0102FavoriteSettingActivity.class.getName(), settingsIntent.getComponent().getClassName());

        H0102FavoriteSettingActivity settings = Robolectric.buildActivity(H0102FavoriteSettingActivity.class, settingsIntent).setup().get();
        // Untick the second list (row 0 is the header), then apply.
        settings.listView.performItemClick(null, 2, 0);
        SystemClock.sleep(2000);
        // Apply saves the choice and finishes with RESULT_OK and the chosen lists as an extra.
        settings.findViewById(R.id.h0102_bt_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The ticked lists are stored as their reference numbers; with only the first ticked, this
        // is "1".
        assertEquals("1", AppHelpers.getStringPref(settings, "PRE_WISH_INFO_SELECTED", ""));
        // The extra is an ArrayList of RootItem, so the unchecked cast matches what the settings
        // screen put in.
        ArrayList<RootItem> chosen = (ArrayList<RootItem>) shadowOf(settings).getResultIntent().getSerializableExtra("EX_WISH_INFO_SELECTED");
        assertEquals(1, chosen.size());

        // Hands the result to the favourites screen as if the settings screen had just closed.
        shadowOf(favorites).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        // The new load starts on resume, so pause and resume are needed before waiting.
        controller.pause().resume();
        shop.await(() -> favorites.isLoaded && favorites.prodInfoList.size() == 1);
        assertEquals("100003", ((ProdInfo) favorites.prodInfoList.get(0)).getId());
        // Only the ticked list is requested.
        assertEquals("1", shop.server().lastRequest("/sn/WishProductListGetAPIExecute.jsn").param("wishListRefNo"));
    }

    /** Every size and colour of the product out of stock on the server. */
    private void soldOut(String prodNo) throws Exception {
        // Edits the product in the server's data, so the next responses report no stock for any of
        // its sizes or colours.
        JSONArray skus = shop.server().data().product(prodNo).getJSONArray("subProdInfoList");
        for (int i = 0; i < skus.length(); i++) {
            skus.getJSONObject(i).put("stockNum", 0);
        }
    }

    @Test
    public void soldOutFavouritesShowOnlyOnceTheSettingsAllowThem() throws Exception {
        ShoppingLogin.hanako(shop);
        // The older favourite is sold out before the screen opens, so it is hidden by default.
        soldOut("100003");
        ActivityController<H0101FavoriteActivity> controller = Robolectric.buildActivity(H0101FavoriteActivity.class).setup();
        H0101FavoriteActivity favorites = controller.get();
        shop.await(() -> favorites.isLoaded);
        assertEquals(1, favorites.prodInfoList.size());
        assertEquals("100004", ((ProdInfo) favorites.prodInfoList.get(0)).getId());

        favorites.showHistory();
        Intent settingsIntent = shadowOf(favorites).getNextStartedActivity();
        H0102FavoriteSettingActivity settings = Robolectric.buildActivity(H0102FavoriteSettingActivity.class, settingsIntent).setup().get();
        // This toggle allows sold-out favourites, and apply stores that as
        // PRE_WISH_INFO_OUT_STOCK.
        settings.findViewById(R.id.h0102_toggbt_stock_value).performClick();
        settings.findViewById(R.id.h0102_bt_apply).performClick();
        assertTrue(AppHelpers.getBooleanPref(settings, "PRE_WISH_INFO_OUT_STOCK", false));
        shadowOf(favorites).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        controller.pause().resume();
        // After the reload both favourites show, and the sold-out one stays in place by date,
        // second.
        shop.await(() -> favorites.isLoaded && favorites.prodInfoList.size() == 2);
        assertEquals("100003", ((ProdInfo) favorites.prodInfoList.get(1)).getId());
    }

    @Test
    public void deletingTheFavouriteShownAfterAHiddenSoldOutOneKeepsTheSoldOutOne() throws Exception {
        ShoppingLogin.hanako(shop);
        // The newest favourite is sold out, so the shown list starts with the older one.
        soldOut("100004");
        H0101FavoriteActivity favorites = Robolectric.buildActivity(H0101FavoriteActivity.class).setup().get();
        shop.await(() -> favorites.isLoaded);
        assertEquals("100003", ((ProdInfo) favorites.prodInfoList.get(0)).getId());
        // Deletes shown row 0, which is 100003; a delete that used that position in the full list
        // would remove 100004 instead.
        favorites.listView.getAdapter().getView(0, null, favorites.listView).findViewById(R.id.h0101_item_tv_delete).performClick();
        shop.await(() -> favorites.prodInfoList.isEmpty());
        assertEquals("100003", shop.server().lastRequest("/sn/WishDeleteAPIExecute.jsn").param("prodNo"));
        // favoriteLoader.favoriteProds still holds hidden favourites, while prodInfoList holds
        // only the shown ones.
        assertEquals(1, favorites.favoriteLoader.favoriteProds.size());
        assertEquals("100004", favorites.favoriteLoader.favoriteProds.get(0).getId());
    }

    @Test
    public void theRatingDialogsCloseAsksAgain20VisitsLaterAndRatingOpensTheStoreAndStopsAsking() {
        ShoppingLogin.hanako(shop);
        Context app = RuntimeEnvironment.getApplication();
        AppHelpers.putBooleanPref(app, "PRE_DIALOG_SHOW_CASE", true);
        AppHelpers.putIntPref(app, 19, "PRE_COUNT_DIALOG_FAVORITY_ACTI");
        H0101FavoriteActivity first = Robolectric.buildActivity(H0101FavoriteActivity.class).setup().get();
        shop.await(() -> first.isLoaded);
        SystemClock.sleep(2000);
        // Closing the dialog starts the count again from 0 but leaves the dialog enabled.
        first.showCaseDialog.findViewById(R.id.h0101_button_exit).performClick();
        assertFalse(first.showCaseDialog.isShowing());
        assertEquals(0, AppHelpers.getIntPref(app, "PRE_COUNT_DIALOG_FAVORITY_ACTI"));
        assertTrue(AppHelpers.getBooleanPref(app, "PRE_DIALOG_SHOW_CASE", false));

        // 19 visits later the next one asks again; rating opens the app's store page and asks no more.
        AppHelpers.putIntPref(app, 19, "PRE_COUNT_DIALOG_FAVORITY_ACTI");
        // Nineteen stored visits make this visit the 20th again, so the dialog shows.
        H0101FavoriteActivity later = Robolectric.buildActivity(H0101FavoriteActivity.class).setup().get();
        shop.await(() -> later.isLoaded);
        SystemClock.sleep(2000);
        later.showCaseDialog.findViewById(R.id.h0101_button_rating).performClick();
        // Rating opens the store page of this package through a market URI.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(later).getNextStartedActivity().getDataString());
        assertFalse(later.showCaseDialog.isShowing());
        // Rating turns the flag off, so no later visit shows the dialog.
        assertFalse(AppHelpers.getBooleanPref(app, "PRE_DIALOG_SHOW_CASE", true));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOf20() throws Exception {
        // More than 20 favourites, so the list needs a second page.
        int all = fillBothLists();
        H0101FavoriteActivity favorites = Robolectric.buildActivity(H0101FavoriteActivity.class).setup().get();
        // The first page holds 20 favourites.
        shop.await(() -> favorites.isLoaded && favorites.prodInfoList.size() == 20);
        // Selecting row 19, the last of page one, reaches the end of the list.
        favorites.listView.setSelection(19);
        // Runs the main looper's pending work so the end-of-list check fires and asks for page 2.
        ShadowLooper.idleMainLooper();
        shop.await(() -> favorites.prodInfoList.size() == all);
        // The second page is asked for with pageNo 2.
        assertEquals("2", shop.server().lastRequest("/sn/WishProductListGetAPIExecute.jsn").param("pageNo"));
    }

    @Test
    public void aDeleteBeforeTheLastPageLoadsItsPageAgainAndLaterSettingsStillApply() throws Exception {
        fillBothLists();
        ActivityController<H0101FavoriteActivity> controller = Robolectric.buildActivity(H0101FavoriteActivity.class).setup();
        H0101FavoriteActivity favorites = controller.get();
        shop.await(() -> favorites.isLoaded && favorites.prodInfoList.size() == 20);
        String second = ((ProdInfo) favorites.prodInfoList.get(1)).getId();
        // Clears the requests of the first load, so the request awaited below can only come from
        // the delete.
        shop.server().clearRequests();
        // Deletes the first favourite of page one while page two is still to be loaded.
        favorites.listView.getAdapter().getView(0, null, favorites.listView).findViewById(R.id.h0101_item_tv_delete).performClick();
        // The next page's first favourite moves up into the page loaded again.
        shop.await(() -> shop.server().lastRequest("/sn/WishProductListGetAPIExecute.jsn") != null && favorites.loadState == 0
                && favorites.prodInfoList.size() == 20 && second.equals(((ProdInfo) favorites.prodInfoList.get(0)).getId()));
        // The page holding the deleted row is asked for again, not the next page.
        assertEquals("1", shop.server().lastRequest("/sn/WishProductListGetAPIExecute.jsn").param("pageNo"));

        // Only the first list, chosen afterwards, loads from its first page.
        favorites.showHistory();
        Intent settingsIntent = shadowOf(favorites).getNextStartedActivity();
        H0102FavoriteSettingActivity settings = Robolectric.buildActivity(H0102FavoriteSettingActivity.class, settingsIntent).setup().get();
        // Position 2 unticks the second wish list, leaving only the first.
        settings.listView.performItemClick(null, 2, 0);
        settings.findViewById(R.id.h0102_bt_apply).performClick();
        shadowOf(favorites).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        controller.pause().resume();
        // Only the first list's favourites load: the 12 products put in it by fillBothLists.
        shop.await(() -> favorites.isLoaded && favorites.prodInfoList.size() == 12);
        assertEquals("1", shop.server().lastRequest("/sn/WishProductListGetAPIExecute.jsn").param("wishListRefNo"));
        assertEquals("1", shop.server().lastRequest("/sn/WishProductListGetAPIExecute.jsn").param("pageNo"));
    }

    /** Puts the catalogue's first 12 products in both of hanako's wish lists (two pages); returns the favourites' count. */
    private int fillBothLists() throws Exception {
        ShoppingLogin.hanako(shop);
        // The logged-in user's state on the server; wishListProdList holds one entry per product
        // and list.
        JSONArray wished = shop.server().userState(10000001L).getJSONArray("wishListProdList");
        JSONArray products = shop.server().data().products();
        // Takes the first 12 products of the catalogue for each of the lists "1" and "2".
        for (int i = 0; i < 12; i++) {
            String prodNo = products.getJSONObject(i).getString("prodNo");
            // The check below joins the product number and the list number, so "1000031" means
            // 100003 in list 1 and "1000042" means 100004 in list 2.
            for (String list : new String[] {"1", "2"}) {
                // 100003 and 100004 are there already.
                if (!(prodNo + list).equals("1000031") && !(prodNo + list).equals("1000042")) {
                    // Each entry pairs a product with a list reference number.
                    wished.put(new JSONObject().put("prodNo", prodNo).put("wishListRefNo", list));
                }
            }
        }
        // The count includes the entries that were already there; with both of them among the
        // first 12 products and no others, it is 24, which is 20 on page one and 4 on page two.
        return wished.length();
    }
}
