/*
 * Holds one scale entry of a wear review: the review number, product number, scale number, scale
 * item, item number and a list of scale words, each behind a plain getter and setter.
 * WearReviewInfo keeps a list of these for a single review.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class WearReviewDetailInfo implements Serializable {

    private String mWearReviewNo;
    private String mReqPrNo;
    private String mScaleNo;
    private String mScaleItem;
    private String mItemNo;
    private ArrayList<String> mScaleWordList;

    public String getItemNo() {
        return mItemNo;
    }

    public String getReqPrNo() {
        return mReqPrNo;
    }

    public String getScaleItem() {
        return mScaleItem;
    }

    public String getScaleNo() {
        return mScaleNo;
    }

    public ArrayList<String> getScaleWordList() {
        return mScaleWordList;
    }

    public String getWearReviewNo() {
        return mWearReviewNo;
    }

    public void setItemNo(String itemNo) {
        mItemNo = itemNo;
    }

    public void setReqPrNo(String reqPrNo) {
        mReqPrNo = reqPrNo;
    }

    public void setScaleItem(String scaleItem) {
        mScaleItem = scaleItem;
    }

    public void setScaleNo(String scaleNo) {
        mScaleNo = scaleNo;
    }

    /**
     * The list is kept by reference, so later edits to the caller's ArrayList show through
     * getScaleWordList; it stays null until set.
     */
    public void setScaleWordList(ArrayList<String> scaleWordList) {
        mScaleWordList = scaleWordList;
    }

    public void setWearReviewNo(String wearReviewNo) {
        mWearReviewNo = wearReviewNo;
    }

}
