/*
 * Holds a labelled date range: a from date and a to date kept as strings, with no parsing and no
 * check that the from date comes before the to date.
 */
package jp.bravevel.shopchannel.models;

public class PurchaseTermItem {
	private String mFromDate;
	private String mTermLabel;
	private String mToDate;
	
	public String getFromDate() {
		return mFromDate;
	}
	public String getTermLabel() {
		return mTermLabel;
	}
	public String getToDate() {
		return mToDate;
	}
	public void setFromDate(String mFromDate) {
		this.mFromDate = mFromDate;
	}
	public void setTermLabel(String mTermLabel) {
		this.mTermLabel = mTermLabel;
	}
	public void setToDate(String mToDate) {
		this.mToDate = mToDate;
	}
}
