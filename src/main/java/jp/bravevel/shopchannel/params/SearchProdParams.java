/*
 * Holds product search conditions on top of the inherited category codes and compares two sets of
 * them. The no-argument constructor starts at page "1", 20 per view and sort "9", and every
 * instance starts with showOutStock "0". The copy constructor copies every field, handing the
 * categories to the parent. isEquals compares all conditions, while isEqualsIgnorePreview leaves
 * out preview, page, viewNumber and sort; both treat null and empty strings as equal.
 */
package jp.bravevel.shopchannel.params;

import android.text.TextUtils;

import jp.bravevel.shopchannel.models.CategoryChossingParams;
import jp.bravevel.shopchannel.models.RequestTargetType;

public class SearchProdParams extends CategoryChossingParams {
    private static final long serialVersionUID = 1;
    public String brandCode;
    public String colorCode;
    public String icon;
    public String keyWord;
    public String page;
    /**
     * Checked and set through setPreview, but the field is public, so direct writes and the copy
     * constructor bypass that check.
     */
    public int preview;
    public String priceZone;
    public String reqprno;
    public String searchOnDesc;
    /**
     * setReviewFilter keeps this at 0 or 1, yet the public field can hold any int; getReviewFilter
     * is true only for 1.
     */
    public int reviewFilter;
    /**
     * setShowOutStock(boolean) writes "1" or "0", while setShowOutStock(String) stores any text;
     * getShowOutStock is true only for exactly "1".
     */
    public String showOutStock = "0";
    public String sort;
    public String tlcstdatetime;
    public int viewNumber;
    public String webcondId;

    /**
     * A null source gives an object with only the field defaults: showOutStock "0", ints 0 and
     * other strings null. Unlike the no-argument constructor it does not set page "1", viewNumber
     * 20 or sort "9".
     */
    public SearchProdParams(SearchProdParams searchProdParams) {
        if (searchProdParams != null) {
            // preview is assigned directly, so a copied 3 is kept without the check in setPreview.
            this.preview = searchProdParams.preview;
            this.page = searchProdParams.page;
            this.viewNumber = searchProdParams.viewNumber;
            this.reqprno = searchProdParams.reqprno;
            this.webcondId = searchProdParams.webcondId;
            this.keyWord = searchProdParams.keyWord;
            this.tlcstdatetime = searchProdParams.tlcstdatetime;
            // The category values are inherited and are passed to the parent's setCategoryParams
            // rather than assigned here.
            setCategoryParams(searchProdParams);
            this.priceZone = searchProdParams.priceZone;
            this.brandCode = searchProdParams.brandCode;
            this.colorCode = searchProdParams.colorCode;
            this.icon = searchProdParams.icon;
            this.sort = searchProdParams.sort;
            this.showOutStock = searchProdParams.showOutStock;
            this.searchOnDesc = searchProdParams.searchOnDesc;
            this.reviewFilter = searchProdParams.reviewFilter;
        }
    }

    // null and empty count as equal
    private boolean equalParam(String first, String second) {
        // For example null and "" match through the first test, "a" and "a" through
        // TextUtils.equals, while "a" and null do not match.
        return (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) || TextUtils.equals(first, second);
    }

