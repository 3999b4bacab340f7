/*
 * Holds product detail data as a plain mutable model. The nested ProdDetailInfoModel keeps
 * strings, two int values and lists of other model types, and each value is filled in through its
 * own setter. Nothing checks the values or ties related fields together, so any mix of values,
 * nulls included, can be stored. Its hashCode folds a long, fixed sequence of getter results into
 * one int, so instances with the same values hash alike, while a changed value usually changes the
 * result. The setters need no particular call order.
 */
package jp.bravevel.shopchannel.models.api;

import java.util.List;

/**
 * The outer class declares no fields or methods of its own and only encloses ProdDetailInfoModel,
 * so other code names the nested type as ProdDetailModel.ProdDetailInfoModel.
 */
public class ProdDetailModel {

    /**
     * Being static, this class needs no ProdDetailModel instance to be created. It declares no
     * constructor, so the default no-argument one leaves every reference field null and both int
     * fields at 0 until a setter runs.
     */
    public static class ProdDetailInfoModel {
        /**
         * Primitive, so it starts at 0 and is never null. hashCode adds its raw value instead of
         * using the 43 that stands in for null objects.
         */
        private int ageLimit;
        private String ageLimitMessage;
        private String allergy;
        private String allergyTitle;
        private String apparelSizeBottomTitle1;
        private String apparelSizeBottomTitle2;
        /**
         * The list fields hold whatever list reference their setter was given. Their element order
         * and contents feed hashCode through List.hashCode.
         */
        private List<ApparelSizeListModel> apparelSizeList;
        private String apparelSizeTopTitle;
        private String brandCd;
        private String brandImgExistFlg;
        private String brandNm;
        private String cancelInc;
        private String custNoReturnKbn;
        private String custNoReturnText;
        private String deliverCommentFlg;
        private String fastOrderViewFlg;
        private String fnfcFlg;
        private String fnfcText;
        private String foshuFlg;
        private String foshuText;
        private List<IconListModel> iconList;
        private String imgForList;
        private String imgSubType;
        private List<IndSizeListModel> indSizeList;
        private String indSizeTitle;
        private String isNetLive;
        private String mediaCd;
        private String mediaDetailCd;
        private String movKbn;
        private String netOnlyMovieProdFlg;
        private String openEndTime;
        private String openStartTime;
        /**
         * Primitive like ageLimit. It starts at 0 and enters hashCode as its raw int value.
         */
        private int orderConditionNum;
        private String orderEndDate;
        private String orderStartDate;
        private List<ProdCategoryInfoListModel> prodCategoryInfoList;
        private List<ProdImgListModel> prodImgList;
        /**
         * The wildcard element type lets any kind of list be stored here. Its hash contribution
         * depends on the hashCode of each element, whatever type that is.
         */
        private List<?> relatedProdList;
        /**
         * A list of plain strings, hashed element by element in order under the List contract.
         */
        private List<String> spMessageIncPathList;
        private List<StoneListModel> stoneList;
        private List<SubProdInfoListModel> subProdInfoList;
        private List<UseStoneListModel> useStoneList;

