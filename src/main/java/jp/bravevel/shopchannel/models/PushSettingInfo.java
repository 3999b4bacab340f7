package jp.bravevel.shopchannel.models;

import java.io.Serializable;

/** The answer to a change of a push category (pushDiv): statusCode "0" on success, else title and message. */
public class PushSettingInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String statusCode;
	private String pushDiv;
	private String title;
	private String message;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getPushDiv() {
		return pushDiv;
	}

	public void setPushDiv(String pushDiv) {
		this.pushDiv = pushDiv;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
