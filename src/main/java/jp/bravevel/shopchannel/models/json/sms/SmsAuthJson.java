/*
 * Describes the POST call that checks an SMS authentication code sent under authCd, replying with
 * statusCode, title and message.
 */
package jp.bravevel.shopchannel.models.json.sms;

import app.common.HttpMethod;

/**
 * SMS認証API 認証コード認証
 */
public class SmsAuthJson {

    public static final HttpMethod TYPE = HttpMethod.POST;

    public static final String URL = "https://api.bravevel.jp/user/smsauth/auth";
    public static final String PARAM_AUTH_CD = "authCd";

    public String statusCode = "";
    public String title = "";
    public String message = "";
}