        // Combines every property with a factor of 59; a null value counts as 43.
        @Override
        public int hashCode() {
            // Each value is fetched through its getter and folded in a fixed order. Swapping two
            // steps changes the result for the same data even though the same values go in, so
            // keep the sequence when adding or moving a property.
            String reqprno = getReqprno();
            // Only the final step reads this variable; every earlier step writes 43 literally.
            // Editing this value alone would therefore change only the last list's contribution.
            int nullHash = 43;
            // The seed works like 1 * 59 + h. With reqprno null, h is 43, so hash1 = 43 + 59 =
            // 102.
            int hash1 = (reqprno == null ? 43 : reqprno.hashCode()) + 59;
            String prodName = getProdName();
            // Continuing that example, a null prodName gives 102 * 59 + 43 = 6018 + 43 = 6061. The
            // int arithmetic wraps on overflow with no exception, and after dozens of
            // multiplications by 59 the running value wraps many times and may turn negative.
            int hash2 = hash1 * 59 + (prodName == null ? 43 : prodName.hashCode());
            String prodBaseCd = getProdBaseCd();
            int hash3 = hash2 * 59 + (prodBaseCd == null ? 43 : prodBaseCd.hashCode());
            String mediaCd = getMediaCd();
            int hash4 = hash3 * 59 + (mediaCd == null ? 43 : mediaCd.hashCode());
            String mediaDetailCd = getMediaDetailCd();
            int hash5 = hash4 * 59 + (mediaDetailCd == null ? 43 : mediaDetailCd.hashCode());
            String saleGroupCd = getSaleGroupCd();
            int hash6 = hash5 * 59 + (saleGroupCd == null ? 43 : saleGroupCd.hashCode());
            String saleType = getSaleType();
            int hash7 = hash6 * 59 + (saleType == null ? 43 : saleType.hashCode());
            String singleFlg = getSingleFlg();
            int hash8 = hash7 * 59 + (singleFlg == null ? 43 : singleFlg.hashCode());
            String custNoReturnKbn = getCustNoReturnKbn();
            int hash9 = hash8 * 59 + (custNoReturnKbn == null ? 43 : custNoReturnKbn.hashCode());
            String custNoReturnText = getCustNoReturnText();
            // Two steps happen here: custNoReturnText is folded in, then that total is multiplied
            // by 59 again and getAgeLimit() is added directly. An ageLimit of 18 adds 18, 0 adds
            // nothing rather than 43, and a negative limit lowers the sum.
            int hash10 = ((hash9 * 59 + (custNoReturnText == null ? 43 : custNoReturnText.hashCode())) * 59) + getAgeLimit();
            String ageLimitMessage = getAgeLimitMessage();
            int hash11 = (hash10 * 59) + (ageLimitMessage == null ? 43 : ageLimitMessage.hashCode());
            String prodcaption1 = getProdcaption1();
            int hash12 = (hash11 * 59) + (prodcaption1 == null ? 43 : prodcaption1.hashCode());
            String prodcaption2 = getProdcaption2();
            int hash13 = (hash12 * 59) + (prodcaption2 == null ? 43 : prodcaption2.hashCode());
            String prodcaption3 = getProdcaption3();
            int hash14 = (hash13 * 59) + (prodcaption3 == null ? 43 : prodcaption3.hashCode());
            String prcdSellRwStartDate = getPrcdSellRwStartDate();
            int hash15 = (hash14 * 59) + (prcdSellRwStartDate == null ? 43 : prcdSellRwStartDate.hashCode());
            String prcdSellRwEndDate = getPrcdSellRwEndDate();
            int hash16 = (hash15 * 59) + (prcdSellRwEndDate == null ? 43 : prcdSellRwEndDate.hashCode());
            String shopPreSale = getShopPreSale();
            int hash17 = (hash16 * 59) + (shopPreSale == null ? 43 : shopPreSale.hashCode());
            String preSaleText = getPreSaleText();
            int hash18 = (hash17 * 59) + (preSaleText == null ? 43 : preSaleText.hashCode());
            String shopOrgFreegiftText = getShopOrgFreegiftText();
            int hash19 = (hash18 * 59) + (shopOrgFreegiftText == null ? 43 : shopOrgFreegiftText.hashCode());
            String shopOrgSetFlg = getShopOrgSetFlg();
            int hash20 = (hash19 * 59) + (shopOrgSetFlg == null ? 43 : shopOrgSetFlg.hashCode());
            String shopOrgSetText = getShopOrgSetText();
            int hash21 = (hash20 * 59) + (shopOrgSetText == null ? 43 : shopOrgSetText.hashCode());
            String shopOrgColorText = getShopOrgColorText();
            int hash22 = (hash21 * 59) + (shopOrgColorText == null ? 43 : shopOrgColorText.hashCode());
            String shopOrgSizeText = getShopOrgSizeText();
            int hash23 = (hash22 * 59) + (shopOrgSizeText == null ? 43 : shopOrgSizeText.hashCode());
            String fnfcFlg = getFnfcFlg();
            int hash24 = (hash23 * 59) + (fnfcFlg == null ? 43 : fnfcFlg.hashCode());
            String fnfcText = getFnfcText();
            int hash25 = (hash24 * 59) + (fnfcText == null ? 43 : fnfcText.hashCode());
            String foshuFlg = getFoshuFlg();
            int hash26 = (hash25 * 59) + (foshuFlg == null ? 43 : foshuFlg.hashCode());
            String foshuText = getFoshuText();
            int hash27 = (hash26 * 59) + (foshuText == null ? 43 : foshuText.hashCode());
            String allergyTitle = getAllergyTitle();
            int hash28 = (hash27 * 59) + (allergyTitle == null ? 43 : allergyTitle.hashCode());
            String allergy = getAllergy();
            int hash29 = (hash28 * 59) + (allergy == null ? 43 : allergy.hashCode());
            String deliverCommentFlg = getDeliverCommentFlg();
            int hash30 = (hash29 * 59) + (deliverCommentFlg == null ? 43 : deliverCommentFlg.hashCode());
            String shopOrgDesignFlg = getShopOrgDesignFlg();
            int hash31 = (hash30 * 59) + (shopOrgDesignFlg == null ? 43 : shopOrgDesignFlg.hashCode());
            String shopOrgDesignText = getShopOrgDesignText();
            int hash32 = (hash31 * 59) + (shopOrgDesignText == null ? 43 : shopOrgDesignText.hashCode());
            String shopOnlyFlg = getShopOnlyFlg();
            int hash33 = (hash32 * 59) + (shopOnlyFlg == null ? 43 : shopOnlyFlg.hashCode());
            String shopOnlyText = getShopOnlyText();
            int hash34 = (hash33 * 59) + (shopOnlyText == null ? 43 : shopOnlyText.hashCode());
            String shopOrgBlandFlg = getShopOrgBlandFlg();
            int hash35 = (hash34 * 59) + (shopOrgBlandFlg == null ? 43 : shopOrgBlandFlg.hashCode());
            String shopOrgBlandText = getShopOrgBlandText();
            int hash36 = (hash35 * 59) + (shopOrgBlandText == null ? 43 : shopOrgBlandText.hashCode());
            String shopOrgSelectFlg = getShopOrgSelectFlg();
            int hash37 = (hash36 * 59) + (shopOrgSelectFlg == null ? 43 : shopOrgSelectFlg.hashCode());
            String shopOrgSelectText = getShopOrgSelectText();
            int hash38 = (hash37 * 59) + (shopOrgSelectText == null ? 43 : shopOrgSelectText.hashCode());
            String specialMessageNum1 = getSpecialMessageNum1();
            int hash39 = (hash38 * 59) + (specialMessageNum1 == null ? 43 : specialMessageNum1.hashCode());
            String specialMessageNum2 = getSpecialMessageNum2();
            int hash40 = (hash39 * 59) + (specialMessageNum2 == null ? 43 : specialMessageNum2.hashCode());
            String specialMessageNum3 = getSpecialMessageNum3();
            int hash41 = (hash40 * 59) + (specialMessageNum3 == null ? 43 : specialMessageNum3.hashCode());
            String specialMessageNum4 = getSpecialMessageNum4();
            int hash42 = (hash41 * 59) + (specialMessageNum4 == null ? 43 : specialMessageNum4.hashCode());
            String specialMessageNum5 = getSpecialMessageNum5();
            int hash43 = (hash42 * 59) + (specialMessageNum5 == null ? 43 : specialMessageNum5.hashCode());
            String sendFreeDiv = getSendFreeDiv();
            int hash44 = (hash43 * 59) + (sendFreeDiv == null ? 43 : sendFreeDiv.hashCode());
            String netOnlyMovieProdFlg = getNetOnlyMovieProdFlg();
            int hash45 = (hash44 * 59) + (netOnlyMovieProdFlg == null ? 43 : netOnlyMovieProdFlg.hashCode());
            String cancelInc = getCancelInc();
            int hash46 = (hash45 * 59) + (cancelInc == null ? 43 : cancelInc.hashCode());
            String orderStartDate = getOrderStartDate();
            int hash47 = (hash46 * 59) + (orderStartDate == null ? 43 : orderStartDate.hashCode());
            String orderEndDate = getOrderEndDate();
            int hash48 = (hash47 * 59) + (orderEndDate == null ? 43 : orderEndDate.hashCode());
            String openStartTime = getOpenStartTime();
            int hash49 = (hash48 * 59) + (openStartTime == null ? 43 : openStartTime.hashCode());
            String openEndTime = getOpenEndTime();
            int hash50 = (hash49 * 59) + (openEndTime == null ? 43 : openEndTime.hashCode());
            String prUserPrdDaysStart = getPrUserPrdDaysStart();
            int hash51 = (hash50 * 59) + (prUserPrdDaysStart == null ? 43 : prUserPrdDaysStart.hashCode());
            String prUserPrdDaysEnd = getPrUserPrdDaysEnd();
            int hash52 = (hash51 * 59) + (prUserPrdDaysEnd == null ? 43 : prUserPrdDaysEnd.hashCode());
            String prOnairStartTime = getPrOnairStartTime();
            int hash53 = (hash52 * 59) + (prOnairStartTime == null ? 43 : prOnairStartTime.hashCode());
            String prOnairEndTime = getPrOnairEndTime();
            int hash54 = (hash53 * 59) + (prOnairEndTime == null ? 43 : prOnairEndTime.hashCode());
            String brandCd = getBrandCd();
            int hash55 = (hash54 * 59) + (brandCd == null ? 43 : brandCd.hashCode());
            String brandNm = getBrandNm();
            int hash56 = (hash55 * 59) + (brandNm == null ? 43 : brandNm.hashCode());
            String rawBrandNm = getRawBrandNm();
            int hash57 = (hash56 * 59) + (rawBrandNm == null ? 43 : rawBrandNm.hashCode());
            String brandImgExistFlg = getBrandImgExistFlg();
            int hash58 = (hash57 * 59) + (brandImgExistFlg == null ? 43 : brandImgExistFlg.hashCode());
            String imgSubType = getImgSubType();
            int hash59 = (hash58 * 59) + (imgSubType == null ? 43 : imgSubType.hashCode());
            String prodMovExistFlg = getProdMovExistFlg();
            int hash60 = (hash59 * 59) + (prodMovExistFlg == null ? 43 : prodMovExistFlg.hashCode());
            String prodMovieUrl = getProdMovieUrl();
            int hash61 = (hash60 * 59) + (prodMovieUrl == null ? 43 : prodMovieUrl.hashCode());
            String prodCaptchaImg = getProdCaptchaImg();
            int hash62 = (hash61 * 59) + (prodCaptchaImg == null ? 43 : prodCaptchaImg.hashCode());
            String progMovExistFlg = getProgMovExistFlg();
            int hash63 = (hash62 * 59) + (progMovExistFlg == null ? 43 : progMovExistFlg.hashCode());
            String programMovieUrl = getProgramMovieUrl();
            int hash64 = (hash63 * 59) + (programMovieUrl == null ? 43 : programMovieUrl.hashCode());
            String progMovTlcDate = getProgMovTlcDate();
            int hash65 = (hash64 * 59) + (progMovTlcDate == null ? 43 : progMovTlcDate.hashCode());
            String progMovTlcStartTime = getProgMovTlcStartTime();
            int hash66 = (hash65 * 59) + (progMovTlcStartTime == null ? 43 : progMovTlcStartTime.hashCode());
            String shopCreditFlg = getShopCreditFlg();
            int hash67 = (hash66 * 59) + (shopCreditFlg == null ? 43 : shopCreditFlg.hashCode());
            PriceModel price = getPrice();
            // The price object contributes whatever PriceModel.hashCode returns. A change inside
            // the price shows up here only as far as that method reflects it.
            int hash68 = (hash67 * 59) + (price == null ? 43 : price.hashCode());
            String apparelSizeTopTitle = getApparelSizeTopTitle();
            int hash69 = (hash68 * 59) + (apparelSizeTopTitle == null ? 43 : apparelSizeTopTitle.hashCode());
            String apparelSizeBottomTitle1 = getApparelSizeBottomTitle1();
            int hash70 = (hash69 * 59) + (apparelSizeBottomTitle1 == null ? 43 : apparelSizeBottomTitle1.hashCode());
            String apparelSizeBottomTitle2 = getApparelSizeBottomTitle2();
            int hash71 = (hash70 * 59) + (apparelSizeBottomTitle2 == null ? 43 : apparelSizeBottomTitle2.hashCode());
            String prodCompTblTitle = getProdCompTblTitle();
            int hash72 = (hash71 * 59) + (prodCompTblTitle == null ? 43 : prodCompTblTitle.hashCode());
            ProdCompTblModel prodCompTbl = getProdCompTbl();
            // Like price, the comparison table contributes through its own hashCode, or 43 when
            // absent.
            int hash73 = (hash72 * 59) + (prodCompTbl == null ? 43 : prodCompTbl.hashCode());
            String useStoneTitle = getUseStoneTitle();
            int hash74 = (hash73 * 59) + (useStoneTitle == null ? 43 : useStoneTitle.hashCode());
            String stoneTitle = getStoneTitle();
            int hash75 = (hash74 * 59) + (stoneTitle == null ? 43 : stoneTitle.hashCode());
            String indSizeTitle = getIndSizeTitle();
            // This mirrors the ageLimit step: indSizeTitle is folded in, the total is multiplied
            // by 59, and getOrderConditionNum() is added raw.
            int hash76 = ((hash75 * 59 + (indSizeTitle == null ? 43 : indSizeTitle.hashCode())) * 59) + getOrderConditionNum();
            String ssvProdType = getSsvProdType();
            int hash77 = (hash76 * 59) + (ssvProdType == null ? 43 : ssvProdType.hashCode());
            String sendingDiv = getSendingDiv();
            int hash78 = (hash77 * 59) + (sendingDiv == null ? 43 : sendingDiv.hashCode());
            String movKbn = getMovKbn();
            int hash79 = (hash78 * 59) + (movKbn == null ? 43 : movKbn.hashCode());
            String fastOrderViewFlg = getFastOrderViewFlg();
            int hash80 = (hash79 * 59) + (fastOrderViewFlg == null ? 43 : fastOrderViewFlg.hashCode());
            String stockParameter = getStockParameter();
            int hash81 = (hash80 * 59) + (stockParameter == null ? 43 : stockParameter.hashCode());
            String imgForList = getImgForList();
            int hash82 = (hash81 * 59) + (imgForList == null ? 43 : imgForList.hashCode());
            String prodDetailBrandLogUrl = getProdDetailBrandLogUrl();
            int hash83 = (hash82 * 59) + (prodDetailBrandLogUrl == null ? 43 : prodDetailBrandLogUrl.hashCode());
            String isNetLive = getIsNetLive();
            int hash84 = (hash83 * 59) + (isNetLive == null ? 43 : isNetLive.hashCode());
            List<String> spMessageIncPathList = getSpMessageIncPathList();
            // From here on, lists contribute List.hashCode, which by contract starts at 1 and does
            // 31 * h + elementHash for each element in order. An empty list therefore contributes
            // 1 while a null list contributes 43, so empty and null give different hashes. The
            // same elements in a different order usually differ as well.
            int hash85 = (hash84 * 59) + (spMessageIncPathList == null ? 43 : spMessageIncPathList.hashCode());
            List<ProdImgListModel> prodImgList = getProdImgList();
            int hash86 = (hash85 * 59) + (prodImgList == null ? 43 : prodImgList.hashCode());
            List<IconListModel> iconList = getIconList();
            int hash87 = (hash86 * 59) + (iconList == null ? 43 : iconList.hashCode());
            List<SubProdInfoListModel> subProdInfoList = getSubProdInfoList();
            int hash88 = (hash87 * 59) + (subProdInfoList == null ? 43 : subProdInfoList.hashCode());
            List<ApparelSizeListModel> apparelSizeList = getApparelSizeList();
            int hash89 = (hash88 * 59) + (apparelSizeList == null ? 43 : apparelSizeList.hashCode());
            List<UseStoneListModel> useStoneList = getUseStoneList();
            int hash90 = (hash89 * 59) + (useStoneList == null ? 43 : useStoneList.hashCode());
            List<StoneListModel> stoneList = getStoneList();
            int hash91 = (hash90 * 59) + (stoneList == null ? 43 : stoneList.hashCode());
            List<IndSizeListModel> indSizeList = getIndSizeList();
            int hash92 = (hash91 * 59) + (indSizeList == null ? 43 : indSizeList.hashCode());
            List<?> relatedProdList = getRelatedProdList();
            // Elements of this wildcard list hash by their own hashCode, and null elements count
            // as 0 under the List contract.
            int hash93 = (hash92 * 59) + (relatedProdList == null ? 43 : relatedProdList.hashCode());
            List<ProdCategoryInfoListModel> prodCategoryInfoList = getProdCategoryInfoList();

            int result = (hash93 * 59) + (prodCategoryInfoList != null ? prodCategoryInfoList.hashCode() : nullHash);

            // Any change to a value read above changes this result. An instance should therefore
            // not be modified while it is a key in a HashMap or an element of a HashSet, or
            // lookups will search the wrong bucket.
            return result;
        }

