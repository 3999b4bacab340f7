/*
 * Maps the GET reply for one styling detail, requested by stylingId. It covers images and videos,
 * comment, posting time, featured items, poster profile, tags, related stylings, lifestyles and
 * movies, brands, follow state and a genre code. getItemListAsProductItem converts each Item into
 * a ProductItem through Item.convertToProductItem, which copies the display strings and parses
 * each price's display division to an int. The nested types match those in the movie detail class
 * field for field but are separate classes, so code written against one does not accept the other.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import jp.bravevel.shopchannel.top.model.ProductItem;

/**
 * スタイリング詳細
 */
public class DraneBexStylingDetailsJson {

    public static final HttpMethod TYPE = HttpMethod.GET;

    /**
     * The codes the genre field holds, per its comment: "1" for styling and "2" for lifestyle.
     * They are strings, so compare them with equals.
     */
    public static final String GENRE_STYLING = "1";
    public static final String GENRE_LIFESTYLE = "2";

    public static final String URL = "https://api.bravevel.jp/product/ssstyling/detail";
    public static final String PARAM_STYLING_ID = "stylingId";

    public String statusCode = "";
    /**
     * Mixes images and videos; each entry is told apart by its type field against
     * ImageVideo.TYPE_VIDEO.
     */
    public List<ImageVideo> imageVideoList = new ArrayList<>();
    public String comment = "";
    public String acceptAt = "";//投稿日時
    public List<Item> itemList = new ArrayList<>();
    public String profileId = "";//プロフィールID
    public String profileImgM = "";//プロフィール画像
    public String profileName = "";//プロフィール名
    public String profileCastguestName = "";//キャスト・ゲスト
    public String profileHeight = "";//プロフィール身長
    public List<Tag> tagList = new ArrayList<>();
    public List<Styling> stylingList = new ArrayList<>();
    public List<Lifestyle> lifestyleList = new ArrayList<>();
    public List<Movie> movieList = new ArrayList<>();
    public String profileFollowFlg = "";//プロフィールフォロー状態
    public List<BrandInfo> brandInfoList = new ArrayList<>();
    public String genre = "";//表示ジャンル(スタイリング：1 ライフスタイル：2)

    public String message = "";
    public String title = "";


    public static class Tag {
        public String tag = "";//タグ
    }

    public static class ProdPrice {
        public String price1 = "";//価格
        public String priceName = "";//価格名称
        public String priceName2 = "";//価格2
        public String dispPriceDiv = "";//表示価格区分
    }

    //商品情報
    public static class Item {
        public String prodNo = "";//品番
        public String prodImg = "";//商品画像
        public String prodName = "";//商品名称
        public String limitedPriceLabel = "";//限定ラベル表示
        public String saleStartDate = "";//販売開始日時
        public String offRate = "";//割引率
        public List<ProdPrice> prodPriceList = new ArrayList<>();
        public String limitedTimeWeekOfferTitle = "";//タイムセールカウントダウンタイトル
        public String limitedTimePriceMessageLastDay = "";//最終日追加表示メッセージ
        public String prodColor = "";//商品カラー
        public String prodSize = "";//商品サイズ

        /**
         * Item から ProductItem への変換
         * dispPriceDivが数値でない場合は0とする
         */
        public ProductItem convertToProductItem() {
            // Each call makes a new ProductItem whose price list is rebuilt from scratch, so
            // changing it does not touch this Item's prodPriceList.
            ProductItem productItem = new ProductItem();

            productItem.prodNo = prodNo;
            productItem.prodImg = prodImg;
            productItem.prodName = prodName;
            productItem.limitedTimePriceMessageLastDay = limitedTimePriceMessageLastDay;
            productItem.limitedPriceLabel = limitedPriceLabel;
            productItem.limitedTimeWeekOfferTitle = limitedTimeWeekOfferTitle;
            productItem.offRate = offRate;
            productItem.prodPriceList = new ArrayList<>();
            for (ProdPrice json : prodPriceList) {
                jp.bravevel.shopchannel.models.ProdPrice prodPrice = new jp.bravevel.shopchannel.models.ProdPrice();
                try {
                    // "1" becomes 1, while "", null, " 1" with a space, or "1.0" throw
                    // NumberFormatException and fall to the catch.
                    prodPrice.dispPriceDiv = Integer.parseInt(json.dispPriceDiv);
                } catch (Exception e) {
                    // Catching Exception turns any failure into 0, so one bad price string never
                    // stops conversion of the other prices or items.
                    prodPrice.dispPriceDiv = 0;
                }
                prodPrice.priceName=json.priceName;
                prodPrice.price1=json.price1;
                prodPrice.priceName2=json.priceName2;
                productItem.prodPriceList.add(prodPrice);
            }
            productItem.saleStartDate = saleStartDate;
            productItem.prodColor = prodColor;
            productItem.prodSize = prodSize;

            return productItem;
        }
    }

    /**
     * ブランド情報
     */
    public static class BrandInfo {
        public String brandCd = "";//ブランドコード
        public String brandName = "";//ブランド名
        public String brandLogoUrl = "";//ブランドロゴURL
    }

    public static class Movie {
        public String movieId = "";//動画ID
        public String movieImg = "";//動画画像
        public String movieTitle = "";//動画タイトル
    }

    public static class Styling {
        public String stylingId = "";//スタイリングID
        public String imgM = "";//スタイリング画像
        public String hasVideoFlg = "";//動画有無
    }

    public static class Lifestyle {
        public String stylingId = "";//ライフスタイルID
        public String imgM = "";//ライフスタイル画像
        public String hasVideoFlg = "";//動画有無
    }

    public static class ImageVideo {
        /**
         * Only the video type code is named here; an entry whose type equals it is a video.
         */
        public static final String TYPE_VIDEO = "2";
        public String type = "";//種別（動画：2）
        public String imageL = "";//画像URL（L）
        public String videoTag = "";//動画タグ
        public String videoFile = "";//動画ファイル
    }

    /**
     * 商品情報のmodels.ProductItem List 取得
     */
    public List<ProductItem> getItemListAsProductItem() {
        // The output keeps itemList's order and size, one ProductItem per Item.
        List<ProductItem> pItemList = new ArrayList<>();

        for (Item item : itemList) {
            pItemList.add(item.convertToProductItem());
        }

        return pItemList;
    }
}
