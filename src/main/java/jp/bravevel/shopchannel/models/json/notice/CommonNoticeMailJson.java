/*
 * Holds the string codes that tell notice mail types apart.
 */
package jp.bravevel.shopchannel.models.json.notice;

public class CommonNoticeMailJson {
    /**
     * 番組開始
     */
    public static final String MAIL_NOTICE_DIV_PROGRAM = "03";
    /**
     * The codes are zero-padded strings, so compare them with equals.
     */
    public static final String MAIL_NOTICE_DIV_BRAND = "04";
    public static final String MAIL_NOTICE_DIV_PRODUCT = "05";
    public static final String MAIL_NOTICE_DIV_STAFF_START_FOLLOW = "06";
}
