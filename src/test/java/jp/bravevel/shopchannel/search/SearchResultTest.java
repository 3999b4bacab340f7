package jp.bravevel.shopchannel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import jp.bravevel.shopchannel.activity.SearchProductActivity;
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

    @Test
    public void aKeywordSearchListsTheMatchingProducts() {
        SearchProdParams params = new SearchProdParams();
        params.setPreview(4);
        params.setKeyWord("カーディガン");
        SearchProductActivity screen = Robolectric.buildActivity(SearchProductActivity.class, search(params)).setup().get();
        ListView list = screen.findViewById(R.id.b0601_lv);
        shop.await(() -> list.getAdapter() != null && screen.productList.size() > 0);
        assertEquals("カーディガン", shop.server().lastRequest("/sn/SearchResultAPIExecute.jsn").param("keyWord"));
        assertEquals("100001", screen.productList.get(0).getId());
        assertEquals("カーディガン", ((TextView) screen.findViewById(R.id.b0601_tv_section)).getText().toString());
    }
}
