/*
 * Describes the POST call that issues an SMS authentication code. It sends the phone number under
 * telNo and a transition source code under transitionSource: "1" for register or "3" for login. It
 * reads back statusCode, title and message.
 */
package jp.bravevel.shopchannel.models.json.sms;

import app.common.HttpMethod;

/**
 * SMS認証API 認証コード発行
 */
public class SmsAuthCodeJson {

    public static final HttpMethod TYPE = HttpMethod.POST;

    public static final String TRANSITION_SOURCE_REGISTER = "1";
    public static final String TRANSITION_SOURCE_LOGIN = "3";
    public static final String URL = "https://api.bravevel.jp/user/smsauth/code";
    public static final String PARAM_TEL_NO = "telNo";
    public static final String PARAM_TRANSITION_SOURCE = "transitionSource";

    public String statusCode = "";
    public String title = "";
    public String message = "";
}
