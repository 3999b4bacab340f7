/*
 * Holds login input: a numeric user id, a core customer code and an SMS authentication status, all
 * as public fields.
 */
package jp.bravevel.shopchannel.models;

/**
 * ログイン情報入力フォーム.
 */
public class LoginInfo {
    /**
     * ユーザID
     */
    public long userId;

    /**
     * コアCD
     */
    public String coreCustCd;

    public String smsAuthStatus;

    public void setCoreCustCd(String coreCustCd) {
        this.coreCustCd = coreCustCd;
    }
}
