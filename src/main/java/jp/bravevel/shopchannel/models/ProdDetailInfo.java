/*
 * Holds the detail data for one product as a serializable bean, mostly private fields with paired
 * getters and setters plus a few public fields read and written directly. Its only logic is
 * hasBasicInfo, which joins text built by ProductUtils from this object with the shopping-credit
 * path and reports whether anything is present or any stone entries exist. The nested
 * ProdCategoryInfo class uses Lombok to generate its accessors, equality and string form. No
 * method here depends on another having been called first; every value may be set in any order or
 * left at its default.
 */
package jp.bravevel.shopchannel.models;

import app.product.ProductUtils;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Because this class implements Serializable, every non-transient field type, such as ApparelSize,
 * ProdImg or RelatedPrgInfo, must itself be serializable, or writing an instance fails at runtime
 * with NotSerializableException.
 */
public class ProdDetailInfo implements Serializable {
  /**
   * A stream written with a different serialVersionUID value fails to deserialize with
   * InvalidClassException, so this value ties stored or passed instances to this class shape.
   */
  private static final long serialVersionUID = 1L;
  private String mAgeLimitMessage;
  private String mAllergy;
  private String mAllergyTitle;
  private String mApparelSizeBottomTitle1;
  private String mApparelSizeBottomTitle2;
  /**
   * List and object fields like this one stay null until a setter, direct assignment or
   * deserialization fills them, so callers of the matching getter must handle null as well as an
   * empty list.
   */
  private ArrayList<ApparelSize> mApparelSizeList;
  private String mApparelSizeTopTitle;
  private String mBrandNm;
  private String mCancelDisableInc;
  private String mCancelInc;
  private String mCatchCopy;
  private ArrayList<ChildProdInfo> mChildProdInfo;
  private String mChildProdNameToAdd;
  private String mCombDiscountAttention;

  private ArrayList<String> mCombDiscountConditionList;

  private String mCombDiscountListAttention;
  private ArrayList<SetConfigDisplay> mConfigDisplayList;
  private String mCustNoReturnKbn;
  private String mCustNoReturnText;
  private String mDeliveryIntervalAttention;
  private ArrayList<DeliveryInterval> mDeriveryIntervalList;
  private String mDeriveryNote;
  /**
   * The int fields (this one, mImgSubType, mSaleType, mSingleFlg, mWebPostDisableFlg) default to 0
   * rather than null when never set, so a caller cannot tell "unset" apart from a stored 0.
   */
  private int mEffectiveTime;
  private String mFastOrderViewFlg;
  private String mFnfcText;
  private String mFoshuText;
  private String mFreeSelectAttention;
  private String mFreeSelectListAttention;
  private FreeShippingCampaignInfo mFreeShippingCampaignInfo;
  private int mImgSubType;
  private ArrayList<IndicatedSize> mIndSizeList;
  private String mIndSizeTitle;
  private String mJewelryAfterCareBannerPath;
  private String mJewelryAfterCareTargetLinkPath;
  private String mNoteWords;
  private String mOrderConditionNum;
  private String mParentProdNameToAdd;
  private String mPartDeliveryNoteIncPath;
  private String mPreSaleText;
  private String mProdBaseCode;
  private String mProdCaptionParentName;
  private ProdComponentTable mProdCompTbl;
  private String mProdCompTblTitle;
  private String mProdMovieUrl;
  private String mProdcaption1;
  private String mProdcaption2;
  private String mProdcaption3;
  private String mProdcaption4;
  private String mProgramMovieUrl;
  private int mSaleType;
  private String mSalesPoint;
  private String mSendingDiv;
  private String mShopOnlyText;
  private String mShopOrgBlandText;
  private String mShopOrgColorText;
  private String mShopOrgDesignText;
  private String mShopOrgFreegiftText;
  private String mShopOrgSelectText;
  private String mShopOrgSetText;
  private String mShopOrgSizeText;
  private String mShopPreSale;
  /**
   * Read directly by hasBasicInfo: a non-null, non-empty path alone is enough to make that method
   * return true.
   */
  private String mShoppingCreditIncPath;
  private int mSingleFlg;
  private ArrayList<String> mSpMessageIncPathList;
  private String mSsvDay;
  private String mSsvProdType;
  private String mStatusCode;
  private String mStockParameter;
  /**
   * hasBasicInfo also reads this list directly: one or more entries make it return true even when
   * all the joined text is empty.
   */
  private ArrayList<Stone> mStoneList;
  private String mStoneTitle;
  private ArrayList<SubProdInfo> mSubProdInfoList;
  private String mTotalStockStatus;
  private ArrayList<UseStone> mUseStoneList;
  private String mUseStoneTitle;
  private ArrayList<WearReviewInfo> mWearReviewInfoList;
  private int mWebPostDisableFlg;
  /**
   * Unlike most private fields this one has no "m" prefix, yet it still has a getter and setter of
   * the usual form.
   */
  private ArrayList<ProdCategoryInfo> prodCategoryInfoList;

