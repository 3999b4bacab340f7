/*
 * Cart request parameters that inherit the identifiers of DeleteProdInCartParams and add quantity
 * and giftInstCd, with quantity reading 0 until set.
 */
package jp.bravevel.shopchannel.params;

public class ChangeQuantityProdInCartParams extends DeleteProdInCartParams
{

    public String getGiftInstCd()
    {
        return giftInstCd;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public void setGiftInstCd(String giftInstCd)
    {
        this.giftInstCd = giftInstCd;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    private String giftInstCd;
    private int quantity;
}
