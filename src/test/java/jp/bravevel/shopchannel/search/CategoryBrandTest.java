/*
 * Robolectric tests that walk the category and brand screens through to product searches, checking
 * the intents each tap starts and the requests the server rule records. Each test builds a screen
 * with open, waits on the rule's await until the screen's list or load state is ready, then uses
 * tap to click a named row and capture the intent that click started. That intent is usually fed
 * into open to build the next screen, so every step depends on the previous screen having started
 * the right activity with the right extras. Request checks read lastRequest by path, so they
 * assert on the most recent call to that endpoint.
 */
package jp.bravevel.shopchannel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.listeners.BaseCategoryListActivity;
import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.activity.B0301CategoryActivity;
import jp.bravevel.shopchannel.activity.B0302CategoryFromLevel2;
import jp.bravevel.shopchannel.activity.B0401CategoryBrandActivity;
import jp.bravevel.shopchannel.activity.B0402BrandSearchActivity;
import jp.bravevel.shopchannel.activity.B0501NetOnlySearchActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.params.SearchProdParams;

/** Categories down to a search, and brands by category, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CategoryBrandTest {
    /**
     * Supplies the server and the await helper used below; as a JUnit rule it is set up before and
     * torn down after each test.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** Starts the screen the way the app does (another screen's startActivity) and taps a row. */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // Set before the activity is built so the screen sees the flag from its first lifecycle
        // call.
        MyApplication.isWebview = true;
        // setClass lets an intent captured from a previous screen be reused as is; setup drives
        // the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Scans the adapter for the first RootItem whose name equals the given name, clicks that
     * position with a null view and returns the next intent the screen started, which is null if
     * the click started nothing. Rows that are not RootItem, such as other row types, are skipped.
     */
    private static Intent tap(android.app.Activity screen, String name) {
        ListView list = screen.findViewById(R.id.base_lv_result);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RootItem && name.equals(((RootItem) item).getName())) {
                list.performItemClick(null, i, i);
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        // Fails the test at once instead of returning null, so a missing row shows up as the cause
        // rather than as a later NullPointerException.
        throw new AssertionError(name + " not listed");
    }

    /**
     * Treats a list that has not been loaded yet as zero rows, so await conditions can poll it
     * before the first response arrives.
     */
    private int rows(BaseCategoryListActivity screen) {
        return screen.listItems == null ? 0 : screen.listItems.size();
    }

    @Test
    public void aCategoryOpensItsSubcategoriesDownToTheSearchOfALeaf() {
        B0301CategoryActivity top = open(B0301CategoryActivity.class, new Intent());
        // More than two rows means the category response has been applied, not only any fixed
        // rows.
        shop.await(() -> rows(top) > 2);
        Intent level2 = tap(top, "ファッション");
        assertEquals(B0302CategoryFromLevel2.class.getName(), level2.getComponent().getClassName());

        B0302CategoryFromLevel2 fashion = open(B0302CategoryFromLevel2.class, level2);
        // Waits for both the rows and the load to go idle, because the banner and recommendation
        // requests checked next are made while loading.
        shop.await(() -> rows(fashion) > 3 && BaseCategoryListActivity.isLoadIdle(fashion));
        // The message prints every recorded request, so a failure shows which paths were called
        // instead.
        assertTrue(shop.server().requests().toString(), shop.server().lastRequest("/sn/bnr/category01_banners.json") != null);
        assertEquals("shop_01", shop.server().lastRequest("/product/recommendset").param("categoryCode"));
        B0402BrandSearchActivity brands = open(B0402BrandSearchActivity.class, tap(fashion, "このカテゴリのブランド"));
        shop.await(() -> brands.listView.getAdapter() != null && brands.listView.getAdapter().getCount() > 0);
        assertEquals("BrandListAPI-01.json", shop.server().lastRequest("/sn/CommonAPIExecute.jsn").param("incFilePath"));
        // The ladies and tops screens are tapped without any await, so their rows must already be
        // listed once setup returns; tap would throw otherwise.
        B0302CategoryFromLevel2 ladies = open(B0302CategoryFromLevel2.class, tap(fashion, "レディース"));
        B0302CategoryFromLevel2 tops = open(B0302CategoryFromLevel2.class, tap(ladies, "トップス"));
        // The all row searches the level-three category itself: category3 holds its code and
        // category4 stays empty.
        SearchProdParams all = (SearchProdParams) tap(tops, "すべて").getSerializableExtra("EX_SEARCH_PROD_PARAMS");
        assertEquals("010101", all.getCategory3());
        assertTrue(android.text.TextUtils.isEmpty(all.getCategory4()));
        // A leaf row starts the results screen directly, carrying both its own code as category4
        // and its parent's as category3.
        Intent results = tap(tops, "カーディガン");
        assertEquals(SearchProductActivity.class.getName(), results.getComponent().getClassName());
        SearchProdParams params = (SearchProdParams) results.getSerializableExtra("EX_SEARCH_PROD_PARAMS");
        assertEquals("01010101", params.getCategory4());
        assertEquals("010101", params.getCategory3());
        SearchProductActivity found = open(SearchProductActivity.class, results);
        // The product request is asynchronous; exactly one product is expected for this leaf.
        shop.await(() -> found.productList.size() == 1);
        assertEquals("01010101", shop.server().lastRequest("/product/prodlist/category").param("category4"));
        assertEquals("100001", found.productList.get(0).getId());
    }

    @Test
    public void theBrandsOfACategoryNarrowByKeywordAndOneSearchesItsProducts() {
        B0401CategoryBrandActivity categories = open(B0401CategoryBrandActivity.class, new Intent());
        shop.await(() -> rows(categories) > 2);
        B0402BrandSearchActivity brands = open(B0402BrandSearchActivity.class, tap(categories, "ファッション"));
        shop.await(() -> brands.listView.getAdapter() != null && brands.listView.getAdapter().getCount() > 0);
        // A keyword leaves one brand, and the index selector is hidden while the list is narrowed.
        brands.onSuggest("ノース");
        shop.await(() -> brands.listView.getAdapter().getCount() == 1);
        assertEquals("ノースクラウド", ((RootItem) brands.listView.getAdapter().getItem(0)).getName());
        assertEquals(android.view.View.GONE, brands.indexSelector.getVisibility());
        // An empty keyword brings back the full, sectioned list.
        brands.onSuggest("");
        shop.await(() -> brands.listView.getAdapter().getCount() > 1);
        // A touch on the index's fifth line (ナ行) jumps the list to that line's section.
        brands.indexSelector.layout(0, 0, 40, 1210);
        brands.indexSelector.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 450, 0));
        RootItem section = (RootItem) brands.listView.getAdapter().getItem(brands.listView.getSelectedItemPosition());
        // The selected row is a section header, marked by this id rather than a brand code.
        assertEquals("*SECTION_ID*", section.getId());
        assertEquals("ナ行", section.getName());
        // y 50 falls on the first line, so the selection moves back to the ア行 header.
        brands.indexSelector.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 50, 0));
        assertEquals("ア行", ((RootItem) brands.listView.getAdapter().getItem(brands.listView.getSelectedItemPosition())).getName());
        Intent results = tap(brands, "アーバンリーフ");
        SearchProdParams params = (SearchProdParams) results.getSerializableExtra("EX_SEARCH_PROD_PARAMS");
        assertEquals("B001", params.getBrandCode());
        // A brand tap searches with preview 2 and the brand's code.
        assertEquals(2, params.getPreview());
        SearchProductActivity found = open(SearchProductActivity.class, results);
        shop.await(() -> found.productList.size() == 2);
        // The category chosen on the first screen still reaches the brand search, as category1.
        assertEquals("01", shop.server().lastRequest("/product/prodlist/brand").param("category1"));
        assertEquals(android.view.View.VISIBLE, found.findViewById(R.id.b0601_fr_banner).getVisibility());
    }

    @Test
    public void aBrandWhosePageIsAConditionOpensThatConditionsSearch() {
        B0401CategoryBrandActivity categories = open(B0401CategoryBrandActivity.class, new Intent());
        shop.await(() -> rows(categories) > 2);
        // The all-categories row also leads to a brand list, from which a brand tap opens results
        // directly.
        B0402BrandSearchActivity brands = open(B0402BrandSearchActivity.class, tap(categories, "すべてのカテゴリ"));
        shop.await(() -> brands.listView.getAdapter() != null && brands.listView.getAdapter().getCount() > 0);
        SearchProductActivity found = open(SearchProductActivity.class, tap(brands, "ウォークライト"));
        shop.await(() -> found.productList.size() == 1);
        // This brand searches by web condition, so the request goes to the condid path with its
        // condition id.
        assertEquals("walk", shop.server().lastRequest("/product/prodlist/condid").param("webcondId"));
        assertEquals("100012", found.productList.get(0).getId());
    }

    @Test
    public void aLevel2RecommendedProductOpensItsDetailAndReportsTheClick() {
        B0302CategoryFromLevel2 fashion = open(B0302CategoryFromLevel2.class,
                B0302CategoryFromLevel2.createIntent(RuntimeEnvironment.getApplication(), 0, null));
        // Waits until the load is idle and at least one recommended item exists, since the card is
        // built from the first item.
        shop.await(() -> BaseCategoryListActivity.isLoadIdle(fashion) && fashion.recommendItems != null && !fashion.recommendItems.isEmpty());
        // The card is built from the adapter directly, as the panel's list is not laid out here.
        android.view.View card = fashion.recommendView.adapter.getView(0, null, fashion.recommendView.listView);
        card.findViewById(R.id.related_item_fl_main).performClick();
        Intent detail = shadowOf(fashion).getNextStartedActivity();
        assertEquals(jp.bravevel.shopchannel.activity.C02ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent marks the product as reached from a recommendation.
        assertEquals("1", detail.getStringExtra("recommendFlag"));
        // The click report is sent separately from the navigation, so it is awaited before its
        // prod parameter is compared with the product the detail screen was opened for.
        shop.await(() -> shop.server().lastRequest("/product/clickset") != null);
        assertEquals(detail.getStringExtra("EX_PROD_NO"), shop.server().lastRequest("/product/clickset").param("prod"));
    }

    @Test
    public void aLevel2BottomBannerOpensTheSearchItNames() {
        B0302CategoryFromLevel2 fashion = open(B0302CategoryFromLevel2.class,
                B0302CategoryFromLevel2.createIntent(RuntimeEnvironment.getApplication(), 0, null));
        // The banner view is only wired once the large banners have loaded.
        shop.await(() -> BaseCategoryListActivity.isLoadIdle(fashion) && fashion.largeBanners != null);
        // The banner's click goes through the tap guard, so the next tap is allowed first.
        Taps.allowNext();
        fashion.findViewById(R.id.a01_top_banner_item_fr_content).performClick();
        SearchProdParams params = (SearchProdParams) shadowOf(fashion).getNextStartedActivity().getSerializableExtra("EX_SEARCH_PROD_PARAMS");
        assertEquals("newA", params.getWebcondId());
    }

    @Test
    public void aWebOnlyListRowOpensItsConditionSearch() {
        B0501NetOnlySearchActivity netOnly = open(B0501NetOnlySearchActivity.class, new Intent());
        // More than one item is needed because position 1 is clicked next.
        shop.await(() -> netOnly.items != null && netOnly.items.size() > 1);
        // Position 1 is passed as both position and id; the row opens a results search for
        // condition newA.
        netOnly.resultListView.performItemClick(null, 1, 1);
        Intent results = shadowOf(netOnly).getNextStartedActivity();
        assertEquals(SearchProductActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("newA", ((SearchProdParams) results.getSerializableExtra("EX_SEARCH_PROD_PARAMS")).getWebcondId());
    }
}
