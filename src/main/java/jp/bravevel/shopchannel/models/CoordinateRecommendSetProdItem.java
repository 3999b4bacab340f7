/*
 * Serializable recommended product that can be converted into a ProdRelatedItem for display. The
 * conversion copies the product number, name, off rate, image and limited-price label. It then
 * turns the nested price strings into either one tax-included price or a two-entry price list.
 * Before a price is stored, it is prefixed with a currency unit string from app resources.
 */
package jp.bravevel.shopchannel.models;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import jp.bravevel.shopchannel.R;

public class CoordinateRecommendSetProdItem implements Serializable {
    private static final long serialVersionUID = 1;
    private String mCateName;
    private String mColorCd;
    private String mLimitedPriceLabel;
    private String mOffRate;
    private String mPosOfReco;
    private String mProdId;
    private String mProdImg;
    private String mProdNm;
    private String mProdNo;
    private CoordinateRecommendProdPrice mProdPrice;

    /**
     * Prefixes the unit string from resources unless the price already contains it. With unit
     * string u, input "1,980" becomes u + "1,980", and an input that already contains u is
     * returned unchanged. A null or empty price, or a null Context, is also returned unchanged.
     */
    private String normalizePrice(String originalPrice, Context context) {
        if (!TextUtils.isEmpty(originalPrice) && context != null) {
            String moneyJapanUnit = context.getString(R.string.money_japan_unit);
            if (!originalPrice.contains(moneyJapanUnit)) {
                return moneyJapanUnit + originalPrice;
            }
        }
        return originalPrice;
    }

    /**
     * Always returns a new item, even when no price is present. The product number fills both the
     * id and the related product number, and the off-rate text is the fixed "%OFF". When the price
     * object is null, no price field is set on the result.
     */
    public ProdRelatedItem convertProdRelatedItem(Context context) {
        ProdRelatedItem prodRelatedItem = new ProdRelatedItem();
        prodRelatedItem.setId(getProdNo());
        prodRelatedItem.setName(getProdNm());
        prodRelatedItem.setRecOffRate(getOffRate());
        prodRelatedItem.setRecOffRateText("%OFF");
        prodRelatedItem.setRelatedProdImg(getProdImg());
        prodRelatedItem.setRecLimitedPriceLabel(getLimitedPriceLabel());
        prodRelatedItem.setRelatedProdNo(getProdNo());
        CoordinateRecommendProdPrice prodPrice = getProdPrice();
        if (prodPrice != null) {
            ArrayList<ProdPrice> recProdPriceList = new ArrayList();
            // With no compare price, only the current price and its tax label are set, and the
            // price list is explicitly null.
            if (TextUtils.isEmpty(prodPrice.getComperPrice())) {
                prodRelatedItem.setIncludeTax(normalizePrice(prodPrice.getGenzaiPrice(), context));
                prodRelatedItem.setIncludeTaxLabel(prodPrice.getTexStr());
                prodRelatedItem.setRecProdPriceList(null);
            } else {
                // Otherwise the list always holds two entries in a fixed order: the current price
                // with division 0 and the tax string as its second name, then the compare price.
                ProdPrice nowPrice = new ProdPrice();
                nowPrice.setDispPriceDiv(0);
                nowPrice.setPrice1(normalizePrice(prodPrice.getGenzaiPrice(), context));
                nowPrice.setPriceName2(prodPrice.getTexStr());
                recProdPriceList.add(nowPrice);
                ProdPrice comperPrice = new ProdPrice();
                // The division depends only on whether the sale string is empty: for example, an
                // empty sale string gives 6 and a non-empty one gives 3.
                if (TextUtils.isEmpty(prodPrice.getSaleStr())) {
                    comperPrice.setDispPriceDiv(6);
                } else {
                    comperPrice.setDispPriceDiv(3);
                }
                comperPrice.setPrice1(normalizePrice(prodPrice.getComperPrice(), context));
                comperPrice.setSaleStartDate(prodPrice.getSaleStr());
                recProdPriceList.add(comperPrice);
                prodRelatedItem.setRecProdPriceList(recProdPriceList);
            }
        }
        return prodRelatedItem;
    }

    public String getCateName() {
        return this.mCateName;
    }

    public String getColorCd() {
        return this.mColorCd;
    }

    public String getLimitedPriceLabel() {
        return this.mLimitedPriceLabel;
    }

    public String getOffRate() {
        return this.mOffRate;
    }

    public String getPosOfReco() {
        return this.mPosOfReco;
    }

    public String getProdId() {
        return this.mProdId;
    }

    public String getProdImg() {
        return this.mProdImg;
    }

    public String getProdNm() {
        return this.mProdNm;
    }

    public String getProdNo() {
        return this.mProdNo;
    }

    public CoordinateRecommendProdPrice getProdPrice() {
        return this.mProdPrice;
    }

    public void setCateName(String cateName) {
        this.mCateName = cateName;
    }

    public void setColorCd(String colorCd) {
        this.mColorCd = colorCd;
    }

    public void setLimitedPriceLabel(String limitedPriceLabel) {
        this.mLimitedPriceLabel = limitedPriceLabel;
    }

    public void setOffRate(String offRate) {
        this.mOffRate = offRate;
    }

    public void setPosOfReco(String posOfReco) {
        this.mPosOfReco = posOfReco;
    }

    public void setProdId(String prodId) {
        this.mProdId = prodId;
    }

    public void setProdImg(String prodImg) {
        this.mProdImg = prodImg;
    }

    public void setProdNm(String prodNm) {
        this.mProdNm = prodNm;
    }

    public void setProdNo(String prodNo) {
        this.mProdNo = prodNo;
    }

    public void setProdPrice(CoordinateRecommendProdPrice prodPrice) {
        this.mProdPrice = prodPrice;
    }
}
