/*
 * Holds the data for a browsing-history screen: a title, message and status code, plus a nested
 * list of viewed products, each with display strings, a price list and icons. Lombok's @Data
 * generates getters, setters, equals, hashCode and toString for all three classes, alongside the
 * public fields.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.ArrayList;
import java.util.List;

import jp.bravevel.shopchannel.models.ProdIcon;
import jp.bravevel.shopchannel.models.ProdPrice;

import lombok.Data;

@Data
public class HistoryModel {

    public String title; // 画面タイトル
    public String message; // 表示メッセージ
    public String statusCode;
    public BrowseHistory browseHistory; //閲覧履歴

    @Data
    public static class BrowseHistory {

        public List<ProdList> prodList; //閲覧履歴商品配列

        @Data
        public static class ProdList {
            public String prodNo; //商品ID
            public String prodDetailUrl; //商品紹介ページURL
            public String prodImg; //商品画像URL
            public String prodName; //商品名
            public String nostockName;
            public String limitedTimePriceMessageLastDay; //最終日表示
            public String limitedPriceLabel; // 特価表示
            public String limitedTimeWeekOfferTitle;
            public String offRate; //OFF率
            public String saleStartDate; // 販売開始日
            public List<ProdPrice> prodPriceList; //商品価格配列

            /**
             * Declared as ArrayList, not List, so any value assigned to it must be an ArrayList.
             */
            public ArrayList<ProdIcon> iconList;
        }


    }
}
