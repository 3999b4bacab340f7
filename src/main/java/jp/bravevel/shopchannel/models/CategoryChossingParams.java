/*
 * Holds the category codes for levels 1 to 4 as the strings passed to the API.
 * addMoreCategoryParams builds each one into a comma-separated list. The fields start as empty
 * strings, and setCategoryParams replaces all four from another instance.
 */
package jp.bravevel.shopchannel.models;

import android.text.TextUtils;

import java.io.Serializable;

import text.TextBuilder;

/**
 * 
 * 画面で選択されたカテゴリ APIに渡す物
 */
public class CategoryChossingParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String category1 = "";

	private String category2 = "";

	private String category3 = "";

	private String category4 = "";

	/**
	 * Appends one selection across all four levels. Null values left by the setters are first
	 * turned into empty strings. If any level already has text, every level gets a comma, even an
	 * empty one, so the n-th entry of each list comes from the n-th call. For example, after
	 * ("A","B","","") and then ("C","D","E",""), the fields read "A,C", "B,D", ",E" and ",".
	 */
	public void addMoreCategoryParams(String category1, String category2, String category3,
			String category4) {
		if (null == this.category1) this.category1 = "";
		if (null == this.category2) this.category2 = "";
		if (null == this.category3) this.category3 = "";
		if (null == this.category4) this.category4 = "";

		// 既に値があれば区切り文字を付けてから追加する
		if (!TextUtils.isEmpty(this.category1) || !TextUtils.isEmpty(this.category2)
				|| !TextUtils.isEmpty(this.category3) || !TextUtils.isEmpty(this.category4)) {
			this.category1 = TextBuilder.concat(this.category1, ",", new StringBuilder());
			this.category2 = TextBuilder.concat(this.category2, ",", new StringBuilder());
			this.category3 = TextBuilder.concat(this.category3, ",", new StringBuilder());
			this.category4 = TextBuilder.concat(this.category4, ",", new StringBuilder());
		}

		this.category1 = TextBuilder.concat(this.category1, category1, new StringBuilder());
		this.category2 = TextBuilder.concat(this.category2, category2, new StringBuilder());
		this.category3 = TextBuilder.concat(this.category3, category3, new StringBuilder());
		this.category4 = TextBuilder.concat(this.category4, category4, new StringBuilder());
	}

	public String getCategory1() {
		return category1;
	}

	public String getCategory2() {
		return category2;
	}

	public String getCategory3() {
		return category3;
	}

	public String getCategory4() {
		return category4;
	}

	/**
	 * A mode outside 1 to 4 is ignored.
	 */
	public void setCategory(String params, int mode) {
		switch (mode) {
			case 1:
				setCategory1(params);
				break;

			case 2:
				setCategory2(params);
				break;

			case 3:
				setCategory3(params);
				break;

			case 4:
				setCategory4(params);
				break;

			default:
				break;
		}
	}

	public void setCategory1(String category1) {
		this.category1 = category1;
	}

	public void setCategory2(String category2) {
		this.category2 = category2;
	}

	public void setCategory3(String category3) {
		this.category3 = category3;
	}

	public void setCategory4(String category4) {
		this.category4 = category4;
	}

	/**
	 * Clears all four fields first, so a null param leaves empty strings. Otherwise the values are
	 * taken exactly as returned, nulls included.
	 */
	public void setCategoryParams(CategoryChossingParams param) {
		this.category1 = "";
		this.category2 = "";
		this.category3 = "";
		this.category4 = "";
		if (null == param) return;
		this.category1 = param.getCategory1();
		this.category2 = param.getCategory2();
		this.category3 = param.getCategory3();
		this.category4 = param.getCategory4();
	}

}
