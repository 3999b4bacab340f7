/*
 * Builds, once at class load, a shared lookup from layout tag strings of the form
 * "layout/<name>_0" to their R.layout ids, so code holding a tag can find the layout resource to
 * use. The static block registers 19 tag and id pairs, two per putLayouts call plus one direct
 * put, and nothing in it removes them afterwards.
 */
package app.binding;

import text.TextUtils2;

import java.util.HashMap;

import jp.bravevel.shopchannel.R;

public abstract class LayoutTagMap {

    /**
     * Capacity 19 matches the pair count; HashMap rounds it up to 32 buckets, whose resize
     * threshold of 24 is never reached by these entries. The map is raw-typed and public, so any
     * caller can add or overwrite entries.
     */
    public static final HashMap layoutTags = new HashMap<>(19);

    static {
        TextUtils2.putLayouts(R.layout.a01_03_notice_banner_item_layout, layoutTags, "layout/a01_03_notice_banner_item_layout_0",
                R.layout.a01_03_notice_item_layout, "layout/a01_03_notice_item_layout_0");
        TextUtils2.putLayouts(R.layout.a01_03_notice_layout, layoutTags, "layout/a01_03_notice_layout_0",
                R.layout.a01_feature_event_item, "layout/a01_feature_event_item_0");
        TextUtils2.putLayouts(R.layout.a01_top_important_notice_text_view, layoutTags, "layout/a01_top_important_notice_text_view_0",
                R.layout.edit_key_word_layout, "layout/edit_key_word_layout_0");
        TextUtils2.putLayouts(R.layout.h0101_favorite_item, layoutTags, "layout/h0101_favorite_item_0",
                R.layout.product_list_item, "layout/product_list_item_0");
        TextUtils2.putLayouts(R.layout.recycler_category_item, layoutTags, "layout/recycler_category_item_0",
                R.layout.recycler_on_air_nodata, "layout/recycler_on_air_nodata_0");
        TextUtils2.putLayouts(R.layout.recycler_on_air_product, layoutTags, "layout/recycler_on_air_product_0",
                R.layout.recycler_prod_detail_item, "layout/recycler_prod_detail_item_0");
        TextUtils2.putLayouts(R.layout.recycler_product_expand, layoutTags, "layout/recycler_product_expand_0",
                R.layout.recycler_title_item, "layout/recycler_title_item_0");
        TextUtils2.putLayouts(R.layout.recycler_todays_item, layoutTags, "layout/recycler_todays_item_0",
                R.layout.recycler_top_tab_banner, "layout/recycler_top_tab_banner_0");
        TextUtils2.putLayouts(R.layout.suggestion_layout, layoutTags, "layout/suggestion_layout_0",
                R.layout.top_new_activity, "layout/top_new_activity_0");
        // The nineteenth pair is put directly, as the helper above takes two pairs per call.
        layoutTags.put("layout/top_top_fragment_0", R.layout.top_top_fragment);
    }
}
