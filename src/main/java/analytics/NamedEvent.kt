package analytics

import org.json.JSONObject

/** A KARTE event under a name of the app's (AnalyticsEvents.trackEvent). */
class NamedEvent(name: EventName, values: Map<*, *>?) :
    AppEvent(name.value, if (values == null) null else JSONObject(values))
