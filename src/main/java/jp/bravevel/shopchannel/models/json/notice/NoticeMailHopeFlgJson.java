/*
 * Describes a POST call keyed by a notice mail type parameter. Its reply carries only a status
 * code and, for errors, a title and message.
 */
package jp.bravevel.shopchannel.models.json.notice;

import app.common.HttpMethod;

/**
 * It uses the same mailNoticeDiv parameter name as NoticeMailAppealFloatDisplayFlgJson.
 */
public class NoticeMailHopeFlgJson {
    /*
     * リクエストURL
     */
    public static final String URL = "https://api.store.example/user/noticemail/hopeflg";

    /*
     * メソッド
     */
    public static final HttpMethod TYPE = HttpMethod.POST;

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
     * メッセージ(連携エラー時)
     */
    public String message = "";
    /**
     * タイトル(連携エラー時)
     */
    public String title = "";

}
