/*
 * Holds a uuid, a push division code and a raw push value for a push setting request. The
 * constructor and setPushDiv both take an L02PushDiv but keep only its getCode() string, so a null
 * argument throws a NullPointerException there.
 */
package jp.bravevel.shopchannel.params;

import jp.bravevel.shopchannel.models.L02PushDiv;

public class PushSettingParams {
    private String pushDiv;
    private String pushRaw;
    private String uuid;

    public PushSettingParams(String uuid, L02PushDiv l02PushDiv, String pushRaw) {
        this.uuid = uuid;
        this.pushDiv = l02PushDiv.getCode();
        this.pushRaw = pushRaw;
    }

    public String getPushDiv() {
        return this.pushDiv;
    }

    public String getPushRaw() {
        return this.pushRaw;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setPushDiv(L02PushDiv l02PushDiv) {
        this.pushDiv = l02PushDiv.getCode();
    }

    public void setPushRaw(String pushRaw) {
        this.pushRaw = pushRaw;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
