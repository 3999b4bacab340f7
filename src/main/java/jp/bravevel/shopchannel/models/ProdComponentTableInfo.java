package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of the product component table. Its fields correspond to the column titles in
 * ProdComponentTable.
 */
public class ProdComponentTableInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mConfigNum;
	private String mContents;
	private String mManufactPrice;
	private String mProdName;
	private String mRefShopNo;
	private String mShopPrice;
	private String mTrialPeriodInd;
	private String mUasgeApply;

	/**
	 * @return Config Num
	 */
	public String getConfigNum() {
		return mConfigNum;
	}

	/** ならべる要素を取得して返却します */
	public ArrayList<String> getContentList(){
		ArrayList<String> contentList = new ArrayList<String>();
		
		if (mConfigNum != "") {
			contentList.add(mConfigNum);
		}
		
		if (mContents != "") {
			contentList.add(mContents);
		}
		
		if (mUasgeApply != "") {
			contentList.add(mUasgeApply);
		}
		
		if (mTrialPeriodInd != "") {
			contentList.add(mTrialPeriodInd);
		}
		
		if (mRefShopNo != "") {
			contentList.add(mRefShopNo);
		}
		
		if (mShopPrice != "") {
			contentList.add(mShopPrice);
		}
		
		if (mManufactPrice != "") {
			contentList.add(mManufactPrice);
		}
		return contentList;
	}

	/**
	 * @return Contents
	 */
	public String getContents() {
		return mContents;
	}

	/**
	 * @return Manufact Price
	 */
	public String getManufactPrice() {
		return mManufactPrice;
	}

	/**
	 * @return Prod Name
	 */
	public String getProdName() {
		return mProdName;
	}

	/**
	 * @return Ref Shop No
	 */
	public String getRefShopNo() {
		return mRefShopNo;
	}

	/**
	 * @return Shop Price
	 */
	public String getShopPrice() {
		return mShopPrice;
	}

	/**
	 * @return Trial Period Ind
	 */
	public String getTrialPeriodInd() {
		return mTrialPeriodInd;
	}

	/**
	 * @return Uasge Apply
	 */
	public String getUasgeApply() {
		return mUasgeApply;
	}

	/**
	 * @param configNum セットする Config Num
	 */
	public void setConfigNum(String configNum) {
		this.mConfigNum = configNum;
	}

	/**
	 * @param contents セットする Contents
	 */
	public void setContents(String contents) {
		this.mContents = contents;
	}

	/**
	 * @param manufactPrice セットする Manufact Price
	 */
	public void setManufactPrice(String manufactPrice) {
		this.mManufactPrice = manufactPrice;
	}

	/**
	 * @param prodName セットする Prod Name
	 */
	public void setProdName(String prodName) {
		this.mProdName = prodName;
	}

	/**
	 * @param refShopNo セットする Ref Shop No
	 */
	public void setRefShopNo(String refShopNo) {
		this.mRefShopNo = refShopNo;
	}

	/**
	 * @param shopPrice セットする Shop Price
	 */
	public void setShopPrice(String shopPrice) {
		this.mShopPrice = shopPrice;
	}

	/**
	 * @param trialPeriodInd セットする Trial Period Ind
	 */
	public void setTrialPeriodInd(String trialPeriodInd) {
		this.mTrialPeriodInd = trialPeriodInd;
	}

	/**
	 * @param uasgeApply セットする Uasge Apply
	 */
	public void setUasgeApply(String uasgeApply) {
		this.mUasgeApply = uasgeApply;
	}

}
