/*
 * Describes one POST request for a styling list and the shape of its decoded reply. The PARAM_
 * constants name the request fields, and URL and TYPE fix the endpoint and method. The instance
 * fields receive the response: a status, a total count, and three lists of nested records for
 * stylings, brands and search conditions.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class DraneBexStylingListJson {

    /**
     * Values sent under PARAM_GENRE; "1" and "2" are the only two genres named here.
     */
    public static final String GENRE_LIFESTYLE = "2";
    public static final String GENRE_STYLING = "1";
    public static final String PARAM_BRAND_CD = "brandCd";
    public static final String PARAM_CATEGORY_CD = "categoryCd";
    public static final HttpMethod TYPE = HttpMethod.POST;
    public static final String PARAM_SORT = "sort";
    public static final String PARAM_TAG = "tag";
    public static final String PARAM_VIEW_NUMBER = "viewNumber";
    public static final String PARAM_GENRE = "genre";
    public static final String PARAM_PAGE = "page";
    public static final String PARAM_PROFILE_ID = "profileId";
    public static final String URL = "https://api.retail.example/product/ssstyling/list";
    public static final String PARAM_REQPRNO = "reqprno";
    public static final String PARAM_HEIGHT = "height";

    public String statusCode = "";
    public static class StylingInfo {
        public String stylingId = "";
        public String imgM = "";
        public String profileImgM = "";
        public String profileName = "";
        public String profileHeight = "";
        public String hasVideoFlg = "";
    }

    /**
     * Starts at 0 and keeps that value if the reply carries no count.
     */
    public int totalCount = 0;
    /**
     * Starts as an empty list rather than null, as do the brand and search condition lists.
     */
    public List<StylingInfo> stylingInfoList = new ArrayList<>();
    public static class BrandInfo {
        public String brandCd = "";
        public String brandName = "";
        public String brandLogoUrl = "";
    }

    public List<BrandInfo> brandInfoList = new ArrayList<>();
    public static class SearchCondition {
        public String type = "";
        public String value = "";
        public String label = "";
    }

    public List<SearchCondition> searchConditionList = new ArrayList<>();
    public String message = "";
    public String title = "";
}
