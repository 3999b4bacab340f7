/*
 * Search options for a program search: category, keyword, on-air day, process division, cast and
 * guest sequence values, and paging. Every field is a String. pageNo and viewCount have int
 * setters that store the decimal text, so setViewCount(20) leaves "20", and each getter returns
 * null until set.
 */
package jp.bravevel.shopchannel.params;

import java.io.Serializable;

public class ProgramSearchParams implements Serializable
{

    /**
     * Java serialization compares this id when reading an object back, and a mismatch fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public String getCategoryCode()
    {
        return categoryCode;
    }

    public String getInputKeyword()
    {
        return inputKeyword;
    }

    public String getOnAirDay()
    {
        return onAirDay;
    }

    public String getPageNo()
    {
        return pageNo;
    }

    public String getProcDiv()
    {
        return procDiv;
    }

    public String getRsrcSeqCast()
    {
        return rsrcSeqCast;
    }

    public String getRsrcSeqGuest()
    {
        return rsrcSeqGuest;
    }

    public String getViewCount()
    {
        return viewCount;
    }

    public void setCategoryCode(String categoryCode)
    {
        this.categoryCode = categoryCode;
    }

    public void setInputKeyword(String inputKeyword)
    {
        this.inputKeyword = inputKeyword;
    }

    public void setOnAirDay(String onAirDay)
    {
        this.onAirDay = onAirDay;
    }

    public void setPageNo(int pageNo)
    {
        this.pageNo = String.valueOf(pageNo);
    }

    public void setProcDiv(String procDiv)
    {
        this.procDiv = procDiv;
    }

    public void setRsrcSeqCast(String rsrcSeqCast)
    {
        this.rsrcSeqCast = rsrcSeqCast;
    }

    public void setRsrcSeqGuest(String rsrcSeqGuest)
    {
        this.rsrcSeqGuest = rsrcSeqGuest;
    }

    public void setViewCount(int viewCount)
    {
        this.viewCount = String.valueOf(viewCount);
    }

    private String categoryCode;
    private String inputKeyword;
    private String onAirDay;
    private String pageNo;
    private String procDiv;
    private String rsrcSeqCast;
    private String rsrcSeqGuest;
    private String viewCount;
}
