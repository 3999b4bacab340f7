/*
 * Extends RootItem with a status code, a file name and a message, each a string stored and
 * returned unchanged.
 */
package jp.bravevel.shopchannel.models;

public class ResponseError extends RootItem {
	private static final long serialVersionUID = 1L;
	/**
	 * Named with a capital letter, unlike the m-prefixed fields beside it; getStatusCode and
	 * setStatusCode are its only accessors.
	 */
	private String StatusCode;
	private String mFileName;
	private String mMessage;/*メッセージ*/
	
	public String getFileName() {
		return mFileName;
	}
	public String getMessage() {
		return mMessage;
	}
	public String getStatusCode() {
		return StatusCode;
	}
	public void setFileName(String mFileName) {
		this.mFileName = mFileName;
	}
	public void setMessage(String mMessage) {
		this.mMessage = mMessage;
	}
	public void setStatusCode(String statusCode) {
		StatusCode = statusCode;
	}
}
