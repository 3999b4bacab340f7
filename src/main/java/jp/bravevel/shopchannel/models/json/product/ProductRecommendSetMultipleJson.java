/*
 * Models a GET call that takes a display mode and a product number list and returns recommended
 * products grouped by spec. Each RecommendProd holds a spec and a label with a list of per-product
 * entries. getProdRelatedItems flattens a group into the app's ProdRelatedItem model, copying the
 * group's spec into every item and converting each nested ProdPrice into the model package's
 * ProdPrice.
 */
package jp.bravevel.shopchannel.models.json.product;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import jp.bravevel.shopchannel.models.ProdRelatedItem;

/**
 * Display modes here are ints (1, 2, 10), while ProductRecommendSetSkuJson uses string modes.
 */
public class ProductRecommendSetMultipleJson {
    /**
     * リクエストURL
     */
    public static final String URL = "https://api.store.example/product/recommendset/multiple";

    /**
     * メソッド
     */
    public static final HttpMethod TYPE = HttpMethod.GET;

    /**
     * 表示モード：カート
     */
    public static final int DISPLAY_MODE_CART = 1;

    /**
     * 表示モード：商品詳細
     */
    public static final int DISPLAY_MODE_PRODUCT_DETAIL = 2;

    /**
     * 表示モード：商品詳細からの関連商品
     */
    public static final int DISPLAY_MODE_PRODUCT_DETAIL_FROM_RECOMMEND = 10;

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
     * 該当商品情報
     */
    public List<RecommendProd> recommendProdList = new ArrayList<>();

    /**
     * One group of recommendations for a single spec.
     */
    public static class RecommendProd {
        /**
         * 型番
         */
        public String spec = "";
        /**
         * 該当商品リストラベル
         */
        public String recommendProdLabel = "";
        /**
         * 該当商品リスト(型番単位)
         */
        public List<RecommendProdPerSpec> recommendProdListPerSpec = new ArrayList<>();

        /**
         * Builds a new list on each call, with one item per entry in list order. For example, a
         * group with spec "A" and two entries yields two items, both with spec "A". An empty entry
         * list gives an empty result, and a null list throws a NullPointerException in the loop.
         */
        public ArrayList<ProdRelatedItem> getProdRelatedItems() {
            ArrayList<ProdRelatedItem> prodRelatedItemList = new ArrayList<>();
            for (RecommendProdPerSpec prodRelatedItem : recommendProdListPerSpec) {
                ProdRelatedItem item = new ProdRelatedItem();
                // The spec comes from the enclosing group because RecommendProdPerSpec has no spec
                // field.
                item.spec = spec;
                item.relatedProdNo = prodRelatedItem.prodNo;
                item.shbsCd = prodRelatedItem.shbsCd;
                item.prodName = prodRelatedItem.prodName;
                // The field names differ between the two classes: price goes into includeTax and
                // prdImage into relatedProdImg.
                item.includeTax = prodRelatedItem.price;
                item.relatedProdImg = prodRelatedItem.prdImage;
                item.limitedPriceLabel = prodRelatedItem.limitedPriceLabel;
                item.offRate = prodRelatedItem.offRate;
                item.rqid = prodRelatedItem.rqid;
                // Each item gets its own new price list, so items never share a list.
                item.prodPriceList = new ArrayList<>();
                for (ProdPrice prodPrice : prodRelatedItem.prodPriceList) {
                    // The package is written out in full because the nested ProdPrice class in
                    // this file has the same simple name.
                    jp.bravevel.shopchannel.models.ProdPrice price = new jp.bravevel.shopchannel.models.ProdPrice();
                    price.dispPriceDiv = prodPrice.dispPriceDiv;
                    price.priceName = prodPrice.priceName;
                    price.price1 = prodPrice.price1;
                    price.priceName2 = prodPrice.priceName2;
                    item.prodPriceList.add(price);
                }
                // These two messages are copied after the prices, and both pass through unchanged.
                item.limitedTimePriceMessageLastDay = prodRelatedItem.limitedTimePriceMessageLastDay;
                item.limitedTimeWeekOfferTitle = prodRelatedItem.limitedTimeWeekOfferTitle;
                prodRelatedItemList.add(item);
            }
            // The caller receives a plain ArrayList that is separate from the parsed lists.
            return prodRelatedItemList;
        }
    }

    /**
     * One recommended product inside a spec group. It has no spec of its own, so its spec comes
     * from the group.
     */
    public static class RecommendProdPerSpec {
        /**
         * 商品番号
         */
        public String prodNo = "";

        /**
         * SHBSコード
         */
        public String shbsCd = "";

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
    }

    /**
     * Here dispPriceDiv is an int defaulting to 0, while ProductRecommendSetSkuJson's ProdPrice
     * holds it as a String.
     */
    public static class ProdPrice {
        /**
         * 価格表示区分
         */
        public int dispPriceDiv = 0;
        /**
         * 価格種別名
         */
        public String priceName = "";
        /**
         * 本体価格
         */
        public String price1 = "";

        /**
         * ２つ目の価格種別名
         */
        public String priceName2 = "";
    }
}