        /**
         * Any int is stored as given, including negatives or zero; no range is checked.
         */
        public void setAgeLimit(int ageLimit) {
            this.ageLimit = ageLimit;
        }

        /**
         * String setters store the reference unchanged. null is accepted and later counts as 43 in
         * hashCode.
         */
        public void setAgeLimitMessage(String ageLimitMessage) {
            this.ageLimitMessage = ageLimitMessage;
        }

        public void setAllergy(String allergy) {
            this.allergy = allergy;
        }

        public void setAllergyTitle(String allergyTitle) {
            this.allergyTitle = allergyTitle;
        }

        /**
         * The two bottom titles and the top title are set independently, and no setter requires
         * the others to be filled.
         */
        public void setApparelSizeBottomTitle1(String apparelSizeBottomTitle1) {
            this.apparelSizeBottomTitle1 = apparelSizeBottomTitle1;
        }

        public void setApparelSizeBottomTitle2(String apparelSizeBottomTitle2) {
            this.apparelSizeBottomTitle2 = apparelSizeBottomTitle2;
        }

        /**
         * The caller's list itself is stored, not a copy. Later additions or removals the caller
         * makes to that list appear here and shift hashCode.
         */
        public void setApparelSizeList(List<ApparelSizeListModel> apparelSizeList) {
            this.apparelSizeList = apparelSizeList;
        }

