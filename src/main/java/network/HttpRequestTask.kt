package network

import android.content.Context
import app.common.HttpMethod
import app.common.LoadRequest
import com.bumptech.glide.d_2
import jp.bravevel.shopchannel.utils.AppLog

/**
 * Runs one request of d_2 on a pool thread and hands (handle, HTTP code, body, error) to the
 * callback on the main thread, unless the handle was cancelled meanwhile. A text request (d_2.q)
 * delivers the body as a String; an image request (d_2.o, no method given) delivers the Bitmap.
 * On a failure the code and body are null and the error is the exception.
 */
class HttpRequestTask(
    val type: HttpMethod?,
    val context: Context,
    val url: String?,
    val params: Map<*, *>?,
    val handle: LoadRequest,
    val callback: (Any?, Any?, Any?, Any?) -> Any?
) : Runnable {

    constructor(context: Context, url: String, handle: LoadRequest, callback: (Any?, Any?, Any?, Any?) -> Any?) :
        this(null, context, url, null, handle, callback)

    override fun run() {
        try {
            val result: Pair<Int, Any?> = if (type == null) {
                d_2.n(url!!)
            } else {
                d_2.m(type, url!!, params).use { response -> Pair(response.code, response.body!!.string()) }
            }
            deliver(result.first, result.second, null)
        } catch (e: Exception) {
            if (!handle.isCancelled()) {
                AppLog.e("${type ?: HttpMethod.GET} $url", e)
                deliver(null, null, e)
            }
        }
    }

    private fun deliver(code: Int?, body: Any?, error: Exception?) {
        HttpManager.mainHandler.post {
            if (!handle.isCancelled()) {
                callback(handle, code, body, error)
            }
        }
    }
}
