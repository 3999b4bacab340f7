package appinfo

import app.sdk.SdkComponent
import org.json.JSONObject
import system.SystemInfo

/**
 * What the KARTE SDK tells about the app: its versions now and at the last start (-1 when none
 * was stored), the device and the SDK's modules, also as json.
 */
class AppInfo {
    var packageName: String? = null
    var previousVersionName: String? = null
    var previousVersionCode: Int = -1
    var currentVersionCode: Int? = null
    lateinit var systemInfo: SystemInfo
    lateinit var moduleInfo: SdkComponent
    var json: JSONObject = JSONObject()
}
