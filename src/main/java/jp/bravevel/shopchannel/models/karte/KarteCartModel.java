/*
 * Maps cart data through Gson. Totals and status sit at the top level, with full item records in a
 * nested list. Each further list holds a single item attribute as strings, read from a snake_case
 * JSON key set by SerializedName.
 */
package jp.bravevel.shopchannel.models.karte;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class KarteCartModel {
    private int pricex;
    private int quantity;
    private boolean status;
    /**
     * Item details kept as objects, alongside the per-attribute string lists below.
     */
    private List<ItemsModel> items;
    @SerializedName("item_ids")
    private List<String> itemIds;
    @SerializedName("item_names")
    private List<String> itemNames;
    /**
     * Prices and quantities are strings in these lists, unlike the int fields of ItemsModel.
     */
    @SerializedName("item_prices")
    private List<String> itemPrices;
    @SerializedName("item_quantities")
    private List<String> itemQuantities;
    @SerializedName("item_categories1")
    private List<String> itemCategories1;
    @SerializedName("item_categories2")
    private List<String> itemCategories2;
    @SerializedName("item_brands")
    private List<String> itemBrands;
    @SerializedName("item_shbscd")
    private List<String> itemShbscd;
    @SerializedName("item_carr_size")
    private List<String> itemCarrSize;

    /**
     * Element type of items; only the id and URL fields rename snake_case keys.
     */
    @Data
    public  static  class ItemsModel{
        @SerializedName("item_id")
        private String itemId;
        private String name;
        private int price;
        private int quantity;
        @SerializedName("item_url")
        private String itemUrl;
        @SerializedName("item_image_url")
        private String itemImageUrl;
        private String category;
        private String brand;
    }
}
