/*
 * Names the POST request for a tag ranking and holds its reply: a status code, a list of
 * single-field Tag records, and a message and title.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class DraneBexTagsRankingJson {

    /**
     * Value sent under PARAM_CONTENT_TYPE to ask for the coordinate content type.
     */
    public static final String PARAM_CONTENT_TYPE_COORDINATE = "1";
    public static final String PARAM_CONTENT_TYPE = "contentType";
    public static final HttpMethod TYPE = HttpMethod.POST;
    public static final String PARAM_VIEW_NUMBER = "viewNumber";
    public static final String URL = "https://api.retail.example/product/sstagsranking";

    public String statusCode = "";
    public static class Tag {
        public String tag = "";
    }

    public List<Tag> tagList = new ArrayList<>();
    public String message = "";
    public String title = "";
}
