/*
 * Keeps one category selection in three forms: the code parameters sent to the search, the list of
 * selected RootItems, and a display name. B0603FilterContent reads the parameters for its request
 * and the name for its row. Each setter changes only its own field.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryChoosing implements Serializable {

	private static final long serialVersionUID = 1L;

	private CategoryChossingParams mCategoryParams;
	private ArrayList<RootItem> mCategorySelectedList;
	private String mSelectedName;

	/**
	 * カテゴリのコードのみを保持するクラスを取得
	 */
	public CategoryChossingParams getCategoryParams() {
		return mCategoryParams;
	}

	public ArrayList<RootItem> getCategorySelectedList() {
		return mCategorySelectedList;
	}

	public String getCategoryName() {
		return mSelectedName;
	}

	public void setCategoryName(String selectedName) {
		this.mSelectedName = selectedName;
	}

	public void setCategoryParams(CategoryChossingParams categoryParams) {
		this.mCategoryParams = categoryParams;
	}

	/**
	 * 選択したカテゴリのリストを保存します
	 */
	public void setCategorySelectedList(ArrayList<RootItem> categorySelectedList) {
		this.mCategorySelectedList = categorySelectedList;
	}

}
