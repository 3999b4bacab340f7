/*
 * Tests the brand condition of the product filter without a server, using only intents and
 * in-memory lists. In the first test, the category screen is built from one facet category.
 * Tapping that category starts the brand list for a result, and the brand screen is built from
 * that very intent. Its chosen brand is fed back with receiveResult, and the category screen then
 * returns the selection to the filter. The second test opens the category screen with a brand
 * already chosen, picks the "not specified" header, and expects decide to return an empty
 * selection.
 */
package jp.bravevel.shopchannel.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0402BrandSearchActivity;
import jp.bravevel.shopchannel.activity.B0802CategoryBrandFilterActivity;
import jp.bravevel.shopchannel.models.Brand;
import jp.bravevel.shopchannel.models.BrandCateList;
import jp.bravevel.shopchannel.models.RootItem;

/** The filter's brand condition: a category of the facets, then one of its brands, back to the filter. */
@RunWith(RobolectricTestRunner.class)
public class BrandFilterTest {

    /**
     * Scans the adapter for a RootItem with this name and clicks its position, using the index as
     * the ID. Rows that are not RootItems are skipped, and a name not found fails the test.
     */
    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RootItem && name.equals(((RootItem) item).getName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void aBrandChosenInACategoryGoesBackToTheFilter() {
        // The brand sits in one facet category, "ファッション", which is the only row the category
        // screen lists.
        Brand brand = new Brand();
        brand.setId("B002");
        brand.setName("ノースクラウド");
        brand.setCharacterLineName("ナ行");
        BrandCateList fashion = new BrandCateList();
        fashion.setId("01");
        fashion.setName("ファッション");
        ArrayList<Brand> brands = new ArrayList<>();
        brands.add(brand);
        fashion.setBrandList(brands);
        ArrayList<BrandCateList> facets = new ArrayList<>();
        facets.add(fashion);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), B0802CategoryBrandFilterActivity.class)
                .putExtra("EX_BRAND_CATEGORY_LIST", facets).putExtra("EX_SEARCH_TYPE", 10);
        B0802CategoryBrandFilterActivity categories = Robolectric.buildActivity(B0802CategoryBrandFilterActivity.class, intent).setup().get();

        tap(categories.findViewById(R.id.base_lv_result), "ファッション");
        // The category tap starts the brand list for a result, and that same intent opens the
        // brand screen below.
        Intent brandList = shadowOf(categories).getNextStartedActivityForResult().intent;
        B0402BrandSearchActivity screen = Robolectric.buildActivity(B0402BrandSearchActivity.class, brandList).setup().get();
        tap(screen.listView, "ノースクラウド");
        // Choosing a brand sets RESULT_OK on the brand screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Delivers the brand screen's result to the category screen as the answer to its request,
        // which passes the selection up with RESULT_OK.
        shadowOf(categories).receiveResult(brandList, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
        ArrayList<RootItem> chosen = (ArrayList<RootItem>) shadowOf(categories).getResultIntent()
                .getSerializableExtra("EX_PROD_SELECTED_BRAND_LIST");
        assertEquals("B002", chosen.get(0).getId());
    }
    @Test
    public void theNotSpecifiedRowClearsTheChosenBrandsAndDecideReturnsNone() {
        // The brand starts out chosen, so the "not specified" header is expected to be unselected
        // when the screen opens.
        ArrayList<RootItem> chosen = new ArrayList<>();
        chosen.add(new RootItem("B002", "ノースクラウド"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), B0802CategoryBrandFilterActivity.class)
                .putExtra("EX_BRAND_CATEGORY_LIST", new ArrayList<BrandCateList>()).putExtra("EX_SEARCH_TYPE", 10)
                .putExtra("EX_PROD_SELECTED_BRAND_LIST", chosen);
        B0802CategoryBrandFilterActivity categories = Robolectric.buildActivity(B0802CategoryBrandFilterActivity.class, intent).setup().get();
        // The header's tag holds the view whose selected state shows whether "not specified" is
        // checked.
        android.view.View check = (android.view.View) categories.headerView.getTag();
        org.junit.Assert.assertFalse(check.isSelected());
        categories.headerView.performClick();
        org.junit.Assert.assertTrue(check.isSelected());
        // The title bar's text button is decide. After "not specified", it returns RESULT_OK with
        // an empty brand list instead of the chosen brand.
        categories.findViewById(R.id.title_bar_tv_text_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
        assertEquals(0, ((ArrayList<?>) shadowOf(categories).getResultIntent().getSerializableExtra("EX_PROD_SELECTED_BRAND_LIST")).size());
    }
}
