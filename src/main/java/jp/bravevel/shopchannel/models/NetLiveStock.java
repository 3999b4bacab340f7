/*
 * Groups an int status with its icon and name strings, a list of ProdStock entries and one more
 * string. Each is written and read through its own accessor, and nothing here keeps the status,
 * icon and name consistent with each other.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

public class NetLiveStock {
    /**
     * An int, so it reads 0 until setCombStockStatus is called; the icon and name strings are set
     * separately and are not derived from it.
     */
    private int combStockStatus;
    private String combStockStatusIcon;
    private String combStockStatusName;
    private ArrayList<ProdStock> prodStockList;
    /**
     * Kept as a raw string and not parsed here, so its format is whatever the setter received.
     */
    private String programStDt;

    public int getCombStockStatus() {
        return this.combStockStatus;
    }

    public String getCombStockStatusIcon() {
        return this.combStockStatusIcon;
    }

    public String getCombStockStatusName() {
        return this.combStockStatusName;
    }

    public ArrayList<ProdStock> getProdStockList() {
        return this.prodStockList;
    }

    public String getProgramStDt() {
        return this.programStDt;
    }

    public void setCombStockStatus(int combStockStatus) {
        this.combStockStatus = combStockStatus;
    }

    public void setCombStockStatusIcon(String combStockStatusIcon) {
        this.combStockStatusIcon = combStockStatusIcon;
    }

    public void setCombStockStatusName(String combStockStatusName) {
        this.combStockStatusName = combStockStatusName;
    }

    public void setProdStockList(ArrayList<ProdStock> prodStockList) {
        this.prodStockList = prodStockList;
    }

    public void setProgramStDt(String programStDt) {
        this.programStDt = programStDt;
    }
}
