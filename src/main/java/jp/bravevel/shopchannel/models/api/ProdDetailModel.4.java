/*
 * Holds the product detail data for the product detail API as plain mutable objects, with no logic
 * beyond field assignment and string formatting. ProdDetailInfoModel gathers one product's text,
 * flag, date and URL values as Strings, plus a price object, a comparison table object and several
 * lists of nested models, all filled through setters. ProdCategoryInfoListModel, nested inside it,
 * describes one entry of the category list and gets its accessors, equals, hashCode and toString
 * from Lombok's @Data. Nothing here validates, parses or copies values, so callers decide what
 * each string holds and share list and object instances with the model.
 */
package jp.bravevel.shopchannel.models.api;

import java.util.List;

import lombok.Data;

/**
 * 商品詳細APIModel
 */
public class ProdDetailModel {

    /**
     * Flat carrier for one product's detail values; fields are written only by setters and read
     * back by toString through getters, and nothing is synchronized, so filling one instance from
     * several threads needs outside coordination.
     */
    public static class ProdDetailInfoModel {

        private String reqprno;

        private String prodName;

        private String prodBaseCd;

        private String saleGroupCd;

        private String saleType;

        /**
         * Flags in this class are Strings, not booleans, so whatever text is set is kept exactly
         * as given and nothing restricts it to two states or maps it to true or false.
         */
        private String singleFlg;

        private String prodcaption1;

        private String prodcaption2;

        private String prodcaption3;

        /**
         * Start and end values are separate Strings with no parsing, so nothing here checks their
         * format or that the start comes before the end.
         */
        private String prcdSellRwStartDate;

        private String prcdSellRwEndDate;

        private String shopPreSale;

        private String preSaleText;

        private String shopOrgFreegiftText;

        private String shopOrgSetFlg;

        private String shopOrgSetText;

        private String shopOrgColorText;

        private String shopOrgSizeText;

        private String shopOrgDesignFlg;

        private String shopOrgDesignText;

        private String shopOnlyFlg;

        private String shopOnlyText;

        private String shopOrgBlandFlg;

        private String shopOrgBlandText;

        private String shopOrgSelectFlg;

        private String shopOrgSelectText;

        /**
         * The five numbered slots are separate fields rather than a list, so each is set and
         * printed on its own; adding a sixth needs a new field, a setter and a toString entry.
         */
        private String specialMessageNum1;

        private String specialMessageNum2;

        private String specialMessageNum3;

        private String specialMessageNum4;

        private String specialMessageNum5;

        private String sendFreeDiv;

        private String prUserPrdDaysStart;

        private String prUserPrdDaysEnd;

        /**
         * Times are held as text like the dates above, so any comparison or time-zone handling has
         * to happen in the code that reads them.
         */
        private String prOnairStartTime;

        private String prOnairEndTime;

        private String rawBrandNm;

        private String prodMovExistFlg;

        /**
         * URLs are plain Strings, not java.net.URI, so an invalid address is stored without error
         * and only fails where it is used.
         */
        private String prodMovieUrl;

        private String prodCaptchaImg;

        private String progMovExistFlg;

        private String programMovieUrl;

        private String progMovTlcDate;

        private String progMovTlcStartTime;

        private String shopCreditFlg;

        /**
         * Together with prodCompTbl, this is one of the two fields that are neither a String nor a
         * List; toString prints it through PriceModel's own toString, so its printed format
         * depends on that class.
         */
        private PriceModel price;

        private String prodCompTblTitle;

        private ProdCompTblModel prodCompTbl;

        private String useStoneTitle;

        private String stoneTitle;

        private String ssvProdType;

        private String sendingDiv;

        private String stockParameter;

        private String prodDetailBrandLogUrl;

        /**
         * A list of Strings stored by reference; its order and contents are whatever the caller's
         * list holds at the time it is read.
         */
        private List<String> spMessageIncPathList;

        private List<UseStoneListModel> useStoneList;

        private List<StoneListModel> stoneList;

