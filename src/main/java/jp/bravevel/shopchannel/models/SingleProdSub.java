/*
 * Holds stock details for one sub-entry kept in a ProdStock list. It stores an integer stock
 * status and strings for request numbers, a stock count, a status icon and name, and the
 * arrNoticePreOrder icon, icon name and URL. The class only stores and returns these values, with
 * no checks.
 */
package jp.bravevel.shopchannel.models;

public class SingleProdSub {
    /**
     * The only int field, so it reads 0 until set. The matching stockStatusIcon and
     * stockStatusName strings are separate and are not kept in step with it.
     */
    private int stockStatus;

    /**
     * These carry the same names as the fields in SubSelect, so values can be matched across the
     * two classes by name.
     */
    private String reqPrSNos;
    private String reqPrSSubNos;
    /**
     * Stock count is held as text here, whereas SubSelect keeps its stockNum as an int, so moving
     * a value between them needs a conversion.
     */
    private String stockNum;
    private String stockStatusIcon;
    private String stockStatusName;
    /**
     * The three arrNoticePreOrder fields are set independently. Nothing ties the icon, its name
     * and its URL together, so any one can be null while the others are set.
     */
    private String arrNoticePreOrderIcon;
    private String arrNoticePreOrderIconName;
    private String arrNoticePreOrderUrl;
    private String ntfrsvDiv;

    public String getArrNoticePreOrderIcon () {
        return arrNoticePreOrderIcon;
    }

    public String getArrNoticePreOrderIconName () {
        return arrNoticePreOrderIconName;
    }

    public String getArrNoticePreOrderUrl () {
        return arrNoticePreOrderUrl;
    }

    public String getNtfrsvDiv () {
        return ntfrsvDiv;
    }

    public String getReqPrSNos () {
        return reqPrSNos;
    }

    public String getReqPrSSubNos () {
        return reqPrSSubNos;
    }

    public String getStockNum () {
        return stockNum;
    }

    public int getStockStatus () {
        return stockStatus;
    }

    public String getStockStatusIcon () {
        return stockStatusIcon;
    }

    public String getStockStatusName () {
        return stockStatusName;
    }

    public void setArrNoticePreOrderIcon(String arrNoticePreOrderIcon) {
        this.arrNoticePreOrderIcon = arrNoticePreOrderIcon;
    }

    public void setArrNoticePreOrderIconName(String arrNoticePreOrderIconName) {
        this.arrNoticePreOrderIconName = arrNoticePreOrderIconName;
    }

    public void setArrNoticePreOrderUrl(String arrNoticePreOrderUrl) {
        this.arrNoticePreOrderUrl = arrNoticePreOrderUrl;
    }

    public void setNtfrsvDiv(String ntfrsvDiv) {
        this.ntfrsvDiv = ntfrsvDiv;
    }

    public void setReqPrSNos(String reqPrSNos) {
        this.reqPrSNos = reqPrSNos;
    }

    public void setReqPrSSubNos(String reqPrSSubNos) {
        this.reqPrSSubNos = reqPrSSubNos;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public void setStockStatusIcon(String stockStatusIcon) {
        this.stockStatusIcon = stockStatusIcon;
    }

    public void setStockStatusName(String stockStatusName) {
        this.stockStatusName = stockStatusName;
    }
}
