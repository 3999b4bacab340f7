/*
 * Serializable bean holding a display flag and a message, both strings; the setters store values
 * unchanged, and each getter returns null until its setter has been called.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

public class InputPassword implements Serializable {

    private static final long serialVersionUID = 1L;

    public String getDispFlg() {
        return dispFlg;
    }

    public String getMessage() {
        return message;
    }

    public void setDispFlg(String dispFlg) {
        this.dispFlg = dispFlg;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private String dispFlg;
    private String message;


}
