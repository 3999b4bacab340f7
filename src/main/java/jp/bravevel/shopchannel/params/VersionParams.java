/*
 * Holds the package name for the version check API; getPackageAppName and setPackageAppName read
 * and write the field app.
 */
package jp.bravevel.shopchannel.params;

/**
 * バージョンチェックApiへのリクエストに使用するPOSTパラメータ
 */
public class VersionParams {

    /**
     * アプリのパッケージ名
     */
    private String app;

    /**
     * アプリのパッケージ名を取得
     */
    public String getPackageAppName() {
        return app;
    }

    /**
     * アプリのパッケージ名をセット
     */
    public void setPackageAppName(String appName) {
        this.app = appName;
    }
}
