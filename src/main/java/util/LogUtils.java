package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Log and settings helpers of the push code. Its settings live in the "quataren_push"
 * preferences that MyApplication fills at start.
 */
public final class LogUtils {

    public static final String TAG = "QuataRenPush";

    private LogUtils() {
    }

    public static void logError(String message, Throwable tr) {
        Log.e(TAG, message, tr);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("quataren_push", Context.MODE_PRIVATE);
    }

    /** The setting stored under the id, or "appvisorpush_default_value" when there is none. */
    public static String readValue(Context context, int id) {
        return prefs(context).getString(String.valueOf(id), "appvisorpush_default_value");
    }

    /**
     * The device id that the push code sends with appKey. Made once (a random UUID) and kept under
     * "device_id".
     */
    public static String resolveKey(Context context, String appKey) {
        SharedPreferences preferences = prefs(context);
        String deviceId = preferences.getString("device_id", "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public static String getAppName(Context context) {
        return prefs(context).getString("app_name", "");
    }
}
