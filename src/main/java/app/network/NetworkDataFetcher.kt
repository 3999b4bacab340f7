/*
 * Runs one HTTP call in the background for a BaseResponseParser and reports the outcome on the
 * main thread through ActivityHooks. doInBackground calls loadData, which checks connectivity and
 * the URL and then calls executeRequest. It hands the response stream from getStream to the
 * parser. The parser object carries the shared state: status, fileName and any error id that
 * setErrorId records. onPostExecute reads that state afterwards to pick a callback.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.AsyncTask
import android.text.TextUtils
import api.BaseResponseParser
import java.io.IOException
import java.io.InputStream
import java.net.ConnectException
import java.util.concurrent.TimeUnit
import jp.bravevel.shopchannel.models.ResponseError
import jp.bravevel.shopchannel.utils.AppLog
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.xmlpull.v1.XmlPullParserException
import util.AppUtils

/**
 * If request or hooks is null, no work and no callback happen. Subclasses may override loadData to
 * change what the background step returns.
 */
abstract class NetworkDataFetcher(
    @JvmField val context: Context,
    @JvmField val request: BaseResponseParser?,
    @JvmField val hooks: ActivityHooks?
) : AsyncTask<Any?, Void?, Any?>() {

    override fun doInBackground(vararg params: Any?): Any? {
        return loadData()
    }

    /**
     * On the main thread: statusCode "2" (not logged in) goes to onFinishLoading, a request that
     * got no usable answer (an error id was recorded) to onRetryResult, everything else to
     * onResult.
     */
    override fun onPostExecute(result: Any?) {
        val request = request ?: return
        val hooks = hooks ?: return
        val error: ResponseError? = request.error
        // This check runs before the error check, so statusCode "2" goes to onFinishLoading even
        // when an error id was recorded.
        if (TextUtils.equals(request.statusCode, "2")) {
            hooks.onFinishLoading(request)
        } else if (error != null && !TextUtils.isEmpty(error.id)) {
            hooks.onRetryResult(request)
        } else {
            hooks.onResult(result, request)
        }
    }

    open fun loadData(): Any? {
        val request = request ?: return null
        // Status 3 is set before any check; only the later branches overwrite it with 0 or 1.
        request.status = 3

        val path = request.url
        val fileName = if (TextUtils.isEmpty(path)) null else {
            var tmp = path.substring(path!!.lastIndexOf('/') + 1, path.length)
            if (tmp.contains("?")) {
                tmp = tmp.substring(0, tmp.indexOf('?'))
            }
            tmp
        }
        request.fileName = fileName

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val isOnline = cm != null && cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        // Online means an active network that reports the internet capability. Otherwise the call
        // records 101, the same id used for ConnectException.
        if (!isOnline) {
            request.setErrorId(101)
            return null
        }
        if (!AppUtils.isValidUrl(path)) {
            request.setErrorId(999)
            return null
        }

        var result: Any? = null
        var istream: InputStream? = null
        try {
            val response = executeRequest()
            // executeRequest returns null when request.type is neither 1 nor 2, and this sets
            // status 0.
            if (response == null) {
                request.status = 0
                return null
            }
            istream = getStream(response)
            val code = response.code
            // On 503 readError consumes the stream first, and parse is still called on that same
            // stream.
            if (code == 503) {
                AppLog.d("Code: $code")
                request.readError(istream)
            }
            result = request.parse(istream)
            AppLog.d("Result: $result")
            // Status is set only when no error was recorded. It becomes 1 for a non-null result
            // and 0 otherwise.
            if (request.error == null) {
                request.status = if (result != null) 1 else 0
            }
        } catch (e: ConnectException) {
            // ConnectException is a subclass of IOException, so it must be caught before the
            // IOException clause to get 101 instead of 104.
            request.setErrorId(101)
        } catch (e: IllegalStateException) {
            request.setErrorId(999)
        } catch (e: IllegalArgumentException) {
            request.setErrorId(999)
        } catch (e: IOException) {
            request.setErrorId(104)
        } catch (e: XmlPullParserException) {
            if (request.error == null) {
                request.setErrorId(999)
            }
        } catch (e: JSONException) {
            // Requests marked isSpecial treat a JSON failure as an empty result (status 0) rather
            // than an error.
            if (request.isSpecial) request.status = 0
            else if (request.error == null) request.setErrorId(999)
        } catch (e: Exception) {
            request.setErrorId(100)
        } finally {
            try {
                if (istream != null) istream.close()
            } catch (e: IOException) {
                // ignore
            }
        }
        return result
    }

    fun executeRequest(): Response? {
        val request = request ?: return null
        val url = ApiHost.url(request.url)
        val params = request.toMap()
        val type = request.type

        AppLog.d("$url, $params")

        // Each call builds a new client with a 10 s connect timeout, 20 s read and write timeouts,
        // and AppUtils as cookie jar.
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(20000L, TimeUnit.MILLISECONDS)
        builder.writeTimeout(20000L, TimeUnit.MILLISECONDS)
        builder.cookieJar(AppUtils())
        val client = builder.build()

        if (type == 1) {
            // Type 1 posts params as a form body. With no params it sends a plain request, which
            // Request.Builder makes a GET.
            val requestBuilder = if (params != null && params.isNotEmpty()) {
                val formBuilder = FormBody.Builder()
                for (key in params.keys) {
                    // Keys and values are form-encoded the same way and stay paired.
                    formBuilder.add(key.toString(), params[key].toString())
                }
                val formBody = formBuilder.build()
                val b0 = Request.Builder()
                b0.url(url!!)
                b0.method("POST", formBody)
                b0.build()
            } else {
                val b0 = Request.Builder()
                b0.url(url!!)
                b0.build()
            }
            val call = client.newCall(requestBuilder)
            return call.execute()
        }

        // Type 2 appends params as a query string. For example, {a=1, b=2} becomes url?a=1&b=2,
        // and a null value is written as "null".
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
            val b0 = Request.Builder()
            b0.url(urlWithParams!!)
            val requestBuilder = b0.build()
            val call = client.newCall(requestBuilder)
            return call.execute()
        }
        return null
    }

    companion object {
        @JvmStatic
        fun getStream(response: Response): InputStream {
            // A response without a body throws here. loadData's generic Exception handler then
            // records 100.
            return response.body!!.byteStream()
        }
    }
}
