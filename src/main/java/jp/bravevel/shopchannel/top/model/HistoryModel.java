package jp.bravevel.shopchannel.top.model;

import java.util.ArrayList;
import java.util.List;

import jp.bravevel.shopchannel.models.ProdIcon;
import jp.bravevel.shopchannel.models.ProdPrice;

import lombok.Data;

@Data
public class HistoryModel {

    private String title; // 画面タイトル
    private String message; // 表示メッセージ
    private String statusCode;
    private BrowseHistory browseHistory; //閲覧履歴

    @Data
    public static class BrowseHistory {

        /**
         * Each entry carries its own price list and icon list.
         */
        private List<ProdList> prodList; //閲覧履歴商品配列

        @Data
        public static class ProdList {
            private String prodNo; //商品ID
            private String prodDetailUrl; //商品紹介ページURL
            private String prodImg; //商品画像URL
            private String prodName; //商品名
            private String nostockName;
            private String limitedTimePriceMessageLastDay; //最終日表示
            private String limitedPriceLabel; // 特価表示
            private String limitedTimeWeekOfferTitle;
            private String offRate; //OFF率
            private String saleStartDate; // 販売開始日
            private List<ProdPrice> prodPriceList; //商品価格配列

            /**
             * Public, unlike its siblings, and typed as ArrayList rather than List.
             */
            public ArrayList<ProdIcon> iconList;
        }


    }
}