  /**
   * These public fields are written and read directly; brandCd can also be read through
   * getBrandCode, but this class has no setter for it, and prodDetailBrandLogUrl has neither
   * getter nor setter here.
   */
  public String brandCd;
  public String prodDetailBrandLogUrl;

  /**
   * The two icon lists are public and also exposed through getters and setters, so assignments may
   * come from either path and both see the same reference.
   */
  public ArrayList<ProdIcon> prodIconListLine1;
  public ArrayList<ProdIcon> prodIconListLine2;
  public String prodName;
  public ArrayList<ProdImg> prodImgList;
  /**
   * Read through getProdPrice, whose name differs from the field; this class has no setter for it,
   * so it is only assigned directly or by deserialization.
   */
  public ProdPriceDetail price;
  /**
   * Private and without the "m" prefix, and reachable only through getRelatedPrgInfo and
   * setRelatedPrgInfo.
   */
  private RelatedPrgInfo relatedPrgInfo;
  public String reqprno;
  /**
   * Stored as a String, not a number, so any numeric comparison needs parsing by the caller, which
   * must also handle null and non-numeric text.
   */
  private String restNum;

  public String getAgeLimitMessage() {
    return this.mAgeLimitMessage;
  }

  public String getAllergy() {
    return this.mAllergy;
  }

  public String getAllergyTitle() {
    return this.mAllergyTitle;
  }

  public String getApparelSizeBottomTitle1() {
    return this.mApparelSizeBottomTitle1;
  }

  public String getApparelSizeBottomTitle2() {
    return this.mApparelSizeBottomTitle2;
  }

  /**
   * Getters like this one return the stored list reference itself, so a caller that adds or
   * removes entries changes this object's state directly.
   */
  public ArrayList<ApparelSize> getApparelSizeList() {
    return this.mApparelSizeList;
  }

  public String getApparelSizeTopTitle() {
    return this.mApparelSizeTopTitle;
  }

  /**
   * Returns the public brandCd field; the getter name spells the word out while the field keeps
   * the short form.
   */
  public String getBrandCode() {
    return this.brandCd;
  }

  public String getBrandNm() {
    return this.mBrandNm;
  }

  public String getCancelDisableInc() {
    return this.mCancelDisableInc;
  }

  public String getCancelInc() {
    return this.mCancelInc;
  }

  public String getCatchCopy() {
    return this.mCatchCopy;
  }

  public ArrayList<ChildProdInfo> getChildProdInfo() {
    return this.mChildProdInfo;
  }

  public String getChildProdNameToAdd() {
    return this.mChildProdNameToAdd;
  }

  public String getCombDiscountAttention() {
    return this.mCombDiscountAttention;
  }

  public ArrayList<String> getCombDiscountConditionList() {
    return this.mCombDiscountConditionList;
  }

  public String getCombDiscountListAttention() {
    return this.mCombDiscountListAttention;
  }

  public ArrayList<SetConfigDisplay> getConfigDisplayList() {
    return this.mConfigDisplayList;
  }

  public String getCustNoReturnKbn() {
    return this.mCustNoReturnKbn;
  }

