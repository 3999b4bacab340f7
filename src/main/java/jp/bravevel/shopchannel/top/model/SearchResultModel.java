/*
 * Holds a search response as strings and lists: a total count, a status code and product entries,
 * each with its own price and icon rows. Lombok @Data generates accessors, equals, hashCode and
 * toString at every level.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class SearchResultModel {
    /**
     * Starts empty rather than null, and the count is kept as text.
     */
    public String allCount = "";
    private String statusCode;
    /**
     * Starts empty, so a fresh result iterates no products instead of null.
     */
    public List<ProdInfoListModel> prodInfoList = new ArrayList<>();

    @Data
    public static class ProdInfoListModel {
        public String prodNo;
        private String prodImg;
        private String prodName;
        public String ssvProdType;
        private String nostockName;
        private String limitedTimePriceMessageLastDay;
        private String limitedPriceLabel;
        private String limitedTimeWeekOfferTitle;
        private String saleStartDate;
        public String offRate;
        private String webOpenTxt;
        private String sellTypeDivWords;
        /**
         * This and iconList have no initializer, so they stay null until set.
         */
        private List<ProdPriceListModel> prodPriceList;
        private List<IconListModel> iconList;
        private String cstCategory;

        @Data
        public static class ProdPriceListModel {
            private String dispPriceDiv;
            private String topOfList;
            private String limitedPriceLabel;
            private String limitedTimeWeekOfferTitle;
            private String saleStartDate;
            private String priceName;
            private String price1;
            private String priceName2;
        }

        @Data
        public static class IconListModel {
            private String iconRefNo;
            private String dispPlcDiv;
            private String prioritySeq;
            private String iconImg;
        }
    }
}
