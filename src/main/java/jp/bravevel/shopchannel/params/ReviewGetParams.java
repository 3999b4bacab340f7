/*
 * Holds the rcptNo, orderDetailSeq and reqprno strings of a review lookup. The three-argument
 * constructor takes them in that order, which differs from the field order, and the empty
 * constructor leaves all three null; the accessors spell reqprno as ReqprNo.
 */
package jp.bravevel.shopchannel.params;

public class ReviewGetParams {
    private String orderDetailSeq;
    private String rcptNo;
    private String reqprno;

    public ReviewGetParams(String rcptNo, String orderDetailSeq, String reqprno) {
        this.rcptNo = rcptNo;
        this.orderDetailSeq = orderDetailSeq;
        this.reqprno = reqprno;
    }

    public String getOrderDetailSeq() {
        return this.orderDetailSeq;
    }

    public String getRcptNo() {
        return this.rcptNo;
    }

    public String getReqprNo() {
        return this.reqprno;
    }

    public void setOrderDetailSeq(String orderDetailSeq) {
        this.orderDetailSeq = orderDetailSeq;
    }

    public void setRcptNo(String rcptNo) {
        this.rcptNo = rcptNo;
    }

    public void setReqprNo(String reqprno) {
        this.reqprno = reqprno;
    }

    public ReviewGetParams() {
    }
}