  public String getCustNoReturnText() {
    return this.mCustNoReturnText;
  }

  public String getDeliveryIntervalAttention() {
    return this.mDeliveryIntervalAttention;
  }

  public ArrayList<DeliveryInterval> getDeriveryIntervalList() {
    return this.mDeriveryIntervalList;
  }

  public String getDeriveryNote() {
    return this.mDeriveryNote;
  }

  public int getEffectiveTime() {
    return this.mEffectiveTime;
  }

  public String getFastOrderViewFlg() {
    return this.mFastOrderViewFlg;
  }

  public String getFnfcText() {
    return this.mFnfcText;
  }

  public String getFoshuText() {
    return this.mFoshuText;
  }

  public String getFreeSelectAttention() {
    return this.mFreeSelectAttention;
  }

  public String getFreeSelectListAttention() {
    return this.mFreeSelectListAttention;
  }

  public FreeShippingCampaignInfo getFreeShippingCampaignInfo() {
    return this.mFreeShippingCampaignInfo;
  }

  public int getImgSubType() {
    return this.mImgSubType;
  }

  public ArrayList<IndicatedSize> getIndSizeList() {
    return this.mIndSizeList;
  }

  public String getIndSizeTitle() {
    return this.mIndSizeTitle;
  }

  public String getJewelryAfterCareBannerPath() {
    return this.mJewelryAfterCareBannerPath;
  }

  public String getJewelryAfterCareTargetLinkPath() {
    return this.mJewelryAfterCareTargetLinkPath;
  }

  public String getNoteWords() {
    return this.mNoteWords;
  }

  public String getOrderConditionNum() {
    return this.mOrderConditionNum;
  }

  public String getParentProdNameToAdd() {
    return this.mParentProdNameToAdd;
  }

  public String getPartDeliveryNoteIncPath() {
    return this.mPartDeliveryNoteIncPath;
  }

  public String getPreSaleText() {
    return this.mPreSaleText;
  }

  public String getProdBaseCode() {
    return this.mProdBaseCode;
  }

  public String getProdCaptionParentName() {
    return this.mProdCaptionParentName;
  }

  public ArrayList<ProdCategoryInfo> getProdCategoryInfoList() {
    return this.prodCategoryInfoList;
  }

  public ProdComponentTable getProdCompTbl() {
    return this.mProdCompTbl;
  }

  public String getProdCompTblTitle() {
    return this.mProdCompTblTitle;
  }

  public ArrayList<ProdIcon> getProdIconListLine1() {
    return this.prodIconListLine1;
  }

  public ArrayList<ProdIcon> getProdIconListLine2() {
    return this.prodIconListLine2;
  }

  public ArrayList<ProdImg> getProdImgList() {
    return this.prodImgList;
  }

  public String getProdMovieUrl() {
    return this.mProdMovieUrl;
  }

  public String getProdName() {
    return this.prodName;
  }

  /**
   * Returns the public price field under a different name; null when nothing has assigned it.
   */
  public ProdPriceDetail getProdPrice() {
    return this.price;
  }

  public String getProdcaption1() {
    return this.mProdcaption1;
  }

  public String getProdcaption2() {
    return this.mProdcaption2;
  }

  public String getProdcaption3() {
    return this.mProdcaption3;
  }

  public String getProdcaption4() {
    return this.mProdcaption4;
  }

  public String getProgramMovieUrl() {
    return this.mProgramMovieUrl;
  }

  public RelatedPrgInfo getRelatedPrgInfo() {
    return this.relatedPrgInfo;
  }

  public String getReqprno() {
    return this.reqprno;
  }

  public String getRestNum() {
    return this.restNum;
  }

  public int getSaleType() {
    return this.mSaleType;
  }

  public String getSalesPoint() {
    return this.mSalesPoint;
  }

  public String getSendingDiv() {
    return this.mSendingDiv;
  }

  public String getShopOnlyText() {
    return this.mShopOnlyText;
  }

  public String getShopOrgBlandText() {
    return this.mShopOrgBlandText;
  }

