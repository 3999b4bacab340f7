/*
 * Tests the browsing history screen, its favourite button and the side menu entries that lead to
 * it, against the server run by ShopServerRule. The history comes from the user's browseHistory on
 * the server, newest first, in pages of 20, and products opened in the detail screen are added to
 * it. Each test edits the server's user state before building the activity, then waits with
 * shop.await because loads are asynchronous. The two-second sleeps move Robolectric's clock past
 * the app's double-tap guard before each click.
 */
package jp.bravevel.shopchannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import app.core.AppHelpers;

/** The browsing history (side menu) and adding one of its products to the favourites, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingHistoryTest {

    /**
     * A new server and data set for each test.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void theViewedProductsShowLatestFirstAndOneIsAddedToTheFavourites() throws Exception {
        ShoppingLogin.hanako(shop);
        I0101HistoryActivity history = Robolectric.buildActivity(I0101HistoryActivity.class).setup().get();
        // Three products are in the user's history on the server.
        shop.await(() -> history.prodList.size() == 3);
        assertEquals("100004", ((ProdInfo) history.prodList.get(0)).getId());

        SystemClock.sleep(2000);
        // Clicking the row's content opens the product detail for that row.
        history.listView.getAdapter().getView(0, null, history.listView).findViewById(R.id.b0601_item_ll_content).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(C02ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100004", detail.getStringExtra("EX_PROD_NO"));

        SystemClock.sleep(2000);
        View row = history.listView.getAdapter().getView(1, null, history.listView);
        // Row 1 is 100001; its favourite button adds it to the wish list on the server.
        row.findViewById(R.id.b0601_item_fr_favorite).performClick();
        // favoriteProdNos is updated after the server replies, so the test waits for it.
        shop.await(() -> history.favoriteProdNos.contains("100001"));
        JSONArray wished = shop.server().userState(10000001L).getJSONArray("wishListProdList");
        // Searches the raw JSON for the quoted product number, in whatever list entry it is in.
        assertTrue(wished.toString(), wished.toString().contains("\"100001\""));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOf20() throws Exception {
        ShoppingLogin.hanako(shop);
        // The history array of the logged-in user on the server.
        JSONArray viewed = shop.server().userState(10000001L).getJSONArray("browseHistory");
        JSONArray products = shop.server().data().products();
        // Fills it up to 25 entries, cycling through the catalogue with the modulo, so products
        // may repeat if the catalogue is short.
        for (int i = 0; viewed.length() < 25; i++) {
            viewed.put(products.getJSONObject(i % products.length()).getString("prodNo"));
        }
        I0101HistoryActivity history = Robolectric.buildActivity(I0101HistoryActivity.class).setup().get();
        // The first page is 20 entries.
        shop.await(() -> history.prodList.size() == 20);
        // Selecting the last row of page one reaches the end of the list; idling the looper lets
        // the end check ask for page 2.
        history.listView.setSelection(19);
        ShadowLooper.idleMainLooper();
        shop.await(() -> history.prodList.size() == 25);
        // The next page is asked for with pageNo 2; 25 entries give 20 and then 5.
        assertEquals("2", shop.server().lastRequest("/product/browsehistory").param("pageNo"));
    }

    @Test
    public void withNothingViewedTheServersMessageShows() throws Exception {
        ShoppingLogin.hanako(shop);
        // An empty history makes the server answer with a message instead of products.
        shop.server().userState(10000001L).put("browseHistory", new JSONArray());
        I0101HistoryActivity history = Robolectric.buildActivity(I0101HistoryActivity.class).setup().get();
        shop.await(() -> history.errorView.getVisibility() == View.VISIBLE);
        // The text shown is the server's message, taken from the "shopping" data file, not text
        // from the app.
        assertEquals(shop.server().data().file("shopping").getString("historyEmpty"), history.errorView.getText().toString());
    }

    @Test
    public void theProductsViewedShowInTheHistoryLatestFirst() throws Exception {
        ShoppingLogin.hanako(shop);
        shop.server().userState(10000001L).put("browseHistory", new JSONArray());
        // Opens 100002 and then 100001, so 100001 is the latest viewed.
        for (String prodNo : new String[] {"100002", "100001"}) {
            Intent intent = C02ProductDetailActivity.createIntent(RuntimeEnvironment.getApplication(), prodNo);
            C02ProductDetailActivity detail = Robolectric.buildActivity(C02ProductDetailActivity.class, intent).setup().get();
            // Opening the detail records the view on the server; waiting for the detail ensures
            // the record is there before the next one.
            shop.await(() -> detail.prodDetailInfo != null);
        }
        I0101HistoryActivity history = Robolectric.buildActivity(I0101HistoryActivity.class).setup().get();
        shop.await(() -> history.prodList.size() == 2);
        // Latest first: the product viewed last comes first.
        assertEquals("100001", ((ProdInfo) history.prodList.get(0)).getId());
        assertEquals("100002", ((ProdInfo) history.prodList.get(1)).getId());
    }

    @Test
    public void theSideMenuOpensThePurchaseHistoryTheFavouritesAndTheBrowsingHistory() {
        AppHelpers.putBooleanPref(RuntimeEnvironment.getApplication(), "is the first start time", false);
        TopTabViewPagerActivity top = Robolectric.buildActivity(TopTabViewPagerActivity.class).setup().get();
        // The side menu items come from the server, so the test waits until they arrive.
        shop.await(() -> !top.topMenuView.menuItems.isEmpty());
        // Pairs each menu item's id with the activity it should start.
        String[][] items = {{"PurchaseHistory", PurchaseHistoryActivity.class.getName()}, {"WishList", H0101FavoriteActivity.class.getName()},
                {"History", I0101HistoryActivity.class.getName()}};
        for (String[] item : items) {
            for (int i = 0; i < top.topMenuView.menuItems.size(); i++) {
                if (item[0].equals(top.topMenuView.menuItems.get(i).getId())) {
                    // Opens the item whose id matches; if none matched, no activity starts and the
                    // check below fails.
                    top.topMenuView.openMenuItem(i);
                }
            }
            // getNextStartedActivity consumes each started intent, so each pass sees only its own
            // item's start.
            assertEquals(item[1], shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