        /**
         * Declared with a wildcard element type, so a list of any element type can be stored, but
         * code going through this field sees elements only as Object and cannot add anything
         * except null.
         */
        private List<?> relatedProdList;

        private List<ProdCategoryInfoListModel> prodCategoryInfoList;

        private List<SubProdInfoListModel> subProdInfoList;

        private List<ProdImgListModel> prodImgList;

        /**
         * Setters are sorted by name rather than by field order; each stores its argument
         * directly, so null is accepted and simply clears the value.
         */
        public void setPrOnairEndTime(String prOnairEndTime) {
            this.prOnairEndTime = prOnairEndTime;
        }

        public void setPrOnairStartTime(String prOnairStartTime) {
            this.prOnairStartTime = prOnairStartTime;
        }

        public void setPrUserPrdDaysEnd(String prUserPrdDaysEnd) {
            this.prUserPrdDaysEnd = prUserPrdDaysEnd;
        }

        public void setPrUserPrdDaysStart(String prUserPrdDaysStart) {
            this.prUserPrdDaysStart = prUserPrdDaysStart;
        }

        public void setPrcdSellRwEndDate(String prcdSellRwEndDate) {
            this.prcdSellRwEndDate = prcdSellRwEndDate;
        }

        public void setPrcdSellRwStartDate(String prcdSellRwStartDate) {
            this.prcdSellRwStartDate = prcdSellRwStartDate;
        }

        public void setPreSaleText(String preSaleText) {
            this.preSaleText = preSaleText;
        }

        /**
         * Keeps the caller's PriceModel instance rather than a copy, so later changes made through
         * that reference also show up in this model and in its toString output.
         */
        public void setPrice(PriceModel price) {
            this.price = price;
        }

        public void setProdBaseCd(String prodBaseCd) {
            this.prodBaseCd = prodBaseCd;
        }

        public void setProdCaptchaImg(String prodCaptchaImg) {
            this.prodCaptchaImg = prodCaptchaImg;
        }

        /**
         * Stores the list reference without copying: adding or removing entries in the caller's
         * list changes this model too, and passing null leaves the field null, which toString
         * prints as the text null.
         */
        public void setProdCategoryInfoList(List<ProdCategoryInfoListModel> prodCategoryInfoList) {
            this.prodCategoryInfoList = prodCategoryInfoList;
        }

        public void setProdCompTbl(ProdCompTblModel prodCompTbl) {
            this.prodCompTbl = prodCompTbl;
        }

        public void setProdCompTblTitle(String prodCompTblTitle) {
            this.prodCompTblTitle = prodCompTblTitle;
        }

        public void setProdDetailBrandLogUrl(String prodDetailBrandLogUrl) {
            this.prodDetailBrandLogUrl = prodDetailBrandLogUrl;
        }

        /**
         * Same sharing rule as the other list setters: the image list object passed in becomes the
         * model's list, so it should not be reused for another product afterwards.
         */
        public void setProdImgList(List<ProdImgListModel> prodImgList) {
            this.prodImgList = prodImgList;
        }

        public void setProdMovExistFlg(String prodMovExistFlg) {
            this.prodMovExistFlg = prodMovExistFlg;
        }

