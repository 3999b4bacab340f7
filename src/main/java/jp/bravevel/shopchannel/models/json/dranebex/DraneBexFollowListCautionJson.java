/*
 * Describes a GET fetch of the follow list's caution text, whose reply carries only a message
 * string.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

/**
 * フォローリストの注意文
 */
public class DraneBexFollowListCautionJson {

    public static final HttpMethod TYPE = HttpMethod.GET;

    public static final String URL = "https://www.bravevel.jp/sn/ss/followList_caution.json";

    public String message = "";
}
