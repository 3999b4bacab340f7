/*
 * Product number for a product image request, given at construction and changeable later through
 * setProdNo.
 */
package jp.bravevel.shopchannel.params;

public class ProductImageParams
{

    public ProductImageParams(String prodNo)
    {
        this.prodNo = prodNo;
    }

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
