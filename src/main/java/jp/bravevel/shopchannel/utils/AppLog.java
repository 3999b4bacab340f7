/*
 * Wraps android.util.Log. Each method passes msg through String.valueOf, so a null message is
 * logged as the text "null". The long-named methods debug, log, info and error forward to the
 * short ones, and verbose and trace both write at verbose level. Of the Throwable overloads, one
 * logs the message with the trace and the other logs only the trace text.
 */
package jp.bravevel.shopchannel.utils;

import android.util.Log;

/**
 * The app's log helper. Every call writes one line to the Android log under the given tag; the
 * calls without a tag use TAG.
 */
public final class AppLog {

    public static final String TAG = "ShopChannel";

    private AppLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void e(Throwable tr) {
        Log.e(TAG, Log.getStackTraceString(tr));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
