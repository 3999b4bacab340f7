package app.client

import android.content.Context
import app.core.AppHelpers
import app.network.ApiHost
import com.google.gson.GsonBuilder
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import util.AppUtils

/**
 * Builds the Retrofit client of one base URL: OkHttp with 10-second timeouts, the app's cookie jar
 * (util.AppUtils), Gson and RxJava 3 call adapters. The top screen's APIs (banners, top info,
 * categories, recommendations, notices) are called through it.
 */
class ClientHolder(context: Context?, apiBaseUrl: String?) {

    // The context until the client is built, then null.
    @JvmField
    var primary: Any? = context

    // The base URL.
    @JvmField
    var secondary: Any? = apiBaseUrl

    @JvmField
    var flag = true

    /** Keep answers in an HTTP cache under the app's cache directory (banners that change seldom). */
    @JvmField
    var useCache = false

    /** Send and keep the session cookies (the app's cookie jar); off for the plain web files. */
    @JvmField
    var withAuth = true

    /** Write null fields of request bodies as JSON null. */
    @JvmField
    var jsonNull = true

    fun buildClient(): Retrofit {
        var str: String? = null
        if (flag) {
            val unicode = secondary as String
            // Test hosts are replaced by the host stored in prefs, prefixed with https unless it
            // carries a scheme. If the pref returns null, the URL is kept.
            if (unicode.contains("teststore.vendor.example")) {
                str = AppHelpers.getStringPref(
                    primary as Context?,
                    "API_ONPRE_HOST",
                    "www.vendor.example"
                )
                if (str != null)
                    secondary = if (str.contains("://")) str else "https://$str"
            } else if (unicode.contains("testapi.vendor.example")) {
                str = AppHelpers.getStringPref(primary as Context?, "API_HOST", "api.vendor.example")
                if (str != null)
                    secondary = if (str.contains("://")) str else "https://$str"
            }
        }
        val context = primary as Context?

        // Drops the Context reference once the prefs have been read.
        primary = null

        // 10000 ms, so each of the three timeouts is 10 seconds.
        val parseInt = 10000L
        val time = TimeUnit.MILLISECONDS

        val builder = OkHttpClient.Builder()
            .readTimeout(parseInt, time)
            .connectTimeout(parseInt, time)
            .callTimeout(parseInt, time)
        if (withAuth) {
            builder.cookieJar(AppUtils())
        }
        if (useCache && context != null) {
            builder.cache(Cache(File(context.cacheDir, "retrofit"), 10L * 1024 * 1024))
        }
        val client = builder.build()

        // The host setting of the request layer applies here too. A base URL without a path gets
        // its ending slash back.
        var s = ApiHost.url(secondary as String?)
        requireNotNull(s) { "baseUrl == null" }
        if (!s.endsWith("/") && s.indexOf('/', s.indexOf("://") + 3) < 0) {
            s = "$s/"
        }

        val gson = GsonBuilder().apply { if (jsonNull) serializeNulls() }.create()

        // Construct an API retrofit.
        return Retrofit.Builder()
            .client(client)
            .baseUrl(s)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }
}
