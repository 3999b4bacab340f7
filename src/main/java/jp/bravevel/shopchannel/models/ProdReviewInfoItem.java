/*
 * Carries the header data for a product's review page as private strings: hbhsKb, brand code and
 * name, product name, image URL, reqprno and shbsCd. Each field has a plain getter and setter;
 * nothing is checked or derived, and unset fields stay null.
 */
package jp.bravevel.shopchannel.models;

public class ProdReviewInfoItem {
    private String mHbhsKb;
    private String mBrandCd;
    private String mBrandName;
    private String mProdName;
    private String mProdImgUrl;
    private String mReqprno;
    private String mShbsCd;

    public String getHbhsKb() {
        return mHbhsKb;
    }

    public void setHbhsKb(String hbhsKb) {
        mHbhsKb = hbhsKb;
    }

    public String getBrandCd() {
        return mBrandCd;
    }

    public void setBrandCd(String brandCd) {
        mBrandCd = brandCd;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public void setBrandName(String brandName) {
        mBrandName = brandName;
    }

    public String getProdName() {
        return mProdName;
    }

    public void setProdName(String prodName) {
        mProdName = prodName;
    }

    public String getProdImgUrl() {
        return mProdImgUrl;
    }

    public void setProdImgUrl(String prodImgUrl) {
        mProdImgUrl = prodImgUrl;
    }

    public String getReqprno() {
        return mReqprno;
    }

    public void setReqprno(String reqprno) {
        mReqprno = reqprno;
    }

    public String getShbsCd() {
        return mShbsCd;
    }

    public void setShbsCd(String shbsCd) {
        mShbsCd = shbsCd;
    }
}
