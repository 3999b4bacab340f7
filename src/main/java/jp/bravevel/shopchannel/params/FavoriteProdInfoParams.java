/*
 * Paging values for a favorite product list request: page number, items per page and a wish list
 * reference. The ints start at 0 and the reference at null until their setters run.
 */
package jp.bravevel.shopchannel.params;

public class FavoriteProdInfoParams
{

    public int getPageNo()
    {
        return pageNo;
    }

    public int getViewCount()
    {
        return viewCount;
    }

    public String getWishListRefNo()
    {
        return wishListRefNo;
    }

    public void setPageNo(int pageNo)
    {
        this.pageNo = pageNo;
    }

    public void setViewCount(int viewCount)
    {
        this.viewCount = viewCount;
    }

    public void setWishListRefNo(String wishListRefNo)
    {
        this.wishListRefNo = wishListRefNo;
    }

    private int pageNo;
    private int viewCount;
    private String wishListRefNo;
}