  public String getShopOrgColorText() {
    return this.mShopOrgColorText;
  }

  public String getShopOrgDesignText() {
    return this.mShopOrgDesignText;
  }

  public String getShopOrgFreegiftText() {
    return this.mShopOrgFreegiftText;
  }

  public String getShopOrgSelectText() {
    return this.mShopOrgSelectText;
  }

  public String getShopOrgSetText() {
    return this.mShopOrgSetText;
  }

  public String getShopOrgSizeText() {
    return this.mShopOrgSizeText;
  }

  public String getShopPreSale() {
    return this.mShopPreSale;
  }

  public String getShoppingCreditIncPath() {
    return this.mShoppingCreditIncPath;
  }

  public int getSingleFlg() {
    return this.mSingleFlg;
  }

  public ArrayList<String> getSpMessageIncPathList() {
    return this.mSpMessageIncPathList;
  }

  public String getSsvDay() {
    return this.mSsvDay;
  }

  public String getSsvProdType() {
    return this.mSsvProdType;
  }

  public String getStatusCode() {
    return this.mStatusCode;
  }

  public String getStockParameter() {
    return this.mStockParameter;
  }

  public ArrayList<Stone> getStoneList() {
    return this.mStoneList;
  }

  public String getStoneTitle() {
    return this.mStoneTitle;
  }

  public ArrayList<SubProdInfo> getSubProdInfoList() {
    return this.mSubProdInfoList;
  }

  public String getTotalStockStatus() {
    return this.mTotalStockStatus;
  }

  public ArrayList<UseStone> getUseStoneList() {
    return this.mUseStoneList;
  }

  public String getUseStoneTitle() {
    return this.mUseStoneTitle;
  }

  public ArrayList<WearReviewInfo> getWearReviewInfoList() {
    return this.mWearReviewInfoList;
  }

  public int getWebPostDisableFlg() {
    return this.mWebPostDisableFlg;
  }

  /**
   * Returns true when this product has anything to show as basic information: non-empty joined
   * text from the captions, shop notices, stone-use text, indicated-size text and shopping-credit
   * path, or at least one entry in mStoneList.
   */
  public boolean hasBasicInfo() {
    // The builder only collects pieces so one emptiness check covers them all; the text itself is
    // not returned or kept.
    StringBuilder stringBuilder = new StringBuilder();
    // The caption is built from this object with the flag set to true; the same flag is passed to
    // the length check and the parent-caption builder so the three calls agree.
    String prodCaption = ProductUtils.buildCaption(this, true);
    // When isOverLength reports true, the caption is kept as built; otherwise buildParentCaption
    // receives it and its result replaces it, so the parent form is only tried for captions within
    // the length limit.
    if (!ProductUtils.isOverLength(prodCaption, true)) {
      prodCaption = ProductUtils.buildParentCaption(this, true, prodCaption);
    }
    stringBuilder.append(prodCaption);
    // The order of appends does not affect the result, since only emptiness of the joined text is
    // checked afterwards.
    stringBuilder.append(ProductUtils.buildShopNotices(this));
    stringBuilder.append(ProductUtils.buildUseStoneText(this));
    stringBuilder.append(ProductUtils.buildIndicatedSizeText(this));
    // The null check is needed because StringBuilder.append(String) writes the four characters
    // "null" for a null argument, which would make the joined text non-empty and the method always
    // return true.
    stringBuilder.append(this.mShoppingCreditIncPath == null ? "" : this.mShoppingCreditIncPath);
    // TextUtils.isEmpty is true for null or zero length. The result is false only when the text is
    // empty and mStoneList is null or has no entries. Example: all pieces empty and a stone list
    // of two entries gives true; all pieces empty and a null list gives false; a shopping-credit
    // path of "a" with a null list gives true.
    return TextUtils.isEmpty(stringBuilder.toString()) && (this.mStoneList == null || this.mStoneList.size() <= 0) ? false : true;
  }

  public void setAgeLimitMessage(String ageLimitMessage) {
    this.mAgeLimitMessage = ageLimitMessage;
  }

