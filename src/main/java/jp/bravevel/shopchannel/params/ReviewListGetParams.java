/*
 * Holds the page number and page size for a review list request, with 20 as the default size. The
 * empty constructor calls setDefaultParams for page 1 and 20 items, and the one-argument
 * constructor keeps its page but also uses 20.
 */
package jp.bravevel.shopchannel.params;

public class ReviewListGetParams {
    private int pageNo;
    private int viewCount;

    public ReviewListGetParams(int pageNo, int viewCount) {
        this.pageNo = pageNo;
        this.viewCount = viewCount;
    }

    public int getPageNumber() {
        return this.pageNo;
    }

    public int getViewCount() {
        return this.viewCount;
    }

    /**
     * Replaces both values, so it discards any page or size set before.
     */
    public void setDefaultParams() {
        this.pageNo = 1;
        this.viewCount = 20;
    }

    public void setPageNumber(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public ReviewListGetParams(int pageNo) {
        this.pageNo = pageNo;
        this.viewCount = 20;
    }

    public ReviewListGetParams() {
        setDefaultParams();
    }
}
