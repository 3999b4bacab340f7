/*
 * Describes a GET call that takes spec, product number and RQID parameters. Its reply holds only a
 * status code with a message and title.
 */
package jp.bravevel.shopchannel.models.json.product;

import app.common.HttpMethod;

/**
 * All three response fields start as empty strings.
 */
public class ProductClickSetSkuJson {
    /**
     * リクエストURL
     */
    public static final String URL = "https://api.store.example/product/clickset/sku";

    /**
     * メソッド
     */
    public static final HttpMethod TYPE = HttpMethod.GET;

    // リクエストパラメータ
    /**
     * パラメータ：型番
     */
    public static final String PARAM_SPEC = "spec";

    /**
     * パラメータ：商品番号
     */
    public static final String PARAM_PROD = "prod";

    /**
     * パラメータ：RQID
     */
    public static final String PARAM_RQID = "rqid";

    /**
     * レスポンス１：ステータスコード
     */
    public String statusCode = "";

    /**
     * レスポンス２：メッセージ
     */
    public String message = "";

    /**
     * レスポンス３：タイトル
     */
    public String title = "";
}
