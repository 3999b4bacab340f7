/*
 * Holds one product's display data as public fields, mostly strings plus price and icon lists,
 * with Lombok @Data supplying accessors, equals and toString; the review count is the only field
 * with a typed numeric view.
 */
package jp.bravevel.shopchannel.top.model;

import java.util.ArrayList;
import java.util.List;

import jp.bravevel.shopchannel.models.ProdIcon;
import jp.bravevel.shopchannel.models.ProdPrice;

import lombok.Data;

@Data
public class ProductItem {
    public String prodNo;
    public String prodImg;
    public String prodName;
    public String ssvProdType;
    public String limitedTimePriceMessageLastDay;
    public String limitedPriceLabel;
    public String limitedTimeWeekOfferTitle;
    public String offRate;
    public List<ProdPrice> prodPriceList;
    public ArrayList<ProdIcon> iconList;
    public String price;
    public String prdImage;
    public String prodDetailUrl;
    /**
     * 欠品ラベル
     */
    public String nostockName;
    public String saleStartDate;
    /**
     * 商品スペック
     */
    public String spec;
    public String rqid;
    public String shbsCd;
    public String prodColor;
    public String prodSize;
    public String reviewCount;
    public String reviewAverage;

    /**
     * Parses reviewCount as an int, and any failure, such as a null, blank or non-numeric value
     * like "12件", yields 0 instead of an exception, so callers can compare counts without checking
     * first.
     */
    public int getReviewCountInt() {
        try {
            return Integer.parseInt(reviewCount);
        } catch (Exception e) {
            return 0;
        }
    }
}
