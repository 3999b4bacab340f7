/*
 * Extends RootItem with only an int preview, which is 0 until set, and a String webcondId, each
 * behind a plain getter and setter.
 */
package jp.bravevel.shopchannel.models;

public class NetOnlyItem extends RootItem {
	private static final long serialVersionUID = 1L;
	private int preview;
	private String webcondId;
	
	public int getPreview() {
		return preview;
	}

	public String getWebcondId() {
		return webcondId;
	}

	public void setPreview(int preview) {
		this.preview = preview;
	}

	public void setWebcondId(String webcondId) {
		this.webcondId = webcondId;
	}

}
