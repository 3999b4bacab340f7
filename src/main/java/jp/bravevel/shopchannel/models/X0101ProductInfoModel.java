/*
 * Gathers the data for one product: its number, a ProdDetailInfo, two banner URL strings and a
 * list of ProdStock entries, each with a getter and setter. The list is stored and returned by
 * reference, so any caller that edits the result of getProdStockList changes this model's contents
 * too.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

public class X0101ProductInfoModel {
    private String mProductNo;
    private ProdDetailInfo mProdDetailInfo;

    private String mUrlUnderProdBanner;
    private String mUrlAppealBanner;

    /**
     * Null until setProdStockList runs. Callers must check it before iterating, because no empty
     * list is created here.
     */
    private ArrayList<ProdStock> mProdStockList;

    public ProdDetailInfo getProdDetailInfo() {
        return mProdDetailInfo;
    }

    public ArrayList<ProdStock> getProdStockList() {
        return mProdStockList;
    }

    public String getProductNo() {
        return mProductNo;
    }

    public String getUrlAppealBanner() {
        return mUrlAppealBanner;
    }

    public String getUrlUnderProdBanner() {
        return mUrlUnderProdBanner;
    }

    public void setProdDetailInfo(ProdDetailInfo mProdDetailInfo) {
        this.mProdDetailInfo = mProdDetailInfo;
    }

    public void setProductNo(String mProductNo) {
        this.mProductNo = mProductNo;
    }

    public void setProdStockList(ArrayList<ProdStock> mProdStockList) {
        this.mProdStockList = mProdStockList;
    }

    public void setUrlAppealBanner(String mUrlAppealBanner) {
        this.mUrlAppealBanner = mUrlAppealBanner;
    }

    public void setUrlUnderProdBanner(String mUrlUnderProdBanner) {
        this.mUrlUnderProdBanner = mUrlUnderProdBanner;
    }
}
