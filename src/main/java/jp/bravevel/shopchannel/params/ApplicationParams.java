/*
 * Client values shared by parameter classes such as LoginParams: a device division, a UUID, app
 * and OS versions, and a push value. Only uuid and pushRaw have accessors; the rest are protected
 * fields.
 */
package jp.bravevel.shopchannel.params;

import android.os.Build;

public class ApplicationParams {

    // 端末識別区分
    protected int appliDeviceDiv = 2;

    public int getPushRaw() {
        return pushRaw;
    }

    public String getUuid() {
        return uuid;
    }

    public void setPushRaw(int pushRaw) {
        this.pushRaw = pushRaw;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    // UUID
    protected String uuid = "";

    // アプリバージョン
    protected String appliVersion = "2.85.1";

    // OSバージョン
    protected String osVersion = Build.VERSION.RELEASE;

    protected int pushRaw = 2;
}
