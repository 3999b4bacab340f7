package app.network

import ak.BaseActivity2
import ak.FormBody
import ak.FullPhotoBinding
import ak.ImageOptions
import ak.ProfileFollowBinding
import ak.RequestBody
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import api.BaseResponseParser
import app.common.AppCookieJar
import bk.DurationUtil
import com.bumptech.glide.GlideLog
import java.io.IOException
import java.io.InputStream
import java.net.ConnectException
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import okhttp.IoFailure
import org.json.JSONException
import org.xmlpull.v1.XmlPullParserException
import pk.UrlEncoder
import util.AppUtils

abstract class NetworkDataFetcher(
    @JvmField val context: Context,
    @JvmField val request: BaseResponseParser?,
    @JvmField val hooks: ActivityHooks?
) {
    open fun loadData(): Any? {
        val request = request ?: return null
        // Status stays 3 on the offline and invalid-URL exits below. Only the response path sets
        // it to 0 or 1.
        request.status = 3

        val path = request.url
        val fileName = if (TextUtils.isEmpty(path)) null else {
            // This keeps the last path segment without its query string, so "a/b/data.json?x=1"
            // gives "data.json". With no '/', lastIndexOf returns -1 and the whole path is kept.
            var tmp = path.substring(path!!.lastIndexOf('/') + 1, path.length)
            if (tmp.contains("?")) {
                tmp = tmp.substring(0, tmp.indexOf('?'))
            }
            tmp
        }
        request.fileName = fileName

        // A missing ConnectivityManager, no active network, or a network without INTERNET
        // capability all count as offline.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val isOnline = cm != null && cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        if (!isOnline) {
            request.errorId = 101
            return null
        }
        if (!AppUtils.isValidUrl(path)) {
            request.errorId = 999
            return null
        }

        var result: Any? = null
        var istream: InputStream? = null
        try {
            val response = executeRequest()
            if (response == null) {
                request.status = 0
                return null
            }
            istream = getStream(response)
            val code = response.code
            // On 503 the error body is read first, and parse still runs afterwards on the same
            // stream.
            if (code == 503) {
                GlideLog.log("Code: $code")
                request.readError(istream)
            }
            result = request.parse(istream)
            GlideLog.log("Result: $result")
            // Status is only updated when no error was recorded. A null result counts as 0.
            if (request.error == null) {
                request.status = if (result != null) 1 else 0
            }
        } catch (e: ConnectException) {
            request.errorId = 101
        } catch (e: IllegalStateException) {
            request.errorId = 999
        } catch (e: IllegalArgumentException) {
            request.errorId = 999
        } catch (e: IOException) {
            request.errorId = 104
        } catch (e: XmlPullParserException) {
            // An error the parser already recorded is kept and not replaced with 999.
            if (request.error == null) {
                request.errorId = 999
            }
        } catch (e: JSONException) {
            // For special requests, malformed JSON is treated as an empty result, not an error.
            if (request.isSpecial) request.status = 0
            else if (request.error == null) request.errorId = 999
        } catch (e: Exception) {
            request.errorId = 100
        } finally {
            // A failure while closing is dropped so it cannot replace the result or error set
            // above.
            try {
                if (istream != null) istream.close()
            } catch (e: IOException) {
                // ignore
            }
        }
        return result
    }

    fun executeRequest(): RequestBody? {
        val request = request ?: return null
        val url = request.url
        val params = request.toMap()
        val type = request.type

        GlideLog.log("$url, $params")

        val builder = BaseActivity2()
        builder.connectTimeout = DurationUtil.checkDuration(10000L, TimeUnit.SECONDS)
        builder.readTimeout = DurationUtil.checkDuration(20000L, TimeUnit.MILLISECONDS)
        builder.writeTimeout = DurationUtil.checkDuration(20000L, TimeUnit.MILLISECONDS)
        builder.cookieJar = AppCookieJar()
        val client = ImageOptions(builder)

        if (type == 1) {
            val requestBuilder = if (params != null && params.isNotEmpty()) {
                val keys = ArrayList<String>()
                val values = ArrayList<String>()
                for (key in params.keys) {
                    val value = params[key]
                    // Keys and values are encoded the same way and stay paired by index for
                    // FormBody.
                    keys.add(UrlEncoder.canonicalize(key, 0, 0, " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, null, 91))
                    values.add(UrlEncoder.canonicalize(value, 0, 0, " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, null, 91))
                }
                val formBody = FormBody(keys, values)
                val b0 = ProfileFollowBinding(0)
                b0.url(url)
                b0.method("POST", formBody)
                FullPhotoBinding(b0)
            } else {
                // With no params, no method is set on the builder.
                val b0 = ProfileFollowBinding(0)
                b0.url(url)
                FullPhotoBinding(b0)
            }
            val call = IoFailure(client, requestBuilder)
            return call.execute()
        }

        // Keys and values go into the query unencoded, in the map's key order. For example, {a=1,
        // b=2} gives url?a=1&b=2.
        if (type == 2) {
            var urlWithParams: String? = url
            if (params != null && params.isNotEmpty()) {
                val urlBuilder = StringBuilder()
                var i = 0
                for (key in params.keys) {
                    if (i > 0) urlBuilder.append("&")
                    urlBuilder.append(String.format("%s=%s", key, params[key]))
                    i++
                }
                urlWithParams = "$url?$urlBuilder"
            }
            val b0 = ProfileFollowBinding(0)
            b0.url(urlWithParams)
            val requestBuilder = FullPhotoBinding(b0)
            val call = IoFailure(client, requestBuilder)
            return call.execute()
        }
        // Any other type yields null, which loadData records as status 0.
        return null
    }

    companion object {
        @JvmStatic
        fun getStream(response: RequestBody): InputStream {
            return response.body.source().inputStream()
        }
    }
}
