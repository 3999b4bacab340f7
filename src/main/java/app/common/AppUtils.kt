/*
 * Provides a file-backed cache in which each entry is a content file plus a JSON metadata file,
 * together with cookie handling, app and device lookups through the application context, and
 * static helpers for bytes, text, XML and load retries. For the cache, writeCacheEntry writes the
 * content and then the metadata, readCacheEntry needs both and checks the expiryInMillis value,
 * and removeCacheEntry deletes the content file before its metadata. For cookies, the shared
 * companion cookieStore must be assigned before loadForRequest, saveFromResponse, getCookieValue,
 * addCookie or syncCookies is called. syncCookies copies every stored cookie into the WebView
 * CookieManager. Instance lookups return null when NetworkState has no app context.
 */
package app.common

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.text.Editable
import android.text.Selection
import android.webkit.CookieManager
import app.core.AppHelpers
import app.core.LoadErrorInfo
import app.dispatch.AppLogHolder
import app.dispatch.DeviceInfoProvider
import app.lifecycle2.NetworkState
import app.support.CompositeWorker
import binding.ActivityBinding
import bytes.ByteString
import cache.CacheService
import cachefiles.CacheFileUtils
import datasource.CleartextNotPermittedException
import datasource.DataSourceException
import datasource.InvalidResponseCodeException
import expiry.CacheExpiry
import fallback.FallbackSelection
import files.FileUtils
import hex.HexDigits
import http.Cookie
import http.CookieBuilder
import http.CookieJar
import http.Request
import input.BatchEditingConnection
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import jp.bravevel.shopchannel.models.MenuItem
import listeners.ExpandClickListener
import loader.UnexpectedLoaderException
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import playback.ParserException
import playback.ReviewViewHolder
import predicate.Predicate2
import recommend.RecommendAnimationListener
import recommend.RecommendRotateListener
import runnable.ActivityRunnable
import span.DeletableSpan
import storage.ClickListener
import text.TextBuilder
import util.StringUtils

/**
 * Implements several callback interfaces on one object. Most interface methods are thin: they
 * delegate to cookieStore, wrap a ByteBuffer, or return their input. The cache and info methods
 * reach the Android context only through the companion's getContext.
 */
