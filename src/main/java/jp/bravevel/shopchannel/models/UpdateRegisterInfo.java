/*
 * Holds the data for a user-info update. A numeric user id and a string code are public fields
 * that callers read and write directly, while the PasswordChk object is private and reached
 * through its getter and setter. Nothing here is checked, so userId reads 0 and the other two read
 * null until they are set.
 */
package jp.bravevel.shopchannel.models;

/**
 * ユーザ情報更新用
 *
 */
public class UpdateRegisterInfo {

	// ********************************************************************************
	// ・フィールド変数定義
	// ********************************************************************************

	/**
	 * コアユーザ
	 */
	public long userId;

	/**
	 * コア連結コード
	 */
	public String coreCustCd;

	/**
	 * 顧客情報
	 */
	private PasswordChk passwordChk;

	// ********************************************************************************
	// ・ゲッター
	// ********************************************************************************

	/**
	 * 顧客情報の取得
	 * @return 顧客情報
	 */
	public PasswordChk getPasswordChk() {
		return passwordChk;
	}

	// ********************************************************************************
	// ・セッター
	// ********************************************************************************

	/**
	 * 顧客情報を設定
	 * @param userInfo 顧客情報
	 */
	public void setPasswordChk(PasswordChk userInfo) {
		// Keeps the reference the caller passes, so later changes the caller makes to that
		// PasswordChk object show through getPasswordChk.
		this.passwordChk = userInfo;
	}

}
