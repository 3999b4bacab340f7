package jp.bravevel.shopchannel.models.karte;

import d.c.b.v.c_2;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString over every field, so a null list and
 * an empty list make two carts unequal.
 */
@Data
public class KarteCartModel {
    private int pricex;
    private int quantity;
    private boolean status;
    private List<ItemsModel> items;
    @c_2("item_ids")
    private List<String> itemIds;
    @c_2("item_names")
    private List<String> itemNames;
    @c_2("item_prices")
    private List<String> itemPrices;
    @c_2("tem_quantities")
    private List<String> itemQuantities;
    @c_2("item_categories1")
    private List<String> itemCategories1;
    @c_2("item_categories2")
    private List<String> itemCategories2;
    @c_2("item_brands")
    private List<String> itemBrands;
    @c_2("item_shbscd")
    private List<String> itemShbscd;
    @c_2("item_carr_size")
    private List<String> itemCarrSize;

    /**
     * Declared static so instances can be created without an enclosing KarteCartModel.
     */
    @Data
    public  static  class ItemsModel{
        @c_2("item_id")
        private String itemId;
        private String name;
        private int price;
        private int quantity;
        @c_2("item_url")
        private String itemUrl;
        @c_2("item_image_url")
        private String itemImageUrl;
        private String category;
        private String brand;
    }
}
