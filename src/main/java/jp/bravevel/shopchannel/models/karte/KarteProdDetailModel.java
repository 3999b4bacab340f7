/*
 * Describes one product with every value as a String. Fields without SerializedName use their Java
 * names as JSON keys.
 */
package jp.bravevel.shopchannel.models.karte;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class KarteProdDetailModel {
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("item_shbscd")
    private String itemShbscd;
    private String name;
    /**
     * Price is a String here, unlike the int price in the cart item model.
     */
    private String price;
    private String category1;
    private String category2;
    private String brand;
    @SerializedName("item_carr_size")
    private String itemCarrSize;
}
