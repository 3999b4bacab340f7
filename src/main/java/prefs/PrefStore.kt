/*
 * Keeps single values in one private preferences file: put writes Int, Long and Boolean as those
 * types and any other value as its toString text, and get returns what is stored or else the
 * default.
 */
package prefs

import android.content.Context

/** The KARTE SDK's preferences, one file per app key ("krt_<appKey><suffix>"). */
class PrefStore(context: Context, appKey: String, suffix: String) {
    private val prefs = context.getSharedPreferences("krt_$appKey$suffix", Context.MODE_PRIVATE)

    fun get(defaultValue: Any?, key: String): Any? {
        val all = prefs.all
        return if (all.containsKey(key)) all[key] else defaultValue
    }

    fun put(value: Any?, key: String) {
        val editor = prefs.edit()
        when (value) {
            // A null value deletes the key, so get then returns its default.
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