        public void setProdMovieUrl(String prodMovieUrl) {
            this.prodMovieUrl = prodMovieUrl;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public void setProdcaption1(String prodcaption1) {
            this.prodcaption1 = prodcaption1;
        }

        public void setProdcaption2(String prodcaption2) {
            this.prodcaption2 = prodcaption2;
        }

        public void setProdcaption3(String prodcaption3) {
            this.prodcaption3 = prodcaption3;
        }

        public void setProgMovExistFlg(String progMovExistFlg) {
            this.progMovExistFlg = progMovExistFlg;
        }

        public void setProgMovTlcDate(String progMovTlcDate) {
            this.progMovTlcDate = progMovTlcDate;
        }

        public void setProgMovTlcStartTime(String progMovTlcStartTime) {
            this.progMovTlcStartTime = progMovTlcStartTime;
        }

        public void setProgramMovieUrl(String programMovieUrl) {
            this.programMovieUrl = programMovieUrl;
        }

        public void setRawBrandNm(String rawBrandNm) {
            this.rawBrandNm = rawBrandNm;
        }

        /**
         * Takes List<?>, so a list of any element type, for example a List<String> or a List of
         * some model, is accepted without a cast.
         */
        public void setRelatedProdList(List<?> relatedProdList) {
            this.relatedProdList = relatedProdList;
        }

        public void setReqprno(String reqprno) {
            this.reqprno = reqprno;
        }

        public void setSaleGroupCd(String saleGroupCd) {
            this.saleGroupCd = saleGroupCd;
        }

        public void setSaleType(String saleType) {
            this.saleType = saleType;
        }

        public void setSendFreeDiv(String sendFreeDiv) {
            this.sendFreeDiv = sendFreeDiv;
        }

        public void setSendingDiv(String sendingDiv) {
            this.sendingDiv = sendingDiv;
        }

        public void setShopCreditFlg(String shopCreditFlg) {
            this.shopCreditFlg = shopCreditFlg;
        }

        public void setShopOnlyFlg(String shopOnlyFlg) {
            this.shopOnlyFlg = shopOnlyFlg;
        }

        public void setShopOnlyText(String shopOnlyText) {
            this.shopOnlyText = shopOnlyText;
        }

        public void setShopOrgBlandFlg(String shopOrgBlandFlg) {
            this.shopOrgBlandFlg = shopOrgBlandFlg;
        }

        public void setShopOrgBlandText(String shopOrgBlandText) {
            this.shopOrgBlandText = shopOrgBlandText;
        }

        public void setShopOrgColorText(String shopOrgColorText) {
            this.shopOrgColorText = shopOrgColorText;
        }

        public void setShopOrgDesignFlg(String shopOrgDesignFlg) {
            this.shopOrgDesignFlg = shopOrgDesignFlg;
        }

        public void setShopOrgDesignText(String shopOrgDesignText) {
            this.shopOrgDesignText = shopOrgDesignText;
        }

        public void setShopOrgFreegiftText(String shopOrgFreegiftText) {
            this.shopOrgFreegiftText = shopOrgFreegiftText;
        }

        public void setShopOrgSelectFlg(String shopOrgSelectFlg) {
            this.shopOrgSelectFlg = shopOrgSelectFlg;
        }

        public void setShopOrgSelectText(String shopOrgSelectText) {
            this.shopOrgSelectText = shopOrgSelectText;
        }

        public void setShopOrgSetFlg(String shopOrgSetFlg) {
            this.shopOrgSetFlg = shopOrgSetFlg;
        }

        public void setShopOrgSetText(String shopOrgSetText) {
            this.shopOrgSetText = shopOrgSetText;
        }

        public void setShopOrgSizeText(String shopOrgSizeText) {
            this.shopOrgSizeText = shopOrgSizeText;
        }

        public void setShopPreSale(String shopPreSale) {
            this.shopPreSale = shopPreSale;
        }

        public void setSingleFlg(String singleFlg) {
            this.singleFlg = singleFlg;
        }

        /**
         * Stores the given list of path strings by reference; an empty list and a null argument
         * remain distinct, printing as an empty list and as null respectively.
         */
        public void setSpMessageIncPathList(List<String> spMessageIncPathList) {
            this.spMessageIncPathList = spMessageIncPathList;
        }

        public void setSpecialMessageNum1(String specialMessageNum1) {
            this.specialMessageNum1 = specialMessageNum1;
        }

        public void setSpecialMessageNum2(String specialMessageNum2) {
            this.specialMessageNum2 = specialMessageNum2;
        }

        public void setSpecialMessageNum3(String specialMessageNum3) {
            this.specialMessageNum3 = specialMessageNum3;
        }

        public void setSpecialMessageNum4(String specialMessageNum4) {
            this.specialMessageNum4 = specialMessageNum4;
        }

        public void setSpecialMessageNum5(String specialMessageNum5) {
            this.specialMessageNum5 = specialMessageNum5;
        }

        public void setSsvProdType(String ssvProdType) {
            this.ssvProdType = ssvProdType;
        }

        public void setStockParameter(String stockParameter) {
            this.stockParameter = stockParameter;
        }

        public void setStoneList(List<StoneListModel> stoneList) {
            this.stoneList = stoneList;
        }

        public void setStoneTitle(String stoneTitle) {
            this.stoneTitle = stoneTitle;
        }

        public void setSubProdInfoList(List<SubProdInfoListModel> subProdInfoList) {
            this.subProdInfoList = subProdInfoList;
        }

        public void setUseStoneList(List<UseStoneListModel> useStoneList) {
            this.useStoneList = useStoneList;
        }

        public void setUseStoneTitle(String useStoneTitle) {
            this.useStoneTitle = useStoneTitle;
        }

        /**
         * Builds a one-line description in the form
         * ProdDetailModel.ProdDetailInfoModel(name=value, ...) by concatenating values read
         * through getters rather than fields, so a getter that derives or changes a value decides
         * what is printed; nested models and lists print through their own toString.
         */
        @Override
        public String toString() {
            // String concatenation turns null into the text null, so unset values never throw
            // here: with reqprno set to A1 and prodName never set, the output starts
            // ProdDetailModel.ProdDetailInfoModel(reqprno=A1, prodName=null, and the whole model,
            // including every nested list, is formatted again on each call.
            return "ProdDetailModel.ProdDetailInfoModel(reqprno=" + getReqprno() + ", prodName=" + getProdName()
                    + ", prodBaseCd=" + getProdBaseCd() + ", mediaCd=" + getMediaCd() + ", mediaDetailCd="
                    + getMediaDetailCd() + ", saleGroupCd=" + getSaleGroupCd() + ", saleType=" + getSaleType()
                    + ", singleFlg=" + getSingleFlg() + ", custNoReturnKbn=" + getCustNoReturnKbn()
                    + ", custNoReturnText=" + getCustNoReturnText() + ", ageLimit=" + getAgeLimit()
                    + ", ageLimitMessage=" + getAgeLimitMessage() + ", prodcaption1=" + getProdcaption1()
                    + ", prodcaption2=" + getProdcaption2() + ", prodcaption3=" + getProdcaption3()
                    + ", prcdSellRwStartDate=" + getPrcdSellRwStartDate() + ", prcdSellRwEndDate="
                    + getPrcdSellRwEndDate() + ", shopPreSale=" + getShopPreSale() + ", preSaleText=" + getPreSaleText()
                    + ", shopOrgFreegiftText=" + getShopOrgFreegiftText() + ", shopOrgSetFlg=" + getShopOrgSetFlg()
                    + ", shopOrgSetText=" + getShopOrgSetText() + ", shopOrgColorText=" + getShopOrgColorText()
                    + ", shopOrgSizeText=" + getShopOrgSizeText() + ", fnfcFlg=" + getFnfcFlg() + ", fnfcText="
                    + getFnfcText() + ", foshuFlg=" + getFoshuFlg() + ", foshuText=" + getFoshuText()
                    + ", allergyTitle=" + getAllergyTitle() + ", allergy=" + getAllergy() + ", deliverCommentFlg="
                    + getDeliverCommentFlg() + ", shopOrgDesignFlg=" + getShopOrgDesignFlg() + ", shopOrgDesignText="
                    + getShopOrgDesignText() + ", shopOnlyFlg=" + getShopOnlyFlg() + ", shopOnlyText="
                    + getShopOnlyText() + ", shopOrgBlandFlg=" + getShopOrgBlandFlg() + ", shopOrgBlandText="
                    + getShopOrgBlandText() + ", shopOrgSelectFlg=" + getShopOrgSelectFlg() + ", shopOrgSelectText="
                    + getShopOrgSelectText() + ", specialMessageNum1=" + getSpecialMessageNum1()
                    + ", specialMessageNum2=" + getSpecialMessageNum2() + ", specialMessageNum3="
                    + getSpecialMessageNum3() + ", specialMessageNum4=" + getSpecialMessageNum4()
                    + ", specialMessageNum5=" + getSpecialMessageNum5() + ", sendFreeDiv=" + getSendFreeDiv()
                    + ", netOnlyMovieProdFlg=" + getNetOnlyMovieProdFlg() + ", cancelInc=" + getCancelInc()
                    + ", orderStartDate=" + getOrderStartDate() + ", orderEndDate=" + getOrderEndDate()
                    + ", openStartTime=" + getOpenStartTime() + ", openEndTime=" + getOpenEndTime()
                    + ", prUserPrdDaysStart=" + getPrUserPrdDaysStart() + ", prUserPrdDaysEnd=" + getPrUserPrdDaysEnd()
                    + ", prOnairStartTime=" + getPrOnairStartTime() + ", prOnairEndTime=" + getPrOnairEndTime()
                    + ", brandCd=" + getBrandCd() + ", brandNm=" + getBrandNm() + ", rawBrandNm=" + getRawBrandNm()
                    + ", brandImgExistFlg=" + getBrandImgExistFlg() + ", imgSubType=" + getImgSubType()
                    + ", prodMovExistFlg=" + getProdMovExistFlg() + ", prodMovieUrl=" + getProdMovieUrl()
                    + ", prodCaptchaImg=" + getProdCaptchaImg() + ", progMovExistFlg=" + getProgMovExistFlg()
                    + ", programMovieUrl=" + getProgramMovieUrl() + ", progMovTlcDate=" + getProgMovTlcDate()
                    + ", progMovTlcStartTime=" + getProgMovTlcStartTime() + ", shopCreditFlg=" + getShopCreditFlg()
                    + ", price=" + getPrice() + ", apparelSizeTopTitle=" + getApparelSizeTopTitle()
                    + ", apparelSizeBottomTitle1=" + getApparelSizeBottomTitle1() + ", apparelSizeBottomTitle2="
                    + getApparelSizeBottomTitle2() + ", prodCompTblTitle=" + getProdCompTblTitle() + ", prodCompTbl="
                    + getProdCompTbl() + ", useStoneTitle=" + getUseStoneTitle() + ", stoneTitle=" + getStoneTitle()
                    + ", indSizeTitle=" + getIndSizeTitle() + ", orderConditionNum=" + getOrderConditionNum()
                    + ", ssvProdType=" + getSsvProdType() + ", sendingDiv=" + getSendingDiv() + ", movKbn="
                    + getMovKbn() + ", fastOrderViewFlg=" + getFastOrderViewFlg() + ", stockParameter="
                    + getStockParameter() + ", imgForList=" + getImgForList() + ", prodDetailBrandLogUrl="
                    + getProdDetailBrandLogUrl() + ", isNetLive=" + getIsNetLive() + ", spMessageIncPathList="
                    + getSpMessageIncPathList() + ", prodImgList=" + getProdImgList() + ", iconList=" + getIconList()
                    + ", subProdInfoList=" + getSubProdInfoList() + ", apparelSizeList=" + getApparelSizeList()
                    + ", useStoneList=" + getUseStoneList() + ", stoneList=" + getStoneList() + ", indSizeList="
                    + getIndSizeList() + ", relatedProdList=" + getRelatedProdList() + ", prodCategoryInfoList="
                    + getProdCategoryInfoList() + ")";
        }

        /**
         * Prod Category Info List Model
         */
        @Data
        public static class ProdCategoryInfoListModel {

            private String prodBaseCode;

            /**
             * Held as a String, so if entries are ordered by this value, String comparison puts
             * "10" before "9" unless the caller converts it to a number first.
             */
            private String categorySeq;

            /**
             * A text flag like those in the outer class; nothing in this class ensures that only
             * one entry of a category list carries the main mark.
             */
            private String mainCategoryFlg;

            /**
             * The four numbered code slots are independent fields; any of them may be null on its
             * own, and equals compares all four together with the other fields.
             */
            private String categoryCd1;

            private String categoryCd2;

            private String categoryCd3;

            private String categoryCd4;
        }
    }
}
