/*
 * Holds an event name and optional JSON values; the NativeAppEvent constructors take event.value
 * as the name and drop any library name and version.
 */
package analytics

import org.json.JSONObject

/** A KARTE event: its name and values. */
open class AppEvent(@JvmField val name: String, @JvmField val values: JSONObject?) {
    constructor(event: NativeAppEvent, values: JSONObject?) : this(event.value, values)

    constructor(event: NativeAppEvent, values: JSONObject?, libraryName: String?, libraryVersion: String?) :
        this(event.value, values)

    override fun toString(): String = "$name $values"
}
