package analytics

import app.karte.KarteApp
import logging.Logger
import org.json.JSONObject
import prefs.PrefStore
import tracking.EventRecord

/**
 * Queues the KARTE events of the app. The SDK part that delivered them to KARTE's servers is not
 * in this tree: the events are kept here (newest last) and logged, and go nowhere else. The SDK
 * has one only when KARTE is set up (a 32-character app key), so without a key nothing is kept.
 */
class EventSender(private val store: PrefStore? = null) {
    val events = mutableListOf<AppEvent>()

    fun post(event: AppEvent, callback: Any?) {
        events.add(event)
        Logger.debug("Karte.EventSender", "event: $event")
    }

    fun send(event: AppEvent, callback: Any?) = post(event, callback)

    fun send(record: EventRecord, callback: Any?) = post(AppEvent(record.category.value, JSONObject(record.values)), callback)

    companion object {
        /** Sends the event through the SDK's sender, when KARTE is set up. */
        fun send(event: AppEvent, callback: Any?) {
            KarteApp.eventSender?.post(event, callback)
        }

        /** A named event with its values (KARTE's track). */
        @JvmStatic
        fun track(values: JSONObject?, name: String) = send(AppEvent(name, values), null)

        /** A screen the user sees (KARTE's view): its view name and title. */
        @JvmStatic
        fun trackView(values: JSONObject?, viewName: String?, title: String?) {
            val json = values ?: JSONObject()
            json.put("view_name", viewName).put("title", title)
            KarteApp.pageViewState.viewName = viewName
            send(AppEvent(EventCategory.View.value, json), null)
        }
    }
}
