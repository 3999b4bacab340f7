/*
 * Robolectric tests that build the search top activity, wait until its body rows have been filled
 * from the server's top JSON, then tap its views and check the Intent it starts next. Before each
 * tap, Taps.allowNext sets ViewFinder's static lastClickTime to 0 by reflection, so the app's
 * double-tap guard does not swallow the click. The row helper gets a fresh view for a named server
 * row from the list's adapter. urlOpenedBy taps a view and returns the URL handed to the web view
 * activity. Each getNextStartedActivity call takes its intent off the shadow's queue, so every
 * check reads the intent of the latest tap.
 */
package jp.bravevel.shopchannel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.ShopServerRule;
import jp.bravevel.shopchannel.activity.B0201SearchActivity;
import jp.bravevel.shopchannel.activity.B0401CategoryBrandActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.B0201BodyItem;
import jp.bravevel.shopchannel.params.SearchProdParams;

/** The search top against the stand-in server: its rows, a keyword, the brand entry. */
@RunWith(RobolectricTestRunner.class)
public class SearchTopTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void theTopShowsTheServersRowsAndOpensAKeywordSearchAndTheBrands() {
        // The static flag is set before buildActivity, since setup() takes the activity through
        // create, start and resume in one call.
        MyApplication.isWebview = true;
        B0201SearchActivity screen = Robolectric.buildActivity(B0201SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), B0201SearchActivity.class)).setup().get();
        // More than two rows means more than the two end rows checked below: the native view first
        // and the bottom margin last.
        shop.await(() -> screen.bodyItems.size() > 2);
        assertTrue(shop.server().lastRequest("/sn/json/top/SsvGgvIncSnTop.json") != null);
        assertEquals("NativeViewKey", ((B0201BodyItem) screen.bodyItems.get(0)).getId());
        assertEquals("BottomMarginViewKey", ((B0201BodyItem) screen.bodyItems.get(screen.bodyItems.size() - 1)).getId());

        // Calling onSubmit directly starts the product search; its SearchProdParams extra must
        // carry the keyword unchanged and a preview of 4.
        screen.onSubmit("フライパン");
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchProductActivity.class.getName(), results.getComponent().getClassName());
        SearchProdParams params = (SearchProdParams) results.getSerializableExtra("EX_SEARCH_PROD_PARAMS");
        assertEquals("フライパン", params.getKeyWord());
        assertEquals(4, params.getPreview());

        // Clears the last tap time so this click is not taken as a double tap of an earlier one.
        Taps.allowNext();
        screen.findViewById(R.id.b02_01_include_brand).performClick();
        assertEquals(B0401CategoryBrandActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
    @Test
    public void theShortcutsOpenTodaysValuesAConditionSearchAndACategoryWithItsBanner() {
        MyApplication.isWebview = true;
        B0201SearchActivity screen = Robolectric.buildActivity(B0201SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), B0201SearchActivity.class)).setup().get();
        shop.await(() -> screen.bodyItems.size() > 2);
        // Walks up from the category tile through getParent until it reaches the
        // B0201BodyNativeView that holds it; that view's categoryImages field is waited on next.
        android.view.View tile = screen.findViewById(R.id.b02_01_include_category02);
        android.view.View body = tile;
        while (!(body instanceof app.ui2.B0201BodyNativeView)) {
            body = (android.view.View) body.getParent();
        }
        app.ui2.B0201BodyNativeView nativeView = (app.ui2.B0201BodyNativeView) body;
        // The tap comes only once categoryImages is set; the category extra it starts must then
        // carry id 02 and a banner URL ending in that category's image path.
        shop.await(() -> nativeView.categoryImages != null);
        Taps.allowNext();
        tile.performClick();
        jp.bravevel.shopchannel.models.CategoryX category = (jp.bravevel.shopchannel.models.CategoryX)
                shadowOf(screen).getNextStartedActivity().getSerializableExtra("EX_CATEGORY_X");
        assertEquals("02", category.getId());
        assertTrue(category.getBannerUrl().endsWith("/img/cate/02.png"));

        Taps.allowNext();
        screen.findViewById(R.id.b02_01_image_banner).performClick();
        // The banner must start a screen with the customAction extra todayScroll; the first
        // recommendation must open a search with webcondId kikanP and icon 000009.
        assertEquals("todayScroll", shadowOf(screen).getNextStartedActivity().getStringExtra("customAction"));
        Taps.allowNext();
        screen.findViewById(R.id.b02_01_image_recommend1).performClick();
        SearchProdParams params = (SearchProdParams) shadowOf(screen).getNextStartedActivity().getSerializableExtra("EX_SEARCH_PROD_PARAMS");
        assertEquals("kikanP", params.getWebcondId());
        assertEquals("000009", params.getIcon());
    }
    /** The body row the search top's adapter builds for the first server row with this key. */
    private static android.view.View row(B0201SearchActivity screen, String key) {
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recyclerViewB0201Body);
        for (int i = 0; i < screen.bodyItems.size(); i++) {
            if (key.equals(((B0201BodyItem) screen.bodyItems.get(i)).getId())) {
                // createViewHolder runs the adapter's view creation for that row's view type,
                // giving a new view rather than one of the list's attached children.
                return list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i)).itemView;
            }
        }
        // A key with no row fails the test, with the key as the message.
        throw new AssertionError(key);
    }

    /**
     * Clears the tap guard, taps the view, checks that the next started activity is the web view
     * activity and returns its EX_URL extra.
     */
    private static String urlOpenedBy(B0201SearchActivity screen, android.view.View view) {
        Taps.allowNext();
        view.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(jp.bravevel.shopchannel.activity.M01WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("EX_URL");
    }

    @Test
    public void theServersRowsOpenTheirSearchPageFeatureAndSale() {
        MyApplication.isWebview = true;
        B0201SearchActivity screen = Robolectric.buildActivity(B0201SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), B0201SearchActivity.class)).setup().get();
        shop.await(() -> screen.bodyItems.size() > 2);
        Taps.allowNext();
        // The Search row's link must open the product search with webcondId newA and its title bar
        // text. The Link, Feature and UnderBanner rows each open the web view, checked by the end
        // or part of the URL they pass.
        row(screen, "Search").findViewById(R.id.b02_01_link_list).performClick();
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals("newA", ((SearchProdParams) results.getSerializableExtra("EX_SEARCH_PROD_PARAMS")).getWebcondId());
        assertEquals("新着商品", results.getStringExtra("EX_TITLE_BAR"));
        assertTrue(urlOpenedBy(screen, row(screen, "Link").findViewById(R.id.b02_01_link_list)).endsWith("/sp/cmn/e/guide/top"));
        android.view.ViewGroup banners = row(screen, "Feature").findViewById(R.id.b02_01_image_view_container);
        assertTrue(urlOpenedBy(screen, banners.getChildAt(0)).endsWith("/sp/feature/winter"));
        assertTrue(urlOpenedBy(screen, row(screen, "UnderBanner").findViewById(R.id.b02_01_image_fixed_banner1)).contains("webcondId=saleall"));
    }
}
