/*
 * Holds four version-related strings: minimum SDK version, store version, and a title and message
 * text. Values are stored as given, and no version comparison happens here.
 */
package jp.bravevel.shopchannel.models;

/**
 * 可选更新版本
 *
 */
public class OptionalUpdateVersion {

	/**
	 * Held as a String, so comparing it with a numeric SDK level requires the caller to parse it.
	 */
	private String mMinSdkVersion;
	private String mStoreversion;
	private String mVersionMessage;
	private String mVersionTitle;

	public String getMinSdkVersion() {
		return mMinSdkVersion;
	}

	public String getStoreversion() {
		return mStoreversion;
	}

	public String getVersionMessage() {
		return mVersionMessage;
	}

	public String getVersionTitle() {
		return mVersionTitle;
	}

	public void setMinSdkVersion(String minSdkVersion) {
		this.mMinSdkVersion = minSdkVersion;
	}

	public void setStoreversion(String storeversion) {
		this.mStoreversion = storeversion;
	}

	public void setVersionMessage(String versionMessage) {
		this.mVersionMessage = versionMessage;
	}

	public void setVersionTitle(String versionTitle) {
		this.mVersionTitle = versionTitle;
	}

}
