/*
 * Describes a GET fetch of the movie detail screen's caution text, whose reply is one message
 * string.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

/**
 * 動画詳細画面の注意文
 */
public class DraneBexMovieDetailsCautionJson {

    public static final HttpMethod TYPE = HttpMethod.GET;

    public static final String URL = "https://www.bravevel.jp/sn/ss/movieDetail_caution.json";

    public String message = "";
}
