/*
 * Holds a version-check result: a minimum SDK version, the latest version, and the title and
 * message for a dialog. All four are Strings that stay null until set. No parsing or comparison
 * with the running app or device happens in this class.
 */
package jp.bravevel.shopchannel.models;

/**
 * [バージョンチェックAPI]バージョン情報
 */
public class ForceUpdateVersion {
    /**
     * 最小同期レベルのSDKバージョン
     */
    private String minSdkVersion;

    /**
     * 最新バージョン
     */
    private String mVersion;

    /**
     * ダイアログＴＩＴＬＥ
     */
    private String mVersionTitle;

    /**
     * メッセージ
     */
    private String mVersionMessage;

    public String getMinSdkVersion() {
        return minSdkVersion;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getVersionMessage() {
        return mVersionMessage;
    }

    public String getVersionTitle() {
        return mVersionTitle;
    }

    public void setMinSdkVersion(String minSdkVersion) {
        this.minSdkVersion = minSdkVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public void setVersionMessage(String versionMessage) {
        this.mVersionMessage = versionMessage;
    }

    public void setVersionTitle(String versionTitle) {
        this.mVersionTitle = versionTitle;
    }
}