        public void setApparelSizeTopTitle(String apparelSizeTopTitle) {
            this.apparelSizeTopTitle = apparelSizeTopTitle;
        }

        public void setBrandCd(String brandCd) {
            this.brandCd = brandCd;
        }

        /**
         * This holds any String, or null, rather than a boolean, and the setter does not restrict
         * which text is stored.
         */
        public void setBrandImgExistFlg(String brandImgExistFlg) {
            this.brandImgExistFlg = brandImgExistFlg;
        }

        public void setBrandNm(String brandNm) {
            this.brandNm = brandNm;
        }

        public void setCancelInc(String cancelInc) {
            this.cancelInc = cancelInc;
        }

        /**
         * The Kbn value and its text are stored by separate setters, and nothing keeps them
         * consistent with each other.
         */
        public void setCustNoReturnKbn(String custNoReturnKbn) {
            this.custNoReturnKbn = custNoReturnKbn;
        }

        public void setCustNoReturnText(String custNoReturnText) {
            this.custNoReturnText = custNoReturnText;
        }

        public void setDeliverCommentFlg(String deliverCommentFlg) {
            this.deliverCommentFlg = deliverCommentFlg;
        }

        public void setFastOrderViewFlg(String fastOrderViewFlg) {
            this.fastOrderViewFlg = fastOrderViewFlg;
        }

