/*
 * Holds the search conditions for listing a program's products as strings. The page number and
 * count are taken as ints and stored as decimal text. The copy constructor snapshots the current
 * conditions, and isEquals compares such a snapshot with a new set field by field, treating null
 * and empty as the same value. Implementing Serializable lets an instance be written into a Bundle
 * or Intent extra.
 */
package jp.bravevel.shopchannel.params;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 番組の商品情報一覧取得APIへのリクエストに使用するPOSTパラメータ
 */
public class ProgramProdSearchParams implements Serializable {
    /**
     * This is a fixed version id: changing it makes instances serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ページ番号
     */
    private String pageNo;

    /**
     * 1ページあたりの表示件数
     */
    private String viewCount;


    private String procDiv;

    /**
     * 放送予定日
     */
    private String onAirDay;

    /**
     * カテゴリコード
     */
    private String categoryCode;

    /**
     * 出演タレントID
     */
    private String rsrcSeqCast;

    /**
     * ブランドカテゴリコード
     */
    private String brandCategoryCode;

    /**
     * ブランドコード
     */
    private String brandCode;

    /**
     * ゲストのID
     */
    private String rsrcSeqGuest;

    /**
     * キーワード
     */
    private String inputKeyword;

    public String getBrandCategoryCode() {
        return brandCategoryCode;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getInputKeyword() {
        return inputKeyword;
    }

    public String getOnAirDay() {
        return onAirDay;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getProcDiv() {
        return procDiv;
    }

    public String getRsrcSeqCast() {
        return rsrcSeqCast;
    }

    public String getRsrcSeqGuest() {
        return rsrcSeqGuest;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setBrandCategoryCode(String brandCategoryCode) {
        this.brandCategoryCode = brandCategoryCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * The copy is made field by field. Every field is an immutable String, so the copy shares no
     * mutable state with its source. A null source leaves every field null, as the no-argument
     * constructor does.
     */
    public ProgramProdSearchParams(final ProgramProdSearchParams copy) {
        if (copy != null) {
            pageNo = copy.pageNo;
            viewCount = copy.viewCount;
            procDiv = copy.procDiv;
            onAirDay = copy.onAirDay;
            categoryCode = copy.categoryCode;
            rsrcSeqCast = copy.rsrcSeqCast;
            brandCategoryCode = copy.brandCategoryCode;
            brandCode = copy.brandCode;
            rsrcSeqGuest = copy.rsrcSeqGuest;
            inputKeyword = copy.inputKeyword;
        }
    }

    public ProgramProdSearchParams() {
    }

    /**
     * Returns false for null. Otherwise it returns true only when all ten fields match under
     * equalParam. For example, pageNo "" against null counts as equal, but "1" against "2" does
     * not.
     */
    public boolean isEquals(ProgramProdSearchParams params) {
        if (params == null) {
            return false;
        }
        return equalParam(pageNo, params.pageNo)
                && equalParam(viewCount, params.viewCount)
                && equalParam(procDiv, params.procDiv)
                && equalParam(onAirDay, params.onAirDay)
                && equalParam(categoryCode, params.categoryCode)
                && equalParam(rsrcSeqCast, params.rsrcSeqCast)
                && equalParam(brandCategoryCode, params.brandCategoryCode)
                && equalParam(brandCode, params.brandCode)
                && equalParam(rsrcSeqGuest, params.rsrcSeqGuest)
                && equalParam(inputKeyword, params.inputKeyword);
    }

    /**
     * TextUtils.equals alone would report null and "" as different. The isEmpty pair covers that
     * case, and equals covers the rest, including a single null side, which gives false.
     */
    private boolean equalParam(String val1, String val2) {
        return (TextUtils.isEmpty(val1) && TextUtils.isEmpty(val2)) // nullと空文字は同一として判定
                || TextUtils.equals(val1, val2);
    }

    public void setInputKeyword(String inputKeyword) {
        this.inputKeyword = inputKeyword;
    }

    public void setOnAirDay(String onAirDay) {
        this.onAirDay = onAirDay;
    }

    /**
     * setPageNo and setViewCount take ints and store their decimal text, so page 2 becomes "2",
     * and the value is never null once set.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = String.valueOf(pageNo);
    }

    public void setProcDiv(String procDiv) {
        this.procDiv = procDiv;
    }

    public void setRsrcSeqCast(String rsrcSeqCast) {
        this.rsrcSeqCast = rsrcSeqCast;
    }

    public void setRsrcSeqGuest(String rsrcSeqGuest) {
        this.rsrcSeqGuest = rsrcSeqGuest;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = String.valueOf(viewCount);
    }
}
