package analytics

import org.json.JSONObject

/** A KARTE event: its name and values. */
open class AppEvent(@JvmField val name: String, @JvmField val values: JSONObject?) {
    constructor(event: NativeAppEvent, values: JSONObject?) : this(event.eventName, values)

    constructor(event: NativeAppEvent, values: JSONObject?, libraryName: String?, libraryVersion: String?) :
        this(event.eventName, values)

    override fun toString(): String = "$name $values"
}
