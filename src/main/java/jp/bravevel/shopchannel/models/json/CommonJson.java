package jp.bravevel.shopchannel.models.json;

/**
 * Status codes are compared as strings. "1" means both no data and already done, so its meaning
 * depends on the endpoint.
 */
public abstract class CommonJson {
    /**
     * レスポンスコード　正常
     */
    public static final String STATUS_CODE_OK = "0";

    /**
     * レスポンスコード　データなし
     */
    public static final String STATUS_CODE_NO_DATA = "1";

    /**
     * レスポンスコード　既に実施済み
     */
    public static final String STATUS_CODE_ALREADY_DONE = "1";

    /**
     * レスポンスコード　未ログイン
     */
    public static final String STATUS_CODE_NO_LOGIN = "2";

    /**
     * レスポンスコード　システムエラー
     */
    public static final String STATUS_CODE_SYSTEM_ERROR = "9";

    public static final String STATUS_CODE_PROD_DETAIL = "3";

    /**
     * レスポンス用値　真
     */
    public static final String TRUE = "1";

    /**
     * レスポンス用値　偽
     */
    public static final String FALSE = "0";

    /**
     * アプリ端末区分　Android
     */
    public static final int APP_DEVICE_DIV = 2;

}
