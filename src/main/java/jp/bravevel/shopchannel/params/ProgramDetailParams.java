/*
 * Program detail paging values kept as strings. The page and view count setters take ints and
 * store their decimal text, so setPageNo(2) gives "2", and each getter returns null until set.
 */
package jp.bravevel.shopchannel.params;

public class ProgramDetailParams
{

    public String getPageNo()
    {
        return pageNo;
    }

    public String getTlcstdatetime()
    {
        return tlcstdatetime;
    }

    public String getViewCount()
    {
        return viewCount;
    }

    public void setPageNo(int pageNo)
    {
        this.pageNo = String.valueOf(pageNo);
    }

    public void setTlcstdatetime(String tlcstdatetime)
    {
        this.tlcstdatetime = tlcstdatetime;
    }

    public void setViewCount(int viewCount)
    {
        this.viewCount = String.valueOf(viewCount);
    }

    private String pageNo;
    private String tlcstdatetime;
    private String viewCount;

}
