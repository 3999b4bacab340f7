/*
 * Holds one page of a customer's purchase history as plain state, set and read through paired
 * accessors with no logic between them. Orders sit in two lists of PurchaseOrderItem, each of
 * which carries its own PurchaseItemInfo lines, and a list of PurchaseTermItem values sits beside
 * them. Nothing is computed here: page numbers, counts and display bounds are whatever a caller
 * last stored. An unset int reads as 0, and an unset list or string reads as null.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

public class PurchaseHistoryInfo {
	private int mCurrentPage;
	private String mCustomerId;
	private int mDisplayCount;
	private int mDisplayFrom;
	/**
	 * List of PurchaseTermItem entries, each with its own from and to date strings and a label;
	 * the setter stores the caller's list itself.
	 */
	private ArrayList<PurchaseTermItem> mDisplayTerms;
	private int mDisplayTo;
	private String mFromDate;
	/**
	 * The getters return this same list object, so adding to what getPastOrders returns changes
	 * the list held here.
	 */
	private ArrayList<PurchaseOrderItem> mPastOrders;
	private String mToDate;
	private ArrayList<PurchaseOrderItem> mTodayOrders;
	private int mTotalCount;
	private int mTotalPage;
	
	public int getCurrentPage() {
		return mCurrentPage;
	}
	public String getCustomerId() {
		return mCustomerId;
	}
	public int getDisplayCount() {
		return mDisplayCount;
	}
	public int getDisplayFrom() {
		return mDisplayFrom;
	}
	public ArrayList<PurchaseTermItem> getDisplayTerms() {
		return mDisplayTerms;
	}
	public int getDisplayTo() {
		return mDisplayTo;
	}
	public String getFromDate() {
		return mFromDate;
	}
	public ArrayList<PurchaseOrderItem> getPastOrders() {
		return mPastOrders;
	}
	public String getToDate() {
		return mToDate;
	}
	public ArrayList<PurchaseOrderItem> getTodayOrders() {
		return mTodayOrders;
	}
	public int getTotalCount() {
		return mTotalCount;
	}
	public int getTotalPage() {
		return mTotalPage;
	}
	public void setCurrentPage(int mCurrentPage) {
		this.mCurrentPage = mCurrentPage;
	}
	public void setCustomerId(String mCustomerId) {
		this.mCustomerId = mCustomerId;
	}
	public void setDisplayCount(int mDisplayCount) {
		this.mDisplayCount = mDisplayCount;
	}
	public void setDisplayFrom(int mDisplayFrom) {
		this.mDisplayFrom = mDisplayFrom;
	}
	public void setDisplayTerms(ArrayList<PurchaseTermItem> mDisplayTerms) {
		this.mDisplayTerms = mDisplayTerms;
	}
	public void setDisplayTo(int mDisplayTo) {
		this.mDisplayTo = mDisplayTo;
	}
	public void setFromDate(String mFromDate) {
		this.mFromDate = mFromDate;
	}
	public void setPastOrders(ArrayList<PurchaseOrderItem> mPastOrders) {
		this.mPastOrders = mPastOrders;
	}
	public void setToDate(String mToDate) {
		this.mToDate = mToDate;
	}
	public void setTodayOrders(ArrayList<PurchaseOrderItem> mTodayOrders) {
		this.mTodayOrders = mTodayOrders;
	}
	public void setTotalCount(int mTotalCount) {
		this.mTotalCount = mTotalCount;
	}
	public void setTotalPage(int mTotalPage) {
		this.mTotalPage = mTotalPage;
	}
}
