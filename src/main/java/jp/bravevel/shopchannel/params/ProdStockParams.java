/*
 * Holds the subno string for a product stock request.
 */
package jp.bravevel.shopchannel.params;

public class ProdStockParams
{

    public String getSubno()
    {
        return subno;
    }

    public void setSubno(String subno)
    {
        this.subno = subno;
    }

    private String subno;
}