  public void setAllergy(String allergy) {
    this.mAllergy = allergy;
  }

  public void setAllergyTitle(String allergyTitle) {
    this.mAllergyTitle = allergyTitle;
  }

  public void setApparelSizeBottomTitle1(String apparelSizeBottomTitle1) {
    this.mApparelSizeBottomTitle1 = apparelSizeBottomTitle1;
  }

  public void setApparelSizeBottomTitle2(String apparelSizeBottomTitle2) {
    this.mApparelSizeBottomTitle2 = apparelSizeBottomTitle2;
  }

  /**
   * Setters like this one store the caller's list reference as given, not a copy, so later changes
   * the caller makes to that list appear in this object.
   */
  public void setApparelSizeList(ArrayList<ApparelSize> apparelSizeList) {
    this.mApparelSizeList = apparelSizeList;
  }

  public void setApparelSizeTopTitle(String apparelSizeTopTitle) {
    this.mApparelSizeTopTitle = apparelSizeTopTitle;
  }

  public void setBrandNm(String brandNm) {
    this.mBrandNm = brandNm;
  }

  public void setCancelDisableInc(String cancelDisableInc) {
    this.mCancelDisableInc = cancelDisableInc;
  }

  public void setCancelInc(String cancelInc) {
    this.mCancelInc = cancelInc;
  }

  public void setCatchCopy(String catchCopy) {
    this.mCatchCopy = catchCopy;
  }

  public void setChildProdInfo(ArrayList<ChildProdInfo> childProdInfo) {
    this.mChildProdInfo = childProdInfo;
  }

  public void setChildProdNameToAdd(String childProdNameToAdd) {
    this.mChildProdNameToAdd = childProdNameToAdd;
  }

  public void setCombDiscountAttention(String combDiscountAttention) {
    this.mCombDiscountAttention = combDiscountAttention;
  }

  public void setCombDiscountConditionList(ArrayList<String> combDiscountConditionList) {
    this.mCombDiscountConditionList = combDiscountConditionList;
  }

  public void setCombDiscountListAttention(String combDiscountListAttention) {
    this.mCombDiscountListAttention = combDiscountListAttention;
  }

  public void setConfigDisplayList(ArrayList<SetConfigDisplay> configDisplayList) {
    this.mConfigDisplayList = configDisplayList;
  }

  public void setCustNoReturnKbn(String custNoReturnKbn) {
    this.mCustNoReturnKbn = custNoReturnKbn;
  }

  public void setCustNoReturnText(String custNoReturnText) {
    this.mCustNoReturnText = custNoReturnText;
  }

  public void setDeliveryIntervalAttention(String deliveryIntervalAttention) {
    this.mDeliveryIntervalAttention = deliveryIntervalAttention;
  }

  public void setDeriveryIntervalList(ArrayList<DeliveryInterval> deriveryIntervalList) {
    this.mDeriveryIntervalList = deriveryIntervalList;
  }

  public void setDeriveryNote(String deriveryNote) {
    this.mDeriveryNote = deriveryNote;
  }

  /**
   * The value is stored as given with no range check, so negative or zero values are kept
   * unchanged.
   */
  public void setEffectiveTime(int effectiveTime) {
    this.mEffectiveTime = effectiveTime;
  }

  public void setFastOrderViewFlg(String fastOrderViewFlg) {
    this.mFastOrderViewFlg = fastOrderViewFlg;
  }

  public void setFnfcText(String fnfcText) {
    this.mFnfcText = fnfcText;
  }

  public void setFoshuText(String foshuText) {
    this.mFoshuText = foshuText;
  }

  public void setFreeSelectAttention(String freeSelectAttention) {
    this.mFreeSelectAttention = freeSelectAttention;
  }

  public void setFreeSelectListAttention(String freeSelectListAttention) {
    this.mFreeSelectListAttention = freeSelectListAttention;
  }

  public void setFreeShippingCampaignInfo(FreeShippingCampaignInfo freeShippingCampaignInfo) {
    this.mFreeShippingCampaignInfo = freeShippingCampaignInfo;
  }

