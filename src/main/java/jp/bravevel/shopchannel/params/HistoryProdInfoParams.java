/*
 * Page number and per-page count for a history product list request; both are ints that read 0
 * until their setters run.
 */
package jp.bravevel.shopchannel.params;

public class HistoryProdInfoParams
{

    public int getPageNo()
    {
        return pageNo;
    }

    public int getViewCount()
    {
        return viewCount;
    }

    public void setPageNo(int pageNo)
    {
        this.pageNo = pageNo;
    }

    public void setViewCount(int viewCount)
    {
        this.viewCount = viewCount;
    }

    private int pageNo;

    private int viewCount;
}
