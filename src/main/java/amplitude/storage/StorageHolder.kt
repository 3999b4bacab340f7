/*
 * StorageHolder is a multi-purpose object whose four fields (target, holder, extra,
 * storageVersion) mean different things depending on the constructor that built it. It can manage
 * SDK storage migration over SharedPreferences, wrap a Paint behind integer-coded setters,
 * evaluate a template token, or run a lifecycle state machine with delayed transitions. Each
 * method casts the fields to the types its own constructor stored, so it only works on an instance
 * built for that mode. Tokens nest: the String constructor parses "type(inner)" into a child
 * StorageHolder, and resolveValue recurses into it. Lifecycle changes go through
 * updateLifecycleState, which may arm a 500 ms timer through scheduleStateChange.
 */
package amplitude.storage

import analytics.SyncConfig
import android.content.SharedPreferences
import android.graphics.Paint
import android.graphics.Shader
import android.os.HandlerThread
import checks.Preconditions
import com.bumptech.glide.TypeConverters
import common.NumberUtils
import conversion.TypeConverter
import events.Event
import events.ResultCallback
import events.StateProvider
import graphics.PaintColorFilter
import graphics.PaintUtils
import app.galsaza.ActionHandler
import lifecycle.StateTimer
import logging.Logger2
import migration.MigrationStep
import org.json.JSONObject
import rules.TokenContext
import sdk.SdkInfo
import tasks.ClickListener
import app.listeners.ActionTimerTask
import utils.EventDataUtils
import java.security.SecureRandom
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimeZone
import java.util.regex.Pattern

class StorageHolder {
    /**
     * Storage mode: opens the private (mode 0) preferences file "amplitude-android-<instanceName>"
     * and reads "storage_version", defaulting to 0 until migrateStorage writes 3; extra keeps the
     * logger used by the migration error path.
     */
    constructor(c: SyncConfig) {
        this.target = c

        val h = c.configuration
        this.extra = c.logger
        val d = h.context.getSharedPreferences("amplitude-android-${h.instanceName}", 0)
        this.holder = d
        this.storageVersion = d.getInt("storage_version", STORAGE_VERSION_0)
    }

    /**
     * Paint mode: storageVersion starts at 3, which setBlendMode2 treats as the blend mode already
     * applied, so a first call with 3 leaves the Paint unchanged.
     */
    constructor(paint: Paint) {
        this.target = paint
        this.storageVersion = 3
    }

    // Parses a token of the form "name(inner)"; without parentheses the whole text is the key.
    constructor(key: String) {
        // Matches the first parenthesised run of non-')' characters; for "int(~source)" holder
        // becomes "int", the child token is "~source" and the kind is 1, while target keeps the
        // full text and anything after ")" is ignored.
        val matcher = Pattern.compile("\\(([^)]+)\\)").matcher(key)
        this.target = key
        if (matcher.find()) {
            this.extra = StorageHolder(matcher.group(1))
            this.holder = key.substring(0, matcher.start())
            this.storageVersion = 1
            return
        }
        // Plain token: holder and extra stay null and resolveValue treats target as the key.
        this.storageVersion = 2
    }

    /**
     * Mode-dependent: stored schema version, token kind (1 or 2), cached blend mode, countdown for
     * release, or current lifecycle state.
     */
    @JvmField
    var storageVersion = 0

    /**
     * Holds the logger, child token, color filter, pending lifecycle callback, byte array or
     * HandlerThread, depending on the mode.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Kind 4 builds lifecycle mode: holder becomes the outer lock and the StateTimer gets its own
     * lock, while storageVersion stays 0 so the first non-zero state always counts as a change.
     */
    constructor(kind: Int) {

        when (kind) {
            4 -> {
                this.holder = Any()
                val timer = StateTimer()
                timer.isInScheduledStateChange = false
                timer.synchronizedTarget = Any()
                this.target = timer
            }
            else -> {
                this.target = Any()
                this.holder = null
                this.extra = null
                this.storageVersion = STORAGE_VERSION_0
            }
        }

    }

    companion object {

        private const val STORAGE_VERSION_0 = 0

        private const val STORAGE_VERSION_3 = 3

        private const val STROKE_CAP_BUTT = 0

        private const val STROKE_CAP_ROUND = 1

        private const val STROKE_CAP_SQUARE = 2

        private const val STROKE_JOIN_MITER = 0

        private const val STROKE_JOIN_ROUND = 1

        private const val STROKE_JOIN_BEVEL = 2

        private const val PAINTING_STYLE_STROKE = 1
    }

    val storageFlags: Int
        get() {
            // Kind 2 (plain token) gives 2048 and 3 (Paint-built or migrated) gives 512; any other
            // value gives 0.
            return when(storageVersion) {
                2 -> 2048
                3 -> 512
                else -> 0
            }
        }

