package network

import android.os.Handler
import android.os.Looper
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import util.AppUtils

/**
 * What com.bumptech.glide.d_2 sends its requests with: one HTTP client (10 s timeouts, the app's
 * cookie jar, so the login session goes along), a pool for JSON requests and one for images, and
 * the image bytes cache with its size limit.
 */
object HttpManager {
    @JvmField
    var client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10000L, TimeUnit.MILLISECONDS)
        .readTimeout(10000L, TimeUnit.MILLISECONDS)
        .writeTimeout(10000L, TimeUnit.MILLISECONDS)
        .cookieJar(AppUtils())
        .build()

    @JvmField
    val requestExecutor: ExecutorService = Executors.newWorkStealingPool(8)

    @JvmField
    val imageExecutor: ExecutorService = Executors.newWorkStealingPool(8)

    /** Results are handed to the callbacks on the main thread. */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** Insertion order, so the first key is the oldest entry. */
    @JvmField
    val imageCache = LinkedHashMap<String, ByteArray>()

    @JvmField
    var imageCacheLimit = 200
}
