package jp.bravevel.shopchannel.models;

import java.io.Serializable;

/** The password check of a member registration: result ("0" ok, "1"/"9" wrong password, "2" other account) and its message. */
public class PasswordChk implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
