/*
 * Holds two string identifiers for one entry in a SetConfigDisplay's detail list, each stored and
 * returned unchanged.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class SetConfigDetail implements Serializable {
	
	private String mProdNoSubCd;
	private String mProdSeriesNo;
	
	public String getProdNoSubCd() {
		return mProdNoSubCd;
	}
	public String getProdSeriesNo() {
		return mProdSeriesNo;
	}
	public void setProdNoSubCd(String mProdNoSubCd) {
		this.mProdNoSubCd = mProdNoSubCd;
	}
	public void setProdSeriesNo(String mProdSeriesNo) {
		this.mProdSeriesNo = mProdSeriesNo;
	}
}
