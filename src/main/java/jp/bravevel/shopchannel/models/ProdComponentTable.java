package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品内容表
 */
public class ProdComponentTable implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mConfigNumTitle;
	private String mContentsTitle;
	private String mManufactPriceTitle;
	private String mNote;
	private ArrayList<ProdComponentTableInfo> mProdCompTblList;
	private String mProdNameTitle;
	private String mRefShopNoTitle;
	private String mShopPriceTitle;
	private String mTrialPeriodIndTitle;
	private String mUasgeApplyTitle;

	/**
	 * @return Num Title
	 */
	public String getConfigNumTitle() {
		return mConfigNumTitle;
	}

	/** 内容标签列表 */
	public ArrayList<ArrayList<String>> getContentList() {
		ArrayList<ArrayList<String>> contentLists = new ArrayList<ArrayList<String>>();
		for (ProdComponentTableInfo info : mProdCompTblList) {
			contentLists.add(info.getContentList());
		}
		return contentLists;
	}

	/**
	 * @return Contents Title
	 */
	public String getContentsTitle() {
		return mContentsTitle;
	}

	/**
	 * @return Manufact Price Title
	 */
	public String getManufactPriceTitle() {
		return mManufactPriceTitle;
	}

	/**
	 * @return Note
	 */
	public String getNote() {
		return mNote;
	}

	/** 获取商品名列表 */
	public ArrayList<String> getProNameList() {
		ArrayList<String> result = new ArrayList<String>();
		for (ProdComponentTableInfo info : mProdCompTblList) {
			result.add(info.getProdName());
		}
		return result;
	}

	/**
	 * Returns the backing list itself, so edits made by callers change this table.
	 */
	public ArrayList<ProdComponentTableInfo> getProdCompTblList() {
		return mProdCompTblList;
	}

	/**
	 * @return Prod Name Title
	 */
	public String getProdNameTitle() {
		return mProdNameTitle;
	}

	/**
	 * @return RefShop No Title
	 */
	public String getRefShopNoTitle() {
		return mRefShopNoTitle;
	}

	/**
	 * @return Shop Price Title
	 */
	public String getShopPriceTitle() {
		return mShopPriceTitle;
	}

	/** 产品清单:头 */
	public ArrayList<String> getTitleList() {
		ArrayList<String> titles = new ArrayList<String>();
		if (mConfigNumTitle != "") {
			titles.add(mConfigNumTitle);
		}
		
		if (mContentsTitle != "") {
			titles.add(mContentsTitle);
		}
		
		if (mUasgeApplyTitle != "") {
			titles.add(mUasgeApplyTitle);
		}
		
		if (mTrialPeriodIndTitle != "") {
			titles.add(mTrialPeriodIndTitle);
		}
		
		if (mRefShopNoTitle != "") {
			titles.add(mRefShopNoTitle);
		}
		
		if (mShopPriceTitle != "") {
			titles.add(mShopPriceTitle);
		}
		
		if (mManufactPriceTitle != "") {
			titles.add(mManufactPriceTitle);
		}
		return titles;
	}

	/**
	 * @return Trial Period Ind Title
	 */
	public String getTrialPeriodIndTitle() {
		return mTrialPeriodIndTitle;
	}

	/**
	 * @return Uasge Apply Title
	 */
	public String getUasgeApplyTitle() {
		return mUasgeApplyTitle;
	}

	/**
	 * @param configNumTitle セットする Num Title
	 */
	public void setConfigNumTitle(String configNumTitle) {
		this.mConfigNumTitle = configNumTitle;
	}

	/**
	 * @param contentsTitle セットする Contents Title
	 */
	public void setContentsTitle(String contentsTitle) {
		this.mContentsTitle = contentsTitle;
	}

	/**
	 * @param manufactPriceTitle セットする Manufact Price Title
	 */
	public void setManufactPriceTitle(String manufactPriceTitle) {
		this.mManufactPriceTitle = manufactPriceTitle;
	}

	/**
	 * @param note セットする Note
	 */
	public void setNote(String note) {
		this.mNote = note;
	}

	public void setProdCompTblList(
			ArrayList<ProdComponentTableInfo> prodCompTblList) {
		this.mProdCompTblList = prodCompTblList;
	}

	/**
	 * @param prodNameTitle セットする Prod Name Title
	 */
	public void setProdNameTitle(String prodNameTitle) {
		this.mProdNameTitle = prodNameTitle;
	}

	/**
	 * @param refShopNoTitle セットする RefShop No Title
	 */
	public void setRefShopNoTitle(String refShopNoTitle) {
		this.mRefShopNoTitle = refShopNoTitle;
	}

	/**
	 * @param shopPriceTitle セットする Shop Price Title
	 */
	public void setShopPriceTitle(String shopPriceTitle) {
		this.mShopPriceTitle = shopPriceTitle;
	}

	/**
	 * @param trialPeriodIndTitle セットする Trial Period Ind Title
	 */
	public void setTrialPeriodIndTitle(String trialPeriodIndTitle) {
		this.mTrialPeriodIndTitle = trialPeriodIndTitle;
	}

	/**
	 * @param uasgeApplyTitle セットする Uasge Apply Title
	 */
	public void setUasgeApplyTitle(String uasgeApplyTitle) {
		this.mUasgeApplyTitle = uasgeApplyTitle;
	}
}
