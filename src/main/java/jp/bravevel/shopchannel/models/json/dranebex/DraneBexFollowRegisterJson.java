/*
 * Describes the POST call that registers a follow, sending the profile ID under profileId and
 * reading back statusCode and message.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

/**
 * フォロー 登録API
 */
public class DraneBexFollowRegisterJson {

    public static final HttpMethod TYPE = HttpMethod.POST;

    public static final String URL = "https://api.bravevel.jp/user/ssfollow/reg";
    public static final String PARAM_PROFILE_ID = "profileId";

    public String statusCode = "";
    public String message = "";
}
