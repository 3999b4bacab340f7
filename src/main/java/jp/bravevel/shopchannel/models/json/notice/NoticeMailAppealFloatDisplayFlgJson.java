/*
 * Describes a GET call, keyed by a notice mail type parameter, whose reply says whether to show
 * something and how often. The reply has a string display flag, an int limit and an int interval,
 * plus a title and message for errors.
 */
package jp.bravevel.shopchannel.models.json.notice;

import app.common.HttpMethod;

/**
 * displayLimit and displayInterval start at 0 and the string fields start empty.
 */
public class NoticeMailAppealFloatDisplayFlgJson {
    /*
     * リクエストURL
     */
    public static final String URL = "https://api.store.example/user/noticemail/appealfloatdisplayflg";

    /*
     * メソッド
     */
    public static final HttpMethod TYPE = HttpMethod.GET;

    // リクエストパラメータ

    /**
     * パラメータ：お知らせメール区分
     */
    public static final String PARAM_MAIL_NOTICE_DIV = "mailNoticeDiv";


    // レスポンスステータス
    /**
     * ステータスコード
     */
    public String statusCode = "";
    /**
     * 表示フラグ
     */
    public String displayFlg = "";
    /**
     * 表示最大回数
     */
    public int displayLimit = 0;
    /**
     * 表示間隔
     */
    public int displayInterval = 0;
    /**
     * メッセージ(連携エラー時)
     */
    public String message = "";
    /**
     * タイトル(連携エラー時)
     */
    public String title = "";

}
