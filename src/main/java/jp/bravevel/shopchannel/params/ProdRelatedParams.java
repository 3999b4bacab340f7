/*
 * Product number for a related products request.
 */
package jp.bravevel.shopchannel.params;

public class ProdRelatedParams
{

    public String getProdNo()
    {
        return prodNo;
    }

    public void setProdNo(String prodNo)
    {
        this.prodNo = prodNo;
    }

    private String prodNo;
}
