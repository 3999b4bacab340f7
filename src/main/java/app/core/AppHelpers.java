package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

/**
 * The app's preferences (login state, customer code, counters, API host, ...), kept in the
 * default shared preferences file of the package. Getters without a default give 0 for
 * missing numbers.
 */
public final class AppHelpers {

    /** Set once by the player's init task; may stay null. */
    public static AudioManager audioManager;

    private AppHelpers() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putStringPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Stores a string through the application context, whatever context is given. */
    public static void putApplicationPref(Context context, String key, String value) {
        putStringPref(context.getApplicationContext(), key, value);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntPref(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /** Note the order: the value comes before the key. */
    public static void putIntPref(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLongPref(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    /** Note the order: key, value, then the context. */
    public static void putLongPref(String key, long value, Context context) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean hasPref(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void removePref(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