  public void setImgSubType(int imgSubType) {
    this.mImgSubType = imgSubType;
  }

  public void setIndSizeList(ArrayList<IndicatedSize> indSizeList) {
    this.mIndSizeList = indSizeList;
  }

  public void setIndSizeTitle(String indSizeTitle) {
    this.mIndSizeTitle = indSizeTitle;
  }

  public void setJewelryAfterCareBannerPath(String jewelryAfterCareBannerPath) {
    this.mJewelryAfterCareBannerPath = jewelryAfterCareBannerPath;
  }

  public void setJewelryAfterCareTargetLinkPath(String jewelryAfterCareTargetLinkPath) {
    this.mJewelryAfterCareTargetLinkPath = jewelryAfterCareTargetLinkPath;
  }

  public void setNoteWords(String noteWords) {
    this.mNoteWords = noteWords;
  }

  public void setOrderConditionNum(String orderConditionNum) {
    this.mOrderConditionNum = orderConditionNum;
  }

  public void setParentProdNameToAdd(String parentProdNameToAdd) {
    this.mParentProdNameToAdd = parentProdNameToAdd;
  }

  public void setPartDeliveryNoteIncPath(String partDeliveryNoteIncPath) {
    this.mPartDeliveryNoteIncPath = partDeliveryNoteIncPath;
  }

  public void setPreSaleText(String preSaleText) {
    this.mPreSaleText = preSaleText;
  }

  public void setProdBaseCode(String prodBaseCode) {
    this.mProdBaseCode = prodBaseCode;
  }

  public void setProdCaptionParentName(String prodCaptionParentName) {
    this.mProdCaptionParentName = prodCaptionParentName;
  }

  public void setProdCategoryInfoList(ArrayList<ProdCategoryInfo> prodCategoryInfoList) {
    this.prodCategoryInfoList = prodCategoryInfoList;
  }

  public void setProdCompTbl(ProdComponentTable prodCompTbl) {
    this.mProdCompTbl = prodCompTbl;
  }

  public void setProdCompTblTitle(String prodCompTblTitle) {
    this.mProdCompTblTitle = prodCompTblTitle;
  }

  public void setProdIconListLine1(ArrayList<ProdIcon> prodIconListLine1) {
    this.prodIconListLine1 = prodIconListLine1;
  }

  public void setProdIconListLine2(ArrayList<ProdIcon> prodIconListLine2) {
    this.prodIconListLine2 = prodIconListLine2;
  }

  public void setProdImgList(ArrayList<ProdImg> prodImgList) {
    this.prodImgList = prodImgList;
  }

  public void setProdMovieUrl(String prodMovieUrl) {
    this.mProdMovieUrl = prodMovieUrl;
  }

  public void setProdcaption1(String prodcaption1) {
    this.mProdcaption1 = prodcaption1;
  }

  public void setProdcaption2(String prodcaption2) {
    this.mProdcaption2 = prodcaption2;
  }

  public void setProdcaption3(String prodcaption3) {
    this.mProdcaption3 = prodcaption3;
  }

  public void setProdcaption4(String prodcaption4) {
    this.mProdcaption4 = prodcaption4;
  }

  public void setProgramMovieUrl(String programMovieUrl) {
    this.mProgramMovieUrl = programMovieUrl;
  }

  public void setRelatedPrgInfo(RelatedPrgInfo relatedPrgInfo) {
    this.relatedPrgInfo = relatedPrgInfo;
  }

  public void setReqprno(String reqprno) {
    this.reqprno = reqprno;
  }

  public void setRestNum(String restNum) {
    this.restNum = restNum;
  }

  public void setSaleType(int saleType) {
    this.mSaleType = saleType;
  }

  public void setSalesPoint(String salesPoint) {
    this.mSalesPoint = salesPoint;
  }

  public void setSendingDiv(String sendingDiv) {
    this.mSendingDiv = sendingDiv;
  }

  public void setShopOnlyText(String shopOnlyText) {
    this.mShopOnlyText = shopOnlyText;
  }

