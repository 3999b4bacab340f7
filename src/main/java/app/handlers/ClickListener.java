package app.handlers;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import app.brandlist.BrandListAdapter;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.params.SearchProdParams;

/**
 * A tap on a brand of a staff screen's brand row (BrandListAdapter.brandCodes, called by
 * ClickDispatcher 18/19). Kinds: 21 movie details, 22 movie list, 23 profile details, 24 styling
 * details, 25 styling list. Each opens the search results of that brand.
 */
public final class ClickListener {
    public final int kind;
    public final Activity activity;
    public final BrandListAdapter adapter;

    public ClickListener(int kind, Activity activity, BrandListAdapter adapter) {
        this.kind = kind;
        this.activity = activity;
        this.adapter = adapter;
    }

    public void onItemClick(String brandCode, String brandName) {
        ArrayList<RootItem> brandList = new ArrayList<>();
        brandList.add(new RootItem(brandCode, brandName));
        SearchProdParams params = new SearchProdParams();
        params.setBrandCode(brandCode);
        params.setPreview(2);
        Intent intent = new Intent(activity, SearchProductActivity.class);
        intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", brandList);
        intent.putExtra("EX_SEARCH_TYPE", 2);
        intent.putExtra("EX_TITLE_BAR", brandName);
        intent.putExtra("EX_SEARCH_PROD_PARAMS", params);
        activity.startActivity(intent);
    }
}
