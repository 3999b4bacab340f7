/*
 * Describes a GET for a JSON file that gives a start date-time and a style code.
 */
package jp.bravevel.shopchannel.models.json.program;

import app.common.HttpMethod;

import app.json.JsonName;

public class ProgramStyleTopProgramGuideJson {
    /**
     * リクエストURL
     */
    public static final String URL = "https://www.store.example/json/programStyle/TopProgramGuide.json";

    /**
     * メソッド
     */
    public static final HttpMethod TYPE = HttpMethod.GET;

    /**
     * 　開始日時
     */
    @JsonName("start_datetime")
    public String startDateTime = "";

    /**
     * 　スタイル
     */
    public String valuecode = "";

}
