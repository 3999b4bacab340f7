/*
 * Holds a product-detail response in two levels: an outer object with a status code and one nested
 * info object carrying product text, flags, times, price, size tables, image lists and category
 * lists. Both levels use value-based equality and hashing. The outer class compares its status
 * code and then delegates to the nested info's equals and hashCode. The nested class compares one
 * fixed-order array of all its fields. The outer setters change instances in place, so an object
 * already stored in a hash-based set or map must not be modified.
 */
package jp.bravevel.shopchannel.models.api;

import java.util.Arrays;
import java.util.List;

public class ProdDetailModel {
    private String statusCode;
    private ProdDetailInfoModel prodDetailInfo;

    /**
     * Lets a subclass refuse equality with this base type. Because equals asks the other object,
     * both directions of a comparison agree even when one side is a subclass.
     */
    protected boolean canEqual(Object o) {
        return o instanceof ProdDetailModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProdDetailModel)) {
            return false;
        }
        ProdDetailModel other = (ProdDetailModel) o;
        // Checking the other side's canEqual, not just this side's, keeps equals symmetric when
        // the other object is a subclass that overrides canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        String statusCode = getStatusCode();
        String otherStatusCode = other.getStatusCode();
        // The comparison is null-safe, so two null status codes count as equal, and a null never
        // equals a non-null value.
        if (statusCode == null ? otherStatusCode != null : !statusCode.equals(otherStatusCode)) {
            return false;
        }
        ProdDetailInfoModel prodDetailInfo = getProdDetailInfo();
        ProdDetailInfoModel otherProdDetailInfo = other.getProdDetailInfo();
        // Equality of the nested info relies on ProdDetailInfoModel.equals, which compares every
        // field in its fields array.
        if (prodDetailInfo == null ? otherProdDetailInfo != null : !prodDetailInfo.equals(otherProdDetailInfo)) {
            return false;
        }
        return true;
    }

    public ProdDetailInfoModel getProdDetailInfo() {
        return prodDetailInfo;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public int hashCode() {
        // Combines the two fields with multiplier 59, and a null field contributes 43. For
        // example, when both fields are null, (43 + 59) * 59 + 43 = 6061. This agrees with equals
        // because both methods read the same two fields.
        String statusCode = getStatusCode();
        int result = (statusCode == null ? 43 : statusCode.hashCode()) + 59;
        ProdDetailInfoModel prodDetailInfo = getProdDetailInfo();
        return result * 59 + (prodDetailInfo != null ? prodDetailInfo.hashCode() : 43);
    }

    public void setProdDetailInfo(ProdDetailInfoModel prodDetailInfo) {
        this.prodDetailInfo = prodDetailInfo;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        // The nested info is rendered through its own toString, and a null field prints as the
        // text null.
        return "ProdDetailModel(statusCode=" + getStatusCode() + ", prodDetailInfo=" + getProdDetailInfo() + ")";
    }

    /**
     * Carries the product body of the response. Its equals and hashCode are driven entirely by the
     * array from fields(), so any new field must also be added there or it will not affect
     * comparison.
     */
    public static class ProdDetailInfoModel {
        private String prodBaseCd;
        private String prodcaption1;
        private String prodcaption2;
        private String prodcaption3;
        private String brandCd;
        private String brandNm;
        private String rawBrandNm;
        private String imgForList;
        private String brandImgExistFlg;
        private String prodMovieUrl;
        private String programMovieUrl;
        private String movKbn;
        private String prodMovExistFlg;
        private String progMovExistFlg;
        private String allergy;
        private String allergyTitle;
        private PriceModel price;
        private String mediaCd;
        private String mediaDetailCd;
        private String prUserPrdDaysStart;
        private String prUserPrdDaysEnd;
        private String saleType;
        private String prOnairStartTime;
        private String prOnairEndTime;
        private String openStartTime;
        private String openEndTime;
        private String reqprno;
        private String orderStartDate;
        private String orderEndDate;
        private String cancelInc;
        private String netOnlyMovieProdFlg;
        private String preSaleText;
        private String saleGroupCd;
        private String stockParameter;
        private String ssvProdType;
        private String fnfcFlg;
        private String fnfcText;
        private String fastOrderViewFlg;
        private String shopOnlyFlg;
        private String shopOnlyText;
        private String shopOrgBlandFlg;
        private String shopOrgBlandText;
        private String shopOrgColorText;
        private String shopOrgDesignFlg;
        private String shopOrgDesignText;
        private String shopOrgSetFlg;
        private String shopOrgSetText;
        private String shopOrgSelectFlg;
        private String shopOrgSelectText;
        private String shopCreditFlg;
        private String shopPreSale;
        private String shopOrgSizeText;
        private String shopOrgFreegiftText;
        private String foshuFlg;
        private String foshuText;
        private String custNoReturnKbn;
        private String custNoReturnText;
        private String deliverCommentFlg;
        private String stoneTitle;
        private String useStoneTitle;
        private String prodCompTblTitle;
        private ProdCompTblModel prodCompTbl;
        private String prodDetailBrandLogUrl;
        private String indSizeTitle;
        private String apparelSizeTopTitle;
        private String apparelSizeBottomTitle1;
        private String apparelSizeBottomTitle2;
        private String imgSubType;
        /**
         * A primitive field defaults to 0 when unset. In fields() it is boxed to Integer, so it is
         * compared by value.
         */
        private int ageLimit;
        private String ageLimitMessage;
        private String progMovTlcStartTime;
        private String progMovTlcDate;
        private String prodCaptchaImg;
        /**
         * Like ageLimit, it defaults to 0 and is boxed when compared.
         */
        private int orderConditionNum;
        private String prcdSellRwStartDate;
        private String prcdSellRwEndDate;
        private String specialMessageNum1;
        private String specialMessageNum2;
        private String specialMessageNum3;
        private String specialMessageNum4;
        private String specialMessageNum5;
        private String prodName;
        private String sendFreeDiv;
        private String singleFlg;
        private String sendingDiv;
        private String isNetLive;
        private List<UseStoneListModel> useStoneList;
        private List<StoneListModel> stoneList;
        private List<IndSizeListModel> indSizeList;
        private List<ApparelSizeListModel> apparelSizeList;
        private List<SubProdInfoListModel> subProdInfoList;
        private List<IconListModel> iconList;
        private List<ProdImgListModel> prodImgList;

        private List<String> spMessageIncPathList;
        /**
         * The wildcard element type means nothing here constrains the element class. Equality of
         * this list depends only on its elements' own equals.
         */
        private List<?> relatedProdList;

        private List<ProdCategoryInfoListModel> prodCategoryInfoList;

        protected boolean canEqual(Object o) {
            return o instanceof ProdDetailInfoModel;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof ProdDetailInfoModel)) {
                return false;
            }
            ProdDetailInfoModel other = (ProdDetailInfoModel) o;
            // Arrays.equals compares position by position with null-safe equals. The list fields
            // therefore match only when they hold equal elements in the same order.
            return other.canEqual(this) && Arrays.equals(fields(), other.fields());
        }

        @Override
        public int hashCode() {
            // Hashes the same array that equals compares, so equal objects always get equal hash
            // codes. Array position affects the hash, so reordering fields() changes every hash
            // value.
            return Arrays.hashCode(fields());
        }

        /**
         * Builds a new array on each call, so equals and hashCode allocate each time. Both objects
         * in a comparison use this same method, so the positions line up field for field.
         */
        private Object[] fields() {
            return new Object[] {prodBaseCd, prodcaption1, prodcaption2, prodcaption3, brandCd, brandNm,
                    rawBrandNm, imgForList, brandImgExistFlg, prodMovieUrl, programMovieUrl, movKbn,
                    prodMovExistFlg, progMovExistFlg, allergy, allergyTitle, price, mediaCd, mediaDetailCd,
                    prUserPrdDaysStart, prUserPrdDaysEnd, saleType, prOnairStartTime, prOnairEndTime,
                    openStartTime, openEndTime, reqprno, orderStartDate, orderEndDate, cancelInc,
                    netOnlyMovieProdFlg, preSaleText, saleGroupCd, stockParameter, ssvProdType, fnfcFlg,
                    fnfcText, fastOrderViewFlg, shopOnlyFlg, shopOnlyText, shopOrgBlandFlg, shopOrgBlandText,
                    shopOrgColorText, shopOrgDesignFlg, shopOrgDesignText, shopOrgSetFlg, shopOrgSetText,
                    shopOrgSelectFlg, shopOrgSelectText, shopCreditFlg, shopPreSale, shopOrgSizeText,
                    shopOrgFreegiftText, foshuFlg, foshuText, custNoReturnKbn, custNoReturnText,
                    deliverCommentFlg, stoneTitle, useStoneTitle, prodCompTblTitle, prodCompTbl,
                    prodDetailBrandLogUrl, indSizeTitle, apparelSizeTopTitle, apparelSizeBottomTitle1,
                    apparelSizeBottomTitle2, imgSubType, ageLimit, ageLimitMessage, progMovTlcStartTime,
                    progMovTlcDate, prodCaptchaImg, orderConditionNum, prcdSellRwStartDate, prcdSellRwEndDate,
                    specialMessageNum1, specialMessageNum2, specialMessageNum3, specialMessageNum4,
                    specialMessageNum5, prodName, sendFreeDiv, singleFlg, sendingDiv, isNetLive, useStoneList,
                    stoneList, indSizeList, apparelSizeList, subProdInfoList, iconList, prodImgList,
                    spMessageIncPathList, relatedProdList, prodCategoryInfoList};
        }
    }
}
