/*
 * Describes a GET fetch of the follow list's introduction text, whose reply is a single message
 * string.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

/**
 * フォローリストの紹介文
 */
public class DraneBexFollowListIntroductionJson {

    public static final HttpMethod TYPE = HttpMethod.GET;

    public static final String URL = "https://www.bravevel.jp/sn/ss/followList_introduction.json";

    public String message = "";
}
