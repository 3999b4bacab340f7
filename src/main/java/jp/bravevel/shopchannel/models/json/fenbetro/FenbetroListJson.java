/*
 * Names the POST request for a paged list of content entries filtered by tag, and holds the reply
 * as a status, a total count and ContentsInfo records.
 */
package jp.bravevel.shopchannel.models.json.fenbetro;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class FenbetroListJson {

    /**
     * Fixed tag values for PARAM_TAG; they are sent exactly as written, so any edit changes the
     * request.
     */
    public static final String TAG_FASHION = "ファッション";
    public static final String TAG_BEAUTY = "ビューティー";
    public static final String TAG_GOURMET = "グルメ";
    public static final HttpMethod TYPE = HttpMethod.POST;
    public static final String TAG_HOME = "ホーム";
    public static final String PARAM_VIEW_NUMBER = "viewNumber";
    public static final String PARAM_TAG = "tag";
    public static final String PARAM_PAGE = "page";
    public static final String URL = "https://api.retail.example/product/vsmcontents/list";
    public static final String PARAM_REQPRNO = "reqprno";

    public static class ContentsInfo {
        /**
         * clogicId, mediaId and userId share their names with the request parameters of
         * FenbetroDetailListJson.
         */
        public String clogicId = "";
        public String mediaId = "";
        public String userId = "";
        public String userName = "";
        public String videoUrl = "";
        public String imgM = "";
    }

    public String statusCode = "";
    public List<ContentsInfo> contentsInfoList = new ArrayList<>();
    public int totalCount;
    public String title = "";
    public String message = "";
}