class AppUtils : CookieJar, ExpandClickListener, RecommendAnimationListener, DeviceInfoProvider,
    CacheService, Predicate2 {

    /**
     * Returns a binding of the content file and its metadata map, or null. It returns null when
     * the content file does not exist, when metadata is missing or not valid JSON, or when the
     * entry has expired. In the last two cases the entry is also deleted, so a later call finds
     * nothing.
     */
    fun readCacheEntry(namespace: String?, key: String?): ActivityBinding? {
        val filePath: String? = CacheFileUtils.getFilePath(namespace, key)
        // A path that is null and a path to a missing file are treated the same way.
        val file: File? = filePath?.let { File(it).takeIf { candidate -> candidate.exists() } }
        if (file == null) {
            return null
        }
        // Stays null if the namespace or key is empty, if the metadata path or its content is
        // null, or if the JSON does not parse. Each of these cases ends in removal at the check
        // below.
        var map: HashMap<String, String>? = null
        if (CacheFileUtils.areNonEmpty(namespace, key)) {
            val metadataPath: String? = CacheFileUtils.getMetaDataFilePath(namespace, key)
            if (metadataPath == null) {
                AppLogHolder.instance.logger
            } else {
                val content: String? = FileUtils.readAsString(File(metadataPath))
                if (content == null) {
                    AppLogHolder.instance.logger
                } else {
                    val hashMap = HashMap<String, String>()
                    try {
                        val jsonObject = JSONObject(JSONTokener(content))
                        val iterator = jsonObject.keys()
                        while (iterator.hasNext()) {
                            val name: String = iterator.next()
                            // optString turns each value into text, so a stored number 5000
                            // becomes "5000" in the map.
                            hashMap[name] = jsonObject.optString(name)
                        }
                        // Assigned only after every key has been copied, so a parse failure never
                        // leaves a partial map.
                        map = hashMap
                    } catch (exception: JSONException) {
                        exception.message
                        AppLogHolder.instance.logger
                    }
                }
            }
        }
        if (map == null) {
            AppLogHolder.instance.logger
            removeCacheEntry(namespace, key)
            return null
        }

        // This key arrives through the caller's metadata map merged in writeCacheEntry. A missing
        // key means the entry never expires.
        val str: String? = map["expiryInMillis"]
        val cacheExpiry: CacheExpiry = try {
            if (str == null) {
                CacheExpiry(null)
            } else {
                val date = Date(str.toLong())
                CacheExpiry(date)
            }
        } catch (unused: NumberFormatException) {
            AppLogHolder.instance.logger
            val date = Date(0L)
            CacheExpiry(date)
        }
        // The >= comparison means an entry whose expiry equals the current millisecond already
        // counts as expired.
        val expiration: Date? = cacheExpiry.expiration as Date?
        // An expired entry is removed instead of returned
        if (expiration != null && System.currentTimeMillis() >= expiration.time) {
            AppLogHolder.instance.logger
            removeCacheEntry(namespace, key)
            return null
        }
        // The map includes the pathToFile key written alongside the caller's metadata.
        return ActivityBinding(3, file, map)
    }

    /**
     * Writes the content stream and then a JSON metadata file into a namespace directory under the
     * app cache directory. Returns true only when both writes succeed; if the metadata fails, the
     * content file is deleted again. cacheAsset.first must be a ByteArrayInputStream and
     * cacheAsset.second a string map or null, because of the casts below.
     */
    fun writeCacheEntry(namespace: String?, key: String?, cacheAsset: CompositeWorker): Boolean {
        val isEmptyNamespace: Boolean = android.text.TextUtils.isEmpty(namespace)
        var file: File? = null
        if (!isEmptyNamespace) {
            // getCacheDirectory returns null without an app context, which makes the write fail.
            val cacheDirectory: File? = (AppLogHolder.instance.deviceInfoService as AppUtils).getCacheDirectory()
            if (cacheDirectory != null && cacheDirectory.isDirectory && cacheDirectory.canWrite()) {
                val builder = StringBuilder("aepsdkcache")
                val str: String = TextBuilder.appendPath(File.separator, namespace, builder)
                val file2 = File(cacheDirectory, str)
                // An existing path is reused; mkdirs also creates any missing parent directories.
                if (file2.exists() || file2.mkdirs()) {
                    file = file2
                }
            }
        }
        var written = false
        if (file == null) {
            AppLogHolder.instance.logger
            return false
        }
        // This runs after the directory step, so an empty key can still leave a newly created
        // empty namespace directory behind.
        if (!CacheFileUtils.areNonEmpty(namespace, key)) {
            return false
        }
        val assetPath: String? = CacheFileUtils.getFilePath(namespace, key)
        if (assetPath == null) {
            AppLogHolder.instance.logger
            return false
        }
        if (!FileUtils.writeToFile(File(assetPath), cacheAsset.first as ByteArrayInputStream?)) {
            AppLogHolder.instance.logger
            return false
        }
        val assetPath2: String? = CacheFileUtils.getMetaDataFilePath(namespace, key)
        val metadataWritten: Boolean
        if (!android.text.TextUtils.isEmpty(assetPath2)) {
            val hashMap2 = HashMap<String, Any?>()
            // pathToFile is put first and the caller's map is merged after it, so a caller key
            // named pathToFile overwrites it.
            hashMap2["pathToFile"] = assetPath
            val hashMap: HashMap<String, String>? = cacheAsset.second as HashMap<String, String>?
            if (hashMap != null) {
                hashMap2.putAll(hashMap)
            }
            metadataWritten = try {
                // JSONObject serializes the merged map, and the text is stored as UTF-8 bytes.
                val bytes = JSONObject(hashMap2).toString().toByteArray(StandardCharsets.UTF_8)
                val byteArrayInputStream = ByteArrayInputStream(bytes)
                FileUtils.writeToFile(File(assetPath2!!), byteArrayInputStream)
            } catch (exception: Exception) {
                AppLogHolder.instance.logger
                false
            }
        } else {
            metadataWritten = false
        }
        if (!metadataWritten) {
            AppLogHolder.instance.logger
            // Removing the content file here means a failed metadata write leaves no content file
            // without metadata.
            FileUtils.deleteFile(File(assetPath))
        } else {
            written = true
        }
        return written
    }

    /**
     * Deletes the content file and then the metadata file. The metadata file is deleted only when
     * the content file existed and its deletion succeeded, so a missing content file leaves any
     * metadata in place.
     */
    fun removeCacheEntry(namespace: String?, key: String?) {
        if (CacheFileUtils.areNonEmpty(namespace, key)) {
            val assetPath: String? = CacheFileUtils.getFilePath(namespace, key)
            val assetFile: File? = assetPath?.let { File(it).takeIf { candidate -> candidate.exists() } }
            if (assetFile == null) {
                AppLogHolder.instance.logger
            } else if (!FileUtils.deleteFile(assetFile)) {
                AppLogHolder.instance.logger
            } else {
                val assetPath2: String? = CacheFileUtils.getMetaDataFilePath(namespace, key)
                if (assetPath2 != null) {
                    AppLogHolder.instance.logger
                    val file2 = File(assetPath2)
                    FileUtils.deleteFile(file2)
                }
            }
        }
    }

    /**
     * Feeds a ByteBuffer to the extractor through a RecommendRotateListener wrapper. obj1 must be
     * a ByteBuffer and the extractor must be non-null, or a cast or null error is thrown.
     */
    @Throws(IOException::class)
    override fun initExtractor(extractor: MediaExtractor?, obj1: Any?) {
        extractor!!.setDataSource(RecommendRotateListener(obj1 as ByteBuffer))
    }

    /**
     * Same wrapping as initExtractor, applied to a metadata retriever.
     */
    override fun initRetriever(retriever: MediaMetadataRetriever?, obj1: Any?) {
        retriever!!.setDataSource(RecommendRotateListener(obj1 as ByteBuffer))
    }

    override suspend fun awaitValue(): Any? {
        throw NullPointerException()
    }

    /**
     * Identity: returns its argument unchanged.
     */
    override fun apply(obj: Any?): Any? {
        return obj
    }

    override suspend fun awaitUpdate(): Any? {
        throw NullPointerException()
    }

    /**
     * Delegates to cookieStore. That lateinit property throws if it has not been assigned yet.
     */
    override fun loadForRequest(request: Request): List<Cookie> {
        return cookieStore.loadCookies(request)
    }

    /**
     * Persists cookies only for hosts ending in the fixed suffix and for paths that end in .jsn,
     * proddetail or login, or equal one of three exact paths. For example, cookies from
     * /api/data.jsn are saved, while those from /cart are dropped. A URL that fails to parse is
     * rethrown as a RuntimeException.
     */
    override fun saveFromResponse(request: Request, cookies: List<Cookie>) {
        if (request.host.endsWith("store.example")) {
            val url: URL = try {
                URL(request.url)
            } catch (e: MalformedURLException) {
                throw RuntimeException(e)
            }
            val path = url.path
            if (path.endsWith(".jsn") || path.endsWith("proddetail") || path.endsWith("login")
                || path == "/product/ssprofile/detail" || path == "/user/smsauth/code"
                || path == "/user/smsauth/auth"
            ) {
                cookieStore.saveCookies(cookies)
                return
            }
        }
    }

    /**
     * Two strings are compared ignoring case, for example "SID" and "sid" give true. Any other
     * pair uses equals, and then the first argument must be non-null.
     */
    fun isSameIgnoreCase(cookie: Any?, str: Any?): Boolean {
        if (cookie is String && str is String) {
            return cookie.equals(str, ignoreCase = true)
        }
        return cookie!! == str
    }

    /**
     * Only string pairs are compared; any other argument gives false. Both sides are lowercased
     * with the default locale, so "SessionId" contains "sessionid".
     */
    fun containsIgnoreCase(cookie: Any?, str: Any?): Boolean {
        if (cookie is String && str is String) {
            return cookie.lowercase(Locale.getDefault()).contains(str.lowercase(Locale.getDefault()))
        }
        return false
    }

    /**
     * Null when no app context is available.
     */
    fun getCacheDirectory(): File? {
        val context: Context = getContext() ?: return null
        return context.cacheDir
    }

    /**
     * Returns the label of this app's package. Any exception, including a lookup failure or a
     * label that is not a String, ends in null.
     */
    fun getApplicationName(): String? {
        val context: Context? = getContext()
        if (context != null) {
            try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager != null) {
                    val applicationInfo: ApplicationInfo? =
                        packageManager.getApplicationInfo(context.packageName, 0)
                    if (applicationInfo != null) {
                        return packageManager.getApplicationLabel(applicationInfo) as String
                    }
                }
            } catch (e: Exception) {
                String.format("PackageManager couldn't find application name (%s)", e)
                AppLogHolder.instance.logger
                return null
            }
        }
        return null
    }

    /**
     * Calls getLongVersionCode through reflection and narrows the Long to Int, which drops the
     * upper 32 bits. A result of 1234 becomes "1234", while zero, a negative value or a failed
     * call gives null.
     */
    fun getApplicationVersionCode(): String? {
        val info: PackageInfo = getPackageInfo() ?: return null
        // getLongVersionCode is looked up reflectively
        val versionCode: Int = try {
            (info.javaClass.getDeclaredMethod("getLongVersionCode").invoke(info) as Long).toInt()
        } catch (e: Exception) {
            String.format("Failed to get app version code, (%s)", e)
            AppLogHolder.instance.logger
            0
        }
        return if (versionCode > 0) "" + versionCode else null
    }

    /**
     * Opens a file from the APK assets, or returns null for a blank name, a missing context,
     * resources or asset manager, or an IOException. The caller owns the returned stream and must
     * close it.
     */
    fun getAsset(fileName: String?): InputStream? {
        val context: Context? = getContext()
        if (!isBlank(fileName) && context != null) {
            val resources: Resources? = context.resources
            if (resources == null) {
                AppLogHolder.instance.logger
                return null
            }
            val assets: AssetManager? = resources.assets
            if (assets == null) {
                AppLogHolder.instance.logger
                return null
            }
            try {
                return assets.open(fileName!!)
            } catch (e: IOException) {
                String.format("Unable to read (%s) from the the assets folder. (%s)", fileName, e)
                AppLogHolder.instance.logger
                return null
            }
        }
        return null
    }

    /**
     * Builds a language tag from the first configured locale, for example "fr-FR", or just "de"
     * when the locale has no country. It falls back to Locale.US, giving "en-US", when no
     * configuration is available.
     */
    fun getLocaleString(): String {
        val context: Context? = getContext()
        var locale: Locale? = null
        if (context != null) {
            val resources: Resources? = context.resources
            if (resources != null) {
                val configuration: Configuration? = resources.configuration
                if (configuration != null) {
                    locale = configuration.locales[0]
                }
            }
        }
        if (locale == null) {
            locale = Locale.US
        }
        val language = locale.language
        val country = locale.country
        return if (country.isNotEmpty()) StringUtils.concat(language, "-", country) else language
    }

    /**
     * Only level 7 maps to 6. Every other value, including negative ones, maps to 3.
     */
    fun toPriority(level: Int): Int {
        if (level == 7) {
            return 6
        }
        return 3
    }

    /**
     * The argument is ignored.
     */
    constructor(obj: Any?)

    constructor()

    companion object {
        // Shared cookie storage used by every cookie method. It must be assigned before first use,
        // or accessing it throws.
        lateinit var cookieStore: ClickListener

        var instance: AppUtils? = null

        // Every context-based lookup in this class goes through this method, so a null here makes
        // each of them return null.
        fun getContext(): Context? {
            return NetworkState.instance.getAppContext()
        }

        // Returns null when there is no context or package manager, or when the lookup throws, for
        // example because the package is not found.
        fun getPackageInfo(): PackageInfo? {
            val context: Context? = getContext()
            try {
                if (context != null) {
                    val packageManager: PackageManager? = context.packageManager
                    if (packageManager != null) {
                        return packageManager.getPackageInfo(context.packageName, 0)
                    }
                }
                return null
            } catch (e: Exception) {
                e.localizedMessage
                AppLogHolder.instance.logger
                return null
            }
        }

        // Returns the value of the first stored cookie whose name matches exactly, with case
        // counting, or null if none matches.
        fun getCookieValue(name: String): String? {
            for (cookie: Cookie? in cookieStore.loadCookies(null) as ArrayList<Cookie?>) {
                if (name == cookie!!.name) {
                    return cookie.value
                }
            }
            return null
        }

        // Stores a cookie for the fixed domain with path "/". A null expiresAt makes a session
        // cookie. A non-positive value becomes Long.MIN_VALUE, which marks the cookie as already
        // expired. Values above the upper bound are clamped to it. Any given expiry marks the
        // cookie persistent.
        fun addCookie(name: String, value: String, expiresAt: Long?) {
            val builder = CookieBuilder()
            builder.name(name)
            builder.value(value)
            builder.domain("store.example", false)
            builder.path("/")
            if (expiresAt != null) {
                var millis: Long = expiresAt
                if (millis <= 0L) {
                    millis = Long.MIN_VALUE
                }
                builder.expiresAt = if (millis > 253402300799999L) 253402300799999L else millis
                builder.persistent = true
            }
            cookieStore.saveCookies(listOf(builder.build()))
        }

        // Keeps the source string in utf8 alongside its UTF-8 bytes.
        fun toByteString(str: String): ByteString {
            val byteString = ByteString(str.toByteArray(Charsets.UTF_8))
            byteString.utf8 = str
            return byteString
        }

        // Decodes a hex string two characters at a time. The high digit's value is shifted left by
        // 4 bits and added to the low digit's value; for digit values 1 and 15 the byte is 31. An
        // odd length throws IllegalArgumentException.
        fun decodeHex(str: String): ByteString {
            if (str.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $str".toString())
            }
            val size = str.length / 2
            val bytes = ByteArray(size)
            for (i in 0 until size) {
                val i2 = i * 2
                val high = HexDigits.decode(str[i2]) shl 4
                bytes[i] = (HexDigits.decode(str[i2 + 1]) + high).toByte()
            }
            return ByteString(bytes)
        }

        // Allocates the 91-float array once, stores it in ActivityRunnable.floatCache and returns
        // that same array afterwards. Every caller shares one mutable array, and access is not
        // synchronized.
        val floatBuffer: FloatArray
            get() {
                val floatArray: FloatArray? = ActivityRunnable.floatCache
                return floatArray ?: FloatArray(91).also { ActivityRunnable.floatCache = it }
            }

        // Binary search over domainBytes, which holds sorted entries separated by newlines. The
        // target is labels from labelIndex onward joined with '.'; for ["co","uk"] and index 0 it
        // is co.uk. Bytes are compared as unsigned values. Returns the matching entry, or null.
        // The last entry must be followed by a newline, since the forward scan has no bounds
        // check.
        fun indexOfBytes(
            domainBytes: ByteString,
            labels: Array<ByteString>,
            labelIndex: Int
        ): String? {
            // Binary search over newline-separated entries, compared against the labels joined with '.'
            var low = 0
            var high = domainBytes.size
            while (low < high) {
                // The midpoint can land inside an entry, so the scans below find that entry's
                // bounds.
                var mid = (low + high) / 2

                // Find the start of this entry (scan backwards)
                while (mid > -1 && domainBytes[mid] != '\n'.code.toByte()) {
                    // The scan stops at -1, so the first entry in the data starts at index 0.
                    mid--
                }
                val start = mid + 1

                // Find the end of this entry (scan forwards)
                var end = start + 1
                while (domainBytes[end] != '\n'.code.toByte()) {
                    end++
                }

                val wordLen = end - start
                var currentLabel = labelIndex
                var expectDot = false
                var labelByte = 0
                var wordByte = 0
                var result = 0
                while (true) {
                    val nextByte: Int
                    if (expectDot) {
                        nextByte = '.'.code
                        expectDot = false
                    } else {
                        // Masking with 0xff reads the byte as unsigned, keeping the order
                        // consistent with the entry byte masked below.
                        nextByte = labels[currentLabel][labelByte].toInt() and 0xff
                    }
                    // A positive result means the target sorts after this entry, and a negative
                    // one means it sorts before.
                    result = nextByte - (domainBytes[start + wordByte].toInt() and 0xff)
                    if (result != 0) {
                        break
                    }
                    wordByte++
                    labelByte++
                    if (wordByte == wordLen) {
                        // The entry is used up; the lengths left over decide the order below.
                        break
                    }
                    if (labels[currentLabel].size != labelByte) {
                        continue
                    }
                    // Reached end of current label
                    if (currentLabel == labels.size - 1) {
                        // The target is used up before the entry, so fewer label bytes remain and
                        // the search moves left.
                        break
                    }
                    currentLabel++
                    labelByte = -1
                    expectDot = true
                }

                if (result >= 0) {
                    if (result > 0) {
                        low = end + 1
                        continue
                    }
                    // All bytes compared equal so far. The bytes left on each side decide the
                    // result: equal counts are a match, more target bytes move right, and more
                    // entry bytes move left. For target co.uk and entry co, 2 label bytes remain
                    // against 0 entry bytes, so the search moves right. Dots are not counted here.
                    val wordBytesRemaining = wordLen - wordByte
                    var labelBytesRemaining = labels[currentLabel].size - labelByte
                    for (index in currentLabel + 1 until labels.size) {
                        labelBytesRemaining += labels[index].size
                    }
                    if (labelBytesRemaining >= wordBytesRemaining) {
                        if (labelBytesRemaining <= wordBytesRemaining) {
                            return domainBytes.substring(start, start + wordLen).string(Charsets.UTF_8)
                        }
                        low = end + 1
                        continue
                    }
                }
                // mid now points at the newline before this entry, or at -1, so the upper half is
                // discarded.
                high = mid
            }
            return null
        }

        // Formats an expiry for a Set-Cookie string in GMT. Negative values are clamped to 0, so
        // the Long.MIN_VALUE from addCookie formats as the epoch. Each call creates its own
        // SimpleDateFormat, so no formatter state is shared between calls.
        private fun formatCookieDate(millis: Long): String {
            val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("GMT")
            return format.format(Date(maxOf(millis, 0L)))
        }

        fun isBlank(obj: String?): Boolean {
            // The trim drops every char at or below the space character, including control
            // characters, so "  \t" counts as blank.
            return obj == null || obj.trim { it <= ' ' }.isEmpty()
        }

        // "3.5" gives 3.5, and "abc" gives null. A null argument becomes the text "null", which
        // fails to parse and gives null.
        fun parseDouble(obj: Any?): Double? {
            try {
                return obj.toString().toDouble()
            } catch (e: Exception) {
                return null
            }
        }

        // Synchronized on the companion, so concurrent syncs do not interleave. It enables cookies
        // and clears session cookies even when the URL is empty. For a non-empty URL it sets a
        // flag cookie, a uuid cookie read from preferences, and up to two optional ad ID cookies,
        // then copies every stored cookie and flushes.
        @Synchronized
        fun syncCookies(context: Context?, url: String?, adid: String?, gpsAdid: String?) {
            val cookieManager: CookieManager = CookieManager.getInstance()

            // Setup cookies
            cookieManager.setAcceptCookie(true)
            cookieManager.removeSessionCookie()
            if (url.isNullOrEmpty()) {
                return
            } else {
                cookieManager.setCookie(url, "SN_FLG=1;domain=.store.example;path=/;version=0")
                // With no stored uuid the default "" is used, and the cookie is still set, with an
                // empty value.
                val prefStr: String? = AppHelpers.getStringPref(context, "uuid", "")
                cookieManager.setCookie(
                    url, "SN_UUID=" + prefStr + ";domain=.store.example;path=/;version=0"
                )

                if (!adid.isNullOrEmpty()) {
                    cookieManager.setCookie(url, "ADJUST_ADID=" + adid + ";domain=.store.example;path=/")
                }

                if (!gpsAdid.isNullOrEmpty()) {
                    cookieManager.setCookie(
                        url, "ADJUST_GPS_ADID=" + gpsAdid + ";domain=.store.example;path=/"
                    )
                }

                for (cookie: Cookie? in cookieStore.loadCookies(null) as ArrayList<Cookie?>) {
                    if (cookie == null) {
                        continue
                    }
                    var str3: String = cookie.name + "=" + cookie.value + ";path=" + cookie.path
                    // For the www host, no domain attribute is set, so the cookie stays host-only.
                    // For example, a cookie sid=x with path "/" on any other domain becomes
                    // "sid=x;path=/;domain=<its domain>".
                    if (cookie.domain != "www.store.example") {
                        str3 += ";domain=" + cookie.domain
                    }
                    // Only persistent cookies get an expires attribute. Others stay session
                    // cookies in the WebView.
                    val str4 = if (cookie.persistent) str3 + ";expires=" + formatCookieDate(cookie.expiresAt) else str3
                    cookieManager.setCookie(url, str4)
                    jp.bravevel.shopchannel.utils.AppLog.d("Set cookie: " + cookie.name)
                }

                // flush writes the cookie store to persistent storage before the summary is read
                // back.
                cookieManager.flush()
                // Only cookie names are logged, not their values
                jp.bravevel.shopchannel.utils.AppLog.d(
                    "All cookies: " + cookieManager.getCookie(url)
                        ?.split(";")
                        ?.joinToString(";") { it.substringBefore("=").trim() }
                )
            }
        }

        // Deletes text around a collapsed cursor, widened so that every DeletableSpan touching the
        // range is deleted whole. Returns false without editing when the text is null, the lengths
        // are negative, there is no collapsed cursor, a surrogate pair is broken, or no span lies
        // in range. With byOffsets the lengths count code points; otherwise they count UTF-16
        // units.
        fun deleteTextWithSpans(
            connection: BatchEditingConnection?,
            text: Editable?,
            beforeLength: Int,
            afterLength: Int,
            byOffsets: Boolean
        ): Boolean {
            if (text == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            val selectionStart: Int = Selection.getSelectionStart(text)
            val selectionEnd: Int = Selection.getSelectionEnd(text)
            // A selection that covers a range of text is not handled here.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }
            var start: Int
            var end: Int
            if (byOffsets) {
                // Walk back by code points, keeping surrogate pairs together
                start = selectionStart
                var remaining: Int = Math.max(beforeLength, 0)
                val length: Int = text.length
                // An out-of-range cursor sets start to -1, which leads to false below.
                if (start < 0 || length < start || remaining < 0) {
                    start = -1
                } else {
                    var waitingHighSurrogate = false
                    while (remaining != 0) {
                        // Moving back means a low surrogate must be followed by its high
                        // surrogate. For text "a😀" with the cursor at 3 and one code point to
                        // delete, start goes to 2 (the low surrogate) and then to 1 (the high
                        // surrogate).
                        start--
                        if (start < 0) {
                            // Asking for more code points than exist clamps start to 0, unless a
                            // pair is cut in half.
                            start = if (waitingHighSurrogate) -1 else 0
                            break
                        }
                        val charAt: Char = text[start]
                        if (waitingHighSurrogate) {
                            if (!Character.isHighSurrogate(charAt)) {
                                start = -1
                                break
                            }
                            waitingHighSurrogate = false
                            remaining--
                        } else if (!Character.isSurrogate(charAt)) {
                            remaining--
                        } else if (Character.isHighSurrogate(charAt)) {
                            // A high surrogate met first has no low surrogate after it, so the
                            // text is malformed.
                            start = -1
                            break
                        } else {
                            waitingHighSurrogate = true
                        }
                    }
                }

                // Walk forward by code points, keeping surrogate pairs together
                var position: Int = selectionEnd
                var remainingAfter: Int = Math.max(afterLength, 0)
                end = text.length
                // end keeps text.length when the text runs out first, so a large afterLength
                // clamps to the end.
                if (position < 0 || end < position || remainingAfter < 0) {
                    end = -1
                } else {
                    var waitingLowSurrogate = false
                    while (true) {
                        if (remainingAfter == 0) {
                            end = position
                            break
                        }
                        if (position >= end) {
                            // Ending the text right after a high surrogate leaves the pair
                            // incomplete.
                            if (waitingLowSurrogate) {
                                end = -1
                            }
                            break
                        }
                        val charAt: Char = text[position]
                        if (waitingLowSurrogate) {
                            if (!Character.isLowSurrogate(charAt)) {
                                end = -1
                                break
                            }
                            waitingLowSurrogate = false
                            remainingAfter--
                            position++
                        } else if (!Character.isSurrogate(charAt)) {
                            remainingAfter--
                            position++
                        } else if (Character.isLowSurrogate(charAt)) {
                            // A low surrogate met first has no high surrogate before it, so the
                            // text is malformed.
                            end = -1
                            break
                        } else {
                            position++
                            waitingLowSurrogate = true
                        }
                    }
                }
                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                // This mode counts raw chars, clamped to the text bounds, and may split a
                // surrogate pair. A cursor at 5 with beforeLength 10 gives start 0.
                start = Math.max(selectionStart - beforeLength, 0)
                end = Math.min(selectionEnd + afterLength, text.length)
            }
            // getSpans returns the DeletableSpans that overlap the range.
            val spans: Array<DeletableSpan>? =
                text.getSpans(start, end, DeletableSpan::class.java)
            if (spans == null || spans.isEmpty()) {
                return false
            }
            // Widen the range so that spans are deleted as a whole
            for (span in spans) {
                val spanStart: Int = text.getSpanStart(span)
                val spanEnd: Int = text.getSpanEnd(span)
                start = Math.min(spanStart, start)
                end = Math.max(spanEnd, end)
            }
            val deleteStart: Int = Math.max(start, 0)
            val deleteEnd: Int = Math.min(end, text.length)
            // connection must be non-null whenever a span was found. The batch edit groups the
            // deletion into one edit.
            connection!!.beginBatchEdit()
            text.delete(deleteStart, deleteEnd)
            connection.endBatchEdit()
            return true
        }

        // Builds a MenuItem for each <row>, filling image, name and id from child tags of the same
        // names, matched case-insensitively. Event codes follow XmlPullParser: 0 is document
        // start, 1 document end, 2 start tag, 3 end tag. The list is created only at document
        // start, so the parser must be positioned there; with no events after that, the list is
        // empty.
        @Throws(XmlPullParserException::class, IOException::class)
        fun parseMenuItems(xmlPullParser: XmlPullParser?): ArrayList<MenuItem?>? {
            var eventType = xmlPullParser!!.eventType
            var item: MenuItem? = null
            var list: ArrayList<MenuItem?>? = null

            while (true) {
                if (eventType == 1) {
                    break
                } else if (eventType != 0) {
                    if (eventType != 2) {
                        if (eventType == 3) {
                            if (xmlPullParser.name.equals("row", ignoreCase = true) && item != null) {
                                // The row is added only at its closing tag, after its child tags
                                // have filled it.
                                list!!.add(item)
                            }
                        }
                    } else {
                        val name = xmlPullParser.name
                        if (name.equals("row", ignoreCase = true)) {
                            item = MenuItem()
                        } else if (item != null) {
                            if (name.equals("image", ignoreCase = true)) {
                                // nextText reads the element's text and leaves the parser on its
                                // end tag, so the next() below moves past it.
                                item.image = xmlPullParser.nextText()
                            } else if (name.equals("title", ignoreCase = true)) {
                                item.name = xmlPullParser.nextText()
                            } else if (name.equals("class", ignoreCase = true)) {
                                item.id = (xmlPullParser.nextText())
                            }
                        }
                    }
                } else {
                    list = java.util.ArrayList()
                }
                eventType = xmlPullParser.next()
            }

            return list
        }

        // Returns a special value for errors that are not retried: a ParserException,
        // FileNotFoundException, CleartextNotPermittedException or UnexpectedLoaderException, or a
        // DataSourceException with reason 2008 anywhere in the cause chain. Otherwise the delay
        // grows by 1000 ms per failure and is capped at 5000: count 1 gives 0, 3 gives 2000 and 10
        // gives 5000. The exception must be an IOException or null because of the cast.
        fun getBackoffDelay(pollerError: LoadErrorInfo): Long {
            var cause: Throwable? = pollerError.exception as IOException?
            if (cause !is ParserException &&
                cause !is FileNotFoundException &&
                cause !is CleartextNotPermittedException &&
                cause !is UnexpectedLoaderException
            ) {
                // Walks the whole cause chain, so a wrapped DataSourceException is also found.
                while (cause != null) {
                    if (cause is DataSourceException && cause.reason == 2008) {
                        return -9223372036854775807L
                    }
                    cause = cause.cause
                }
                return Math.min((pollerError.errorCount - 1) * 1000, 5000).toLong()
            }
            return -9223372036854775807L
        }

        // Returns FallbackSelection(2, 60000) only for an InvalidResponseCodeException with one of
        // the listed HTTP codes, and only while more than one location is still not excluded. With
        // 3 locations and 1 excluded, 404 qualifies. With 2 locations and 1 excluded it does not,
        // and the result is null.
        fun getRetryDelay(errorState: ReviewViewHolder, pollerError: LoadErrorInfo): FallbackSelection? {
            val cause: IOException? = pollerError.exception as IOException?
            if (cause is InvalidResponseCodeException) {
                val i2: Int = cause.responseCode
                if ((i2 == 403 || i2 == 404 || i2 == 410 || i2 == 416 || i2 == 500 || i2 == 503) &&
                    errorState.locationCount - errorState.excludedLocationCount > 1
                ) {
                    return FallbackSelection(2, 60000L)
                }
            }
            return null
        }
    }
}
