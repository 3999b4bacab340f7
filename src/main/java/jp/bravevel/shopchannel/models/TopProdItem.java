/*
 * Extends RootItem with image URL and path strings, a list of ProdPrice entries, a type string, a
 * stock flag, and price and rate strings. All values are stored as given with no parsing or
 * checks, and one setter also logs its value.
 */
package jp.bravevel.shopchannel.models;

import android.util.Log;

import java.util.ArrayList;

public class TopProdItem extends RootItem {

	private final static long serialVersionUID = 1L;

	private String mProdImgFileUrl;
	/**
	 * Held by reference. getProdPriceList returns the same list set here, or null if it was never
	 * set.
	 */
	private ArrayList<ProdPrice> mProdPriceList;
	private String mProdImgPath;
	private String mSsvProdType;
	private String mStockFlag;
	private String mProdNameUrl;
	private String mPrice1;
	private String mOffRate;
	private String mPrice2;

	public String getOffRate() {
		return mOffRate;
	}

	public String getPrice1() {
		return mPrice1;
	}

	public String getPrice2() {
		return mPrice2;
	}

	public String getProdImgFileUrl() {
		return this.mProdImgFileUrl;
	}

	public String getProdImgPath() {
		return this.mProdImgPath;
	}

	public String getProdNameUrl() {
		return this.mProdNameUrl;
	}

	public ArrayList<ProdPrice> getProdPriceList() {
		return this.mProdPriceList;
	}

	public String getSsvProdType() {
		return this.mSsvProdType;
	}

	public String getStockFlag() {
		return this.mStockFlag;
	}

	public void setOffRate(String offRate) {
		this.mOffRate = offRate;
	}

	public void setPrice1(String price1) {
		this.mPrice1 = price1;
	}

	public void setPrice2(String price2) {
		this.mPrice2 = price2;
	}

	public void setProdImgFileUrl(String imgUrl) {
		this.mProdImgFileUrl = imgUrl;
	}

	public void setProdImgPath(String imgPath) {
		this.mProdImgPath = imgPath;
	}

	public void setProdNameUrl(String pName) {
		this.mProdNameUrl = pName;
	}

	public void setProdPriceList(ArrayList<ProdPrice> prodList) {
		this.mProdPriceList = prodList;
	}

	public void setSsvProdType(String prodType) {
		this.mSsvProdType = prodType;
		// Every call writes the new value to the Android debug log under the tag "NetSSV", and a
		// null value is logged as "null".
		Log.d("NetSSV","ssvProdType :" + prodType);
	}

	public void setStockFlag(String stockFlag) {
		this.mStockFlag = stockFlag;
	}

}
