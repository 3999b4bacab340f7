/*
 * Maps the GET reply for one profile's detail, requested by profileId. It carries identity and
 * type, height, age, comment and post count as strings, linked brands and social account links. It
 * also carries the profile's styling, lifestyle and movie images, its program appearances, and the
 * follow state. Each nested type only holds strings; nothing here converts or checks them.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * プロフィール詳細
 */
public class DraneBexProfileDetailsJson {

    public static final HttpMethod TYPE = HttpMethod.GET;

    public static final String URL = "https://api.bravevel.jp/product/ssprofile/detail";
    public static final String PARAM_PROFILE_ID = "profileId";

    public String statusCode = "";
    public String profileId = "";
    public String profileName = "";
    public String castguest = "";
    public String profileType = "";
    public String profileImgM = "";
    public String height = "";
    public String age = "";
    public String profileComment = "";
    /**
     * A count kept as a string, so it has to be parsed before any arithmetic.
     */
    public String postedCount = "";
    public List<Brand> brandList = new ArrayList<>();
    /**
     * Four separate link fields, one per service, each starting as an empty string.
     */
    public String instagramAccountLink = "";
    public String twitterAccountLink = "";
    public String facebookAccountLink = "";
    public String youtubeAccountLink = "";
    public List<StylingImg> stylingImgList = new ArrayList<>();
    public List<LifestyleImg> lifestyleImgList = new ArrayList<>();
    public List<MovieImg> movieImgList = new ArrayList<>();
    public List<Program> programList = new ArrayList<>();

    public String profileFollowFlg = "";//プロフィールフォロー状態

    public String message = "";
    public String title = "";

    /**
     * ブランド情報
     */
    public static class Brand {
        public String brandCd = "";//ブランドコード
        public String brandName = "";//ブランド名
        public String brandLogoUrl = "";//ブランドロゴURL
    }

    /**
     * スタイリング画像
     */
    public static class StylingImg {
        public String stylingId = "";//スタイリングID
        public String stylingImgM = "";//スタイリング画像
        public String hasVideoFlg = "";//動画有無
    }

    /**
     * ライフスタイル画像
     */
    public static class LifestyleImg {
        /**
         * LifestyleImg reuses the stylingId and stylingImgM names for its lifestyle ID and image.
         */
        public String stylingId = "";//ライフスタイルID
        public String stylingImgM = "";//ライフスタイル画像
        public String hasVideoFlg = "";//動画有無
    }

    /**
     * 動画画像
     */
    public static class MovieImg {
        public String movieId = "";//動画ID
        public String movieImg = "";//動画画像
        public String movieTitle = "";//動画タイトル
    }

    /**
     * 出演番組
     */
    public static class Program {
        public String programImg = "";//番組画像
        public String programName = "";//番組名
        public String programDispOATime = "";//番組表示時間
        /**
         * The air date comes whole and also split into month, day and weekday strings, with
         * programDispOATime as separate display text.
         */
        public String programOADate = "";//放送日
        public String programOAMonth = "";//放送月
        public String programOADay = "";//放送日
        public String programOAWeekDay = "";//放送曜日
        public String programDispFlg = "";//番組リスト表示可否フラグ
        public String ssvFlg = "";
        public String ggvFlg = "";
    }
}
