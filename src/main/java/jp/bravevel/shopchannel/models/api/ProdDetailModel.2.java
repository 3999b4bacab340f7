/*
 * Holds a product-detail payload in a nested static class whose equality and hash are written out
 * by hand. equals rules out the same reference and foreign types, asks the other object's canEqual
 * so a subclass can refuse a match, and then walks the string, numeric, nested-model and list
 * properties in a fixed order, stopping at the first mismatch. equals reads every value through
 * its getter, while hashCode reads only the ten list fields directly. Equal objects still hash
 * alike as long as those getters return the fields unchanged.
 */
package jp.bravevel.shopchannel.models.api;

import java.util.List;
import java.util.Objects;

/**
 * Serves as the enclosing scope for the nested model, so outside code refers to it as
 * ProdDetailModel.ProdDetailInfoModel.
 */
public class ProdDetailModel {

    /**
     * Declared static, so an instance can be created without any ProdDetailModel instance around
     * it. equals and hashCode are overridden together here and must be kept in step.
     */
    public static class ProdDetailInfoModel {
        /**
         * Each of the ten list fields below may be null. equals treats two nulls as a match, and
         * Objects.hash in hashCode counts a null as 0, so a null list never throws in either
         * method.
         */
        private List<IconListModel> iconList;
        /**
         * A list of plain strings, so equality here is a case-sensitive, element-by-element string
         * match.
         */
        private List<String> spMessageIncPathList;
        private List<ProdImgListModel> prodImgList;
        /**
         * Compared with List.equals, so the element class's own equals decides whether two entries
         * match.
         */
        private List<SubProdInfoListModel> subProdInfoList;
        private List<ApparelSizeListModel> apparelSizeList;
        private List<ProdCategoryInfoListModel> prodCategoryInfoList;
        /**
         * The wildcard element type lets any kind of element be stored. Readers of the list get
         * Object elements and must cast them, while equals still works because List.equals calls
         * each element's own equals.
         */
        private List<?> relatedProdList;
        private List<IndSizeListModel> indSizeList;
        private List<UseStoneListModel> useStoneList;
        /**
         * The last field hashCode passes to Objects.hash. Its position in that call affects the
         * hash value but not equality.
         */
        private List<StoneListModel> stoneList;

