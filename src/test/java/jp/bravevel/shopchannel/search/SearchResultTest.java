/*
 * Robolectric tests for the search results screen: listing, paging, empty state, view modes,
 * sorting, filtering, recommendations, favourites and staff profiles. Each test builds the screen
 * from an intent made by search, waits with the rule's await for products or load state, then
 * checks the list and the parameters of the most recent request to an endpoint. Sort and filter
 * screens are built from the intent the results screen started, and their result is fed back with
 * receiveResult; clearRequests runs just before that, so the lastRequest checked next belongs to
 * the new search. Several waits also require loadState to return to 0 so the list is checked after
 * the load ends.
 */
package jp.bravevel.shopchannel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import java.util.ArrayList;

import jp.bravevel.shopchannel.activity.B0602SearchSortActivity;
import jp.bravevel.shopchannel.activity.B0603SearchFilterActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.B0603FilterContent;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.params.SearchProdParams;

/** The search results screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {
    /**
     * The rule supplies the server the screen calls and the await used to poll for asynchronous
     * results.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** The intent another screen of the app sends (startActivity marks the start as in-app). */
    private static Intent search(SearchProdParams params) {
        // Set while building the intent, so it is already in place when the screen is built from
        // it.
        MyApplication.isWebview = true;
        return new Intent(RuntimeEnvironment.getApplication(), SearchProductActivity.class)
                .putExtra("EX_SEARCH_PROD_PARAMS", params);
    }

    /**
     * A keyword search with preview 4, returned once the list has an adapter and at least one
     * product.
     */
    private SearchProductActivity keywordSearch(String keyWord) {
        SearchProdParams params = new SearchProdParams();
        params.setPreview(4);
        params.setKeyWord(keyWord);
        SearchProductActivity screen = Robolectric.buildActivity(SearchProductActivity.class, search(params)).setup().get();
        ListView list = screen.findViewById(R.id.b0601_lv);
        shop.await(() -> list.getAdapter() != null && screen.productList.size() > 0);
        return screen;
    }

    @Test
    public void aKeywordSearchListsTheMatchingProducts() {
        SearchProductActivity screen = keywordSearch("カーディガン");
        assertEquals("カーディガン", shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn").param("keyWord"));
        assertEquals("100001", screen.productList.get(0).getId());
        // The section header shows the keyword that was searched.
        assertEquals("カーディガン", ((TextView) screen.findViewById(R.id.b0601_tv_section)).getText().toString());
        View row = screen.listView.getAdapter().getView(0, null, screen.listView);
        // The row's inner layout carries the click, so it is clicked rather than the row itself.
        row.findViewById(R.id.linearLayoutSearchResultItem).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(jp.bravevel.shopchannel.activity.C02ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100001", detail.getStringExtra("EX_PROD_NO"));
    }

    @Test
    public void aSearchResultLinkListsTheProductsOfItsKeyword() {
        // As the top screen routes a searchResult?keyword=フライパン&preview=4 link.
        SearchProdParams params = new SearchProdParams();
        params.setPreview(4);
        params.setKeyWord("フライパン");
        SearchProductActivity screen = Robolectric.buildActivity(SearchProductActivity.class,
                search(params).putExtra("EX_IS_FROM_NOTIFICATION", true)).setup().get();
        shop.await(() -> screen.productList.size() > 0);
        assertEquals("フライパン", shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn").param("keyWord"));
        assertEquals("IH対応 ステンレス フライパン 3点セット", screen.productList.get(0).getName());
    }

    @Test
    public void aRowShowsThePricePaidBesideTheUsualPrice() {
        SearchProductActivity screen = keywordSearch("タオル");
        View row = screen.listView.getAdapter().getView(0, null, screen.listView);
        // The price shown first is the price paid, with tax, and the usual price appears struck
        // through beside it with an arrow.
        assertEquals("1,110円(税込)", ((TextView) row.findViewById(R.id.textViewPrice1)).getText().toString());
        assertEquals("1,500円 →", ((TextView) row.findViewById(R.id.textViewStrikePriceName)).getText().toString());
    }

    @Test
    public void scrollingToTheEndOfThePageLoadsTheNextPage() {
        SearchProductActivity screen = keywordSearch("タオル");
        // The first page holds 20 products.
        assertEquals(20, screen.productList.size());
        // Selecting row 19, the last of the page, triggers the next page load; one more product
        // brings the list to 21.
        screen.listView.setSelection(19);
        shop.await(() -> screen.productList.size() == 21);
        // The next request asks for page 2, and its first product is appended at index 20.
        assertEquals("2", shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn").param("page"));
        assertEquals("100033", screen.productList.get(20).getId());
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyStateWithRecommendations() {
        SearchProdParams params = new SearchProdParams();
        params.setPreview(4);
        params.setKeyWord("該当なし");
        SearchProductActivity screen = Robolectric.buildActivity(SearchProductActivity.class, search(params)).setup().get();
        // With no match, the screen fetches recommendations, so the wait is on the recommend
        // adapter rather than on products.
        shop.await(() -> screen.recommendTopView.adapter != null && screen.recommendTopView.adapter.getCount() > 0);
        assertEquals(View.VISIBLE, screen.errorText.getVisibility());
        assertEquals(View.VISIBLE, screen.recommendTopView.getVisibility());
        // The list is hidden and the error text and recommendations are shown in its place.
        assertEquals(View.GONE, screen.listView.getVisibility());
    }

    @Test
    public void aFlingHidesTheRecommendationsButtonRowAndAFlingBackShowsIt() {
        SearchProductActivity screen = keywordSearch("タオル");
        shop.await(() -> screen.recommendProdItems != null && !screen.recommendProdItems.isEmpty());
        // Lets the button row's show animation finish before its visibility is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, screen.downButtonLayout.getVisibility());
        // A scroll of 40 down followed by a fling hides the row; the waits let each animation run
        // out.
        screen.listView.scrollListBy(40);
        screen.onScrollStateChanged(screen.listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(screen.downButtonLayout.getVisibility() != View.VISIBLE);
        // Scrolling back by 20 and flinging shows the row again, so the direction of the last
        // scroll decides.
        screen.listView.scrollListBy(-20);
        screen.onScrollStateChanged(screen.listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, screen.downButtonLayout.getVisibility());
    }

    @Test
    public void theTitleBarSwitchesTheListToTheGrid() {
        SearchProductActivity screen = keywordSearch("カーディガン");
        // The title bar type button switches modes: the grid becomes visible and the list is
        // hidden.
        screen.findViewById(R.id.title_bar_iv_type_view).performClick();
        assertEquals(View.VISIBLE, screen.gridView.getVisibility());
        assertEquals(View.GONE, screen.listView.getVisibility());
    }

    @Test
    public void theSortChosenOnTheSortScreenSearchesAgainInThatOrder() {
        SearchProductActivity screen = keywordSearch("セット");
        Taps.allowNext();
        screen.sortLayout.performClick();
        Intent sort = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The sort screen is built from the intent the results screen started, so it sees the same
        // options.
        B0602SearchSortActivity sorts = Robolectric.buildActivity(B0602SearchSortActivity.class, sort).setup().get();
        // A product of the results has reviews, so the review order is offered.
        sorts.findViewById(R.id.b0602_ll_sort_review_inner).performClick();
        shop.server().clearRequests();
        // The sort screen's own result code and intent are passed back unchanged.
        shadowOf(screen).receiveResult(sort, shadowOf(sorts).getResultCode(), shadowOf(sorts).getResultIntent());
        shop.await(() -> shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn") != null && screen.loadState.get() == 0);
        // The review order is sent as sort 10, and the reviewed product 100008 comes first.
        assertEquals("10", shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn").param("sort"));
        assertEquals("100008", screen.productList.get(0).getId());
    }

    @Test
    public void aColourChosenOnTheFilterScreenNarrowsTheSearch() {
        SearchProductActivity screen = keywordSearch("セット");
        Taps.allowNext();
        screen.findViewById(R.id.b0601_ll_reorder).performClick();
        Intent filter = shadowOf(screen).getNextStartedActivityForResult().intent;
        B0603FilterContent content = (B0603FilterContent) filter.getSerializableExtra("EX_PROD_FILTER_CONTENT");
        ArrayList<RootItem> colours = new ArrayList<>();
        colours.add(new RootItem("00005", "青"));
        // The content the screen sent out is edited and returned, as if the filter screen had
        // applied it.
        content.setColorList(colours);
        shop.server().clearRequests();
        shadowOf(screen).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("EX_PROD_FILTER_CONTENT", content));
        shop.await(() -> shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn") != null && screen.loadState.get() == 0);
        assertEquals("00005", shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn").param("colorCode"));
        // The filter icon in the navigation shows while any condition is in force.
        assertEquals(View.VISIBLE, screen.naviCheckedIcon.getVisibility());
    }

    /** The filter screen as the results screen's Filter button starts it; its result goes back to the results. */
    private void filter(SearchProductActivity screen, java.util.function.Consumer<B0603SearchFilterActivity> edit) {
        Taps.allowNext();
        screen.findViewById(R.id.b0601_ll_reorder).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        B0603SearchFilterActivity filter = Robolectric.buildActivity(B0603SearchFilterActivity.class, intent).setup().get();
        edit.accept(filter);
        Taps.allowNext();
        filter.findViewById(R.id.b0603_bt_apply).performClick();
        shop.server().clearRequests();
        shadowOf(screen).receiveResult(intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        shop.await(() -> shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn") != null && screen.loadState.get() == 0);
    }

    @Test
    public void theReviewFilterKeepsReviewedProductsAndClearingTheFilterSearchesAsAtFirst() {
        SearchProductActivity screen = keywordSearch("セット");
        // This keyword gives two products, one of which has reviews.
        assertEquals(2, screen.productList.size());
        filter(screen, filter -> {
            assertEquals(View.VISIBLE, filter.reviewFilterLayout.getVisibility());
            Taps.allowNext();
            filter.reviewFilterToggleView.performClick();
        });
        // The review filter is sent as reviewFilter 1 and leaves only the reviewed product.
        assertEquals("1", shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn").param("reviewFilter"));
        assertEquals(1, screen.productList.size());
        assertEquals("100008", screen.productList.get(0).getId());
        assertEquals(View.VISIBLE, screen.naviCheckedIcon.getVisibility());

        // Clearing with the title bar button and applying searches again with reviewFilter 0 and
        // the two products, and the filter icon is no longer visible.
        filter(screen, filter -> filter.findViewById(R.id.title_bar_tv_text_button).performClick());
        assertEquals("0", shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn").param("reviewFilter"));
        assertEquals(2, screen.productList.size());
        assertTrue(screen.naviCheckedIcon.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aRecommendedProductOfThePanelOpensItsDetailAndReportsTheClick() {
        SearchProductActivity screen = keywordSearch("カーディガン");
        shop.await(() -> screen.recommendProdItems != null && !screen.recommendProdItems.isEmpty());
        // The card is built from the panel's adapter directly, and its main layout is clicked.
        View card = screen.recommendView.adapter.getView(0, null, screen.recommendView.listView);
        card.findViewById(R.id.related_item_fl_main).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(jp.bravevel.shopchannel.activity.C02ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("recommendFlag"));
        // The click report is sent apart from the navigation, so it is awaited before its prod is
        // compared with the detail's product.
        shop.await(() -> shop.server().lastRequest("/product/clickset") != null);
        assertEquals(detail.getStringExtra("EX_PROD_NO"), shop.server().lastRequest("/product/clickset").param("prod"));
    }

    @Test
    public void aWebConditionSearchAsksTheConditionListThenItsRecommendations() {
        SearchProdParams params = new SearchProdParams();
        // Preview 0 with a web condition id sends the search to the condid path instead of the
        // keyword search.
        params.setPreview(0);
        params.setWebcondId("kikanP");
        SearchProductActivity screen = Robolectric.buildActivity(SearchProductActivity.class, search(params)).setup().get();
        shop.await(() -> screen.productList.size() == 5 && screen.recommendProd != null);
        assertEquals("kikanP", shop.server().lastRequest("/product/prodlist/condid").param("webcondId"));
        // Recommendations are then asked for with display mode 5 and a product list that begins
        // with the first result, 100001.
        assertEquals("5", shop.server().lastRequest("/product/recommendset").param("displayMode"));
        assertTrue(shop.server().lastRequest("/product/recommendset").param("prodNoList").startsWith("100001,"));
    }

    @Test
    public void swipingAGridCardsImagesLoadsAllTheProductsImages() {
        SearchProductActivity screen = keywordSearch("カーディガン");
        screen.findViewById(R.id.title_bar_iv_type_view).performClick();
        // A grid card is built from the grid adapter; its image pager is found inside it.
        android.view.View row = screen.gridAdapter.getView(0, null, screen.gridView);
        androidx.viewpager.widget.ViewPager pager = row.findViewById(R.id.b0601_item_image_vp);
        // The card's own touch listener (the pager itself is not laid out here).
        android.view.View.OnTouchListener swipe = shadowOf(pager).getOnTouchListener();
        // The three events share one down time and move left from x 300 to 100 over 100 ms, a
        // 200-pixel horizontal swipe.
        long t = android.os.SystemClock.uptimeMillis();
        swipe.onTouch(pager, android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
        swipe.onTouch(pager, android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 200, 100, 0));
        swipe.onTouch(pager, android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 100, 100, 0));
        // The swipe fetches the product's images; the wait ends when loading stops and the list is
        // set on the product.
        shop.await(() -> !screen.imageLoading && screen.productList.get(0).getProdImgList() != null);
        assertEquals("100001", shop.server().lastRequest("/sn/ProdImageGetAPIExecute.jsn").param("prodNo"));
        assertEquals(screen.productList.get(0).getProdImgList().size(), pager.getAdapter().getCount());
        // The pager then pages through every image of the product, more than one here.
        assertTrue(pager.getAdapter().getCount() > 1);
    }

    @Test
    public void aFavouriteWithoutLoginAsksForItAndIsSentAgainAfterIt() {
        SearchProductActivity screen = keywordSearch("カーディガン");
        View button = new View(screen);
        // Tag 0 is the row position, so the favourite is for the first product, 100001.
        button.setTag(0);
        screen.onRegisterFavorite(button);
        // Without a login the screen starts the login screen for a result; that start can come
        // after an asynchronous step, so it is awaited.
        shop.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(jp.bravevel.shopchannel.activity.K01LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen logs in (a session cookie) and returns OK.
        java.util.HashMap<String, String> account = new java.util.HashMap<>();
        account.put("emailAddress", "hanako@example.com");
        account.put("password", "hanako1234");
        java.util.concurrent.atomic.AtomicBoolean loggedIn = new java.util.concurrent.atomic.AtomicBoolean();
        com.bumptech.glide.d_2.q(RuntimeEnvironment.getApplication(), app.common.HttpMethod.POST, "https://api.tvmall.example/user/login",
                account, null, (request, code, text, error) -> {
                    loggedIn.set(true);
                    return null;
                });
        shop.await(loggedIn::get);
        // Cleared so the next wish request recorded is the one sent after login.
        shop.server().clearRequests();
        // Returning OK from login sends the favourite again, which adds the product to the
        // screen's favourites.
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, new Intent());
        shop.await(() -> screen.favoriteProdNos.contains("100001"));
        assertEquals("100001", shop.server().lastRequest("/sn/WishRegistryAPIExecute.jsn").param("prodNo"));
    }

    @Test
    public void aKeywordNamingAStaffMemberShowsTheirProfiles() {
        SearchProdParams params = new SearchProdParams();
        params.setPreview(4);
        params.setKeyWord("佐藤");
        SearchProductActivity screen = Robolectric.buildActivity(SearchProductActivity.class, search(params)).setup().get();
        // A keyword matching a staff name fills the profile list alongside the products; one
        // profile is expected.
        shop.await(() -> screen.profileSearchList.getAdapter() != null);
        assertEquals(1, screen.profileSearchList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.profileSearchLayout.getVisibility());
        androidx.recyclerview.widget.RecyclerView.Adapter profiles = screen.profileSearchList.getAdapter();
        // The holder is created and bound by hand, since the recycler is not laid out here.
        androidx.recyclerview.widget.RecyclerView.ViewHolder card = profiles.createViewHolder(screen.profileSearchList, profiles.getItemViewType(0));
        profiles.bindViewHolder(card, 0);
        Taps.allowNext();
        card.itemView.performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileDetailsActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen is opened with the id of the first profile the screen holds.
        assertEquals(screen.staffProfileList.profileInfoList.get(0).profileId, profile.getStringExtra("profileId"));
    }
}
