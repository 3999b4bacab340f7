/*
 * Describes one selectable sub-entry with stock: an integer stock count and status, string codes
 * itemBscCode, lmtQtyGrpNo, reqPrSNos, reqPrSSubNos and shSbCode, and a status name. It shares
 * reqPrSNos, reqPrSSubNos and stockStatusName with SingleProdSub, but here the stock count is
 * numeric.
 */
package jp.bravevel.shopchannel.models;

public class SubSelect {
    /**
     * Both ints default to 0, so an unset stock count reads the same as a count of zero.
     */
    private int stockNum;
    private int stockStatus;

    /**
     * The code strings are stored as given, and none is parsed or checked for format.
     */
    private String itemBscCode;
    private String lmtQtyGrpNo;
    private String reqPrSNos;
    private String reqPrSSubNos;
    private String shSbCode;
    private String stockStatusName;

    public String getItemBscCode () {
        return itemBscCode;
    }

    public String getLmtQtyGrpNo () {
        return lmtQtyGrpNo;
    }

    public String getReqPrSNos () {
        return reqPrSNos;
    }

    public String getReqPrSSubNos () {
        return reqPrSSubNos;
    }

    public String getShSbCode () {
        return shSbCode;
    }

    public int getStockNum () {
        return stockNum;
    }

    public int getStockStatus () {
        return stockStatus;
    }

    public String getStockStatusName () {
        return stockStatusName;
    }

    public void setItemBscCode(String itemBscCode) {
        this.itemBscCode = itemBscCode;
    }

    public void setLmtQtyGrpNo(String lmtQtyGrpNo) {
        this.lmtQtyGrpNo = lmtQtyGrpNo;
    }

    public void setReqPrSNos(String reqPrSNos) {
        this.reqPrSNos = reqPrSNos;
    }

    public void setReqPrSSubNos(String reqPrSSubNos) {
        this.reqPrSSubNos = reqPrSSubNos;
    }

    public void setShSbCode(String shSbCode) {
        this.shSbCode = shSbCode;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public void setStockStatusName(String stockStatusName) {
        this.stockStatusName = stockStatusName;
    }
}
