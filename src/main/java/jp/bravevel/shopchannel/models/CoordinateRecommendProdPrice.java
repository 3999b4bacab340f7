/*
 * Serializable holder for the price strings of one recommended product.
 * CoordinateRecommendSetProdItem.convertProdRelatedItem reads four of them: the current price, the
 * compare price, the tax string and the sale string. The two label fields are not read by that
 * conversion. No value is parsed; all are kept as text.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class CoordinateRecommendProdPrice implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * When this is null or empty, convertProdRelatedItem sets a single tax-included price instead
     * of a two-entry price list.
     */
    private String mComperPrice;
    private String mComperPriceLabel;
    private String mGenzaiPrice;
    private String mGenzaiPriceLabel;
    /**
     * Whether this is empty decides the display division of the compare-price entry in
     * convertProdRelatedItem: 3 when it is set and 6 when it is empty. The text itself becomes
     * that entry's sale start date.
     */
    private String mSaleStr;
    private String mTexStr;

    public String getComperPrice() {
        return this.mComperPrice;
    }

    public String getComperPriceLabel() {
        return this.mComperPriceLabel;
    }

    public String getGenzaiPrice() {
        return this.mGenzaiPrice;
    }

    public String getGenzaiPriceLabel() {
        return this.mGenzaiPriceLabel;
    }

    public String getSaleStr() {
        return this.mSaleStr;
    }

    public String getTexStr() {
        return this.mTexStr;
    }

    public void setComperPrice(String comperPrice) {
        this.mComperPrice = comperPrice;
    }

    public void setComperPriceLabel(String comperPriceLabel) {
        this.mComperPriceLabel = comperPriceLabel;
    }

    public void setGenzaiPrice(String genzaiPrice) {
        this.mGenzaiPrice = genzaiPrice;
    }

    public void setGenzaiPriceLabel(String genzaiPriceLabel) {
        this.mGenzaiPriceLabel = genzaiPriceLabel;
    }

    public void setSaleStr(String saleStr) {
        this.mSaleStr = saleStr;
    }

    public void setTexStr(String texStr) {
        this.mTexStr = texStr;
    }
}
