/*
 * Holds four string identifiers for a cart product request, with plain getters and setters.
 * ChangeQuantityProdInCartParams extends it to reuse the same identifiers. Every field stays null
 * until its setter is called.
 */
package jp.bravevel.shopchannel.params;

public class DeleteProdInCartParams
{

    public String getCmpstnPatternMngSeq()
    {
        return cmpstnPatternMngSeq;
    }

    public String getReqPrSNo()
    {
        return reqPrSNo;
    }

    public String getReqPrSSubNo()
    {
        return reqPrSSubNo;
    }

    public String getReqprno()
    {
        return reqprno;
    }

    public void setCmpstnPatternMngSeq(String cmpstnPatternMngSeq)
    {
        this.cmpstnPatternMngSeq = cmpstnPatternMngSeq;
    }

    public void setReqPrSNo(String reqPrSNo)
    {
        this.reqPrSNo = reqPrSNo;
    }

    public void setReqPrSSubNo(String reqPrSSubNo)
    {
        this.reqPrSSubNo = reqPrSSubNo;
    }

    public void setReqprno(String reqprno)
    {
        this.reqprno = reqprno;
    }

    private String cmpstnPatternMngSeq;
    private String reqPrSNo;
    private String reqPrSSubNo;
    private String reqprno;

}
