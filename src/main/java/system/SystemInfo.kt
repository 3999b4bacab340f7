package system

import android.os.Build
import org.json.JSONObject
import review.ReviewViewHolder
import webview.Delimiters

/** The device as the KARTE SDK reports it: OS, model, screen and WebView. */
class SystemInfo(val screen: ReviewViewHolder, val webView: Delimiters) {
    fun toJson(): JSONObject = JSONObject()
        .put("os", "Android")
        .put("os_version", Build.VERSION.RELEASE)
        .put("device", Build.MODEL)
        .put("screen", JSONObject().put("width", screen.width).put("height", screen.height))
        .put("webview", JSONObject().put("package", webView.packageName).put("version", webView.versionName))
}
