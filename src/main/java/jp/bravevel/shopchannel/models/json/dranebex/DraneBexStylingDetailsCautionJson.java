/*
 * Describes a GET fetch of the styling detail screen's caution text, whose reply is one message
 * string.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

/**
 * スタイリング詳細画面の注意文
 */
public class DraneBexStylingDetailsCautionJson {

    public static final HttpMethod TYPE = HttpMethod.GET;

    public static final String URL = "https://www.bravevel.jp/sn/ss/stylingDetail_caution.json";

    public String message = "";
}
