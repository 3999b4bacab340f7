/*
 * Serializable holder for one product id with two boolean flags and two strings. Each value is
 * written and read through its own accessor with no checks. The flags default to false, and the
 * strings stay null until set.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class ImgRcmInfo implements Serializable {
    /**
     * Defaults to false and is only changed through setCrcmApiFlg; the getter returns it as
     * stored.
     */
    private boolean mCrcmApiFlg;
    private String mCrcmCateName;
    private boolean mCrcmPixelFlg;
    /**
     * The price is kept as text; nothing here parses it or checks its format.
     */
    private String mCrcmPrice;
    private String mProdId;

    public boolean getCrcmApiFlg() {
        return this.mCrcmApiFlg;
    }

    public String getCrcmCateName() {
        return this.mCrcmCateName;
    }

    public boolean getCrcmPixelFlg() {
        return this.mCrcmPixelFlg;
    }

    public String getCrcmPrice() {
        return this.mCrcmPrice;
    }

    public String getProdId() {
        return this.mProdId;
    }

    public void setCrcmApiFlg(boolean crcmApiFlg) {
        this.mCrcmApiFlg = crcmApiFlg;
    }

    public void setCrcmCateName(String crcmCateName) {
        this.mCrcmCateName = crcmCateName;
    }

    public void setCrcmPixelFlg(boolean crcmPixelFlg) {
        this.mCrcmPixelFlg = crcmPixelFlg;
    }

    public void setCrcmPrice(String crcmPrice) {
        this.mCrcmPrice = crcmPrice;
    }

    public void setProdId(String prodId) {
        this.mProdId = prodId;
    }
}
