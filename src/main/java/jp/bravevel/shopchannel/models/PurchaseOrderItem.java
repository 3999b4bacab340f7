/*
 * Groups one order's header fields with the list of PurchaseItemInfo lines it contains; a
 * PurchaseHistoryInfo holds lists of these. The two boolean flags are stored facts set by whoever
 * builds the object, not values worked out from mOrderDate. Both read false until set.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

public class PurchaseOrderItem {
	private String mDispOrderYMD;/*注文年月日*/
	private String mDispRcptNo;/*注文番号から表示用*/
	private boolean mIsFirstOrderInDay;
	private boolean mIsPurchaseToday;
	private String mOrderDate;
	private int mPage;
	/**
	 * The list is stored and returned by reference, so items added through getProdPurchaseInfos
	 * appear in this order. It is null until setProdPurchaseInfos is called.
	 */
	private ArrayList<PurchaseItemInfo> mProdPurchaseInfos;/*商品明細部*/
	private String mRcptNo;/*注文番号*/
	private String mTotalAmount;/*ご注文金額*/
	public String getDispOrderYMD() {
		return mDispOrderYMD;
	}
	public String getDispRcptNo() {
		return mDispRcptNo;
	}
	public String getOrderDate() {
		return mOrderDate;
	}
	public int getPage() {
		return mPage;
	}
	public ArrayList<PurchaseItemInfo> getProdPurchaseInfos() {
		return mProdPurchaseInfos;
	}
	public String getRcptNo() {
		return mRcptNo;
	}
	public String getTotalAmount() {
		return mTotalAmount;
	}
	/**
	 * The boolean accessors pair an is prefix with set, so the matching setter is
	 * setFirstOrderInDay rather than setIsFirstOrderInDay.
	 */
	public boolean isFirstOrderInDay() {
		return mIsFirstOrderInDay;
	}
	public boolean isPurchaseToday() {
		return mIsPurchaseToday;
	}
	public void setDispOrderYMD(String mDispOrderYMD) {
		this.mDispOrderYMD = mDispOrderYMD;
	}
	public void setDispRcptNo(String mDispRcptNo) {
		this.mDispRcptNo = mDispRcptNo;
	}
	public void setFirstOrderInDay(boolean mIsFirstOrderInDay) {
		this.mIsFirstOrderInDay = mIsFirstOrderInDay;
	}
	public void setOrderDate(String mOrderDate) {
		this.mOrderDate = mOrderDate;
	}
	public void setPage(int mPage) {
		this.mPage = mPage;
	}
	public void setProdPurchaseInfos(ArrayList<PurchaseItemInfo> mProdPurchaseInfos) {
		this.mProdPurchaseInfos = mProdPurchaseInfos;
	}
	public void setPurchaseToday(boolean mIsPurchaseToday) {
		this.mIsPurchaseToday = mIsPurchaseToday;
	}
	public void setRcptNo(String mRcptNo) {
		this.mRcptNo = mRcptNo;
	}
	public void setTotalAmount(String mTotalAmount) {
		this.mTotalAmount = mTotalAmount;
	}
}
