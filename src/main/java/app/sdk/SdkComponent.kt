package app.sdk

import org.json.JSONObject

/** The KARTE SDK's core module, as its app info tells it (the Android API level it was set up on). */
class SdkComponent(val apiLevel: Int) {
    fun buildCoreInfo(): JSONObject = JSONObject().put("core", "2.32.0").put("api_level", apiLevel)
}