        /**
         * Overrides Object.equals. It must stay consistent with hashCode, so any object this
         * method calls equal must produce the same hashCode.
         */
        @Override
        public boolean equals(Object o) {
            // Identity shortcut. The same reference is equal without reading any property, which
            // skips the long chain below.
            if (o == this) return true;
            // instanceof is false for null, so equals(null) returns false here without throwing.
            // Objects of unrelated classes are rejected before the cast on the next line can fail.
            if (!(o instanceof ProdDetailInfoModel)) return false;
            ProdDetailInfoModel that = (ProdDetailInfoModel) o;
            // Asks the other object, not this one, whether it accepts the comparison. If a
            // subclass overrides canEqual to demand its own type, a plain instance's equals
            // returns false for that subclass's instances at this step.
            if (!that.canEqual(this)) return false;
            // Values are read through getters rather than fields. If a subclass overrides a
            // getter, the overridden value is what gets compared.
            String this$reqprno = this.getReqprno();
            String that$reqprno = that.getReqprno();

            // The null-safe pattern used for every reference property below. When this side is
            // null, the match holds only if the other side is also null. Otherwise String.equals
            // decides, so "A" versus "a" fails, and "" versus null fails because only one side is
            // null.
            if (this$reqprno == null ? that$reqprno != null : !this$reqprno.equals(that$reqprno))
                return false;
            // Each check returns false on its own mismatch. The order of checks therefore changes
            // only how much work is done before a difference is found, never the result.
            String this$prodName = this.getProdName();
            String that$prodName = that.getProdName();
            if (this$prodName == null ? that$prodName != null : !this$prodName.equals(that$prodName))
                return false;
            String this$prodBaseCd = this.getProdBaseCd();
            String that$prodBaseCd = that.getProdBaseCd();
            if (this$prodBaseCd == null ? that$prodBaseCd != null : !this$prodBaseCd.equals(that$prodBaseCd))
                return false;
            // The media code and media detail code are compared as two separate strings. Both must
            // match for the objects to be equal.
            String this$mediaCd = this.getMediaCd();
            String that$mediaCd = that.getMediaCd();
            if (this$mediaCd == null ? that$mediaCd != null : !this$mediaCd.equals(that$mediaCd))
                return false;
            String this$mediaDetailCd = this.getMediaDetailCd();
            String that$mediaDetailCd = that.getMediaDetailCd();
            if (this$mediaDetailCd == null ? that$mediaDetailCd != null : !this$mediaDetailCd.equals(that$mediaDetailCd))
                return false;
            String this$saleGroupCd = this.getSaleGroupCd();
            String that$saleGroupCd = that.getSaleGroupCd();
            if (this$saleGroupCd == null ? that$saleGroupCd != null : !this$saleGroupCd.equals(that$saleGroupCd))
                return false;
            String this$saleType = this.getSaleType();
            String that$saleType = that.getSaleType();
            if (this$saleType == null ? that$saleType != null : !this$saleType.equals(that$saleType))
                return false;
            // Flag-like values are held as strings and compared textually. "1" and "01" count as
            // different even if they mean the same thing to a reader.
            String this$singleFlg = this.getSingleFlg();
            String that$singleFlg = that.getSingleFlg();
            if (this$singleFlg == null ? that$singleFlg != null : !this$singleFlg.equals(that$singleFlg))
                return false;
            // The return-kind code and its display text are compared independently. Matching codes
            // with different texts still make the objects unequal.
            String this$custNoReturnKbn = this.getCustNoReturnKbn();
            String that$custNoReturnKbn = that.getCustNoReturnKbn();
            if (this$custNoReturnKbn == null ? that$custNoReturnKbn != null : !this$custNoReturnKbn.equals(that$custNoReturnKbn))
                return false;
            String this$custNoReturnText = this.getCustNoReturnText();
            String that$custNoReturnText = that.getCustNoReturnText();
            if (this$custNoReturnText == null ? that$custNoReturnText != null : !this$custNoReturnText.equals(that$custNoReturnText))
                return false;
            // This value is compared with != and not with the null-safe equals pattern used for
            // the strings. The operator compares primitive values directly, but it compares object
            // identity if the getter returns a wrapper type, so this line must change along with
            // that getter's return type.
            if (this.getAgeLimit() != that.getAgeLimit()) return false;
            String this$ageLimitMessage = this.getAgeLimitMessage();
            String that$ageLimitMessage = that.getAgeLimitMessage();
            if (this$ageLimitMessage == null ? that$ageLimitMessage != null : !this$ageLimitMessage.equals(that$ageLimitMessage))
                return false;
            // The three caption strings are compared by position. Captions that hold the same
            // texts in a different slot order make the objects unequal.
            String this$prodcaption1 = this.getProdcaption1();
            String that$prodcaption1 = that.getProdcaption1();
            if (this$prodcaption1 == null ? that$prodcaption1 != null : !this$prodcaption1.equals(that$prodcaption1))
                return false;
            String this$prodcaption2 = this.getProdcaption2();
            String that$prodcaption2 = that.getProdcaption2();
            if (this$prodcaption2 == null ? that$prodcaption2 != null : !this$prodcaption2.equals(that$prodcaption2))
                return false;
            String this$prodcaption3 = this.getProdcaption3();
            String that$prodcaption3 = that.getProdcaption3();
            if (this$prodcaption3 == null ? that$prodcaption3 != null : !this$prodcaption3.equals(that$prodcaption3))
                return false;
            // Start and end values are plain strings, so they are compared as text, not as points
            // in time. Two strings naming the same moment in different formats do not match.
            String this$prcdSellRwStartDate = this.getPrcdSellRwStartDate();
            String that$prcdSellRwStartDate = that.getPrcdSellRwStartDate();
            if (this$prcdSellRwStartDate == null ? that$prcdSellRwStartDate != null : !this$prcdSellRwStartDate.equals(that$prcdSellRwStartDate))
                return false;
            String this$prcdSellRwEndDate = this.getPrcdSellRwEndDate();
            String that$prcdSellRwEndDate = that.getPrcdSellRwEndDate();
            if (this$prcdSellRwEndDate == null ? that$prcdSellRwEndDate != null : !this$prcdSellRwEndDate.equals(that$prcdSellRwEndDate))
                return false;
            // The pre-sale marker and its text are separate properties. Changing either one alone
            // breaks equality.
            String this$shopPreSale = this.getShopPreSale();
            String that$shopPreSale = that.getShopPreSale();
            if (this$shopPreSale == null ? that$shopPreSale != null : !this$shopPreSale.equals(that$shopPreSale))
                return false;
            String this$preSaleText = this.getPreSaleText();
            String that$preSaleText = that.getPreSaleText();
            if (this$preSaleText == null ? that$preSaleText != null : !this$preSaleText.equals(that$preSaleText))
                return false;
            // Each of the shop-original flags in this stretch is compared together with its
            // matching text. Each value must match on its own.
            String this$shopOrgFreegiftText = this.getShopOrgFreegiftText();
            String that$shopOrgFreegiftText = that.getShopOrgFreegiftText();
            if (this$shopOrgFreegiftText == null ? that$shopOrgFreegiftText != null : !this$shopOrgFreegiftText.equals(that$shopOrgFreegiftText))
                return false;
            String this$shopOrgSetFlg = this.getShopOrgSetFlg();
            String that$shopOrgSetFlg = that.getShopOrgSetFlg();
            if (this$shopOrgSetFlg == null ? that$shopOrgSetFlg != null : !this$shopOrgSetFlg.equals(that$shopOrgSetFlg))
                return false;
            String this$shopOrgSetText = this.getShopOrgSetText();
            String that$shopOrgSetText = that.getShopOrgSetText();
            if (this$shopOrgSetText == null ? that$shopOrgSetText != null : !this$shopOrgSetText.equals(that$shopOrgSetText))
                return false;
            String this$shopOrgColorText = this.getShopOrgColorText();
            String that$shopOrgColorText = that.getShopOrgColorText();
            if (this$shopOrgColorText == null ? that$shopOrgColorText != null : !this$shopOrgColorText.equals(that$shopOrgColorText))
                return false;
            String this$shopOrgSizeText = this.getShopOrgSizeText();
            String that$shopOrgSizeText = that.getShopOrgSizeText();
            if (this$shopOrgSizeText == null ? that$shopOrgSizeText != null : !this$shopOrgSizeText.equals(that$shopOrgSizeText))
                return false;
            String this$fnfcFlg = this.getFnfcFlg();
            String that$fnfcFlg = that.getFnfcFlg();
            if (this$fnfcFlg == null ? that$fnfcFlg != null : !this$fnfcFlg.equals(that$fnfcFlg))
                return false;
            String this$fnfcText = this.getFnfcText();
            String that$fnfcText = that.getFnfcText();
            if (this$fnfcText == null ? that$fnfcText != null : !this$fnfcText.equals(that$fnfcText))
                return false;
            String this$foshuFlg = this.getFoshuFlg();
            String that$foshuFlg = that.getFoshuFlg();
            if (this$foshuFlg == null ? that$foshuFlg != null : !this$foshuFlg.equals(that$foshuFlg))
                return false;
            String this$foshuText = this.getFoshuText();
            String that$foshuText = that.getFoshuText();
            if (this$foshuText == null ? that$foshuText != null : !this$foshuText.equals(that$foshuText))
                return false;
            // The allergy title and allergy body are checked separately. A missing title (null)
            // never matches an empty title ("").
            String this$allergyTitle = this.getAllergyTitle();
            String that$allergyTitle = that.getAllergyTitle();
            if (this$allergyTitle == null ? that$allergyTitle != null : !this$allergyTitle.equals(that$allergyTitle))
                return false;
            String this$allergy = this.getAllergy();
            String that$allergy = that.getAllergy();
            if (this$allergy == null ? that$allergy != null : !this$allergy.equals(that$allergy))
                return false;
            // A single flag with no companion text in this chain.
            String this$deliverCommentFlg = this.getDeliverCommentFlg();
            String that$deliverCommentFlg = that.getDeliverCommentFlg();
            if (this$deliverCommentFlg == null ? that$deliverCommentFlg != null : !this$deliverCommentFlg.equals(that$deliverCommentFlg))
                return false;
            String this$shopOrgDesignFlg = this.getShopOrgDesignFlg();
            String that$shopOrgDesignFlg = that.getShopOrgDesignFlg();
            if (this$shopOrgDesignFlg == null ? that$shopOrgDesignFlg != null : !this$shopOrgDesignFlg.equals(that$shopOrgDesignFlg))
                return false;
            String this$shopOrgDesignText = this.getShopOrgDesignText();
            String that$shopOrgDesignText = that.getShopOrgDesignText();
            if (this$shopOrgDesignText == null ? that$shopOrgDesignText != null : !this$shopOrgDesignText.equals(that$shopOrgDesignText))
                return false;
            // The shop-only flag and text follow the same flag-then-text pairing as the
            // shop-original values above.
            String this$shopOnlyFlg = this.getShopOnlyFlg();
            String that$shopOnlyFlg = that.getShopOnlyFlg();
            if (this$shopOnlyFlg == null ? that$shopOnlyFlg != null : !this$shopOnlyFlg.equals(that$shopOnlyFlg))
                return false;
            String this$shopOnlyText = this.getShopOnlyText();
            String that$shopOnlyText = that.getShopOnlyText();
            if (this$shopOnlyText == null ? that$shopOnlyText != null : !this$shopOnlyText.equals(that$shopOnlyText))
                return false;
            String this$shopOrgBlandFlg = this.getShopOrgBlandFlg();
            String that$shopOrgBlandFlg = that.getShopOrgBlandFlg();
            if (this$shopOrgBlandFlg == null ? that$shopOrgBlandFlg != null : !this$shopOrgBlandFlg.equals(that$shopOrgBlandFlg))
                return false;
            String this$shopOrgBlandText = this.getShopOrgBlandText();
            String that$shopOrgBlandText = that.getShopOrgBlandText();
            if (this$shopOrgBlandText == null ? that$shopOrgBlandText != null : !this$shopOrgBlandText.equals(that$shopOrgBlandText))
                return false;
            String this$shopOrgSelectFlg = this.getShopOrgSelectFlg();
            String that$shopOrgSelectFlg = that.getShopOrgSelectFlg();
            if (this$shopOrgSelectFlg == null ? that$shopOrgSelectFlg != null : !this$shopOrgSelectFlg.equals(that$shopOrgSelectFlg))
                return false;
            String this$shopOrgSelectText = this.getShopOrgSelectText();
            String that$shopOrgSelectText = that.getShopOrgSelectText();
            if (this$shopOrgSelectText == null ? that$shopOrgSelectText != null : !this$shopOrgSelectText.equals(that$shopOrgSelectText))
                return false;
            // The five numbered special-message values are compared slot by slot. Swapping the
            // contents of slots 1 and 2 makes the objects unequal.
            String this$specialMessageNum1 = this.getSpecialMessageNum1();
            String that$specialMessageNum1 = that.getSpecialMessageNum1();
            if (this$specialMessageNum1 == null ? that$specialMessageNum1 != null : !this$specialMessageNum1.equals(that$specialMessageNum1))
                return false;
            String this$specialMessageNum2 = this.getSpecialMessageNum2();
            String that$specialMessageNum2 = that.getSpecialMessageNum2();
            if (this$specialMessageNum2 == null ? that$specialMessageNum2 != null : !this$specialMessageNum2.equals(that$specialMessageNum2))
                return false;
            String this$specialMessageNum3 = this.getSpecialMessageNum3();
            String that$specialMessageNum3 = that.getSpecialMessageNum3();
            if (this$specialMessageNum3 == null ? that$specialMessageNum3 != null : !this$specialMessageNum3.equals(that$specialMessageNum3))
                return false;
            String this$specialMessageNum4 = this.getSpecialMessageNum4();
            String that$specialMessageNum4 = that.getSpecialMessageNum4();
            if (this$specialMessageNum4 == null ? that$specialMessageNum4 != null : !this$specialMessageNum4.equals(that$specialMessageNum4))
                return false;
            String this$specialMessageNum5 = this.getSpecialMessageNum5();
            String that$specialMessageNum5 = that.getSpecialMessageNum5();
            if (this$specialMessageNum5 == null ? that$specialMessageNum5 != null : !this$specialMessageNum5.equals(that$specialMessageNum5))
                return false;
            // Shipping-related codes are compared as case-sensitive strings, like the flags above.
            String this$sendFreeDiv = this.getSendFreeDiv();
            String that$sendFreeDiv = that.getSendFreeDiv();
            if (this$sendFreeDiv == null ? that$sendFreeDiv != null : !this$sendFreeDiv.equals(that$sendFreeDiv))
                return false;
            String this$netOnlyMovieProdFlg = this.getNetOnlyMovieProdFlg();
            String that$netOnlyMovieProdFlg = that.getNetOnlyMovieProdFlg();
            if (this$netOnlyMovieProdFlg == null ? that$netOnlyMovieProdFlg != null : !this$netOnlyMovieProdFlg.equals(that$netOnlyMovieProdFlg))
                return false;
            String this$cancelInc = this.getCancelInc();
            String that$cancelInc = that.getCancelInc();
            if (this$cancelInc == null ? that$cancelInc != null : !this$cancelInc.equals(that$cancelInc))
                return false;
            // The order window start and end are compared as text, like the other date-like
            // strings.
            String this$orderStartDate = this.getOrderStartDate();
            String that$orderStartDate = that.getOrderStartDate();
            if (this$orderStartDate == null ? that$orderStartDate != null : !this$orderStartDate.equals(that$orderStartDate))
                return false;
            String this$orderEndDate = this.getOrderEndDate();
            String that$orderEndDate = that.getOrderEndDate();
            if (this$orderEndDate == null ? that$orderEndDate != null : !this$orderEndDate.equals(that$orderEndDate))
                return false;
            // The opening-time strings follow the same textual comparison.
            String this$openStartTime = this.getOpenStartTime();
            String that$openStartTime = that.getOpenStartTime();
            if (this$openStartTime == null ? that$openStartTime != null : !this$openStartTime.equals(that$openStartTime))
                return false;
            String this$openEndTime = this.getOpenEndTime();
            String that$openEndTime = that.getOpenEndTime();
            if (this$openEndTime == null ? that$openEndTime != null : !this$openEndTime.equals(that$openEndTime))
                return false;
            // The four period and on-air strings here are each compared on their own. Matching
            // starts do not compensate for differing ends.
            String this$prUserPrdDaysStart = this.getPrUserPrdDaysStart();
            String that$prUserPrdDaysStart = that.getPrUserPrdDaysStart();
            if (this$prUserPrdDaysStart == null ? that$prUserPrdDaysStart != null : !this$prUserPrdDaysStart.equals(that$prUserPrdDaysStart))
                return false;
            String this$prUserPrdDaysEnd = this.getPrUserPrdDaysEnd();
            String that$prUserPrdDaysEnd = that.getPrUserPrdDaysEnd();
            if (this$prUserPrdDaysEnd == null ? that$prUserPrdDaysEnd != null : !this$prUserPrdDaysEnd.equals(that$prUserPrdDaysEnd))
                return false;
            String this$prOnairStartTime = this.getPrOnairStartTime();
            String that$prOnairStartTime = that.getPrOnairStartTime();
            if (this$prOnairStartTime == null ? that$prOnairStartTime != null : !this$prOnairStartTime.equals(that$prOnairStartTime))
                return false;
            String this$prOnairEndTime = this.getPrOnairEndTime();
            String that$prOnairEndTime = that.getPrOnairEndTime();
            if (this$prOnairEndTime == null ? that$prOnairEndTime != null : !this$prOnairEndTime.equals(that$prOnairEndTime))
                return false;
            // The brand code, display name and raw name are all compared. Two objects sharing a
            // brand code but differing in the name strings are unequal.
            String this$brandCd = this.getBrandCd();
            String that$brandCd = that.getBrandCd();
            if (this$brandCd == null ? that$brandCd != null : !this$brandCd.equals(that$brandCd))
                return false;
            String this$brandNm = this.getBrandNm();
            String that$brandNm = that.getBrandNm();
            if (this$brandNm == null ? that$brandNm != null : !this$brandNm.equals(that$brandNm))
                return false;
            // A separate raw name string, compared after the display name.
            String this$rawBrandNm = this.getRawBrandNm();
            String that$rawBrandNm = that.getRawBrandNm();
            if (this$rawBrandNm == null ? that$rawBrandNm != null : !this$rawBrandNm.equals(that$rawBrandNm))
                return false;
            String this$brandImgExistFlg = this.getBrandImgExistFlg();
            String that$brandImgExistFlg = that.getBrandImgExistFlg();
            if (this$brandImgExistFlg == null ? that$brandImgExistFlg != null : !this$brandImgExistFlg.equals(that$brandImgExistFlg))
                return false;
            String this$imgSubType = this.getImgSubType();
            String that$imgSubType = that.getImgSubType();
            if (this$imgSubType == null ? that$imgSubType != null : !this$imgSubType.equals(that$imgSubType))
                return false;
            // The movie flags and movie URLs are compared independently. A URL that differs only
            // in letter case or a trailing slash counts as a mismatch.
            String this$prodMovExistFlg = this.getProdMovExistFlg();
            String that$prodMovExistFlg = that.getProdMovExistFlg();
            if (this$prodMovExistFlg == null ? that$prodMovExistFlg != null : !this$prodMovExistFlg.equals(that$prodMovExistFlg))
                return false;
            String this$prodMovieUrl = this.getProdMovieUrl();
            String that$prodMovieUrl = that.getProdMovieUrl();
            if (this$prodMovieUrl == null ? that$prodMovieUrl != null : !this$prodMovieUrl.equals(that$prodMovieUrl))
                return false;
            // Compared exactly like the other strings.
            String this$prodCaptchaImg = this.getProdCaptchaImg();
            String that$prodCaptchaImg = that.getProdCaptchaImg();
            if (this$prodCaptchaImg == null ? that$prodCaptchaImg != null : !this$prodCaptchaImg.equals(that$prodCaptchaImg))
                return false;
            String this$progMovExistFlg = this.getProgMovExistFlg();
            String that$progMovExistFlg = that.getProgMovExistFlg();
            if (this$progMovExistFlg == null ? that$progMovExistFlg != null : !this$progMovExistFlg.equals(that$progMovExistFlg))
                return false;
            String this$programMovieUrl = this.getProgramMovieUrl();
            String that$programMovieUrl = that.getProgramMovieUrl();
            if (this$programMovieUrl == null ? that$programMovieUrl != null : !this$programMovieUrl.equals(that$programMovieUrl))
                return false;
            // The program-movie date and start time are two separate strings, not one combined
            // value.
            String this$progMovTlcDate = this.getProgMovTlcDate();
            String that$progMovTlcDate = that.getProgMovTlcDate();
            if (this$progMovTlcDate == null ? that$progMovTlcDate != null : !this$progMovTlcDate.equals(that$progMovTlcDate))
                return false;
            String this$progMovTlcStartTime = this.getProgMovTlcStartTime();
            String that$progMovTlcStartTime = that.getProgMovTlcStartTime();
            if (this$progMovTlcStartTime == null ? that$progMovTlcStartTime != null : !this$progMovTlcStartTime.equals(that$progMovTlcStartTime))
                return false;
            String this$shopCreditFlg = this.getShopCreditFlg();
            String that$shopCreditFlg = that.getShopCreditFlg();
            if (this$shopCreditFlg == null ? that$shopCreditFlg != null : !this$shopCreditFlg.equals(that$shopCreditFlg))
                return false;
            // The nested price object is compared with PriceModel's own equals. Unless that class
            // overrides equals, Object.equals applies and only the same instance matches, not an
            // equal-looking copy.
            PriceModel this$price = this.getPrice();
            PriceModel that$price = that.getPrice();
            if (this$price == null ? that$price != null : !this$price.equals(that$price))
                return false;
            // The size-table titles are compared here. The size rows themselves are checked later
            // in apparelSizeList.
            String this$apparelSizeTopTitle = this.getApparelSizeTopTitle();
            String that$apparelSizeTopTitle = that.getApparelSizeTopTitle();
            if (this$apparelSizeTopTitle == null ? that$apparelSizeTopTitle != null : !this$apparelSizeTopTitle.equals(that$apparelSizeTopTitle))
                return false;
            String this$apparelSizeBottomTitle1 = this.getApparelSizeBottomTitle1();
            String that$apparelSizeBottomTitle1 = that.getApparelSizeBottomTitle1();
            if (this$apparelSizeBottomTitle1 == null ? that$apparelSizeBottomTitle1 != null : !this$apparelSizeBottomTitle1.equals(that$apparelSizeBottomTitle1))
                return false;
            String this$apparelSizeBottomTitle2 = this.getApparelSizeBottomTitle2();
            String that$apparelSizeBottomTitle2 = that.getApparelSizeBottomTitle2();
            if (this$apparelSizeBottomTitle2 == null ? that$apparelSizeBottomTitle2 != null : !this$apparelSizeBottomTitle2.equals(that$apparelSizeBottomTitle2))
                return false;
            // The title and the table are checked separately. The table uses ProdCompTblModel's
            // equals, which has the same dependency as PriceModel above.
            String this$prodCompTblTitle = this.getProdCompTblTitle();
            String that$prodCompTblTitle = that.getProdCompTblTitle();
            if (this$prodCompTblTitle == null ? that$prodCompTblTitle != null : !this$prodCompTblTitle.equals(that$prodCompTblTitle))
                return false;
            ProdCompTblModel this$prodCompTbl = this.getProdCompTbl();
            ProdCompTblModel that$prodCompTbl = that.getProdCompTbl();
            if (this$prodCompTbl == null ? that$prodCompTbl != null : !this$prodCompTbl.equals(that$prodCompTbl))
                return false;
            // The stone and size section titles are checked here. Their row lists are compared
            // further down.
            String this$useStoneTitle = this.getUseStoneTitle();
            String that$useStoneTitle = that.getUseStoneTitle();
            if (this$useStoneTitle == null ? that$useStoneTitle != null : !this$useStoneTitle.equals(that$useStoneTitle))
                return false;
            String this$stoneTitle = this.getStoneTitle();
            String that$stoneTitle = that.getStoneTitle();
            if (this$stoneTitle == null ? that$stoneTitle != null : !this$stoneTitle.equals(that$stoneTitle))
                return false;
            String this$indSizeTitle = this.getIndSizeTitle();
            String that$indSizeTitle = that.getIndSizeTitle();
            if (this$indSizeTitle == null ? that$indSizeTitle != null : !this$indSizeTitle.equals(that$indSizeTitle))
                return false;
            // Compared with != like ageLimit above, so the same note about primitive versus
            // wrapper return types applies.
            if (this.getOrderConditionNum() != that.getOrderConditionNum())
                return false;
            // The remaining type, division and kind codes are all compared as strings.
            String this$ssvProdType = this.getSsvProdType();
            String that$ssvProdType = that.getSsvProdType();
            if (this$ssvProdType == null ? that$ssvProdType != null : !this$ssvProdType.equals(that$ssvProdType))
                return false;
            String this$sendingDiv = this.getSendingDiv();
            String that$sendingDiv = that.getSendingDiv();
            if (this$sendingDiv == null ? that$sendingDiv != null : !this$sendingDiv.equals(that$sendingDiv))
                return false;
            String this$movKbn = this.getMovKbn();
            String that$movKbn = that.getMovKbn();
            if (this$movKbn == null ? that$movKbn != null : !this$movKbn.equals(that$movKbn))
                return false;
            // The view flag and stock parameter are compared textually like every other string
            // property.
            String this$fastOrderViewFlg = this.getFastOrderViewFlg();
            String that$fastOrderViewFlg = that.getFastOrderViewFlg();
            if (this$fastOrderViewFlg == null ? that$fastOrderViewFlg != null : !this$fastOrderViewFlg.equals(that$fastOrderViewFlg))
                return false;
            String this$stockParameter = this.getStockParameter();
            String that$stockParameter = that.getStockParameter();
            if (this$stockParameter == null ? that$stockParameter != null : !this$stockParameter.equals(that$stockParameter))
                return false;
            // Image and logo URL strings must match character for character.
            String this$imgForList = this.getImgForList();
            String that$imgForList = that.getImgForList();
            if (this$imgForList == null ? that$imgForList != null : !this$imgForList.equals(that$imgForList))
                return false;
            String this$prodDetailBrandLogUrl = this.getProdDetailBrandLogUrl();
            String that$prodDetailBrandLogUrl = that.getProdDetailBrandLogUrl();
            if (this$prodDetailBrandLogUrl == null ? that$prodDetailBrandLogUrl != null : !this$prodDetailBrandLogUrl.equals(that$prodDetailBrandLogUrl))
                return false;
            // Held as a string despite the name. "true" and "TRUE" count as different values.
            String this$isNetLive = this.getIsNetLive();
            String that$isNetLive = that.getIsNetLive();
            if (this$isNetLive == null ? that$isNetLive != null : !this$isNetLive.equals(that$isNetLive))
                return false;
            // From here on the list properties are compared with List.equals. Lists match only
            // when they have the same size and equal elements in the same order, so [a, b] versus
            // [b, a] fails, and an empty list never matches a null one.
            List<String> this$spMessageIncPathList = this.getSpMessageIncPathList();
            List<String> that$spMessageIncPathList = that.getSpMessageIncPathList();
            if (this$spMessageIncPathList == null ? that$spMessageIncPathList != null : !this$spMessageIncPathList.equals(that$spMessageIncPathList))
                return false;
            // The list checks run in a different order from the field declarations. Only the
            // amount of work before a mismatch is affected, not the result.
            List<ProdImgListModel> this$prodImgList = this.getProdImgList();
            List<ProdImgListModel> that$prodImgList = that.getProdImgList();
            if (this$prodImgList == null ? that$prodImgList != null : !this$prodImgList.equals(that$prodImgList))
                return false;
            List<IconListModel> this$iconList = this.getIconList();
            List<IconListModel> that$iconList = that.getIconList();
            if (this$iconList == null ? that$iconList != null : !this$iconList.equals(that$iconList))
                return false;
            // The sub-product entries are compared with their own class's equals. A list of
            // distinct but identical-looking entries matches only if that class defines value
            // equality.
            List<SubProdInfoListModel> this$subProdInfoList = this.getSubProdInfoList();
            List<SubProdInfoListModel> that$subProdInfoList = that.getSubProdInfoList();
            if (this$subProdInfoList == null ? that$subProdInfoList != null : !this$subProdInfoList.equals(that$subProdInfoList))
                return false;
            List<ApparelSizeListModel> this$apparelSizeList = this.getApparelSizeList();
            List<ApparelSizeListModel> that$apparelSizeList = that.getApparelSizeList();
            if (this$apparelSizeList == null ? that$apparelSizeList != null : !this$apparelSizeList.equals(that$apparelSizeList))
                return false;
            // The use-stone and stone lists are checked one after the other. Each is independent
            // of the title strings compared earlier.
            List<UseStoneListModel> this$useStoneList = this.getUseStoneList();
            List<UseStoneListModel> that$useStoneList = that.getUseStoneList();
            if (this$useStoneList == null ? that$useStoneList != null : !this$useStoneList.equals(that$useStoneList))
                return false;
            List<StoneListModel> this$stoneList = this.getStoneList();
            List<StoneListModel> that$stoneList = that.getStoneList();
            if (this$stoneList == null ? that$stoneList != null : !this$stoneList.equals(that$stoneList))
                return false;
            List<IndSizeListModel> this$indSizeList = this.getIndSizeList();
            List<IndSizeListModel> that$indSizeList = that.getIndSizeList();
            if (this$indSizeList == null ? that$indSizeList != null : !this$indSizeList.equals(that$indSizeList))
                return false;
            // With the wildcard type, elements of different runtime classes can sit in one list.
            // Each pair is still compared with the left element's equals.
            List<?> this$relatedProdList = this.getRelatedProdList();
            List<?> that$relatedProdList = that.getRelatedProdList();
            if (this$relatedProdList == null ? that$relatedProdList != null : !this$relatedProdList.equals(that$relatedProdList))
                return false;
            // The final list check. A mismatch here is the last chance to return false.
            List<ProdCategoryInfoListModel> this$prodCategoryInfoList = this.getProdCategoryInfoList();
            List<ProdCategoryInfoListModel> that$prodCategoryInfoList = that.getProdCategoryInfoList();
            if (this$prodCategoryInfoList == null ? that$prodCategoryInfoList != null : !this$prodCategoryInfoList.equals(that$prodCategoryInfoList))
                return false;
            // Reached only after every property above compared equal.
            return true;
        }

        /**
         * Part of the symmetric-equals pattern used at the top of equals. A subclass that adds
         * state should override this to accept only its own type, so a base instance and a
         * subclass instance are not called equal.
         */
        protected boolean canEqual(Object other) {
            return other instanceof ProdDetailInfoModel;
        }

        /**
         * Overrides Object.hashCode and must agree with equals. Any two objects that equals
         * accepts must return the same number here.
         */
        @Override
        public int hashCode() {
            // Builds the hash from only the ten list fields, a subset of what equals compares.
            // Objects that differ only in strings or numbers can share a hash, which is allowed,
            // but equal objects must never differ here. Objects.hash applies Arrays.hashCode to
            // the arguments: it starts at 1 and for each value computes 31 times the running
            // result plus that value's hashCode, or 0 for null. With all ten lists null, the
            // result is 31 to the tenth power wrapped to int, which is -1796951359. Reordering
            // these arguments changes the numbers but not whether the equals/hashCode contract
            // holds.
            return Objects.hash(iconList, spMessageIncPathList, prodImgList, subProdInfoList,
                    apparelSizeList, prodCategoryInfoList, relatedProdList, indSizeList,
                    useStoneList, stoneList);
        }
    }
}
