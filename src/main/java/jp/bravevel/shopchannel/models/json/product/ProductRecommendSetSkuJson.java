/*
 * Describes a GET call that takes a display mode and a product number list. It returns one label
 * and a flat list of recommended products, each with its own spec, color code and price list.
 * Unlike ProductRecommendSetMultipleJson, the display modes here are strings and this class has no
 * conversion method.
 */
package jp.bravevel.shopchannel.models.json.product;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * DISPLAY_MODE_PRODUCT_DETAIL is "2" here, while the multiple-set call uses the int 2, so each
 * value must go with its own call.
 */
public class ProductRecommendSetSkuJson {
    /**
     * リクエストURL
     */
    public static final String URL = "https://api.store.example/product/recommendset/sku";

    /**
     * メソッド
     */
    public static final HttpMethod TYPE = HttpMethod.GET;

    /**
     * 表示モード
     * 商品詳細
     */
    public static final String DISPLAY_MODE_PRODUCT_DETAIL = "2";
    /**
     * 表示モード
     * トップ
     */
    public static final String DISPLAY_MODE_TOP = "8";

    /**
     * パラメータ：表示モード
     */
    public static final String PARAM_DISPLAY_MODE = "displayMode";

    /**
     * パラメータ：商品番号リスト
     */
    public static final String PARAM_PROD_NO_LIST = "prodNoList";

    /**
     * ステータスコード
     */
    public String statusCode = "";

    /**
     * 該当商品リストラベル
     */
    public String recommendProdLabel = "";

    /**
     * 該当商品情報
     */
    public List<RecommendProd> recommendProdList = new ArrayList<>();

    /**
     * メッセージ
     */
    public String message = "";

    /**
     * タイトル
     */
    public String title = "";

    /**
     * Each product carries its own spec, since this reply has no grouping by spec. colorCd appears
     * only in this class.
     */
    public static class RecommendProd {
        /**
         * 商品番号
         */
        public String prodNo = "";
        /**
         * 商品名
         */
        public String prodName = "";
        /**
         * 本体価格
         */
        public String price = "";
        /**
         * 商品画像
         */
        public String prdImage = "";
        /**
         * 時間限定ラベル
         */
        public String limitedPriceLabel = "";
        /**
         * お値引率表記
         */
        public String offRate = "";
        /**
         * RQID
         */
        public String rqid = "";
        /**
         * 型番
         */
        public String spec = "";
        /**
         * 価格リスト
         */
        public List<ProdPrice> prodPriceList = new ArrayList<>();
        /**
         * 限定価格アラートメッセージ
         */
        public String limitedTimePriceMessageLastDay = "";
        /**
         * 週限ヘッダーメッセージ
         */
        public String limitedTimeWeekOfferTitle = "";

        /**
         * 色コード
         */
        public String colorCd = "";
    }

    /**
     * dispPriceDiv has no initializer, so it stays null unless set, while the other fields start
     * as empty strings.
     */
    public static class ProdPrice {
        /**
         * 価格表示区分
         */
        public String dispPriceDiv;
        /**
         * 価格種別名
         */
        public String priceName = "";
        /**
         * 本体価格
         */
        public String price1 = "";

        /**
         * 価格種別名2
         */
        public String priceName2 = "";
    }
}
