/*
 * Holds the filter choices of a product search (keyword, price zone, icons, brands, category,
 * colors, and stock and review switches) and turns them into a request or into display text.
 * createParams writes every choice into a SearchProdParams. The get...Names methods give the text
 * for each filter row and return null when that filter is unset. The two-argument setters create
 * the brand or icon holder on first use and then fill it.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

import jp.bravevel.shopchannel.params.SearchProdParams;

import util.AppUtils;

public class B0603FilterContent implements Serializable {

	private static final long serialVersionUID = 1L;

	public B0603FilterContent() {}

	/**
	 * Copies field references, not the objects they point to. The copy therefore shares the brand
	 * and icon holders, the category choice and the color list with item, so a two-argument
	 * setSelectingBrands or setSelectingIcons call on either instance changes both. A null item
	 * leaves the defaults, with both switches true.
	 */
	public B0603FilterContent(B0603FilterContent item) {
		if (null == item) {
			return;
		}
		this.mKeyWord = item.mKeyWord;
		this.mPriceZoneItem = item.mPriceZoneItem;
		this.mSelectingIcons = item.mSelectingIcons;
		this.mIsShowStock = item.mIsShowStock;
		this.mCategoryChoosing = item.mCategoryChoosing;
		this.mSelectingBrands = item.mSelectingBrands;
		this.mColorList = item.mColorList;
		this.mIsFilterReview = item.mIsFilterReview;
	}

	private String mKeyWord;

	private RootItem mPriceZoneItem;

	private B0603SearchConditionItem mSelectingIcons;
	/**
	 * Starts true, as does mIsFilterReview; createParams sends both unchanged.
	 */
	private boolean mIsShowStock = true;
	private CategoryChoosing mCategoryChoosing;

	private B0603SearchConditionItem mSelectingBrands;

	private ArrayList<RootItem> mColorList;
	private boolean mIsFilterReview = true;

	/**
	 * A null params is ignored. Otherwise each field this method writes is overwritten on every
	 * call: an unset category clears all four levels, an unset brand or icon becomes an empty
	 * string, and an unset price zone becomes null. A reused params object thus keeps nothing from
	 * an earlier filter.
	 */
	public void createParams(SearchProdParams params) {
		if (null == params) {
			return;
		}
		if (null != mCategoryChoosing) {
			params.setCategoryParams(mCategoryChoosing.getCategoryParams());
		} else {
			params.setCategory1("");
			params.setCategory2("");
			params.setCategory3("");
			params.setCategory4("");
		}
		params.setPriceZone(null != mPriceZoneItem ? mPriceZoneItem.getId() : null);
		params.setColorCode(AppUtils.joinIds(mColorList));
		if (null != mSelectingBrands) {
			params.setBrandCode(mSelectingBrands.getParams());
		} else {
			params.setBrandCode("");
		}
		if (null != mSelectingIcons) {
			params.setIcon(mSelectingIcons.getParams());
		} else {
			params.setIcon("");
		}
		params.setShowOutStock(mIsShowStock);
		params.setKeyWord(mKeyWord);
		params.setReviewFilter(mIsFilterReview);
	}

	/**
	 * 該当ブランド(Row)
	 */
	public String getBrandNames() {
		// Null when no brand holder exists; getIconNames and getPriceName follow the same rule.
		if (null != mSelectingBrands) {
			return AppUtils.joinNames(mSelectingBrands.getSelectedItem());
		}
		return null;
	}

	public CategoryChoosing getCategoryChoosing() {
		return mCategoryChoosing;
	}

	/**
	 * カテゴリ(Row)
	 */
	public String getCategoryNames() {
		return null != mCategoryChoosing ? mCategoryChoosing.getCategoryName() : null;
	}

	public ArrayList<RootItem> getColorList() {
		return mColorList;
	}

	/**
	 * カラー(Row)
	 */
	public String getColorNames() {
		return AppUtils.joinNames(mColorList);
	}

	/**
	 * アイコン(Row)
	 */
	public String getIconNames() {
		if (null != mSelectingIcons) {
			return AppUtils.joinNames(mSelectingIcons.getSelectedItem());
		}
		return null;
	}

	public String getKeyWord() {
		return mKeyWord;
	}

	/**
	 * 価格帯(Row)
	 */
	public String getPriceName() {
		if (null != mPriceZoneItem) {
			return mPriceZoneItem.getName();
		}
		return null;
	}

	public RootItem getPriceZone() {
		return mPriceZoneItem;
	}

	public B0603SearchConditionItem getSelectingBrands() {
		return mSelectingBrands;
	}

	public B0603SearchConditionItem getSelectingIcons() {
		return mSelectingIcons;
	}

	public boolean isFilterReview() {
		return mIsFilterReview;
	}

	public boolean isShowStock() {
		return mIsShowStock;
	}

	public void setCategoryChoosing(CategoryChoosing categoryChoosing) {
		this.mCategoryChoosing = categoryChoosing;
	}

	public void setColorList(ArrayList<RootItem> colorList) {
		this.mColorList = colorList;
	}

	public void setFilterReview(boolean isOnlyReview) {
		this.mIsFilterReview = isOnlyReview;
	}

	public void setKeyWord(String keyWord) {
		this.mKeyWord = keyWord;
	}

	public void setPriceZone(RootItem priceZone) {
		this.mPriceZoneItem = priceZone;
	}

	public void setSelectingBrands(B0603SearchConditionItem selectingBrands) {
		this.mSelectingBrands = selectingBrands;
	}

	/**
	 * ブランド該当素材をセットする。 ブランドはParamsと表示されるテキストがある。
	 */
	public void setSelectingBrands(ArrayList<RootItem> items, String params) {
		// Creates the holder only on first use, then replaces both its request string and its item
		// list. A holder shared through the copy constructor changes for both instances.
		if (null == mSelectingBrands) {
			mSelectingBrands = new B0603SearchConditionItem();
		}
		mSelectingBrands.setParams(params);
		mSelectingBrands.setSelectedItem(items);
	}

	public void setSelectingIcons(B0603SearchConditionItem selectingIcons) {
		this.mSelectingIcons = selectingIcons;
	}

	/**
	 * アイコン該当素材をセットする。 アイコンはParamsと表示されるテキストがある。
	 */
	public void setSelectingIcons(ArrayList<RootItem> items, String params) {
		if (null == mSelectingIcons) {
			mSelectingIcons = new B0603SearchConditionItem();
		}
		mSelectingIcons.setParams(params);
		mSelectingIcons.setSelectedItem(items);
	}

	public void setShowStock(boolean isShowStock) {
		this.mIsShowStock = isShowStock;
	}

}
