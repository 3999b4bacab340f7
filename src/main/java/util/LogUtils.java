package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

import app.push.NameValuePair;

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

    /** The status bar icon named by "statusbar_icon_name"/"statusbar_icon_def_type". */
    public static int getSmallIcon(Context context) throws FileNotFoundException {
        return iconResId(context, "statusbar_icon_name", "statusbar_icon_def_type");
    }

    /** The large notification icon named by "push_icon_name"/"push_icon_def_type". */
    public static int getLargeIconResId(Context context) throws FileNotFoundException {
        return iconResId(context, "push_icon_name", "push_icon_def_type");
    }

    private static int iconResId(Context context, String nameKey, String typeKey) throws FileNotFoundException {
        SharedPreferences preferences = prefs(context);
        int id = context.getResources().getIdentifier(preferences.getString(nameKey, ""),
                preferences.getString(typeKey, ""), context.getPackageName());
        if (id == 0) {
            throw new FileNotFoundException("No icon resource under " + nameKey);
        }
        return id;
    }

    /** The push status kept under "push_status" (PushHandler message 2): 1 on (the default), 0 off. */
    public static int getStatus(Context context) {
        return prefs(context).getInt("push_status", 1);
    }

    /** The pairs as a form body, "name=value&name=value", each part URL-encoded in UTF-8. */
    public static StringBuilder buildPostBody(List<NameValuePair> list) throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (NameValuePair pair : list) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(pair.name, "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.value == null ? "" : pair.value, "UTF-8"));
        }
        return body;
    }
}
