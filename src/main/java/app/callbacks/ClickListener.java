package app.callbacks;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.params.SearchProdParams;

/**
 * The brand rows of the staff screens (BrandListAdapter.brandCodes): a tapped brand opens the
 * product search for that brand. kind tells the host: 21 movie details, 22 movie list, 23 profile
 * details, 24 styling details, 25 styling list (ActionHandler's kinds 0 to 4 in the same order).
 */
public final class ClickListener {
    public final int kind;
    public final Object host;
    public final Object adapter;

    public ClickListener(int kind, Object host, Object adapter) {
        this.kind = kind;
        this.host = host;
        this.adapter = adapter;
    }

    public void onItemClick(String brandCode, String brandName) {
        Context context = (Context) host;
        ArrayList<RootItem> brandList = new ArrayList<>();
        brandList.add(new RootItem(brandCode, brandName));
        SearchProdParams searchParams = new SearchProdParams();
        searchParams.setBrandCode(brandCode);
        searchParams.setPreview(2);
        Intent intent = new Intent(context, SearchProductActivity.class);
        intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", brandList);
        intent.putExtra("EX_SEARCH_TYPE", 2);
        intent.putExtra("EX_TITLE_BAR", brandName);
        intent.putExtra("EX_SEARCH_PROD_PARAMS", searchParams);
        context.startActivity(intent);
    }
}
