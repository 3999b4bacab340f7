/*
 * Holds one recommended programme entry on top of RootItem: display date and time, image URL and
 * alt text, a kind code, the programme name, and the tlcdate and tlcsttime values. All are strings
 * stored exactly as set. Nothing converts between the display fields and tlcdate or tlcsttime, so
 * each is set on its own.
 */
package jp.bravevel.shopchannel.models;

public class ProgramRecommendItem extends RootItem {
	
	private static final long serialVersionUID = 1L;
	
	private String mDispDate;
	private String mDispTime;
	private String mPgmImageAlt;
	private String mPgmImageUrl;
	/**
	 * The kind code is a String here, whereas ProdRelatedItem keeps its ssv kind as an int;
	 * convert before comparing.
	 */
	private String mPgmSsvKind;
	private String mPgmname;
	private String mTlcdate;
	private String mTlcsttime;
	
	public String getDispDate() {
		return mDispDate;
	}
	public String getDispTime() {
		return mDispTime;
	}
	public String getPgmImageAlt() {
		return mPgmImageAlt;
	}
	public String getPgmImageUrl() {
		return mPgmImageUrl;
	}
	
	public String getPgmSsvKind() {
		return mPgmSsvKind;
	}
	
	public String getPgmname() {
		return mPgmname;
	}
	public String getTlcdate() {
		return mTlcdate;
	}
	public String getTlcsttime() {
		return mTlcsttime;
	}
	public void setDispDate(String mDispDate) {
		this.mDispDate = mDispDate;
	}
	public void setDispTime(String mDispTime) {
		this.mDispTime = mDispTime;
	}
	public void setPgmImageAlt(String mPgmImageAlt) {
		this.mPgmImageAlt = mPgmImageAlt;
	}
	public void setPgmImageUrl(String mPgmImageUrl) {
		this.mPgmImageUrl = mPgmImageUrl;
	}
	public void setPgmSsvKind(String str) {
		this.mPgmSsvKind = str;
	}
	public void setPgmname(String mPgmname) {
		this.mPgmname = mPgmname;
	}
	public void setTlcdate(String mTlcdate) {
		this.mTlcdate = mTlcdate;
	}
	public void setTlcsttime(String mTlcsttime) {
		this.mTlcsttime = mTlcsttime;
	}
}
