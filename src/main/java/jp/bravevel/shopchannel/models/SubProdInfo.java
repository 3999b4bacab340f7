/*
 * Holds one product sub-item: codes and names for color and size, stock status and stock count
 * strings, image strings, and flags for selection, visibility and clickability. getProdId and
 * getStockCode build identifiers by joining string fields. isEquals compares the identifying and
 * stock-status fields, and copySubProdInfo copies most fields from another instance.
 */
package jp.bravevel.shopchannel.models;

import android.text.TextUtils;

import java.io.Serializable;

public class SubProdInfo implements Serializable {
	/**
	 * Fixed at 1, so compatible field changes can still read data serialized earlier. Changing it
	 * breaks that.
	 */
	private static final long serialVersionUID = 1L;

	private String mReqprno;
	private String mProdSeriesNo;
	private String mProdNoSubCd;
	private String mColorDesignCode;
	private String mColorName;
	private String mSizeCode;
	private String mSizeName;
	private int mStockStatus;
	private String mMainImg;
	private int mArrivalReserveKb;

	/**
	 * Both flags are overwritten by copySubProdInfo, unlike IsClickable below.
	 */
	private boolean mIsSelected;       // for selected item.
	private boolean mIsVisibleItem = true; // default is true.

	/**
	 * Starts true and changes only through setClickable. Neither isEquals nor copySubProdInfo
	 * reads it.
	 */
	private boolean IsClickable = true;
	/**
	 * Stock counts are strings. mOriginStockNum is never copied or compared, so it holds whatever
	 * was last set directly.
	 */
	private String mStockNum;
	private String mOriginStockNum;
	
	private String mItemBscCode;
	private String mShsbCode;
	private String mLimitNumGroupNo;
	
	private String mProdSubImg;

	public SubProdInfo() {
	}

	/**
	 * TextUtils.equals treats two nulls as equal and a null against a non-null as different.
	 */
	private boolean equalParam(String str1, String str2) {
		if (TextUtils.equals(str1, str2)) {
			return true;
		}
		return false;
	}

	/**
	 * Copies thirteen fields from item onto this object, and a null item leaves it unchanged. The
	 * three stock-code parts, mOriginStockNum, mProdSubImg and IsClickable are not copied and keep
	 * this object's values.
	 */
	public void copySubProdInfo(SubProdInfo item) {
		if (item == null) {
			return;
		}
		mReqprno = item.mReqprno;
		mProdSeriesNo = item.mProdSeriesNo;
		mProdNoSubCd = item.mProdNoSubCd;
		mColorDesignCode = item.mColorDesignCode;
		mColorName = item.mColorName;
		mSizeCode = item.mSizeCode;
		mSizeName = item.mSizeName;
		mStockStatus = item.mStockStatus;
		mMainImg = item.mMainImg;
		mIsSelected = item.mIsSelected;
		mIsVisibleItem = item.mIsVisibleItem;
		mArrivalReserveKb = item.mArrivalReserveKb;
		mStockNum = item.mStockNum;

	}

	public int getArrivalReserveKb() {
		return mArrivalReserveKb;
	}

	public String getColorDesignCode() {
		return mColorDesignCode;
	}

	public String getColorName() {
		return mColorName;
	}

	public String getItemBscCode() {
		return mItemBscCode;
	}

	public String getLimitNumGroupNo() {
		return mLimitNumGroupNo;
	}

	public String getMainImg() {
		return mMainImg;
	}

	public String getOriginStockNum() {
		return mOriginStockNum;
	}

	/**
	 * Joins the series number and sub code with no separator and skips any null part. "A100" and
	 * "02" give "A10002", "A100" alone gives "A100", and two nulls give an empty string.
	 */
	public String getProdId() {
		String id = "";

		if (mProdSeriesNo != null) {
			id += mProdSeriesNo;
		}
		if (mProdNoSubCd != null) {
			id = new StringBuilder(id).append(mProdNoSubCd).toString();
		}

		return id;
	}

	public String getProdNoSubCd() {
		return mProdNoSubCd;
	}

