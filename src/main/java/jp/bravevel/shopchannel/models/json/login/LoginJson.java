/*
 * Describes the login call: a fixed endpoint, the POST method and the names of the request
 * parameters, plus public fields for the reply. The reply holds a status code, a user ID, a
 * customer code, and a title and message for errors. String fields start empty and userId starts
 * at 0, and each keeps that value unless something assigns it.
 */
package jp.bravevel.shopchannel.models.json.login;

import app.common.HttpMethod;

/**
 * Most constants are parameter names, but PARAM_PUSH_RAW_NOTIFY_ONLY_REGISTER is a value, "2", to
 * send under the pushRaw key rather than a key of its own.
 */
public class LoginJson {
    /**
     * リクエストURL
     */
    public static final String URL = "https://api.store.example/user/login";

    /**
     * メソッド
     */
    public static final HttpMethod TYPE = HttpMethod.POST;

    /**
     * パラメータ：メールアドレス
     */
    public static final String PARAM_EMAIL_ADDRESS = "emailAddress";

    /**
     * パラメータ：パスワード
     */
    public static final String PARAM_PASSWORD = "password";

    /**
     * パラメータ：自動ログイン
     */
    public static final String PARAM_NEXT_AUTH_LOGIN = "nextAutoLogin";

    /**
     * パラメータ：アプリ端末区分
     */
    public static final String PARAM_APPLI_DEVICE_DIV = "appliDeviceDiv";

    /**
     * パラメータ：アプリバージョン
     */
    public static final String PARAM_APPLI_VERSION = "appliVersion";

    /**
     * パラメータ：OSバージョン
     */
    public static final String PARAM_OS_VERSION = "osVersion";

    /**
     * パラメータ：UUID
     */
    public static final String PARAM_UUID = "uuid";

    /**
     * パラメータ：プッシュトークン
     */
    public static final String PARAM_PUSH_RAW = "pushRaw";

    /**
     * パラメータ：プッシュトークン　通知設定必要無し
     */
    public static final String PARAM_PUSH_RAW_NOTIFY_ONLY_REGISTER = "2";

    /**
     * ステータスコード
     */
    public String statusCode = "";
    /**
     * ユーザID
     */
    public long userId = 0;
    /**
     * お客様CD
     */
    public String coreCustCd = "";
    /**
     * タイトル(連携エラー時)
     */
    public String title = "";
    /**
     * メッセージ(連携エラー時)
     */
    public String message = "";
}
