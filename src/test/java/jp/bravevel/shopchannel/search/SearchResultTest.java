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
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.B0603FilterContent;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.params.SearchProdParams;

/** The search results screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** The intent another screen of the app sends (startActivity marks the start as in-app). */
    private static Intent search(SearchProdParams params) {
        MyApplication.isWebview = true;
        return new Intent(RuntimeEnvironment.getApplication(), SearchProductActivity.class)
                .putExtra("EX_SEARCH_PROD_PARAMS", params);
    }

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
        assertEquals("カーディガン", ((TextView) screen.findViewById(R.id.b0601_tv_section)).getText().toString());
    }

    @Test
    public void theTitleBarSwitchesTheListToTheGrid() {
        SearchProductActivity screen = keywordSearch("カーディガン");
        screen.findViewById(R.id.title_bar_iv_type_view).performClick();
        assertEquals(View.VISIBLE, screen.gridView.getVisibility());
        assertEquals(View.GONE, screen.listView.getVisibility());
    }

    @Test
    public void theSortChosenOnTheSortScreenSearchesAgainInThatOrder() {
        SearchProductActivity screen = keywordSearch("セット");
        screen.sortLayout.performClick();
        Intent sort = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(B0602SearchSortActivity.class.getName(), sort.getComponent().getClassName());
        shop.server().clearRequests();
        shadowOf(screen).receiveResult(sort, Activity.RESULT_OK, new Intent().putExtra("EX_SORT_TYPE", 3));
        shop.await(() -> shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn") != null && screen.loadState.get() == 0);
        assertEquals("3", shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn").param("sort"));
    }

    @Test
    public void aColourChosenOnTheFilterScreenNarrowsTheSearch() {
        SearchProductActivity screen = keywordSearch("セット");
        screen.findViewById(R.id.b0601_ll_reorder).performClick();
        Intent filter = shadowOf(screen).getNextStartedActivityForResult().intent;
        B0603FilterContent content = (B0603FilterContent) filter.getSerializableExtra("EX_PROD_FILTER_CONTENT");
        ArrayList<RootItem> colours = new ArrayList<>();
        colours.add(new RootItem("00005", "青"));
        content.setColorList(colours);
        shop.server().clearRequests();
        shadowOf(screen).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("EX_PROD_FILTER_CONTENT", content));
        shop.await(() -> shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn") != null && screen.loadState.get() == 0);
        assertEquals("00005", shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn").param("colorCode"));
        assertEquals(View.VISIBLE, screen.naviCheckedIcon.getVisibility());
    }
}
