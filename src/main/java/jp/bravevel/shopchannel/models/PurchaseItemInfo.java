/*
 * Carries the fields of a single purchased item line, plus a set of integer codes for the purchase
 * link division. The codes 0 to 4 are the values mPurchaseLinkDiv is meant to be compared against.
 * Because an int field starts at 0, an item whose link division was never set reads as
 * PURCHASE_LINK_DIV_NONE. Most fields are private and reached through paired getters and setters
 * that store and return values unchanged. The three fields near the end are public and are read
 * and written directly, with no accessor.
 */
package jp.bravevel.shopchannel.models;

public class PurchaseItemInfo {
	/**
	 * 購入リンク区分に値が無い物（0）
	 */
	public static final int PURCHASE_LINK_DIV_NONE = 0;
	
	/**
	 * 購入リンク区分に購入履歴詳細の値の物（1）
	 */
	public static final int PURCHASE_LINK_DIV_PURCHASE_HISTORY_DETAIL = 1;
	
	/**
	 * 購入リンク区分にauかんたん決済の値の物（2）
	 */
	public static final int PURCHASE_LINK_DIV_AU_EASY_PAYMENT = 2;
	
	/**
	 * 購入リンク区分にクレジットカードでお支払いの値の物（3）
	 */
	public static final int PURCHASE_LINK_DIV_PURCHASE_HISTORY_DETAIL_CREDIT = 3;
	
	/**
	 * 購入リンク区分に後払いでお支払いの値の物（4）
	 */
	public static final int PURCHASE_LINK_DIV_PURCHASE_HISTORY_DETAIL_DEFERRED_PAYMENT = 4;
	
