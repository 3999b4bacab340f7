/*
 * Product number plus wish list reference for a favorite request.
 */
package jp.bravevel.shopchannel.params;

public class FavoriteParams
{

    public String getProdNo()
    {
        return prodNo;
    }

    public String getWishListRefNo()
    {
        return wishListRefNo;
    }

    public void setProdNo(String prodNo)
    {
        this.prodNo = prodNo;
    }

    /**
     * Takes an int but stores its decimal string, so 3 is kept as "3"; before any call the value
     * is "-1".
     */
    public void setWishListRefNo(int wishListRefNo)
    {
        this.wishListRefNo = String.valueOf(wishListRefNo);
    }

    private String prodNo;
    private String wishListRefNo = "-1";
}
