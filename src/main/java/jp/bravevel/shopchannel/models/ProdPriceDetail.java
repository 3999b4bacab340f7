/*
 * Collects the detailed price texts for one product: the usual and tax-included amounts, retail
 * reference prices, limited-time and comparison messages, loan settings and validity dates. Apart
 * from includingTaxPrice, each value is a private string reached through a plain getter and setter
 * that store and return it unchanged. No field is parsed, checked or derived from another, so
 * formatting and any arithmetic happen in the code that uses this object.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class ProdPriceDetail implements Serializable {

	/**
	 * Kept at 1 so that Java serialization does not reject stored or sent instances over a class
	 * version mismatch when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String mAfterPeriod;
	private String mAfterTomorrow;
	private String mBeforeSale;
	private String mCompPriceMsgAboutCombined;
	private String mComparisonPriceMessageInc;
	private String mComparisonPriceTermMessageInc;
	/**
	 * 税込価格
	 */
	public Integer includingTaxPrice;
	/**
	 * 輸入代理店希望小売価格
	 */
	private String mImporterSrp;
	/**
	 * Text counterpart of the public Integer includingTaxPrice, which has no accessor, is read and
	 * written directly and can be null; setting either one leaves the other unchanged, so both
	 * need setting to stay in step.
	 */
	private String mIncludingTax;
	private String mIncludingTaxLabel;
	private String mLimitedTimePriceMessage;
	private String mLimitedTimePriceMessageLastDay;
	private String mLimitedTimeWeekOfferTitle;
	/**
	 * Loan fields are stored as given; null and empty strings are accepted alike.
	 */
	private String mLoanCorpCd;
	private String mLoanPaySplitDiv;
	/**
	 * メーカー希望小売価格
	 */
	private String mManufacturerSrp;
	/**
	 * The off rate is text here, as in ProdInfo and ProdDetailSsvGgvItem, and nothing converts it
	 * to a number.
	 */
	private String mOffRate;
	/**
	 * Both dates are plain strings, so neither their format nor whether they fall in order is
	 * checked.
	 */
	private String mPriceValidDateTo;
	private String mSaleStartDate;
	private String mUsual;

	public String getAfterPeriod() {
		return mAfterPeriod;
	}

	public String getAfterTomorrow() {
		return mAfterTomorrow;
	}

	public String getBeforeSale() {
		return mBeforeSale;
	}

	public String getCompPriceMsgAboutCombined() {
		return mCompPriceMsgAboutCombined;
	}

	public String getComparisonPriceMessageInc() {
		return mComparisonPriceMessageInc;
	}

	public String getComparisonPriceTermMessageInc() {
		return mComparisonPriceTermMessageInc;
	}

	public String getImporterSrp() {
		return mImporterSrp;
	}

	public String getIncludingTax() {
		return mIncludingTax;
	}

	public String getIncludingTaxLabel() {
		return mIncludingTaxLabel;
	}

	public String getLimitedTimePriceMessage() {
		return mLimitedTimePriceMessage;
	}

	public String getLimitedTimePriceMessageLastDay() {
		return mLimitedTimePriceMessageLastDay;
	}

	public String getLimitedTimeWeekOfferTitle() {
		return mLimitedTimeWeekOfferTitle;
	}

	public String getLoanCorpCd() {
		return mLoanCorpCd;
	}

	public String getLoanPaySplitDiv() {
		return mLoanPaySplitDiv;
	}

	public String getManufacturerSrp() {
		return mManufacturerSrp;
	}

	public String getOffRate() {
		return mOffRate;
	}

	public String getPriceValidDateTo() {
		return mPriceValidDateTo;
	}

	public String getSaleStartDate() {
		return mSaleStartDate;
	}

	public String getUsual() {
		return mUsual;
	}

	/**
	 * Every setter overwrites its field with no check, so passing null clears the value.
	 */
	public void setAfterPeriod(String afterPeriod) {
		mAfterPeriod = afterPeriod;
	}

	public void setAfterTomorrow(String afterTomorrow) {
		mAfterTomorrow = afterTomorrow;
	}

	public void setBeforeSale(String beforeSale) {
		mBeforeSale = beforeSale;
	}

	public void setCompPriceMsgAboutCombined(String compPriceMsgAboutCombined) {
		mCompPriceMsgAboutCombined = compPriceMsgAboutCombined;
	}

	public void setComparisonPriceMessageInc(String comparisonPriceMessageInc) {
		mComparisonPriceMessageInc = comparisonPriceMessageInc;
	}

	public void setComparisonPriceTermMessageInc(String comparisonPriceTermMessageInc) {
		mComparisonPriceTermMessageInc = comparisonPriceTermMessageInc;
	}

	public void setImporterSrp(String importerSrp) {
		mImporterSrp = importerSrp;
	}

	public void setIncludingTax(String includingTax) {
		mIncludingTax = includingTax;
	}

	public void setIncludingTaxLabel(String includingTaxLabel) {
		mIncludingTaxLabel = includingTaxLabel;
	}

	public void setLimitedTimePriceMessage(String limitedTimePriceMessage) {
		mLimitedTimePriceMessage = limitedTimePriceMessage;
	}

	public void setLimitedTimePriceMessageLastDay(String limitedTimePriceMessageLastDay) {
		mLimitedTimePriceMessageLastDay = limitedTimePriceMessageLastDay;
	}

	public void setLimitedTimeWeekOfferTitle(String limitedTimeWeekOfferTitle) {
		mLimitedTimeWeekOfferTitle = limitedTimeWeekOfferTitle;
	}

	public void setLoanCorpCd(String loanCorpCd) {
		mLoanCorpCd = loanCorpCd;
	}

	public void setLoanPaySplitDiv(String loanPaySplitDiv) {
		mLoanPaySplitDiv = loanPaySplitDiv;
	}

	public void setManufacturerSrp(String manufacturerSrp) {
		mManufacturerSrp = manufacturerSrp;
	}

	public void setOffRate(String offRate) {
		mOffRate = offRate;
	}

	public void setPriceValidDateTo(String priceValidDateTo) {
		mPriceValidDateTo = priceValidDateTo;
	}

	public void setSaleStartDate(String saleStartDate) {
		mSaleStartDate = saleStartDate;
	}

	public void setUsual(String usual) {
		mUsual = usual;
	}

}
