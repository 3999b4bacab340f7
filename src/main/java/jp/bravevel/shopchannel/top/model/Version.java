package jp.bravevel.shopchannel.top.model;

import lombok.Data;

/**
 * TOP画面の情報（プライバシーポリシーのバージョン）
 */
@Data
public class Version {
    /**
     * The privacy policy version, digits as text.
     */
    private String version;

    /** Written out (Lombok's is not seen by the Kotlin callers). */
    public String getVersion() {
        return version;
    }
}
