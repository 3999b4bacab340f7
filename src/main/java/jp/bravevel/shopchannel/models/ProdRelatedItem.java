/*
 * Holds one related product's display data: identifiers, image, name, price texts, discount and
 * limited-time offer labels, an icon list and a price list. Most text fields are public and also
 * have plain getters and setters, so callers may read or write either way with the same effect. No
 * accessor validates, converts or copies, and the list getters hand back the stored list itself.
 * Instances are Java-serializable, so both lists are written along with the item.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ProdRelatedItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String relatedProdNo;
	public String relatedProdImg;
	public String prodName;
	public String shbsCd;
	public String colorCd;
	public String spec;
	/**
	 * offRate and includeTax stay strings exactly as set; nothing here parses them as numbers.
	 */
	public String offRate;
	public String includeTax;
	
	/**
	 * saleTypeDiv, like prodName and colorCd, has no accessor in this class and is reached only as
	 * a public field.
	 */
	public String saleTypeDiv;
	public String limitedPriceLabel;
	public String offRateText;
	public String limitedTimeWeekOfferTitle;
	public String limitedTimePriceMessageLastDay;
	public String rqid;
	
	/**
	 * Serializing the item also writes every ProdPrice in this list, and the icon list below
	 * likewise.
	 */
	public ArrayList<ProdPrice> prodPriceList;
	

	private String mIncludeTaxLabel;
	
	private String mIconRefNo;
	
	private String mIconImg;
	
	private String mIconImg2;
	
	private ArrayList<D0205IconItem> iconList;
	
	/**
	 * Left at 0 until setSsvKind is called, so 0 also stands for not set.
	 */
	private int mSsvKind;
	private String mSsvProdType;

	public String getIncludeTaxLabel() {
		return mIncludeTaxLabel;
	}
	
	public String getIconRefNo() {
		return mIconRefNo;
	}
	
	public String getIconImg() {
		return mIconImg;
	}
	
	public String getIconImg2() {
		return mIconImg2;
	}

	public String getIncludeTax() {
		return includeTax;
	}
	public String getLimitedPriceLabel() {
		return limitedPriceLabel;
	}
	
	public String getOffRate() {
		return offRate;
	}
	
	public String getOffRateText() {
		return offRateText;
	}
	
	public String getLimitedTimeWeekOfferTitle() {
		return limitedTimeWeekOfferTitle;
	}
	
	/**
	 * The accessors carry a Rec prefix that the field name lacks; search for both when tracing
	 * this value.
	 */
	public String getRecLimitedTimePriceMessageLastDay() {
		return limitedTimePriceMessageLastDay;
	}
	
	public String getRqid() {
		return rqid;
	}
	
	public void setRqid(String String) {
		this.rqid = String;
	}
	
	public void setRecLimitedTimePriceMessageLastDay(String String) {
		this.limitedTimePriceMessageLastDay = String;
	}
	
	public void setLimitedTimeWeekOfferTitle(String String) {
		this.limitedTimeWeekOfferTitle = String;
	}
	
	public void setOffRateText(String String) {
		this.offRateText = String;
	}
	
	public void setOffRate(String String) {
		this.offRate = String;
	}
	public void setLimitedPriceLabel(String String) {
		this.limitedPriceLabel = String;
	}
	
	public void setIconRefNo(String String) {
		this.mIconRefNo = String;
	}
	
	public void setIconImg(String String) {
		this.mIconImg = String;
	}
	
	public void setIconImg2(String String) {
		this.mIconImg2 = String;
	}
	
	public void setIncludeTaxLabel(String String) {
		this.mIncludeTaxLabel = String;
	}

	public void setIncludeTax(String includeTax) {
		this.includeTax = includeTax;
	}

	public String getRelatedProdNo() {
		return relatedProdNo;
	}

	public void setRelatedProdNo(String relatedProdNo) {
		this.relatedProdNo = relatedProdNo;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}
	
	public void setSsvKind(int ssvKind) {
		this.mSsvKind = ssvKind;
	}
	
	/**
	 * Spelled setSSsvProdType while its getter is getSsvProdType; both touch mSsvProdType.
	 */
	public void setSSsvProdType(String ssvProdType) {
		this.mSsvProdType = ssvProdType;
	}
	
	public ArrayList<ProdPrice> getProdPriceList() {
		return prodPriceList;
	}

	public void setProdPriceList(ArrayList<ProdPrice> prodPriceList) {
		this.prodPriceList = prodPriceList;
	}
	
	public int getSsvKind() {
		return mSsvKind;
	}
	public String getSsvProdType() {
		return mSsvProdType;
	}

	public ArrayList<D0205IconItem> getIconList() {
		return iconList;
	}

	public void setIconList(ArrayList<D0205IconItem> list) {
		iconList = list;
	}
	
	public String getShbsCd() {
		return shbsCd;
	}

	public void setShbsCd(String shbsCd) {
		this.shbsCd = shbsCd;
	}

	public void setRelatedProdImg(String relatedProdImg) {
		this.relatedProdImg = relatedProdImg;
	}

}
