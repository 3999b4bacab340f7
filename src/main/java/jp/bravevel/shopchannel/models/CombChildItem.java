/*
 * Plain holder pairing one string with a list of SubSelect entries; the list getter returns the
 * stored list itself, so edits through it change this object.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

public class CombChildItem {
    private String reqPrSNos;
    private ArrayList<SubSelect> subSelectList;

    public String getReqPrSNos() {
        return this.reqPrSNos;
    }

    public ArrayList<SubSelect> getSubSelectList() {
        return this.subSelectList;
    }

    public void setReqPrSNos(String reqPrSNos) {
        this.reqPrSNos = reqPrSNos;
    }

    public void setSubSelectList(ArrayList<SubSelect> subSelectList) {
        this.subSelectList = subSelectList;
    }
}
