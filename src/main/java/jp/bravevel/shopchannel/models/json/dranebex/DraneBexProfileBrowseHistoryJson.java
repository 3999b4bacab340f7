/*
 * Describes a POST call for profile browse history, declaring only the viewNumber parameter name.
 * The reply gives an int total count and a list of ProfileInfo entries with ID, name, cast/guest
 * text, height and image, all held as strings. Nothing in the class converts or checks these
 * values.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * プロフィール閲覧履歴
 */
public class DraneBexProfileBrowseHistoryJson {

    public static final HttpMethod TYPE = HttpMethod.POST;

    public static final String URL = "https://api.bravevel.jp/product/ssprofilebrowsehistory";
    public static final String PARAM_VIEW_NUMBER = "viewNumber";

    public String statusCode = "";
    public int totalCount = 0;
    public List<ProfileInfo> profileInfoList = new ArrayList<>();
    public String message = "";
    public String title = "";

    /**
     * プロフィール情報
     */
    public static class ProfileInfo {
        /**
         * Same fields as DraneBexProfileListJson.ProfileInfo, but a distinct class.
         */
        public String profileId = "";//プロフィールID
        public String profileName = "";//プロフィール名
        public String castguest = "";//キャストゲスト
        public String height = "";//身長
        public String profileImgM = "";//プロフィール画像
    }
}
