/*
 * Groups a message, a status code string and a list of ProdInfo entries behind getters and
 * setters. It is Serializable with a fixed version id, so every element in the list must itself be
 * serializable for the whole object to serialize.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ProgramDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mMessage;
    private String mStatusCode;
    private ArrayList<ProdInfo> mProdInfo;

    public String getMessage() {
        return mMessage;
    }

    public ArrayList<ProdInfo> getProdInfo() {
        return mProdInfo;
    }

    public String getStatusCode() {
        return mStatusCode;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setProdInfo(ArrayList<ProdInfo> prodInfo) {
        this.mProdInfo = prodInfo;
    }

    public void setStatusCode(String statusCode) {
        this.mStatusCode = statusCode;
    }
}
