/*
 * Carries the data of the cart list screen: the cart rows as CartItem objects, an int flag for
 * whether the order button is shown, two error messages, and the domestic and overseas
 * tax-included subtotals. The subtotals are kept as strings, not numbers. Each member is a plain
 * getter or setter with no checks, so null lists and messages pass straight through, and the
 * button flag is 0 until it is set.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

/**
 * カート一覧画面のカート情報
 */
public class CartInfo {


    /** カートに入れた商品一覧 */
	private ArrayList<CartItem> mCartProdInfos;
	/** 注文ボタンを画面上表示/非表示する区分 */
	private int mDispOrderBtnFlg;
	/** エラーメッセージ1 */
	private String mErrMsg1;
	/** エラーメッセージ2 */
	private String mErrMsg2;
	/** 海外ｼｮｯﾋﾟﾝｸﾞｶｰﾄでの税込ｻﾌﾞﾄｰﾀﾙ */
	private String mOvsInclPrdTtlAmtTaxIn;
	/** 国内ｼｮｯﾋﾟﾝｸﾞｶｰﾄでの税込ｻﾌﾞﾄｰﾀﾙ */
	private String mPrdTtlAmtTaxIn;

	public CartInfo() {

	}

	public ArrayList<CartItem> getCartProdInfos() {
		return mCartProdInfos;
	}

	public int getDispOrderBtnFlg() {
		return mDispOrderBtnFlg;
	}

	public String getErrMsg1() {
		return mErrMsg1;
	}

	public String getErrMsg2() {
		return mErrMsg2;
	}

	public String getOvsInclPrdTtlAmtTaxIn() {
		return mOvsInclPrdTtlAmtTaxIn;
	}

	public String getPrdTtlAmtTaxIn() {
		return mPrdTtlAmtTaxIn;
	}

	public void setCartProdInfos(ArrayList<CartItem> mCartProdInfos) {
		this.mCartProdInfos = mCartProdInfos;
	}

	public void setDispOrderBtnFlg(int mDispOrderBtnFlg) {
		this.mDispOrderBtnFlg = mDispOrderBtnFlg;
	}

	public void setErrMsg1(String mErrMsg1) {
		this.mErrMsg1 = mErrMsg1;
	}

	public void setErrMsg2(String mErrMsg2) {
		this.mErrMsg2 = mErrMsg2;
	}

	public void setOvsInclPrdTtlAmtTaxIn(String mOvsInclPrdTtlAmtTaxIn) {
		this.mOvsInclPrdTtlAmtTaxIn = mOvsInclPrdTtlAmtTaxIn;
	}

	public void setPrdTtlAmtTaxIn(String mPrdTtlAmtTaxIn) {
		this.mPrdTtlAmtTaxIn = mPrdTtlAmtTaxIn;
	}

}