  public void setShopOrgBlandText(String shopOrgBlandText) {
    this.mShopOrgBlandText = shopOrgBlandText;
  }

  public void setShopOrgColorText(String shopOrgColorText) {
    this.mShopOrgColorText = shopOrgColorText;
  }

  public void setShopOrgDesignText(String shopOrgDesignText) {
    this.mShopOrgDesignText = shopOrgDesignText;
  }

  public void setShopOrgFreegiftText(String shopOrgFreegiftText) {
    this.mShopOrgFreegiftText = shopOrgFreegiftText;
  }

  public void setShopOrgSelectText(String shopOrgSelectText) {
    this.mShopOrgSelectText = shopOrgSelectText;
  }

  public void setShopOrgSetText(String shopOrgSetText) {
    this.mShopOrgSetText = shopOrgSetText;
  }

  public void setShopOrgSizeText(String shopOrgSizeText) {
    this.mShopOrgSizeText = shopOrgSizeText;
  }

  public void setShopPreSale(String shopPreSale) {
    this.mShopPreSale = shopPreSale;
  }

  /**
   * Setting this to any non-empty string makes hasBasicInfo return true regardless of the other
   * content.
   */
  public void setShoppingCreditIncPath(String shoppingCreditIncPath) {
    this.mShoppingCreditIncPath = shoppingCreditIncPath;
  }

  public void setSingleFlg(int singleFlg) {
    this.mSingleFlg = singleFlg;
  }

  public void setSpMessageIncPathList(ArrayList<String> spMessageIncPathList) {
    this.mSpMessageIncPathList = spMessageIncPathList;
  }

  public void setSsvDay(String ssvDay) {
    this.mSsvDay = ssvDay;
  }

  public void setSsvProdType(String ssvProdType) {
    this.mSsvProdType = ssvProdType;
  }

  public void setStatusCode(String statusCode) {
    this.mStatusCode = statusCode;
  }

  public void setStockParameter(String stockParameter) {
    this.mStockParameter = stockParameter;
  }

  /**
   * Setting a list with at least one entry makes hasBasicInfo return true; null and an empty list
   * are treated alike there.
   */
  public void setStoneList(ArrayList<Stone> stoneList) {
    this.mStoneList = stoneList;
  }

  public void setStoneTitle(String stoneTitle) {
    this.mStoneTitle = stoneTitle;
  }

  public void setSubProdInfoList(ArrayList<SubProdInfo> subProdInfoList) {
    this.mSubProdInfoList = subProdInfoList;
  }

  public void setTotalStockStatus(String totalStockStatus) {
    this.mTotalStockStatus = totalStockStatus;
  }

  public void setUseStoneList(ArrayList<UseStone> useStoneList) {
    this.mUseStoneList = useStoneList;
  }

  public void setUseStoneTitle(String useStoneTitle) {
    this.mUseStoneTitle = useStoneTitle;
  }

  public void setWearReviewInfoList(ArrayList<WearReviewInfo> wearReviewInfoList) {
    this.mWearReviewInfoList = wearReviewInfoList;
  }

  /**
   * Like the other int setters, this stores the value as given; 0 remains the value seen when
   * nothing has been set.
   */
  public void setWebPostDisableFlg(int webPostDisableFlg) {
    this.mWebPostDisableFlg = webPostDisableFlg;
  }

  @Data
  @EqualsAndHashCode
  @ToString
  public static class ProdCategoryInfo implements Serializable {

    /**
     * These two fields are private, so outside code reaches them only through the Lombok-generated
     * getProdBaseCode, getCategorySeq and matching setters; this prodBaseCode is not linked by any
     * shown code to the outer mProdBaseCode.
     */
    private String prodBaseCode;
    private String categorySeq;
    /**
     * These public fields can be read directly or through the generated accessors; all are
     * Strings, so a flag or code here is compared as text, and null is a possible value.
     */
    public String mainCategoryFlg;
    public String categoryCd1;
    public String categoryCd2;
    public String categoryCd3;
    public String categoryCd4;
  }
}
