/*
 * Category list screen for levels 2 to 4 of a category search. createIntent builds the launch
 * intent for a top category chosen by index. onCreate picks tracking names from startCategoryLevel
 * and sends one list-view event per top category. buildSiteCatalystInfo turns the IDs in
 * searchCategory into a sub-category path and props. onItemClick reports the selected category
 * path, and onResume sends a view title per level.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseCategoryListActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.common.AnalyticsEvents;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.Category;
import jp.bravevel.shopchannel.models.CategoryX;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;

import app.common.AnalyticsEvents;

import text.TextBuilder;

import java.util.Collections;
import java.util.Map;

import app.ui3.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class B0302CategoryFromLevel2 extends BaseCategoryListActivity {

    /**
     * The IDs default to empty and are filled only on first start, so later tracking calls repeat
     * the IDs captured then.
     */
    public String categoryId1 = "";
    public String categoryId2 = "";
    public String categoryId3 = "";

    /**
     * index is 0-based into R.array.top_category, and the ID is "0" followed by index + 1: index 0
     * gives "01" and index 8 gives "09", while index 9 would give "010". An index outside the
     * array throws, and a null index fails on unboxing. The intent starts at category level 2 with
     * search type 1.
     */
    public static Intent createIntent(Context context, Integer index, String banner_url) {
        Resources rs = context.getResources();
        String[] array = rs.getStringArray(R.array.top_category);

        CategoryX category = new CategoryX();
        category.setId("0" + (index + 1)); // make custom ID
        category.setName(array[index]); // Category.name
        category.setBannerUrl(banner_url);

        // The search path holds only level 1, the same CategoryX passed as EX_CATEGORY_X.
        Category categorySearch =  new Category();
        categorySearch.setCategory1(category);


        Intent i = new Intent(context, B0302CategoryFromLevel2.class);
        i.putExtra("EX_FLAG_START_CATEGORY", 2);
        i.putExtra("EX_CATEGORY_X", category);
        i.putExtra("EX_CATEGORY_SEARCH", categorySearch);
        i.putExtra("EX_SEARCH_TYPE", 1);

        return i;
    }

    @Override
    public final SiteCatalystInfo buildSiteCatalystInfo() {

        // Recomputed only on first start with a search category; otherwise the earlier IDs and
        // pageSubCategory stay as they were.
        if( searchCategory != null &&  isFirstStart ) {
            RootItem category1 = searchCategory.getCategory1();

            if(category1 != null) {
                categoryId1 = category1.getId();
            }

            RootItem category2 = searchCategory.getCategory2();

            if(category2 != null) {
                categoryId2 = category2.getId();
            }

            RootItem category3 = searchCategory.getCategory3();

            if(category3 != null) {
                categoryId3 = category3.getId();
            }

            // Each non-empty ID adds a "categoryN=ID" part. The "/" separator step runs only when
            // pageSubCategory already has text, so the first part gets no leading separator and
            // empty IDs are skipped entirely.
            pageSubCategory = "";
            if( !TextUtils.isEmpty( categoryId1 ) ) {
                if( !TextUtils.isEmpty( pageSubCategory ) ) {
                    StringBuilder SB_ = new StringBuilder();
                    pageSubCategory = TextBuilder.concat(pageSubCategory, "/", SB_);
                }
                pageSubCategory += "category1=" + categoryId1;
            }
            if( !TextUtils.isEmpty( categoryId2 ) ) {
                if( !TextUtils.isEmpty( pageSubCategory ) ) {
                    StringBuilder SB_ = new StringBuilder();
                    pageSubCategory = TextBuilder.concat(pageSubCategory, "/", SB_);
                }
                pageSubCategory += "category2=" + categoryId2;
            }
            if( !TextUtils.isEmpty( categoryId3 ) ) {
                if( !TextUtils.isEmpty( pageSubCategory ) ) {
                    StringBuilder SB_ = new StringBuilder();
                    pageSubCategory = TextBuilder.concat(pageSubCategory, "/", SB_);
                }
                pageSubCategory += "category3=" + categoryId3;
            }
        }

        // The base info is built after pageSubCategory is set, and props 5, 6 and 43 then get the
        // three level IDs.
        SiteCatalystInfo info = super.buildSiteCatalystInfo();

        // A null info is returned unchanged.
        if(info != null) {
            info.setProp5(categoryId1);
            info.setProp6(categoryId2);
            info.setProp43(categoryId3);
        }

        return  info;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base creation sees the category search type.
        searchType = 1;

        // 基底クラス処理
        super.onCreate(savedInstanceState);
        // Read after super.onCreate; any level other than 2, 3 or 4 leaves the page name and
        // category unchanged here.
        if (startCategoryLevel == 2) {
            defaultPageName = "ProdDetailSearch_categoryCode2";
            pageCategory = getString(R.string.SITE_CATALYST_B03_01_CATEGORY_2);
        }else if (startCategoryLevel == 3) {
            defaultPageName = "ProdDetailSearch_categoryCode3";
            pageCategory = getString(R.string.SITE_CATALYST_B03_01_CATEGORY_3);
        }
        else if (startCategoryLevel == 4) {
            defaultPageName = "ProdDetailSearch_categoryCode4";
            pageCategory = getString(R.string.SITE_CATALYST_B03_01_CATEGORY_4);
        }

        // カテゴリIDは1始まり
        int categoryIndex = parentCategory.getIdInt() - 1;
        // Every token event below is sent with this empty parameter map.
        Map emptyParams = Collections.emptyMap();
        switch (categoryIndex){
            // Each case sends one token event plus a view_item_list event naming the list by ID
            // and display name.
            case 0:
                // ジュエリー
                EventTracker.trackAdjustEvent("EVENT_TOKEN_JEWELRY", emptyParams);
                Bundle bundle = new Bundle();
                bundle.putString("item_list_id", "cat_jewelry");
                bundle.putString("item_list_name", "カテゴリ検索_ジュエリー");
                AnalyticsEvents.logEvent(bundle, "view_item_list");
                break;
            case 1:
                // ファッション
                EventTracker.trackAdjustEvent("EVENT_TOKEN_FASHION", emptyParams);
                bundle = new Bundle();
                bundle.putString("item_list_id", "cat_fashion");
                bundle.putString("item_list_name", "カテゴリ検索_ファッション");
                AnalyticsEvents.logEvent(bundle, "view_item_list");
                break;
            case 2:
                // 靴・バッグ・小物・インナー
                EventTracker.trackAdjustEvent("EVENT_TOKEN_BAG", emptyParams);
                bundle = new Bundle();
                bundle.putString("item_list_id", "cat_bag");
                bundle.putString("item_list_name", "カテゴリ検索_靴・バッグ・小物・インナー");
                AnalyticsEvents.logEvent(bundle, "view_item_list");
                break;
            case 3:
                // コスメ
                EventTracker.trackAdjustEvent("EVENT_TOKEN_COSME", emptyParams);
                bundle = new Bundle();
                bundle.putString("item_list_id", "cat_cosme");
                bundle.putString("item_list_name", "カテゴリ検索_コスメ");
                AnalyticsEvents.logEvent(bundle, "view_item_list");
                break;
            case 4:
                // 美容・ダイエット・フィットネス
                EventTracker.trackAdjustEvent("EVENT_TOKEN_BEAUTY", emptyParams);
                bundle = new Bundle();
                bundle.putString("item_list_id", "cat_beauty");
                bundle.putString("item_list_name", "カテゴリ検索_美容・ダイエット・フィットネス");
                AnalyticsEvents.logEvent(bundle, "view_item_list");
                break;
            case 5:
                // ホーム・インテリア
                EventTracker.trackAdjustEvent("EVENT_TOKEN_HOME", emptyParams);
                bundle = new Bundle();
                bundle.putString("item_list_id", "cat_home");
                bundle.putString("item_list_name", "カテゴリ検索_ホーム・インテリア");
                AnalyticsEvents.logEvent(bundle, "view_item_list");
                break;
            case 6:
                // 家電
                EventTracker.trackAdjustEvent("EVENT_TOKEN_ELECTRO", emptyParams);
                bundle = new Bundle();
                bundle.putString("item_list_id", "cat_electro");
                bundle.putString("item_list_name", "カテゴリ検索_家電");
                AnalyticsEvents.logEvent(bundle, "view_item_list");
                break;
            case 7:
                // グルメ・お酒
                EventTracker.trackAdjustEvent("EVENT_TOKEN_GOURMET", emptyParams);
                bundle = new Bundle();
                bundle.putString("item_list_id", "cat_gourmet");
                bundle.putString("item_list_name", "カテゴリ検索_グルメ・お酒");
                AnalyticsEvents.logEvent(bundle, "view_item_list");
                break;
            case 8:
                // 旅・趣味・暮らし・コレクターズ
                EventTracker.trackAdjustEvent("EVENT_TOKEN_COLLECTORS", emptyParams);
                bundle = new Bundle();
                bundle.putString("item_list_id", "cat_collectors");
                bundle.putString("item_list_name", "カテゴリ検索_旅・趣味・暮らし・コレクターズ");
                AnalyticsEvents.logEvent(bundle, "view_item_list");
                break;
            // Unknown categories are not tracked.
            default:
                break;
        }
    }

    /**
     * After the base click handling, only the category search type reports a view_category event.
     * Its parameters hold each level ID from 1 to 4 that is present and non-empty. searchCategory
     * must be non-null here.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 基底クラス処理
        super.onItemClick(parent, view, position, id);

        if(searchType == 1) {

            Category category = searchCategory;

            JSONObject parameters = new JSONObject();
            try {
                if (category.getCategory1() != null && !TextUtils.isEmpty(category.getCategory1().getId())) {
                    parameters.put("category1",category.getCategory1().getId());
                }
                if (category.getCategory2() != null && !TextUtils.isEmpty(category.getCategory2().getId())) {
                    parameters.put("category2",category.getCategory2().getId());
                }
                if (category.getCategory3() != null && !TextUtils.isEmpty(category.getCategory3().getId())) {
                    parameters.put("category3",category.getCategory3().getId());
                }
                if (category.getCategory4() != null && !TextUtils.isEmpty(category.getCategory4().getId())) {
                    parameters.put("category4",category.getCategory4().getId());
                }
                analytics.EventSender.track(parameters, "view_category");
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each level from 2 to 4 sends its own view name and title; other levels send nothing.
        switch (startCategoryLevel){
            case 2:
                AnalyticsEvents.trackViewTitle(getString(R.string.B0302_view_name_first), getString(R.string.B0302_title_first));
                break;
            case 3:
                AnalyticsEvents.trackViewTitle(getString(R.string.B0302_view_name_second), getString(R.string.B0302_title_second));
                break;
            case 4:
                AnalyticsEvents.trackViewTitle(getString(R.string.B0302_view_name_third), getString(R.string.B0302_title_third));
                break;
            default:
                break;
        }
    }

    /**
     * Only the level 2 screen counts as not being a search result page.
     */
    @Override
    public final boolean isNotSearchResultPage() {
        return startCategoryLevel == 2;
    }
}
