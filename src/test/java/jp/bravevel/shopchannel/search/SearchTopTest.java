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
        MyApplication.isWebview = true;
        B0201SearchActivity screen = Robolectric.buildActivity(B0201SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), B0201SearchActivity.class)).setup().get();
        shop.await(() -> screen.bodyItems.size() > 2);
        assertTrue(shop.server().lastRequest("/sn/json/top/SsvGgvIncSnTop.json") != null);
        assertEquals("NativeViewKey", ((B0201BodyItem) screen.bodyItems.get(0)).getId());
        assertEquals("BottomMarginViewKey", ((B0201BodyItem) screen.bodyItems.get(screen.bodyItems.size() - 1)).getId());

        screen.onSubmit("フライパン");
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchProductActivity.class.getName(), results.getComponent().getClassName());
        SearchProdParams params = (SearchProdParams) results.getSerializableExtra("EX_SEARCH_PROD_PARAMS");
        assertEquals("フライパン", params.getKeyWord());
        assertEquals(4, params.getPreview());

        screen.findViewById(R.id.b02_01_include_brand).performClick();
        assertEquals(B0401CategoryBrandActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