    /**
     * Items are exposed through a read-only view, and null items become an empty list, so holder
     * is never null after this constructor.
     */
    constructor(kind: Int, name: String?, code: Int, items: ArrayList<*>?, bytes: ByteArray?) {
        target = name
        storageVersion = code

        when {
            items != null -> {
                holder = Collections.unmodifiableList(items)
            }
            else -> {
                holder = Collections.emptyList<Any?>()
            }
        }
        extra = bytes
    }

    /**
     * Fixed at construction; release also uses it as its lock, so it must be non-null there.
     */
    @JvmField
    val target: Any?

    val strokeCapValue : Int
        get() {
        // Maps Paint.Cap back to the codes accepted by setStrokeCap2, so the two round-trip; BUTT
        // and any other cap give 0.
        val paint  = target as Paint
        return when (paint.strokeCap) {
            Paint.Cap.ROUND -> STROKE_CAP_ROUND
            Paint.Cap.SQUARE -> STROKE_CAP_SQUARE
            else -> STROKE_CAP_BUTT
        }
    }

    val strokeJoinValue : Int
        get() {
            // Mirrors setStrokeJoin2's codes; MITER and anything unrecognised give 0.
            val paint = target as Paint
            return when (paint.strokeJoin) {
                Paint.Join.ROUND -> STROKE_JOIN_ROUND
                Paint.Join.BEVEL -> STROKE_JOIN_BEVEL
                else -> STROKE_JOIN_MITER
            }
        }


    /**
     * Counts storageVersion down under the target lock, and checkState throws once it is already
     * 0, so it never goes negative; from 2, the first call leaves 1 and the second quits the
     * HandlerThread in extra and clears holder and extra.
     */
    fun release() {

        synchronized (target!!) {
            Preconditions.checkState(storageVersion > 0)
            storageVersion--
            if (storageVersion == 0) {
                val t = extra as HandlerThread?
                if (t != null) {
                    t.quit()
                    holder = null
                    extra = null
                }
            }
        }
    }

    @JvmField
    var holder: Any? = null


