/*
 * Loads images and sends text requests, each tied to an optional LifecycleOwner. The instance
 * methods adapt a four-argument lambda callback to ImageResponseCallback or TextResponseCallback.
 * The companion holds the shared state (an OkHttpClient, two work-stealing pools of parallelism 8
 * and a main-looper Handler) and submitLoad. submitLoad answers from the cache at once, or runs
 * the fetch on imageExecutor and returns a LoadRequest that can be cancelled. In submitLoad,
 * fetched results and failures are posted to the main looper, and cancelled requests receive
 * neither.
 */
package app.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import android.graphics.Bitmap
import util.AppUtils
import kotlin.jvm.functions.Function4
import com.bumptech.glide.ImageResponseCallback
import com.bumptech.glide.d_2
import com.bumptech.glide.TextResponseCallback
import jp.bravevel.shopchannel.utils.AppLog
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.OkHttpClient

class ImageLoader(val lifecycleOwner: LifecycleOwner?) {

    fun loadWithCallback(context: Context, url: String, c: ImageResponseCallback) {
        val method = HttpMethod.GET
        // The image, or the failure, goes to c (the image callbacks' adapter, ResponseCallback kind 4).
        load(context, url, lifecycleOwner) { _, code, bmp, error ->
            if (error == null) {
                // A null status code is reported as 0.
                c.onResponse((code as Int?) ?: 0, bmp as Bitmap?)
            } else {
                c.onFailure(error as Exception)
            }
        }
    }

    fun sendWithType(
        context: Context,
        type: HttpMethod,
        s: String?,
        map: HashMap<*, *>?,
        e: TextResponseCallback
    ) {
        // The text, or the failure, goes to e, and then e is told the call ended (ResponseCallback
        // kind 3).
        d_2.q(context, type, s, map, lifecycleOwner) { _, code, body, error ->
            if (error == null) {
                // A null status code is reported as 0. The lambda returns null whichever branch
                // ran.
                e.onResponse((code as Int?) ?: 0, body as String?)
            } else {
                e.onFailure(error as Exception)
            }
            e.onFinished()
            null
        }
    }

    companion object {
        @JvmField
        var client = OkHttpClient()
        /**
         * Image fetches get their own pool, so they do not wait behind work submitted to
         * backgroundExecutor; each pool has a parallelism of 8.
         */
        val backgroundExecutor: ExecutorService = Executors.newWorkStealingPool(8)
        val imageExecutor: ExecutorService = Executors.newWorkStealingPool(8)
        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())
        var sequence = 0
        val pendingRequests = LinkedHashMap<Any?, Any?>()

        @JvmStatic
        fun load(context: Context, s: String, v: LifecycleOwner?, g: (Any?, Any?, Any?, Any?) -> Any?) {
            val method = HttpMethod.GET
            d_2.o(context, s, v, g)
        }

        @JvmStatic
        fun submitLoad(context: Context, url: String, v: LifecycleOwner?, g: (Any?, Any?, Any?, Any?) -> Any?): LoadRequest? {
            val method = HttpMethod.GET
            val bitmap = d_2.v(context, url)
            if (bitmap != null) {
                AppLog.d("$method $url, Use cache")
                g.invoke(null, 200, bitmap, null)
                return null
            } else {
                val request = LoadRequest()
                // The observer is added to v's lifecycle after the task is submitted. When the
                // task ends, it is removed again through a post to the main looper.
                val observer = LoadCancelObserver(request, 1)
                // The image task (BackgroundTask kind 0): the result is posted to the main looper,
                // and a cancelled request gets neither the image nor the failure.
                val task = imageExecutor.submit {
                    try {
                        val extracted = d_2.p(context, AppUtils.toImageUrl(url))
                        mainHandler.post {
                            // The cancel check runs on the main thread when the post is handled,
                            // so a request cancelled after the fetch finished but before delivery
                            // still receives nothing.
                            if (!request.isCancelled()) {
                                g.invoke(request, extracted.first, extracted.second, null)
                            }
                        }
                    } catch (ex: Exception) {
                        if (!request.isCancelled()) {
                            AppLog.e("$method $url", ex)
                            mainHandler.post(FailureNotifier(request, g, ex, 2))
                        }
                    } finally {
                        if (v != null) {
                            mainHandler.post { (v.lifecycle as Lifecycle?)?.removeObserver(observer) }
                        }
                    }
                }
                // future is set only after submit returns, so the task may already be running or
                // finished by the time the request holds it.
                request.future = task
                if (v != null) {
                    (v.lifecycle as Lifecycle?)?.addObserver(observer)
                }
                return request
            }
        }
    }
}