        /**
         * Each flag and its matching text are set separately. Setting a flag does not fill or
         * clear fnfcText, and the same holds for the foshu pair below.
         */
        public void setFnfcFlg(String fnfcFlg) {
            this.fnfcFlg = fnfcFlg;
        }

        public void setFnfcText(String fnfcText) {
            this.fnfcText = fnfcText;
        }

        public void setFoshuFlg(String foshuFlg) {
            this.foshuFlg = foshuFlg;
        }

        public void setFoshuText(String foshuText) {
            this.foshuText = foshuText;
        }

        /**
         * Stored without copying, like the other list setters. Passing an empty list rather than
         * null changes this field's hash contribution from 43 to 1.
         */
        public void setIconList(List<IconListModel> iconList) {
            this.iconList = iconList;
        }

        public void setImgForList(String imgForList) {
            this.imgForList = imgForList;
        }

        public void setImgSubType(String imgSubType) {
            this.imgSubType = imgSubType;
        }

        public void setIndSizeList(List<IndSizeListModel> indSizeList) {
            this.indSizeList = indSizeList;
        }

        public void setIndSizeTitle(String indSizeTitle) {
            this.indSizeTitle = indSizeTitle;
        }

        /**
         * Despite its prefix, this stores a String, and null is allowed, not a boolean value.
         */
        public void setIsNetLive(String isNetLive) {
            this.isNetLive = isNetLive;
        }

