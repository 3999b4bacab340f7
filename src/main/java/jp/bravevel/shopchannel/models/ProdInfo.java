/*
 * Carries the list-view data for one product: icon lists, price lists, image paths, review figures
 * and display texts. Every instance field is public and also has a getter and setter, so values
 * can be set either way and both change the same field. Nothing is checked or converted on the way
 * in. The only logic is the constructor, which marks the display flag as unset.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;
import java.util.List;

public class ProdInfo extends RootItem {

	private static final long serialVersionUID = 1L;
	/**
	 * リスト1の商品アイコンリスト
	 */
	public List<ProdIcon> iconList1;
	/**
	 * リスト2の商品アイコンリスト
	 */
	public List<ProdIcon> iconList2;
	/**
	 * 厳選価格ラベル
	 */
	public String limitedPriceLabel;
	/**
	 * Shares its name with a ProdPrice field, but the two are separate values and nothing here
	 * copies one into the other.
	 */
	public String limitedTimePriceMessageLastDay;
	public String limitedTimeWeekOfferTitle;
	public String noStockName;
	/**
	 *割引率
	 */
	public String offRate;
	/**
	 * 割引率テキスト
	 */
	public String offRateText;
	/**
	 * 詳細画面URL
	 */
	public String prodDetailUrl;
	/**
	 * メイン画像パス
	 */
	public String prodImg;
	/**
	 * 商品画像パス
	 */
	public ArrayList<String> prodImgList;
	/**
	 * 商品価格リスト
	 */
	public ArrayList<ProdPrice> prodPriceList;
	/**
	 * 商品表示フラグ
	 */
	public int prodViewFlg;
	/**
	 * 総合評価値
	 */
	public float reviewAverage;
	/**
	 * レビュー件数
	 */
	public int reviewCount;
	/**
	 * 販売開始日
	 */
	public String saleStartDate;
	/**
	 * 販売タイプ区分文言
	 */
	public String sellTypeDivWords;
	/**
	 * ssvKind, wishListRefNo and the review figures are primitives, so an unset value reads as 0
	 * (0.0 for reviewAverage) and cannot be told apart from a real zero.
	 */
	public int ssvKind;
	public String webOpenTxt;
	public int wishListRefNo;

	public ProdInfo() {
		// Starts at -1 instead of the default 0, so code reading prodViewFlg can tell a never-set
		// flag from one explicitly set to 0.
		prodViewFlg = -1;
	}

	/**
	 * Returns the stored list itself, typed as List even though the setter only accepts ArrayList.
	 */
	public List<ProdIcon> getIconList1() {
		return iconList1;
	}

	public List<ProdIcon> getIconList2() {
		return iconList2;
	}

	public String getLimitedPriceLabel() {
		return limitedPriceLabel;
	}

	public String getLimitedTimePriceMessageLastDay() {
		return limitedTimePriceMessageLastDay;
	}

	public String getLimitedTimeWeekOfferTitle() {
		return limitedTimeWeekOfferTitle;
	}

	public String getNoStockName() {
		return noStockName;
	}

	public String getOffRate() {
		return offRate;
	}

	public String getOffRateText() {
		return offRateText;
	}

	public String getProdDetailUrl() {
		return prodDetailUrl;
	}

	public String getProdImg() {
		return prodImg;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show in this object.
	 */
	public ArrayList<String> getProdImgList() {
		return prodImgList;
	}

	public ArrayList<ProdPrice> getProdPriceList() {
		return prodPriceList;
	}

	public int getProdViewFlg() {
		return prodViewFlg;
	}

	/**
	 * Kept exactly as given; no range is enforced here.
	 */
	public float getReviewAverage() {
		return reviewAverage;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public String getSaleStartDate() {
		return saleStartDate;
	}

	public String getSellTypeDivWords() {
		return sellTypeDivWords;
	}

	public int getSsvKind() {
		return ssvKind;
	}

	public String getWebOpenTxt() {
		return webOpenTxt;
	}

	public int getWishListRefNo() {
		return wishListRefNo;
	}

	/**
	 * Takes an ArrayList while the field is a List; a caller holding another List type can still
	 * assign the public field directly.
	 */
	public void setIconList1(ArrayList<ProdIcon> iconList1) {
		this.iconList1 = iconList1;
	}

	public void setIconList2(ArrayList<ProdIcon> iconList2) {
		this.iconList2 = iconList2;
	}

	public void setLimitedPriceLabel(String limitedPriceLabel) {
		this.limitedPriceLabel = limitedPriceLabel;
	}

	public void setLimitedTimePriceMessageLastDay(String limitedTimePriceMessageLastDay) {
		this.limitedTimePriceMessageLastDay = limitedTimePriceMessageLastDay;
	}

	public void setLimitedTimeWeekOfferTitle(String limitedTimeWeekOfferTitle) {
		this.limitedTimeWeekOfferTitle = limitedTimeWeekOfferTitle;
	}

	public void setNoStockName(String noStockName) {
		this.noStockName = noStockName;
	}

	public void setOffRate(String offRate) {
		this.offRate = offRate;
	}

	public void setOffRateText(String offRateText) {
		this.offRateText = offRateText;
	}

	public void setProdDetailUrl(String prodDetailUrl) {
		this.prodDetailUrl = prodDetailUrl;
	}

	public void setProdImg(String prodImg) {
		this.prodImg = prodImg;
	}

	public void setProdImgList(ArrayList<String> prodImgList) {
		this.prodImgList = prodImgList;
	}

	public void setProdPriceList(ArrayList<ProdPrice> prodPriceList) {
		this.prodPriceList = prodPriceList;
	}

	public void setProdViewFlg(int prodViewFlg) {
		this.prodViewFlg = prodViewFlg;
	}

	public void setReviewAverage(float reviewAverage) {
		this.reviewAverage = reviewAverage;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public void setSaleStartDate(String saleStartDate) {
		this.saleStartDate = saleStartDate;
	}

	public void setSellTypeDivWords(String sellTypeDivWords) {
		this.sellTypeDivWords = sellTypeDivWords;
	}

	public void setSsvKind(int ssvKind) {
		this.ssvKind = ssvKind;
	}

	public void setWebOpenTxt(String webOpenTxt) {
		this.webOpenTxt = webOpenTxt;
	}

	public void setWishListRefNo(int wishListRefNo) {
		this.wishListRefNo = wishListRefNo;
	}

}
