/*
 * Models one stock line of a product: six integer codes for sale, stock and on-air state, eleven
 * strings for name, image, prices and status icons, and two child lists. One list holds
 * SingleProdSub entries, each with its own stock number and status, and the other holds
 * CombChildItem entries. Every field is reached through a plain getter and setter and nothing is
 * computed here. These fields are added on top of whatever RootItem supplies.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

/**
 * Only the fields below are declared here; anything else an instance carries comes from RootItem.
 */
public class ProdStock extends RootItem {
    /**
     * Primitive codes start at 0 until their setters run, so a 0 read back cannot be told apart
     * from a value that was never set.
     */
    private int saleFlag;
    private int ssvKind;
    private int stockKbn;
    private int saleStatus;
    private int onAirProdFlg;
    private int hbhskb;

    private String imagePath;
    /**
     * Rates, prices and counts are kept as text exactly as given. No parsing or formatting happens
     * in this class, so any arithmetic needs a conversion at the caller.
     */
    private String offRate;
    private String prodName;
    private String prodStockNum;
    private String saleTypeDivTxt;
    private String reqPrNo;
    private String saleStatusIcon;
    private String saleStatusIconName;
    private String compPriceLavel;
    private String salesPrice;
    private String limitedPrice;

    /**
     * Both lists stay null until set. Callers must check them before iterating, since no empty
     * list is created by default.
     */
    private ArrayList<SingleProdSub> singleProdSubList;
    private ArrayList<CombChildItem> combChildItemList;

    /**
     * Returns the stored list object itself, so edits made through the result change this item's
     * contents.
     */
    public ArrayList<CombChildItem> getCombChildItemList () {
        return combChildItemList;
    }

    public String getCompPriceLavel () {
        return compPriceLavel;
    }

    public int getHbhskb () {
        return hbhskb;
    }

    public String getImagePath () {
        return imagePath;
    }

    public String getLimitedPrice () {
        return limitedPrice;
    }

    public String getOffRate () {
        return offRate;
    }

    public int getOnAirProdFlg () {
        return onAirProdFlg;
    }

    public String getProdName () {
        return prodName;
    }

    public String getProdStockNum () {
        return prodStockNum;
    }

    public String getReqPrNo () {
        return reqPrNo;
    }

    public int getSaleFlag () {
        return saleFlag;
    }

    public int getSaleStatus () {
        return saleStatus;
    }

    public String getSaleStatusIcon () {
        return saleStatusIcon;
    }

    public String getSaleStatusIconName () {
        return saleStatusIconName;
    }

    public String getSaleTypeDivTxt () {
        return saleTypeDivTxt;
    }

    public String getSalesPrice () {
        return salesPrice;
    }

    public ArrayList<SingleProdSub> getSingleProdSubList () {
        return singleProdSubList;
    }

    public int getSsvKind () {
        return ssvKind;
    }

    public int getStockKbn () {
        return stockKbn;
    }

    /**
     * Keeps the passed list by reference rather than copying it, so later changes by the caller
     * show through getCombChildItemList.
     */
    public void setCombChildItemList(ArrayList<CombChildItem> combChildItemList) {
        this.combChildItemList = combChildItemList;
    }

    public void setCompPriceLavel(String compPriceLavel) {
        this.compPriceLavel = compPriceLavel;
    }

    public void setHbhskb(int hbhskb) {
        this.hbhskb = hbhskb;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLimitedPrice(String limitedPrice) {
        this.limitedPrice = limitedPrice;
    }

    public void setOffRate(String offRate) {
        this.offRate = offRate;
    }

    public void setOnAirProdFlg(int onAirProdFlg) {
        this.onAirProdFlg = onAirProdFlg;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setProdStockNum(String prodStockNum) {
        this.prodStockNum = prodStockNum;
    }

    public void setReqPrNo(String reqPrNo) {
        this.reqPrNo = reqPrNo;
    }

    public void setSaleFlag(int saleFlag) {
        this.saleFlag = saleFlag;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setSaleStatusIcon(String saleStatusIcon) {
        this.saleStatusIcon = saleStatusIcon;
    }

    public void setSaleStatusIconName(String saleStatusIconName) {
        this.saleStatusIconName = saleStatusIconName;
    }

    public void setSaleTypeDivTxt(String saleTypeDivTxt) {
        this.saleTypeDivTxt = saleTypeDivTxt;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    /**
     * Stores the reference as given, and passing null clears the list back to its unset state.
     */
    public void setSingleProdSubList(ArrayList<SingleProdSub> singleProdSubList) {
        this.singleProdSubList = singleProdSubList;
    }

    public void setSsvKind(int ssvKind) {
        this.ssvKind = ssvKind;
    }

    public void setStockKbn(int stockKbn) {
        this.stockKbn = stockKbn;
    }
}
