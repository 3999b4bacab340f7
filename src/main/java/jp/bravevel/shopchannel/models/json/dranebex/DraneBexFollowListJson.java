/*
 * Describes the GET call for the follow list. It declares no request parameter names. The reply
 * holds a status, message, title and one Follow entry per followed profile with its ID, name,
 * image, height and type name, all as strings.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * フォローリスト
 */
public class DraneBexFollowListJson {

    public static final HttpMethod TYPE = HttpMethod.GET;

    public static final String URL = "https://api.bravevel.jp/user/ssfollow/list";

    public String statusCode = "";
    public List<Follow> followList = new ArrayList<>();
    public String message = "";
    public String title = "";

    /**
     * フォローリスト情報
     */
    public static class Follow {
        public String profileId = "";//プロフィールID
        public String profileName = "";//プロフィール名
        public String profileImgM = "";//プロフィール画像
        public String profileHeight = "";//プロフィール身長
        public String profileTypeName = "";//キャスト・ゲスト
    }
}