	private String mBrandCd;
	private String mBrandName;
	private String mDispOrderDetailSeq;/*出荷単位*/
	private String mDispStates;
	/**
	 * The price is kept as a String, so it is stored and returned exactly as given; this class
	 * does no arithmetic or formatting on it.
	 */
	private String mDispTaxIncludedSellPrice;/*金額*/
	private int mHbhsKbn;
	private String mImgURL;
	private int mInterchangeOrderDivision;
	private int mNetOnlyFlg;
	private String mOrderDetailSeq;
	/**
	 * The status codes are strings, so comparing them needs equals rather than ==.
	 */
	private String mOrderStatusCode1;/*注文状況コード*/
	private String mOrderStatusCode3;/*注文状況コード3*/
	private int mOvsCancelDiv;
	private String mProdName;/*商品名*/
	/**
	 * By convention this holds one of the PURCHASE_LINK_DIV_ values above, but setPurchaseLinkDiv
	 * accepts any int. A value such as 7 is stored as is and matches none of the constants.
	 */
	private int mPurchaseLinkDiv;
	/**
	 * An int with no lower bound; setQuantity stores 0 or a negative number without complaint.
	 */
	private int mQuantity;/*数量*/
	private String mReqProductNo;
	private String mReqProductSeqNos;
	private String mReqProductSeqSubNos;
	/**
	 * Kept as an int rather than a boolean, so any int may be stored; nothing here checks which
	 * values are meaningful.
	 */
	private int mReviewFlg;
	private String mReviewID;
	private String mShBsCd;
	/**
	 * These three public fields sit outside the getter and setter pattern used above. Callers read
	 * and assign them directly, and they start as null.
	 */
	public String repurchaseFlg;
	public String prodDetailViewFlg;
	public String prodDetailViewURL;
	public String getBrandCd() {
		return mBrandCd;
	}
	public String getBrandName() {
		return mBrandName;
	}
	public String getDispOrderDetailSeq() {
		return mDispOrderDetailSeq;
	}
	public String getDispStates() {
		return mDispStates;
	}
	public String getDispTaxIncludedSellPrice() {
		return mDispTaxIncludedSellPrice;
	}
	public int getHbhsKbn() {
		return mHbhsKbn;
	}
	public String getImgURL() {
		return mImgURL;
	}
	public int getInterchangeOrderDivision() {
		return mInterchangeOrderDivision;
	}
	public int getNetOnlyFlg() {
		return mNetOnlyFlg;
	}
	public String getOrderDetailSeq() {
		return mOrderDetailSeq;
	}
	public String getOrderStatusCode1() {
		return mOrderStatusCode1;
	}
	public String getOrderStatusCode3() {
		return mOrderStatusCode3;
	}
	public int getOvsCancelDiv() {
		return mOvsCancelDiv;
	}
	public String getProdName() {
		return mProdName;
	}
	public int getPurchaseLinkDiv() {
		return mPurchaseLinkDiv;
	}
	public int getQuantity() {
		return mQuantity;
	}
	public String getReqProductNo() {
		return mReqProductNo;
	}
	public String getReqProductSeqNos() {
		return mReqProductSeqNos;
	}
	public String getReqProductSeqSubNos() {
		return mReqProductSeqSubNos;
	}
	public int getReviewFlg() {
		return mReviewFlg;
	}
	public String getReviewID() {
		return mReviewID;
	}
	public String getShBsCd() {
		return mShBsCd;
	}
	public void setBrandCd(String mBrandCd) {
		this.mBrandCd = mBrandCd;
	}
	public void setBrandName(String mBrandName) {
		this.mBrandName = mBrandName;
	}
	public void setDispOrderDetailSeq(String mDispOrderDetailSeq) {
		this.mDispOrderDetailSeq = mDispOrderDetailSeq;
	}
	public void setDispStates(String mDispStates) {
		this.mDispStates = mDispStates;
	}
	public void setDispTaxIncludedSellPrice(String mDispTaxIncludedSellPrice) {
		this.mDispTaxIncludedSellPrice = mDispTaxIncludedSellPrice;
	}
	public void setHbhsKbn(int mHbhsKbn) {
		this.mHbhsKbn = mHbhsKbn;
	}
	public void setImgURL(String mImgURL) {
		this.mImgURL = mImgURL;
	}
	public void setInterchangeOrderDivision(int mInterchangeOrderDivision) {
		this.mInterchangeOrderDivision = mInterchangeOrderDivision;
	}
	public void setNetOnlyFlg(int mNetOnlyFlg) {
		this.mNetOnlyFlg = mNetOnlyFlg;
	}
	public void setOrderDetailSeq(String mOrderDetailSeq) {
		this.mOrderDetailSeq = mOrderDetailSeq;
	}
	public void setOrderStatusCode1(String mOrderStatusCode1) {
		this.mOrderStatusCode1 = mOrderStatusCode1;
	}
	public void setOrderStatusCode3(String mOrderStatusCode3) {
		this.mOrderStatusCode3 = mOrderStatusCode3;
	}
	public void setOvsCancelDiv(int mOvsCancelDiv) {
		this.mOvsCancelDiv = mOvsCancelDiv;
	}
	public void setProdName(String mProdName) {
		this.mProdName = mProdName;
	}
	public void setPurchaseLinkDiv(int mPurchaseLinkDiv) {
		this.mPurchaseLinkDiv = mPurchaseLinkDiv;
	}
	public void setQuantity(int mQuantity) {
		this.mQuantity = mQuantity;
	}
	public void setReqProductNo(String mReqProductNo) {
		this.mReqProductNo = mReqProductNo;
	}
	public void setReqProductSeqNos(String mReqProductSeqNos) {
		this.mReqProductSeqNos = mReqProductSeqNos;
	}
	public void setReqProductSeqSubNos(String mReqProductSeqSubNos) {
		this.mReqProductSeqSubNos = mReqProductSeqSubNos;
	}
	public void setReviewFlg(int mReviewFlg) {
		this.mReviewFlg = mReviewFlg;
	}
	public void setReviewID(String mReviewID) {
		this.mReviewID = mReviewID;
	}
	public void setShBsCd(String mShBsCd) {
		this.mShBsCd = mShBsCd;
	}
}