        public void setMediaCd(String mediaCd) {
            this.mediaCd = mediaCd;
        }

        /**
         * mediaDetailCd is stored independently of mediaCd; neither setter reads or checks the
         * other field.
         */
        public void setMediaDetailCd(String mediaDetailCd) {
            this.mediaDetailCd = mediaDetailCd;
        }

        public void setMovKbn(String movKbn) {
            this.movKbn = movKbn;
        }

        public void setNetOnlyMovieProdFlg(String netOnlyMovieProdFlg) {
            this.netOnlyMovieProdFlg = netOnlyMovieProdFlg;
        }

        /**
         * Times are kept as raw strings with no parsing. An end time earlier than the start time,
         * or an unparsable value, is accepted as is.
         */
        public void setOpenEndTime(String openEndTime) {
            this.openEndTime = openEndTime;
        }

        public void setOpenStartTime(String openStartTime) {
            this.openStartTime = openStartTime;
        }

        public void setOrderConditionNum(int orderConditionNum) {
            this.orderConditionNum = orderConditionNum;
        }

        /**
         * The order dates are plain strings. This setter does not compare the end date with
         * orderStartDate or check its format.
         */
        public void setOrderEndDate(String orderEndDate) {
            this.orderEndDate = orderEndDate;
        }

        /**
         * As with the end date, any string or null is stored, and the two order dates can be set
         * in either order.
         */
        public void setOrderStartDate(String orderStartDate) {
            this.orderStartDate = orderStartDate;
        }
    }

}
