/*
 * Names the POST request for detailed content entries and holds its reply. Each ContentsDetailInfo
 * carries media and user data plus a list of Prod records, and each Prod can turn itself into the
 * app's ProductItem model through convertToProductItem. Prices arrive as ProdPrice strings and are
 * rebuilt there as the models package's ProdPrice, whose display division is an int.
 */
package jp.bravevel.shopchannel.models.json.fenbetro;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import jp.bravevel.shopchannel.top.model.ProductItem;

public class FenbetroDetailListJson {

    public static final String PARAM_C_LOGIC_ID = "clogicId";
    public static final HttpMethod TYPE = HttpMethod.POST;
    public static final String PARAM_MEDIA_ID = "mediaId";
    public static final String URL = "https://api.retail.example/product/vsmcontents/detaillist";
    public static final String PARAM_TAG = "tag";
    public static final String PARAM_USER_ID = "userId";
    public static final String PARAM_PAGE = "page";
    public static final String PARAM_REQPRNO = "reqprno";

    /**
     * Price row as received, with every value, even the display division, kept as a string.
     */
    public static class ProdPrice
    {
        public String dispPriceDiv = "";
        public String price1 = "";
        public String priceName = "";
        public String priceName2 = "";
    }

    public static class Prod {
        public String prodNo = "";
        public String prodImg = "";
        public String prodName = "";
        public String limitedPriceLabel = "";
        public String saleStartDate = "";
        public String offRate = "";
        public List<ProdPrice> prodPriceList = new ArrayList<>();
        public String limitedTimeWeekOfferTitle = "";
        public String limitedTimePriceMessageLastDay = "";
        public String reviewCount = "";
        public String reviewAverage = "";

        /**
         * Builds a new ProductItem by copying each of this record's fields and rebuilding the
         * price list entry by entry. The result gets its own list, so adding to or removing from
         * it leaves this record's list untouched.
         */
        public ProductItem convertToProductItem()
        {
            ProductItem out = new ProductItem();
            out.prodNo = prodNo;
            out.prodImg = prodImg;
            out.prodName = prodName;
            out.limitedPriceLabel = limitedPriceLabel;
            out.limitedTimePriceMessageLastDay = limitedTimePriceMessageLastDay;
            out.limitedTimeWeekOfferTitle = limitedTimeWeekOfferTitle;
            out.offRate = offRate;
            out.prodPriceList = new ArrayList<>();
            for (ProdPrice prodPrice : prodPriceList)
            {
                jp.bravevel.shopchannel.models.ProdPrice item = new jp.bravevel.shopchannel.models.ProdPrice();
                // Integer.parseInt throws on null, empty, non-numeric or out-of-range text, and
                // any such failure yields 0. For example, "3" becomes 3, while "" or "A" becomes
                // 0.
                try
                {
                    item.dispPriceDiv = Integer.parseInt(prodPrice.dispPriceDiv);
                }
                catch (Exception ex)
                {
                    item.dispPriceDiv = 0;
                }
                item.priceName = prodPrice.priceName;
                item.price1 = prodPrice.price1;
                item.priceName2 = prodPrice.priceName2;
                out.prodPriceList.add(item);
            }
            out.saleStartDate = saleStartDate;
            out.reviewCount = reviewCount;
            out.reviewAverage = reviewAverage;
            return out;
        }
    }

    public static class ContentsDetailInfo {
        public String mediaId = "";
        public String userName = "";
        public String userUrl = "";
        public String videoUrl = "";
        public String imgL = "";
        public String caption = "";
        public List<Prod> prodList = new ArrayList<>();
    }

    public String statusCode = "";
    public List<ContentsDetailInfo> contentsDetailInfoList = new ArrayList<>();
    /**
     * Plain int with no initializer, so it is 0 unless the reply sets it.
     */
    public int totalCount;
    public String title = "";
    public String message = "";
}
