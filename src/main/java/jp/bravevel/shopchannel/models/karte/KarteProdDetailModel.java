package jp.bravevel.shopchannel.models.karte;

import d.c.b.v.c_2;

import lombok.Data;

@Data
public class KarteProdDetailModel {
    @c_2("item_id")
    private String itemId;
    @c_2("item_shbscd")
    private String itemShbscd;
    private String name;
    /**
     * The price is a String here, unlike the int price in KarteCartModel.ItemsModel.
     */
    private String price;
    private String category1;
    private String category2;
    private String brand;
    @c_2("item_carr_size")
    private String itemCarrSize;
}