	public String getProdSeriesNo() {
		return mProdSeriesNo;
	}

	public String getProdSubImg() {
		return mProdSubImg;
	}

	public String getReqprno() {
		return mReqprno;
	}

	public String getShsbCode() {
		return mShsbCode;
	}

	public String getSizeCode() {
		return mSizeCode;
	}

	public String getSizeName() {
		return mSizeName;
	}

	/**
	 * Uses the same joining rule over mItemBscCode, then mShsbCode, then mLimitNumGroupNo. All
	 * three null gives an empty string.
	 */
	public String getStockCode() {
		String code = "";

		if (mItemBscCode != null) {
			code += mItemBscCode;
		}
		if (mShsbCode != null) {
			code = new StringBuilder(code).append(mShsbCode).toString();
		}
		if (mLimitNumGroupNo != null) {
			code = new StringBuilder(code).append(mLimitNumGroupNo).toString();
		}

		return code;
	}

	public String getStockNum() {
		return mStockNum;
	}

	public int getStockStatus() {
		return mStockStatus;
	}

	public boolean isClickable() {
		return IsClickable;
	}

	/**
	 * Compares seven string fields null-safely, plus mStockStatus and mArrivalReserveKb. Images,
	 * stock counts, stock-code parts and the three flags are ignored, so items that differ only
	 * there count as equal. A null item gives false.
	 */
	public boolean isEquals(SubProdInfo item) {
		if (item == null) {
			return false;
		}

		if (equalParam(mReqprno, item.mReqprno)
				&& equalParam(mProdSeriesNo, item.mProdSeriesNo)
				&& equalParam(mProdNoSubCd, item.mProdNoSubCd)
				&& equalParam(mColorDesignCode, item.mColorDesignCode)
				&& equalParam(mColorName, item.mColorName)
				&& equalParam(mSizeCode, item.mSizeCode)
				&& equalParam(mSizeName, item.mSizeName)
				&& (mStockStatus == item.mStockStatus)
				&& (mArrivalReserveKb == item.mArrivalReserveKb)) {
			return true;
		}

		return false;
	}

	public boolean isSelected() {
		return mIsSelected;
	}

	public boolean isVisibleItem() {
		return mIsVisibleItem;
	}

	public void setArrivalReserveKb(int reserveKb) {
		mArrivalReserveKb = reserveKb;
	}

	public void setClickable(boolean isClickable) {
		IsClickable = isClickable;
	}

	public void setColorDesignCode(String designCode) {
		mColorDesignCode = designCode;
	}

	public void setColorName(String colorName) {
		mColorName = colorName;
	}

	public void setItemBscCode(String itemBscCode) {
		mItemBscCode = itemBscCode;
	}

	public void setLimitNumGroupNo(String limitNumGroupNo) {
		mLimitNumGroupNo = limitNumGroupNo;
	}

	public void setMainImg(String img) {
		mMainImg = img;
	}

	public void setOriginStockNum(String originStockNum) {
		mOriginStockNum = originStockNum;
	}

	public void setProdNoSubCd(String prodNoSubCd) {
		mProdNoSubCd = prodNoSubCd;
	}

	public void setProdSeriesNo(String prodSeriesNo) {
		mProdSeriesNo = prodSeriesNo;
	}

	public void setProdSubImg(String prodSubImg) {
		mProdSubImg = prodSubImg;
	}

	public void setReqprno(String reqprno) {
		mReqprno = reqprno;
	}

	public void setSelected(boolean isSelected) {
		mIsSelected = isSelected;
	}

	public void setShsbCode(String shsbCode) {
		mShsbCode = shsbCode;
	}

	public void setSizeCode(String sizeCode) {
		mSizeCode = sizeCode;
	}

	public void setSizeName(String sizeName) {
		mSizeName = sizeName;
	}

	public void setStockNum(String stockNum) {
		mStockNum = stockNum;
	}

	public void setStockStatus(int stockStatuss) {
		mStockStatus = stockStatuss;
	}

	public void setVisibleItem(boolean isVisibleItem) {
		mIsVisibleItem = isVisibleItem;
	}

}