    // Evaluates this token; a "type(inner)" token converts the value of its inner token.
    fun resolveValue(context: TokenContext, converters: TypeConverters): Any? {

        // Kind 1 resolves the child first and then converts; if no converter is registered for the
        // type name, the child value comes back unchanged.
        if (storageVersion == 1) {
            val typeName = holder as String
            var o: Any? = (extra as StorageHolder).resolveValue(context, converters)
            val converter = converters.byTypeName[typeName] as TypeConverter? ?: return o
            when (converter.kind) {
                // Integer conversion: "42" gives 42, "4.5" stays a String because toIntOrNull
                // fails, 3.9 truncates to 3 and true gives 1.
                0 -> if (o is String) {
                    val parsed = o.toIntOrNull()
                    if (parsed != null) {
                        o = parsed
                    }
                } else if (o is Number) {
                    o = o.toInt()
                } else if (o is Boolean) {
                    o = if (o) 1 else 0
                }
                // Null stays null; anything else becomes its toString.
                1 -> o = o?.toString()
                2 -> if (o is String) {
                    val parsed = o.toDoubleOrNull()
                    if (parsed != null) {
                        o = parsed
                    }
                } else if (o is Number) {
                    o = o.toDouble()
                } else if (o is Boolean) {
                    o = if (o) 1.0 else 0.0
                }
                // Strings give true only for "true" in any case; numbers give true only when
                // exactly one, so 1 and 1.0 are true but 1.5 is false, since its double value
                // differs.
                3 -> if (o is String) {
                    o = o.toBoolean()
                } else if (o is Number) {
                    o = o.toLong() == 1L && o.toDouble() == 1.0
                }
                else -> if (o is String) {
                    o = EventDataUtils.urlEncode(o)
                }
            }
            return o
        }

        val key = target as String
        val event = context.event as Event
        // Only the trimmed text is matched against the built-in names, while the data and
        // "~state." lookups below use the untrimmed key.
        val rawPropKey = key.trim()
        when (rawPropKey) {
            "~timestampp" -> {
                // UTC timestamp with milliseconds and a literal Z; the POSIX variant of the US
                // locale keeps the digits and separators locale-neutral.
                val date = Date()
                val timeZone = TimeZone.getTimeZone("GMT")
                val localeUsPosix = Locale(Locale.US.language, Locale.US.country, "POSIX")
                val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", localeUsPosix)
                if (timeZone != null) {
                    sdf.timeZone = timeZone
                }
                return sdf.format(date) ?: ""
            }
            "~timestampu" -> return (System.currentTimeMillis() / 1000L).toString()
            "~timestampz" -> {
                // Local time with a numeric offset such as +0100 from the XX pattern, since no
                // zone is set.
                val date = Date()
                val localeUsPosix = Locale(Locale.US.language, Locale.US.country, "POSIX")
                return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXX", localeUsPosix).format(date) ?: ""
            }
            "~sdkver" -> return SdkInfo.versionName()
            "~source" -> return event.source
            "~all_url" -> {
                // Each flattened pair becomes "&key=value", and the leading "&" is cut, so two
                // pairs give "k1=v1&k2=v2"; lists are comma-joined before encoding.
                val data = event.data ?: return ""
                val props = EventDataUtils.flatten(1, null, data)
                val urlParamsBuilder = StringBuilder()
                for ((propKey, value) in props) {
                    val keyString: String = EventDataUtils.urlEncode(propKey as String) ?: continue
                    val valueString: String? = if (value is List<*>) {
                        EventDataUtils.urlEncode(value.joinToString(","))
                    } else {
                        EventDataUtils.urlEncode(value?.toString())
                    }
                    // Pairs whose encoded key is blank, or whose encoded value is null, are
                    // skipped.
                    val param: String? = if (keyString.isBlank() || valueString == null) null else "&$keyString=$valueString"
                    if (param != null) {
                        urlParamsBuilder.append(param)
                    }
                }
                return if (urlParamsBuilder.length > 0) {
                    urlParamsBuilder.substring(1)
                } else {
                    urlParamsBuilder.toString()
                }
            }
            "" -> return null
            "~type" -> return event.type
            "~cachebust" -> return SecureRandom().nextInt(100000000).toString()
            "~all_json" -> {
                // Missing data or any JSON failure yields an empty string rather than an
                // exception.
                if (event.data == null) {
                    return ""
                }
                try {
                    return JSONObject(event.data).toString()
                } catch (e: Exception) {
                    return ""
                }
            }
        }
        if (!key.startsWith("~state.")) {
            // Any other key reads the flattened event data; missing data gives "", and a missing
            // key gives the map's null.
            val data = event.data ?: return ""
            return EventDataUtils.flatten(3, null, data)[key]
        }
        // "~state.<store>/<key>" reads a value from a stored state
        val propName = key.substring(7)
        // The "/" check guarantees at least two segments; in "~state.cart/total" the store is
        // "cart" and the key "total", and segments after the second are ignored.
        if (!propName.isBlank() && propName.contains("/")) {
            val storeAndKey = propName.split("/")
            val storeName = storeAndKey[0]
            val stateKey = storeAndKey[1]
            val storeEntry = (context.stateProvider as StateProvider).findState(storeName, event, false, 2)
            val storeData = storeEntry?.data
            val props = if (storeData != null) EventDataUtils.flatten(3, null, storeData) else null
            // Null results when the store isn't found, its data is null or empty, or the key is
            // blank or absent.
            if (props != null && props.isNotEmpty() && !stateKey.isBlank() && props.containsKey(stateKey)) {
                return props[stateKey]
            }
        }
        return null
    }

    
    /**
     * Runs the legacy import when enabled, then two migration steps, then records version 3 with
     * an asynchronous apply; any Throwable is logged and skips the version write.
     */
    suspend fun migrateStorage() {
        val config = target as SyncConfig
        try {
            val h = config.configuration
            if (h.migrateLegacyData) {
                // Instance "Main" gives "com.amplitude.api_main"; a null, empty or
                // "$default_instance" name (compared after lowercasing) gives "com.amplitude.api".
                val apiPrefix = h.instanceName?.lowercase(Locale.getDefault())?.takeIf { it.isNotEmpty() && it != "\$default_instance" }?.let { "com.amplitude.api_${it}" } ?: "com.amplitude.api"
                // The listener is cached per prefix, so repeated migrations reuse one instance.
                val prefs = ResultStatus.storages[apiPrefix] as LifecycleListener?
                    ?: LifecycleListener(h.context, apiPrefix, h.loggerProvider.getLogger(config)).also {
                        ResultStatus.storages[apiPrefix] = it
                    }

                ClickListener(27, config, prefs, false).execute()
            }
            MigrationStep(target as SyncConfig, h, 0).execute()
            MigrationStep(target as SyncConfig, h, 1).execute()
            (holder as SharedPreferences).edit().putInt("storage_version", STORAGE_VERSION_3).apply()
        } catch (e: Throwable) {
            (extra as Logger2).error("Failed to migrate storage: " + e.message)
        }
    }


    fun setAlpha2(alpha: Float){
       // Scales 0..1 to 0..255 with round-half-even, e.g. 0.5 gives 127.5 and then 128; values
       // outside 0..1 are not clamped here.
       val intAlpha =  Math.rint((255.0f * alpha).toDouble()).toFloat().toInt()
       (target as Paint).alpha = intAlpha
    }

