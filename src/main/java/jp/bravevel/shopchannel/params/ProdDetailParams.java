/*
 * Request number and a web view flag for a product detail request, both strings held as given and
 * null until set.
 */
package jp.bravevel.shopchannel.params;

public class ProdDetailParams
{

    public String getReqPrNo()
    {
        return reqPrNo;
    }

    public String getSpMsgWebViewFlg()
    {
        return spMsgWebViewFlg;
    }

    public void setReqPrNo(String reqPrNo)
    {
        this.reqPrNo = reqPrNo;
    }

    public void setSpMsgWebViewFlg(String spMsgWebViewFlg)
    {
        this.spMsgWebViewFlg = spMsgWebViewFlg;
    }

    private String reqPrNo;
    private String spMsgWebViewFlg;
}
