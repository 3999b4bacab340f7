/*
 * Describes a GET for a banner JSON that gives a destination url, a title and an image, all empty
 * strings until set.
 */
package jp.bravevel.shopchannel.models.json.review;

import app.common.HttpMethod;

public class ReviewRegisterCompleteBannerJson {
    /**
     * リクエストURL
     */
    public static final String URL = "https://www.store.example/sn/review/review_regist_complete_banner.json";

    /**
     * メソッド
     */
    public static final HttpMethod TYPE = HttpMethod.GET;

    /**
     * 遷移先URL
     */
    public String url = "";

    /**
     * タイトル
     */
    public String title = "";

    /**
     * 広告画像
     */
    public String image = "";
}