    fun setBlendMode2(blendMode: Int){
        // storageVersion caches the last blend mode, so repeating the same code skips the Paint
        // call.
        if(storageVersion == blendMode){
            return
        }
        storageVersion = blendMode
        (target as Paint).blendMode = PaintUtils.toBlendMode(blendMode)
    }

    fun setColor2(color: Long){
        (target as Paint).color = PaintUtils.toArgb(color)
    }

    fun setColorFilter2(colorFilter: PaintColorFilter?){
        // Keeps the wrapper referenced alongside the native filter; null clears both.
        extra = colorFilter
        (target as Paint).colorFilter = colorFilter?.nativeColorFilter

    }
    fun setFilterBitmap2(filterBitmap: Int){
        // Any non-zero value enables bitmap filtering.
        val isFilterBitmap = filterBitmap != 0
        (target as Paint).isFilterBitmap = isFilterBitmap
    }

    fun setShader2(shader: Shader?){
        // Keeps the shader referenced in holder while the Paint uses it.
        holder = shader
        (target as Paint).shader = shader
    }

    fun setStrokeCap2(cap: Int){
        // Codes other than 0, 1 and 2 fall back to BUTT.
        val strokeCap = when {
            cap == STROKE_CAP_ROUND -> Paint.Cap.ROUND
            cap == (STROKE_CAP_SQUARE) -> Paint.Cap.SQUARE
            cap == (STROKE_CAP_BUTT) -> Paint.Cap.BUTT
            else -> Paint.Cap.BUTT
        }
        (target as Paint).strokeCap = strokeCap
    }

    fun setStrokeJoin2(join: Int){
        // Unknown codes fall back to MITER.
        val strokeJoin = when{
            join == (STROKE_JOIN_MITER) -> Paint.Join.MITER
            join == STROKE_JOIN_ROUND -> Paint.Join.ROUND
            join == STROKE_JOIN_BEVEL -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }
        (target as Paint).strokeJoin = strokeJoin

    }

    fun setStrokeWidth2(width: Float){
        (target as Paint).strokeWidth = width
    }

    fun setStyle2(paintingStyle: Int){
        // Only code 1 selects STROKE; every other code gives FILL.
        val style = when {
            paintingStyle == PAINTING_STYLE_STROKE -> Paint.Style.STROKE
            else -> Paint.Style.FILL
        }
        (target as Paint).style = style
    }


    fun scheduleStateChange(
        lifecycleState: Int,
        eventAction: ResultCallback
    ) {
        // The callback is stored before locking, so it replaces extra even when a task is already
        // pending and nothing new gets scheduled.
        this.extra = eventAction

        val stateTimer = target as StateTimer
        val action = ActionHandler(this, lifecycleState, eventAction)
        synchronized(stateTimer.synchronizedTarget!!) {
            // Only one delayed change is scheduled at a time
            if (stateTimer.scheduledTask == null) {
                stateTimer.isInScheduledStateChange = true
                stateTimer.callback = action
                try {
                    // Fires once after 500 ms on a new named Timer; any failure while scheduling
                    // leaves isInScheduledStateChange set.
                    stateTimer.scheduledTask = ActionTimerTask(stateTimer, 2)
                    val timer = Timer("ADBLifecycleStateManager")
                    stateTimer.timer = timer
                    timer.schedule(stateTimer.scheduledTask as ActionTimerTask, 500L)
                } catch (e: Exception) {
                    // scheduling failures are ignored
                }
            }
        }
    }

    fun updateLifecycleState(state: Int, callback: ResultCallback) {

        // State 0 is ignored and its callback is never called.
        if (state == 0) {
            return
        }

        // The lock order is holder, then the timer lock, and scheduleStateChange takes the timer
        // lock while holder is still held.
        synchronized(holder!!) {

            val hasScheduledChange = (target as StateTimer)
                .run {
                    synchronized(synchronizedTarget!!) { scheduledTask != null && isInScheduledStateChange }
                }

            val timerWasNotCleared = !hasScheduledChange

            if (timerWasNotCleared) {

                // With nothing pending, the same state reports false, state 2 is deferred, and any
                // other state is applied at once and reports true.
                if (storageVersion == state) {

                    callback.call(false)
                    return
                }
                else if (NumberUtils.isEqual(2, state)) {
                    scheduleStateChange(state, callback)
                } else {
                    storageVersion = state
                    callback.call(true)
                }
                return
            }
            // A change is pending: drop its callback and stop the timer
            if (NumberUtils.isEqual(1, state)) {
                val task = extra as ResultCallback?
                task?.call(false)
                extra = null
                (target as StateTimer).cancel()

                callback.call(false)
            } else if (NumberUtils.isEqual(2, state)) {
                val eventAction = extra as ResultCallback?
                eventAction?.call(false)
                extra = null
                (target as StateTimer).cancel()

                scheduleStateChange(state, callback)
            }
        }

    }


}
