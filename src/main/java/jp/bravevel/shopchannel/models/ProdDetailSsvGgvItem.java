/*
 * Holds one product entry as text fields plus a ProdIcon list and a ProdPrice list, filled through
 * setters and read back through getters with no checks or conversion. Each getter hands back the
 * exact object last stored, so a caller that edits a returned list changes this item too. Prices,
 * rates and the sale start date stay strings, so any parsing falls to the code that reads them.
 */
package jp.bravevel.shopchannel.models;

import java.util.ArrayList;

public class ProdDetailSsvGgvItem extends RootItem {

	private static final long serialVersionUID = 1L;
	private String mLimitedPriceLabel;
	private String mOffRate;
	/**
	 * Stored and returned by reference, and null until setProdIconSsvGgv is called, so readers
	 * should check for null before iterating.
	 */
	private ArrayList<ProdIcon> mProdIconSsvGgv;
	private String mProdImgFileUrl;
	private String mProdImgPath;
	private String mProdName;
	private String mProdNameUrl;
	private String mProdNo;
	/**
	 * Null until set; each entry is a ProdPrice, whose equality covers ten of its fields.
	 */
	private ArrayList<ProdPrice> mProdPriceList;
	private String mSaleStartDate;
	private String mSsvProdType;

	public String getLimitedPriceLabel() {
		return mLimitedPriceLabel;
	}

	public String getOffRate() {
		return mOffRate;
	}

	public ArrayList<ProdIcon> getProdIconSsvGgv() {
		return mProdIconSsvGgv;
	}

	public String getProdImgFileUrl() {
		return mProdImgFileUrl;
	}

	public String getProdImgPath() {
		return mProdImgPath;
	}

	public String getProdName() {
		return mProdName;
	}

	public String getProdNameUrl() {
		return mProdNameUrl;
	}

	public String getProdNo() {
		return mProdNo;
	}

	public ArrayList<ProdPrice> getProdPriceList() {
		return mProdPriceList;
	}

	public String getSaleStartDate() {
		return mSaleStartDate;
	}

	public String getSsvProdType() {
		return mSsvProdType;
	}

	public void setLimitedPriceLabel(String limitedPriceLabel) {
		mLimitedPriceLabel = limitedPriceLabel;
	}

	public void setOffRate(String offRate) {
		mOffRate = offRate;
	}

	public void setProdIconSsvGgv(ArrayList<ProdIcon> prodIconSsvGgv) {
		mProdIconSsvGgv = prodIconSsvGgv;
	}

	public void setProdImgFileUrl(String prodImgFileUrl) {
		mProdImgFileUrl = prodImgFileUrl;
	}

	public void setProdImgPath(String prodImgPath) {
		mProdImgPath = prodImgPath;
	}

	public void setProdName(String prodName) {
		mProdName = prodName;
	}

	public void setProdNameUrl(String prodNameUrl) {
		mProdNameUrl = prodNameUrl;
	}

	public void setProdNo(String prodNo) {
		mProdNo = prodNo;
	}

	public void setProdPriceList(ArrayList<ProdPrice> prodPriceList) {
		mProdPriceList = prodPriceList;
	}

	public void setSaleStartDate(String saleStartDate) {
		mSaleStartDate = saleStartDate;
	}

	public void setSsvProdType(String ssvProdType) {
		mSsvProdType = ssvProdType;
	}

}
