/*
 * Groups a description string with a list of UseStoneDetail rows so they travel together as one
 * Serializable value. The getter returns the same ArrayList the setter was given, not a copy, and
 * both values stay null until set.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class UseStone implements Serializable {
	/**
	 * Fixed serial version for Java serialization; keep it unchanged so that serialized forms stay
	 * readable.
	 */
	private static final long serialVersionUID = 1L;

	// ********************************************************************************
	// ・フィールド変数定義
	// ********************************************************************************

	/**
	 * 説明
	 */
	private String mDetailName;

	/**
	 * 仕様明細フィールド
	 */
	protected ArrayList<UseStoneDetail> mUseStoneDetailList;

	// ********************************************************************************
	// ・セッターとゲッター
	// ********************************************************************************

	public String getDetailName() {
		return mDetailName;
	}

	public ArrayList<UseStoneDetail> getUseStoneDetailList() {
		return mUseStoneDetailList;
	}

	public void setDetailName(String detailName) {
		this.mDetailName = detailName;
	}

	public void setUseStoneDetailList(ArrayList<UseStoneDetail> useStoneDetailList) {
		this.mUseStoneDetailList = useStoneDetailList;
	}

}
