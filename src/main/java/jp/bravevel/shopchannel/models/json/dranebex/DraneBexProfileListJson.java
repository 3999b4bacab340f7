/*
 * Describes the POST call for a paged profile list. It declares parameter names for narrowing by
 * name, cast/guest and height, for sorting, and for paging. The reply pairs an int total count
 * with this page's ProfileInfo entries and search conditions as type/value/label triples.
 * ProfileInfo has the same fields as the browse history entry but is its own class.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * プロフィール一覧
 */
public class DraneBexProfileListJson {

    public static final HttpMethod TYPE = HttpMethod.POST;

    public static final String URL = "https://api.bravevel.jp/product/ssprofile/list";
    public static final String PARAM_PROFILE_NAME = "profileName";
    public static final String PARAM_CAST_GUEST = "castguest";
    public static final String PARAM_HEIGHT = "height";
    public static final String PARAM_SORT = "sort";
    public static final String PARAM_VIEW_NUMBER = "viewNumber";
    public static final String PARAM_PAGE = "page";

    public String statusCode = "";
    /**
     * The total is an int across the whole result, independent of how many entries this page
     * holds.
     */
    public int totalCount = 0;
    public List<ProfileInfo> profileInfoList = new ArrayList<>();
    public List<SearchCondition> searchConditionList = new ArrayList<>();
    public String message = "";
    public String title = "";

    /**
     * プロフィール情報
     */
    public static class ProfileInfo {
        public String profileId = "";//プロフィールID
        public String profileName = "";//プロフィール名
        public String castguest = "";//キャストゲスト
        public String height = "";//身長
        public String profileImgM = "";//プロフィール画像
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
