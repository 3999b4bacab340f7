/*
 * Describes one stone used in a product: its cut, size, name, treatment, color, small-stone carat
 * figures, count and origin, each held as a String behind a plain getter and setter.
 * Numeric-looking values such as the carat figures and the count are not parsed here, so any
 * arithmetic, comparison or formatting is left to the code that reads them. UseStone holds these
 * in its list and serializes them along with itself.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class UseStoneDetail implements Serializable {

	/**
	 * Fixed serial version; UseStone serializes its ArrayList of these, so the serialized forms of
	 * both classes must stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	// ********************************************************************************
	// ・フィールド変数定義
	// ********************************************************************************

	/**
	 * ダイヤモンドカット、石カットなど
	 */
	private String mStoneCut;

	/**
	 * ダイヤモンドの粒の大きさ（カラット）
	 */
	private String mStoneSize;

	/**
	 * ダイヤモンド、ドロアイテラインなど
	 */
	private String mStoneName;

	/**
	 * ナチュラル/トリートメントなど
	 */
	private String mStoneWork;

	/**
	 * カラー
	 */
	private String mStoneColor;

	/**
	 * メレ合計カラット
	 */
	private String mMinctsum;

	/**
	 * メレ1個あたりカラット
	 */
	private String mMinctpcs;

	/**
	 * 基数
	 */
	private String mStoneCnt;

	/**
	 * 原産国
	 */
	private String mStonePrdctcntry;

	// ********************************************************************************
	// ・セッターとゲッター
	// ********************************************************************************

	public String getMinctpcs() {
		return mMinctpcs;
	}

	public String getMinctsum() {
		return mMinctsum;
	}

	public String getStoneCnt() {
		return mStoneCnt;
	}

	public String getStoneColor() {
		return mStoneColor;
	}

	public String getStoneCut() {
		return mStoneCut;
	}

	public String getStoneName() {
		return mStoneName;
	}

	public String getStonePrdctcntry() {
		return mStonePrdctcntry;
	}

	public String getStoneSize() {
		return mStoneSize;
	}

	public String getStoneWork() {
		return mStoneWork;
	}

	public void setMinctpcs(String minctpcs) {
		this.mMinctpcs = minctpcs;
	}

	public void setMinctsum(String minctsum) {
		this.mMinctsum = minctsum;
	}

	public void setStoneCnt(String stoneCnt) {
		this.mStoneCnt = stoneCnt;
	}

	public void setStoneColor(String stoneColor) {
		this.mStoneColor = stoneColor;
	}

	/**
	 * Stores the value in mStoneCut. Every field defaults to null, so the getter for any value
	 * that was never set returns null.
	 */
	public void setStoneCut(String stoneCup) {
		this.mStoneCut = stoneCup;
	}

	public void setStoneName(String stoneName) {
		this.mStoneName = stoneName;
	}

	public void setStonePrdctcntry(String stonePrdctcntry) {
		this.mStonePrdctcntry = stonePrdctcntry;
	}

	public void setStoneSize(String stoneSize) {
		this.mStoneSize = stoneSize;
	}

	public void setStoneWork(String stoneWork) {
		this.mStoneWork = stoneWork;
	}

}
