package app.network

import android.app.ActivityThread
import android.content.Context

/**
 * The one host setting of the request layer. When the preference API_ONPRE_HOST (the app's
 * default preferences file, "<package>_preferences") holds a host, a request to any www. or api.
 * host, or to any other *.example host the code names, goes to that host instead, with its path
 * and query unchanged; a host given without a scheme gets https. Without the preference, URLs
 * stay as the code writes them.
 */
object ApiHost {

    @JvmStatic
    fun url(url: String?): String? {
        val context: Context = ActivityThread.currentApplication() ?: return url
        val host = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
            .getString("API_ONPRE_HOST", null)
        if (url == null || host.isNullOrEmpty()) return url
        val start = url.indexOf("://")
        if (start < 0) return url
        var end = start + 3
        while (end < url.length && url[end] != '/' && url[end] != '?' && url[end] != '#') end++
        val name = url.substring(start + 3, end).substringBefore(':')
        if (!name.startsWith("www.") && !name.startsWith("api.") && !name.endsWith(".example")) return url
        val base = (if (host.contains("://")) host else "https://$host").trimEnd('/')
        return base + url.substring(end)
    }
}
