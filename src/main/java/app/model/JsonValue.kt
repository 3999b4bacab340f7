/*
 * Wraps a JSONObject as a JsonPayload; DispatchTask kind 0 queues these.
 */
package app.model

import org.json.JSONObject

internal class JsonValue(val json: JSONObject) : JsonPayload()
