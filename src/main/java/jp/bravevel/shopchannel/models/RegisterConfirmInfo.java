/*
 * Serializable bean that bundles an InputPassword with a nayose message string so both travel
 * together; InputPassword is itself Serializable, so serializing this object also writes the
 * nested one.
 */
package jp.bravevel.shopchannel.models;

import java.io.Serializable;

/**
 * 確認表示用情報
 */
public class RegisterConfirmInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public InputPassword getInputPassword() {
        return inputPassword;
    }

    public void setInputPassword(InputPassword inputPassword) {
        this.inputPassword = inputPassword;
    }

    public String getNayoseMessage() {
        return nayoseMessage;
    }

    public void setNayoseMessage(String nayoseMessage) {
        this.nayoseMessage = nayoseMessage;
    }

    private InputPassword inputPassword;

    private String nayoseMessage;


}
