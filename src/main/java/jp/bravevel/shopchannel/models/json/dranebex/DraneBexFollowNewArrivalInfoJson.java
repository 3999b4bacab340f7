/*
 * Describes a POST call for new-arrival info with no declared parameter names. The reply splits
 * entries into two lists of the same NewArrival shape, one for new postings and one for recent
 * programs. Each entry holds a profile ID, name, image and display day.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 新着情報
 */
public class DraneBexFollowNewArrivalInfoJson {

    public static final HttpMethod TYPE = HttpMethod.POST;

    public static final String URL = "https://api.bravevel.jp/user/ssfollow/newarrivalinfo";

    public String statusCode = "";
    public List<NewArrival> newPostingNewArrivalList = new ArrayList<>();
    public List<NewArrival> recentProgramNewArrivalList = new ArrayList<>();
    public String message = "";
    public String title = "";

    /**
     * 新着情報
     */
    public static class NewArrival {
        public String profileId = "";//プロフィールID
        public String profileName = "";//プロフィール名
        public String profileImgM = "";//プロフィール画像
        public String displayDay = "";//表示日
    }
}
