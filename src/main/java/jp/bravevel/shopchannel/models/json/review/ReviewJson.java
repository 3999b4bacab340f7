/*
 * Describes a GET for a review JSON whose only field, count, holds the total comment count as a
 * string.
 */
package jp.bravevel.shopchannel.models.json.review;

import app.common.HttpMethod;

public class ReviewJson {
    /**
     * リクエストURL
     */
    public static final String URL = "https://www.store.example/sn/review/review.json";

    /**
     * メソッド
     */
    public static final HttpMethod TYPE = HttpMethod.GET;

    /**
     * カウント(コメント総数)
     */
    public String count = "";
}
