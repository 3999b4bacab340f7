package jp.bravevel.shopchannel.models;

import android.content.Context;

import jp.bravevel.shopchannel.R;

import util.AppUtils;

/**
 * エラーコード
 */
public class ErrorCode {
    // common
    public static final int E_COMMON_ERROR = 100;
    public static final int E_NETWORK_ERROR = 101;
    public static final int E_FILE_IO_ERROR = 104;
    public static final int E_UNEXPECTED_ERROR = 999;

    // Service Unavailable
    public static final int SC_SERVICE_UNAVAILABLE = 503;

    /**
     * エラーメッセージを取得します
     *
     * @param context   コンテキスト
     * @param errorCode エラーコード
     * @param key       メッセージに付加する詳細のキー
     * @return エラーメッセージ
     */
    public static String getErrorMessage(Context context, int errorCode, String key) {
        // errorCode is not used. Every code gives the network error text, followed by the detail
        // looked up for key.
        return context.getString(R.string.ERROR_NETWORK) + AppUtils.getErrorFileSuffix(context, key);
    }
}
