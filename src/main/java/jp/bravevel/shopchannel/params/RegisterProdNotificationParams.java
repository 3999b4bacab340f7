/*
 * Holds the prodNo, prodSNo, prodSSubNo and arrivalReserveKb strings for a product notification
 * registration. Only the implicit empty constructor exists, so every field is null until its
 * setter runs.
 */
package jp.bravevel.shopchannel.params;

public class RegisterProdNotificationParams {
    private String arrivalReserveKb;
    private String prodNo;
    private String prodSNo;
    private String prodSSubNo;

    public String getArrivalReserveKb() {
        return this.arrivalReserveKb;
    }

    public String getProdNo() {
        return this.prodNo;
    }

    public String getProdSNo() {
        return this.prodSNo;
    }

    public String getProdSSubNo() {
        return this.prodSSubNo;
    }

    /**
     * Takes an int but stores its decimal string, so getArrivalReserveKb returns "1" after
     * setArrivalReserveKb(1).
     */
    public void setArrivalReserveKb(int arrivalReserveKb) {
        this.arrivalReserveKb = String.valueOf(arrivalReserveKb);
    }

    public void setProdNo(String prodNo) {
        this.prodNo = prodNo;
    }

    public void setProdSNo(String prodSNo) {
        this.prodSNo = prodSNo;
    }

    public void setProdSSubNo(String prodSSubNo) {
        this.prodSSubNo = prodSSubNo;
    }
}
