/*
 * Carries the product ID that a coordinate recommendation is asked for, set through the
 * constructor, plus a recommendation count that stays null until setRcmNum is called.
 */
package jp.bravevel.shopchannel.params;

public class CoordinateRecommendParams {

    private String crcmPrdId;

    private String rcmNum;

    public CoordinateRecommendParams(String crcmPrdId) {
        this.crcmPrdId = crcmPrdId;
    }

    public String getCrcmPrdId() {
        return crcmPrdId;
    }

    public String getRcmNum() {
        return rcmNum;
    }

    public void setCrcmPrdId(String crcmPrdId) {
        this.crcmPrdId = crcmPrdId;
    }

    public void setRcmNum(String rcmNum) {
        this.rcmNum = rcmNum;
    }
}
