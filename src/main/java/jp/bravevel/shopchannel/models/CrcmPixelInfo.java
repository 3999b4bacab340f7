/*
 * Plain holder for five strings and one boolean flag, each written and read through its own
 * accessor with no checks or conversion; the strings stay null until set.
 */
package jp.bravevel.shopchannel.models;

public class CrcmPixelInfo {
    private String mCateName;
    private String mEvent;
    private String mPageType;
    /**
     * Defaults to false until setPixelFlg is called; the getter returns it unchanged.
     */
    private boolean mPixelFlg;
    /**
     * The price is kept as text; nothing here parses it or checks its format, so it is stored as
     * given.
     */
    private String mPrice;
    private String mProdId;

    public String getCateName() {
        return this.mCateName;
    }

    public String getEvent() {
        return this.mEvent;
    }

    public String getPageType() {
        return this.mPageType;
    }

    public boolean getPixelFlg() {
        return this.mPixelFlg;
    }

    public String getPrice() {
        return this.mPrice;
    }

    public String getProdId() {
        return this.mProdId;
    }

    public void setCateName(String cateName) {
        this.mCateName = cateName;
    }

    public void setEvent(String event) {
        this.mEvent = event;
    }

    public void setPageType(String pageType) {
        this.mPageType = pageType;
    }

    public void setPixelFlg(boolean pixelFlg) {
        this.mPixelFlg = pixelFlg;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    public void setProdId(String prodId) {
        this.mProdId = prodId;
    }
}
