/*
 * Sends app analytics to two places: Firebase Analytics through the optional firebaseAnalytics
 * instance, and an event sender reached through EventSender's static helpers or
 * KarteApp.eventSender. Screen views build a Bundle and go through logEvent, while identify,
 * brand, category and named events build a JSONObject or map and hand it on. Until
 * firebaseAnalytics is set, Firebase events are only logged, and while KarteApp.eventSender is
 * null, identify and named events are dropped without notice. The object keeps no state beyond
 * that one field.
 */
package app.common

import analytics.EventCategory
import analytics.EventName
import analytics.EventSender
import analytics.NamedEvent
import android.os.Bundle
import android.text.TextUtils
import app.core3.JsonUtils
import app.karte.KarteApp
import com.google.firebase.analytics.FirebaseAnalytics
import jp.bravevel.shopchannel.utils.AppLog
import org.json.JSONException
import org.json.JSONObject
import tracking.EventRecord
import java.util.HashMap

object AnalyticsEvents {

    /** Set by MyApplication at start; until then the Firebase events are only logged. */
    @JvmStatic
    var firebaseAnalytics: FirebaseAnalytics? = null

    /** A Firebase Analytics event (sign_up, login, view_item_list, ...) with its parameters. */
    @JvmStatic
    fun logEvent(params: Bundle?, name: String) {
        AppLog.d("logEvent: $name, params: $params")
        firebaseAnalytics?.logEvent(name, params)
    }

    /** A Firebase Analytics screen_view: the screen's title, and its view name as the class. */
    @JvmStatic
    fun logScreen(name: String, title: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, title)
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, name)
        logEvent(params, FirebaseAnalytics.Event.SCREEN_VIEW)
    }

    /**
     * Sends an Identify record holding birth_year, reduced to its digits as a Float, when it is
     * given, plus user_id. For example, "b.1990" is sent as 1990.0. An empty userId sends nothing,
     * and any exception, including a JSONException, is caught and dropped without a log line.
     */
    @JvmStatic
    fun identifyUser(userId: String, birth_year: String) {
        if (TextUtils.isEmpty(userId))
            return
        try {
            val value = JSONObject()
            if(!TextUtils.isEmpty(birth_year))
                // A birth_year that has no digits parses to 0f, so it is still sent, with the
                // value 0.0.
                value.put("birth_year", parseDigitsToFloat(birth_year))

            val cleaned = JsonUtils.removeNullValues(
                LinkedHashMap<Any?, Any?>(JsonUtils.toMap(
                    value
                ))
            )

            // user_id is put into the map after the null-value cleaning, so it is added to the
            // cleaned map and never passes through that step.
            val record = EventRecord(
                EventCategory.Identify,
                cleaned.toMutableMap().apply { put("user_id", userId) }
            )
            // A null eventSender drops the record, but the success line below is still logged.
            KarteApp.eventSender?.send(record, null)

            AppLog.d("Success: $userId $birth_year")
        } catch (e: Exception) {
        }
    }

    /*
        Track brand view
     */
    @JvmStatic
    fun trackViewBrand(brand: String?) {
        val value = JSONObject()
        try {
            // A null or empty brand still sends view_brand, with an empty object, instead of
            // skipping the event.
            if(!TextUtils.isEmpty(brand))
                value.put("brand", brand)

            EventSender.track(value, "view_brand")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackViewCategory(index: Int) {
        val value = JSONObject()
        try {
            // The one-based index always gets a "0" in front and is not padded: index 0 gives
            // "01", index 8 gives "09" and index 9 gives "010".
            value.put("category1", "0${(index + 1)}")
            EventSender.track(value, "view_category")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackViewTitle(name: String?, title: String) {
        AppLog.d("viewName: $name, ${"title: $title"}")
        EventSender.trackView(null, name, title)
    }

    @JvmStatic
    fun trackEvent(name: String?, values: HashMap<*, *>?) {
        AppLog.d("name: $name, values: $values")

        // A null name throws NullPointerException before anything is sent; values may be null and
        // is passed on unchanged.
        val event = NamedEvent(
            EventName(name!!)
            ,values
        )

        KarteApp.eventSender?.send(event, null)
    }

    /**
     * Removes every character that is not a digit, then parses the rest. "19-90" gives 1990.0, and
     * "1.5" gives 15.0 because the point is stripped too. Input with no digits, such as "" or
     * "abc", leaves an empty string whose toFloat throws, so the result is 0f.
     */
    @JvmStatic
    fun parseDigitsToFloat(data: String): Float {
        return try {
            data.replace("[^0-9]".toRegex(), "").toFloat()
        } catch (e: Exception) {
            0f
        }
    }
}
