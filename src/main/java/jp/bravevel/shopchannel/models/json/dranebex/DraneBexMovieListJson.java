/*
 * Describes the POST call for a paged movie list. It declares the parameter names a request can
 * use to narrow by category, brand, profile, tag or height, to sort, and to page. The reply pairs
 * an int total count with this page's MovieInfo entries, brand info, and search conditions given
 * as type/value/label triples, all strings.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 動画一覧
 */
public class DraneBexMovieListJson {

    public static final HttpMethod TYPE = HttpMethod.POST;

    public static final String URL = "https://api.bravevel.jp/product/ssmovie/list";
    public static final String PARAM_CATEGORY_CD = "categoryCd";
    public static final String PARAM_BRAND_CD = "brandCd";
    public static final String PARAM_PROFILE_ID = "profileId";
    public static final String PARAM_TAG = "tag";
    public static final String PARAM_HEIGHT = "height";
    public static final String PARAM_SORT = "sort";
    public static final String PARAM_VIEW_NUMBER = "viewNumber";
    public static final String PARAM_PAGE = "page";
    public static final String PARAM_REQPRNO = "reqprno";

    public String statusCode = "";
    /**
     * An int total, separate from how many MovieInfo entries this reply holds.
     */
    public int totalCount = 0;
    public List<MovieInfo> movieInfoList = new ArrayList<>();
    /**
     * A separate class from DraneBexMovieDetailsJson.BrandInfo even though the fields match, so
     * the two cannot be assigned to each other.
     */
    public List<BrandInfo> brandInfoList = new ArrayList<>();
    /**
     * Each entry is a plain type/value/label string triple; nothing here links it to the Condition
     * entries of the filter class.
     */
    public List<SearchCondition> searchConditionList = new ArrayList<>();
    public String message = "";
    public String title = "";

    /**
     * 動画
     */
    public static class MovieInfo {
        public String movieId = "";//動画ID
        public String movieImg = "";//動画画像
        public String movieTitle = "";//動画タイトル
        public String profileImgM = "";//プロフィール画像
        public String profileName = "";//プロフィール名
        public String profileHeight = "";//プロフィール身長
    }

    /**
     * ブランド情報
     */
    public static class BrandInfo {
        public String brandCd = "";//ブランドコード
        public String brandName = "";//ブランド名
        public String brandLogoUrl = "";//ブランドロゴURL
    }

    /**
     * 検索条件
     */
    public static class SearchCondition {
        public String type = "";//検索条件種別
        public String value = "";//値
        public String label = "";//表示名
    }
}
