/*
 * Holds one product search response: a total count, a list of ProdInfo, the SearchProdFacetInfo,
 * two int flags, a condition name and a string status code. All values are set and read
 * independently. allCount is not worked out from prodList, and setting one leaves the other
 * unchanged.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

/**
 * 商品検索結果.
 */
public class SearchProdResult {
    private int allCount;

    private String conditionIdName;

    private SearchProdFacetInfo facetInfo;

    private ArrayList<ProdInfo> prodList;

    private int reviewMaintenanceFlag;

    private int sortPriorityFlag;

    /**
     * A String here, while ReviewGetData keeps its status code as an int, so the two are compared
     * in different ways.
     */
    private String statusCode;

    public int getAllCount() {
        return allCount;
    }

    public String getConditionIdName() {
        return conditionIdName;
    }

    public SearchProdFacetInfo getFacetInfo() {
        return facetInfo;
    }

    public ArrayList<ProdInfo> getProdList() {
        return prodList;
    }

    public int getReviewMaintenanceFlag() {
        return reviewMaintenanceFlag;
    }

    public int getSortPriorityFlag() {
        return sortPriorityFlag;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setConditionIdName(String conditionIdName) {
        this.conditionIdName = conditionIdName;
    }

    public void setFacetInfo(SearchProdFacetInfo facetInfo) {
        this.facetInfo = facetInfo;
    }

    public void setProdList(ArrayList<ProdInfo> prodList) {
        this.prodList = prodList;
    }

    public void setReviewMaintenanceFlag(int reviewMaintenanceFlag) {
        this.reviewMaintenanceFlag = reviewMaintenanceFlag;
    }

    public void setSortPriorityFlag(int sortPriorityFlag) {
        this.sortPriorityFlag = sortPriorityFlag;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

}
