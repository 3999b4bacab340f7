/*
 * Holds one of today's products for TodayProductModel to read. Lombok @Data adds getters, setters,
 * equals and hashCode over all nine fields.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.List;

import jp.bravevel.shopchannel.models.ProdPrice;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class TodaysProductItem {
    public String prodNo;
    public String prodImgFileUrl;// 商品画像（表示用URL）
    public String prodImgPath;// 商品画像取得用URL
    public String prodNameUrl;
    public String prodName;
    public String offRate;
    public String ssvProdType;
    public String stockFlg;
    public List<ProdPrice> prodPriceList;
}