    public String getBrandCode() {
        return this.brandCode;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public String getPage() {
        return this.page;
    }

    public int getPreview() {
        return this.preview;
    }

    public String getReqprno() {
        return this.reqprno;
    }

    /**
     * Turns the int field into a boolean: 1 gives true, 0 and any other value false.
     */
    public boolean getReviewFilter() {
        return this.reviewFilter == 1;
    }

    public boolean getShowOutStock() {
        return TextUtils.equals(this.showOutStock, "1");
    }

    public String getSort() {
        return this.sort;
    }

    public String getTlcstdatetime() {
        return this.tlcstdatetime;
    }

    public int getViewNumber() {
        return this.viewNumber;
    }

    public String getWebcondId() {
        return this.webcondId;
    }

    public boolean isEquals(SearchProdParams searchProdParams) {
        // Stops at the first mismatch. preview, viewNumber and reviewFilter are compared with ==,
        // the rest with equalParam, so page "" and page null match but page "1" and "01" do not.
        return searchProdParams != null && this.preview == searchProdParams.preview && equalParam(this.page, searchProdParams.page) && this.viewNumber == searchProdParams.viewNumber && equalParam(this.reqprno, searchProdParams.reqprno) && equalParam(this.webcondId, searchProdParams.webcondId) && equalParam(this.keyWord, searchProdParams.keyWord) && equalParam(this.tlcstdatetime, searchProdParams.tlcstdatetime) && equalParam(getCategory1(), searchProdParams.getCategory1()) && equalParam(getCategory2(), searchProdParams.getCategory2()) && equalParam(getCategory3(), searchProdParams.getCategory3()) && equalParam(getCategory4(), searchProdParams.getCategory4()) && equalParam(this.priceZone, searchProdParams.priceZone) && equalParam(this.brandCode, searchProdParams.brandCode) && equalParam(this.colorCode, searchProdParams.colorCode) && equalParam(this.icon, searchProdParams.icon) && equalParam(this.sort, searchProdParams.sort) && equalParam(this.showOutStock, searchProdParams.showOutStock) && equalParam(this.searchOnDesc, searchProdParams.searchOnDesc) && this.reviewFilter ==searchProdParams.reviewFilter;
    }

    public boolean isEqualsIgnorePreview(SearchProdParams searchProdParams) {
        // Same checks as isEquals without preview, page, viewNumber and sort, so the same keyword
        // search on page 1 and on page 2, or under another sort, counts as equal.
        return searchProdParams != null && equalParam(this.reqprno, searchProdParams.reqprno) && equalParam(this.webcondId, searchProdParams.webcondId) && equalParam(this.keyWord, searchProdParams.keyWord) && equalParam(this.tlcstdatetime, searchProdParams.tlcstdatetime) && equalParam(getCategory1(), searchProdParams.getCategory1()) && equalParam(getCategory2(), searchProdParams.getCategory2()) && equalParam(getCategory3(), searchProdParams.getCategory3()) && equalParam(getCategory4(), searchProdParams.getCategory4()) && equalParam(this.priceZone, searchProdParams.priceZone) && equalParam(this.brandCode, searchProdParams.brandCode) && equalParam(this.colorCode, searchProdParams.colorCode) && equalParam(this.icon, searchProdParams.icon) && equalParam(this.showOutStock, searchProdParams.showOutStock) && equalParam(this.searchOnDesc, searchProdParams.searchOnDesc) && this.reviewFilter ==searchProdParams.reviewFilter;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Stores the decimal string, e.g. 2 becomes "2"; setPage(String) stores text unchanged into
     * the same field.
     */
    public void setPage(int page) {
        this.page = String.valueOf(page);
    }

    // preview 3 is only accepted while the current target is NORMAL_ECS
    public void setPreview(int preview) {
        if (preview == 3) {
            // The test uses the preview held before this call: if it does not convert to
            // NORMAL_ECS, a request for 3 is dropped without notice and the old value stays. Every
            // value other than 3 is stored unconditionally.
            if (RequestTargetType.convertFromPreview(this.preview) == RequestTargetType.NORMAL_ECS) {
                this.preview = preview;
            }
        } else {
            this.preview = preview;
        }
    }

    public void setPriceZone(String priceZone) {
        this.priceZone = priceZone;
    }

    public void setReqprno(String reqprno) {
        this.reqprno = reqprno;
    }

    public void setReviewFilter(boolean enabled) {
        if (enabled) {
            this.reviewFilter = 1;
        } else {
            this.reviewFilter = 0;
        }
    }

    public void setSearchOnDesc(String searchOnDesc) {
        this.searchOnDesc = searchOnDesc;
    }

    public void setShowOutStock(boolean enabled) {
        if (enabled) {
            this.showOutStock = "1";
        } else {
            this.showOutStock = "0";
        }
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTlcstdatetime(String tlcstdatetime) {
        this.tlcstdatetime = tlcstdatetime;
    }

    public void setViewNumber(int viewNumber) {
        this.viewNumber = viewNumber;
    }

    public void setWebcondId(String webcondId) {
        this.webcondId = webcondId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setShowOutStock(String showOutStock) {
        this.showOutStock = showOutStock;
    }

    /**
     * page is set through setPage(int), so it holds the string "1", and sort holds the string "9";
     * preview and reviewFilter stay 0.
     */
    public SearchProdParams() {
        setPage(1);
        setViewNumber(20);
        setSort(String.valueOf(9));
    }
}
