/*
 * Holds the fields of a cart registration request: a product number with its sequence and
 * sub-sequence strings, a quantity, a ship interval, a recommend flag and z_recommend_id. There is
 * only the implicit empty constructor and plain accessors, so nothing checks the values or ties
 * one field to another.
 */
package jp.bravevel.shopchannel.params;

public class RegisterProdToCartParams {
    /**
     * A plain int, so a quantity that was never set reads as 0 rather than null.
     */
    private int productQtys;
    private String recommendFlag;
    private String reqProductNo;
    private String reqProductSeqNos;
    private String reqProductSeqSubNos;
    private String shipInterval;
    private String z_recommend_id;

    /**
     * Unlike the string fields, which are null until set, this getter always returns a number.
     */
    public int getProductQtys() {
        return this.productQtys;
    }

    public String getRecommendFlag() {
        return this.recommendFlag;
    }

    public String getReqProductNo() {
        return this.reqProductNo;
    }

    public String getReqProductSeqNos() {
        return this.reqProductSeqNos;
    }

    public String getReqProductSeqSubNos() {
        return this.reqProductSeqSubNos;
    }

    public String getShipInterval() {
        return this.shipInterval;
    }

    public String getZ_recommend_id() {
        return this.z_recommend_id;
    }

    public void setProductQtys(int productQtys) {
        this.productQtys = productQtys;
    }

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public void setReqProductNo(String reqProductNo) {
        this.reqProductNo = reqProductNo;
    }

    public void setReqProductSeqNos(String reqProductSeqNos) {
        this.reqProductSeqNos = reqProductSeqNos;
    }

    public void setReqProductSeqSubNos(String reqProductSeqSubNos) {
        this.reqProductSeqSubNos = reqProductSeqSubNos;
    }

    public void setShipInterval(String shipInterval) {
        this.shipInterval = shipInterval;
    }

    public void setZ_recommend_id(String z_recommend_id) {
        this.z_recommend_id = z_recommend_id;
    }
}
