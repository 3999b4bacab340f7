/*
 * Holds one wear review for a product. It keeps the review and product numbers, the wearer's
 * height and body feature, the size worn, the wearing status, a comment, a publication status, an
 * image path, and a list of WearReviewDetailInfo scale entries. Size, status and shoe fields come
 * in pairs of a value and a matching Name. The setters store each half of a pair independently, so
 * nothing keeps the two in step. The shoes flag starts false and the other fields start null, so
 * an unset flag reads the same as an explicit false.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class WearReviewInfo implements Serializable {

    private String mWearReviewNo;
    /**
     * mSizeName has no paired field and is separate from the alphabet and number size fields;
     * setting one does not update the others.
     */
    private String mSizeName;
    private String mApparelTypeNo;
    /**
     * Height is a String, so it is stored as given, with no unit conversion or numeric parsing.
     */
    private String mHeight;
    private String mWearSizeAlphabet;
    private String mWearSizeAlphabetName;
    private String mWearSizeNumber;
    private String mWearSizeNumberName;
    private String mWearingStatus;
    private String mWearingStatusName;
    private String mComment;
    private String mPublicStatus;
    private String mWearImagePath;
    private String mShoesWearSize;
    private String mShoesWearSizeName;
    private String mShoesWearWidth;
    private String mShoesWearWidthName;

    private String mReqPrNo;
    private String mReqprSNo;
    /**
     * mReqPrNo, mReqprSNo and mReqprSSubNo are kept as three separate strings; nothing here
     * combines or checks them.
     */
    private String mReqprSSubNo;
    private String mBodyFeature;
    /**
     * Nothing in this class switches between the shoe fields and the mWearSize fields based on
     * this flag; callers choose which group to read.
     */
    private boolean mShoesFlag=false;

    private ArrayList<WearReviewDetailInfo> mWearReviewDetailInfoList;

    public String getApparelTypeNo() {
        return mApparelTypeNo;
    }

    public String getBodyFeature(){return mBodyFeature;}

    public String getComment() {
        return mComment;
    }

    public String getHeight() {
        return mHeight;
    }

    public String getPublicStatus() {
        return mPublicStatus;
    }

    public String getReqPrNo() {
        return mReqPrNo;
    }

    public String getReqprSNo() {
        return mReqprSNo;
    }

    public String getReqprSSubNo() {
        return mReqprSSubNo;
    }

    /**
     * Named getShoesFlag rather than isShoesFlag; for a boolean, JavaBeans introspection also
     * accepts the get prefix, so the property is shoesFlag.
     */
    public boolean getShoesFlag() {return mShoesFlag;}

    public String getShoesWearSize() {
        return mShoesWearSize;
    }

    public String getShoesWearSizeName() {
        return mShoesWearSizeName;
    }

    public String getShoesWearWidth() {
        return mShoesWearWidth;
    }

    public String getShoesWearWidthName() {
        return mShoesWearWidthName;
    }

    public String getSizeName() {
        return mSizeName;
    }

    public String getWearImagePath(){return mWearImagePath;}

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this review; it is null
     * until setWearReviewDetailInfoList runs.
     */
    public ArrayList<WearReviewDetailInfo> getWearReviewDetailInfoList() {
        return mWearReviewDetailInfoList;
    }

    public String getWearReviewNo() {
        return mWearReviewNo;
    }

    public String getWearSizeAlphabet() {
        return mWearSizeAlphabet;
    }

    public String getWearSizeAlphabetName() {
        return mWearSizeAlphabetName;
    }

    public String getWearSizeNumber() {
        return mWearSizeNumber;
    }

    public String getWearSizeNumberName() {
        return mWearSizeNumberName;
    }

    public String getWearingStatus() {
        return mWearingStatus;
    }

    public String getWearingStatusName() {
        return mWearingStatusName;
    }

    public void setApparelTypeNo(String apparelTypeNo) {
        mApparelTypeNo = apparelTypeNo;
    }

    public void setBodyFeature(String bodyFeature) { mBodyFeature = bodyFeature; }

    public void setComment(String comment) {
        mComment = comment;
    }

    public void setHeight(String height) {
        mHeight = height;
    }

    public void setPublicStatus(String publicStatus) {
        mPublicStatus = publicStatus;
    }

    public void setReqPrNo(String reqPrNo) {
        mReqPrNo = reqPrNo;
    }

    public void setReqprSNo(String reqprSNo) {
        mReqprSNo = reqprSNo;
    }

    public void setReqprSSubNo(String reqprSSubNo) {
        mReqprSSubNo = reqprSSubNo;
    }

    public void setShoesFlag(boolean shoesFlag) {
        mShoesFlag = shoesFlag;
    }

    public void setShoesWearSize(String shoesWearSize) {
        mShoesWearSize = shoesWearSize;
    }

    public void setShoesWearSizeName(String shoesWearSizeName) {
        mShoesWearSizeName = shoesWearSizeName;
    }

    public void setShoesWearWidth(String shoesWearWidth) {
        mShoesWearWidth = shoesWearWidth;
    }

    public void setShoesWearWidthName(String shoesWearWidthName) {
        mShoesWearWidthName = shoesWearWidthName;
    }

    public void setSizeName(String sizeName) {
        mSizeName = sizeName;
    }

    public void setWearImagePath(String wearImagePath){mWearImagePath = wearImagePath;}

    /**
     * Stores the caller's list by reference. Each WearReviewDetailInfo carries its own
     * mWearReviewNo, and nothing checks that it matches this review's number.
     */
    public void setWearReviewDetailInfoList(ArrayList<WearReviewDetailInfo> wearReviewDetailInfoList) {
        mWearReviewDetailInfoList = wearReviewDetailInfoList;
    }

    public void setWearReviewNo(String wearReviewNo) {
        mWearReviewNo = wearReviewNo;
    }

    public void setWearSizeAlphabet(String wearSizeAlphabet) {
        mWearSizeAlphabet = wearSizeAlphabet;
    }

    public void setWearSizeAlphabetName(String wearSizeAlphabetName) {
        mWearSizeAlphabetName = wearSizeAlphabetName;
    }

    public void setWearSizeNumber(String wearSizeNumber) {
        mWearSizeNumber = wearSizeNumber;
    }

    public void setWearSizeNumberName(String wearSizeNumberName) {
        mWearSizeNumberName = wearSizeNumberName;
    }

    public void setWearingStatus(String wearingStatus) {
        mWearingStatus = wearingStatus;
    }

    public void setWearingStatusName(String wearingStatusName) {
        mWearingStatusName = wearingStatusName;
    }

}
