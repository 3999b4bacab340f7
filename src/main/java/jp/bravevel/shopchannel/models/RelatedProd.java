/*
 * Groups a message, a status code string and a list of ProdRelated entries behind getters and
 * setters. The setter keeps the passed list itself, so later changes to it show through
 * getRelatedProds. Java serialization of an instance also needs every list element to be
 * serializable.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class RelatedProd implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mMessage;
    private String  mStatusCode;
    private ArrayList<ProdRelated> mRelatedProds;

    public String getMessage() {
        return mMessage;
    }

    public ArrayList<ProdRelated> getRelatedProds() {
        return mRelatedProds;
    }

    public String  getStatusCode() {
        return mStatusCode;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setRelatedProds(ArrayList<ProdRelated> related_prods) {
        this.mRelatedProds = related_prods;
    }

    public void setStatusCode(String statusCode) {
        this.mStatusCode = statusCode;
    }
}
