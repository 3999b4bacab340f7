/*
 * Options for a product review request: request number, display mode, rating filter, sort order
 * and two page numbers. One constructor takes every value except the related review page, which
 * stays 0. The other takes only reqprno and fills the rest from setDefaultParams.
 */
package jp.bravevel.shopchannel.params;

public class ProductReviewParams
{

    public int getDisplayMode()
    {
        return displayMode;
    }

    public int getPageNumber()
    {
        return pageNumber;
    }

    public int getPageNumberOfRelatedReview()
    {
        return pageNumberOfRelatedReview;
    }

    public String getReqprno()
    {
        return reqprno;
    }

    public int getReviewRatingFilter()
    {
        return reviewRatingFilter;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    /**
     * Resets every option except reqprno: mode and filter become 0, sort order 4, and both pages
     * 1, so paging here begins at 1, not 0.
     */
    public void setDefaultParams()
    {
        displayMode = 0;
        reviewRatingFilter = 0;
        sortOrder = 4;
        pageNumber = 1;
        pageNumberOfRelatedReview = 1;
    }

    public void setDisplayMode(int displayMode)
    {
        this.displayMode = displayMode;
    }

    public void setPageNumber(int pageNumber)
    {
        this.pageNumber = pageNumber;
    }

    public void setPageNumberOfRelatedReview(int pageNumberOfRelatedReview)
    {
        this.pageNumberOfRelatedReview = pageNumberOfRelatedReview;
    }

    public void setReqprno(String reqprno)
    {
        this.reqprno = reqprno;
    }

    public void setReviewRatingFilter(int reviewRatingFilter)
    {
        this.reviewRatingFilter = reviewRatingFilter;
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    /**
     * pageNumberOfRelatedReview is not a parameter here, so it keeps the int default 0, unlike the
     * 1 that setDefaultParams gives it.
     */
    public ProductReviewParams(String reqprno, int displayMode, int reviewRatingFilter, int sortOrder, int pageNumber)
    {
        this.reqprno = reqprno;
        this.displayMode = displayMode;
        this.reviewRatingFilter = reviewRatingFilter;
        this.sortOrder = sortOrder;
        this.pageNumber = pageNumber;
    }

    public ProductReviewParams(String reqprno)
    {
        this.reqprno = reqprno;
        setDefaultParams();
    }

    private int displayMode;
    private int pageNumber;
    private int pageNumberOfRelatedReview;
    private String reqprno;
    private int reviewRatingFilter;
    private int sortOrder;
}
