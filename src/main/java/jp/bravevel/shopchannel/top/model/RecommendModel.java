/*
 * Carries a product recommendation result with status, title, message, label and a list of
 * recommended product entries; Lombok @Data generates the accessors.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.List;

import jp.bravevel.shopchannel.models.ProdPrice;

import lombok.Data;

/**
* おススメモデル
*/
@Data
public class RecommendModel {
    // ステータスコード
    private String statusCode;
    // タイトル
    private String title;
    // メッセージ
    private String message;
    // おススメ商品
    public List<ProdList> recommendProdList;
    @Data
    public static class ProdList {

        // 商品コード
        public String prodNo;
        // 商品名
        public String prodName;
        // 価格
        public String price;
        // 商品画像
        public String prdImage;
        public String limitedTimePriceMessageLastDay;
        public String limitedPriceLabel;
        public String limitedTimeWeekOfferTitle;
        public String offRate;
        /**
         * Holds several ProdPrice entries beside the single price string.
         */
        public List<ProdPrice> prodPriceList;
        /**
         * These three private fields can be reached only through the Lombok-generated accessors.
         */
        private String spec;
        private String rqid;
        private String shbsCd;
    }

    // おススメラベル
    private String recommendProdLabel;
}
