/*
 * Holds an integer kind plus two untyped slots, first and second, whose meaning is set by
 * whichever constructor ran. Each method casts the slots to the types it expects, so it only works
 * on a holder built with the matching kind; otherwise it fails with ClassCastException. Kinds
 * cover: a properties-backed identity store that resets stored ids when the API key changes;
 * callback forwarding through an optional Executor; an IntArray position map that uses -1 for
 * empty slots and keeps a change list in step; per-view records carrying flag bits; an event-type
 * listener registry; view-bounds matching; and bitmap loading with a fallback. Apart from two
 * synchronized methods, nothing guards the shared slots.
 */
package app.holder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.SparseIntArray
import android.view.View
import android.view.Window
import android.view.WindowInsetsAnimation
import java.io.File
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Type
import java.util.Arrays
import java.util.Properties
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import jp.bravevel.shopchannel.R
import kotlin.math.max

/**
 * Each interface it implements is served by a different kind, so every override assumes the slot
 * types of that kind.
 */
class MultiHolder(
    @JvmField var kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?
) : v0.k<Any?, Any>, vk.f_2<Any?, Any?>, vk.g_2<Any?> {

    /**
     * The flag argument is ignored; both slots stay null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    constructor(second: Any?, kind: Int) : this(kind, null, second)

    /**
     * The callback goes into first and the call into second, the order that callOnFailure,
     * invokeCallback, e and f read them back.
     */
    constructor(t: vk.d_2<Any?>, cb: vk.g_2<Any?>, kind: Int) : this(kind, cb, t)

    /**
     * Kind 7 loads the project's properties file into the storage object kept in second, then
     * checks the stored API key against the given one.
     */
    constructor(context: ua.b_2) : this(7, context, null) {
        val projectToken = context.d
        mi.n_2.t(projectToken)

        val variantName = context.e
        val variantToken = context.f

        val storageProvider = qh.w0_2(
            projectToken,
            variantName,
            variantToken
        ).also { second = it }

        val file = storageProvider.d as File
        var cause: Throwable? = null
        // loaded is true only when the file existed and Properties.load returned; any exception is
        // kept in cause and yields false.
        val loaded = if (file.exists()) {
            try {
                file.inputStream().use {
                    (storageProvider.c as Properties).load(it)
                }

                true
            } catch (t: Throwable) {
                cause = t
                false
            }
        } else {
            false
        }

        // A missing file also lands here but with cause null, so only a file that failed to parse
        // is deleted and logged; both cases then recreate the parent directories and an empty
        // file.
        if (!loaded) {
            if (cause != null) {
                file.delete()
                (storageProvider.b as ia.b_2?)?.a(
                    "Failed to load property file with path ${file.absolutePath}, error stacktrace: ${
                        fi.h_2.H(
                            cause
                        )
                    }"
                )
            }

            file.parentFile!!.mkdirs()
            file.createNewFile()
        }

        val persistenceManager = second as qh.w0_2
        val keychain = (first as ua.b_2).b

        // The stored key is only read when a key was supplied; with no key, storedKeychain stays
        // null and keychainMatches becomes true, so nothing is cleared.
        val storedKeychain = if (keychain != null) {
            (persistenceManager.c as Properties).getProperty("api_key", null)
        } else {
            null
        }

        // Example: stored "A" and given "B" gives false, which removes the four identity keys
        // below; stored absent counts as a match.
        val keychainMatches = if (storedKeychain != null) {
            storedKeychain == keychain
        } else {
            true
        }

        // A different API key invalidates the stored identity
        if (!keychainMatches) {
            (mi.l_2.a0(arrayOf("user_id", "device_id", "api_key", "experiment_api_key")) as Iterable<String>).forEach { key ->
                (persistenceManager.c as Properties).remove(key)
            }

            persistenceManager.y()
        }

        // Writing the current key back means the next construction compares against it.
        if (keychain != null) {
            persistenceManager.x("api_key", keychain)
        }
    }

    /**
     * Kind 13 wraps policy via m0.y_2.s; the state getter reads it back from second.value.
     */
    constructor(layoutNode: w1.g0_2, policy: u1.m0_2) : this(13, layoutNode, m0.y_2.s(policy))

    /**
     * Kinds not listed fall to the else branch, which builds the bitmap-based setup.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            3 -> {
                first = Any()
                second = mutableMapOf<Any, Any>()
            }

            4 -> {
                first = AtomicReference<Any?>()
                second = s.e_2<Any?, Any?>(0)
            }

            5 -> {
                first = ArrayList<Any>()
                second = HashMap<Any, Any>()
            }

            6 -> {
                first = Rect()
                second = Rect()
            }

            15 -> {
                first = o0.e_2(arrayOfNulls<w1.g0_2>(16))
            }

            18 -> {
                first = o0.e_2(arrayOfNulls<Reference<*>>(16))
                second = ReferenceQueue<Any>()
            }

            19 -> {
                first = SparseIntArray()
                second = SparseIntArray()
            }

            22 -> {
                first = s.p0_2<Any?, Any?>(0)
                second = s.o_2<Any?>(null)
            }

            // The queue is bounded at 512 entries.
            23 -> {
                first = Any()
                second = ArrayBlockingQueue<Any>(512)
            }

            else -> {
                // first must hold the 1x1 bitmap before loadBitmap runs, because loadBitmap
                // returns first as its fallback.
                val serviceProvider = q9.f_2.a
                val empty = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                first = empty

                val initialGraphic = loadBitmap(serviceProvider.b(), R.drawable.ic_assurance_active)
                val settings = sh.n_2(initialGraphic, 14)
                val appUtils = bi.a_2()
                val snapshot = r9.a_2(settings, appUtils)
                val coroutineProvider = n9.m_2.a.f as p8.t_2
                val category = ze.d_2(27)

                // Construction aborts with IllegalStateException when no application is available.
                val application = serviceProvider.a()
                    ?: throw IllegalStateException("Application is null. Please provide a valid application instance.")

                val lifecycleHolder = s9.d_2.c
                val lifecycleTracker = lifecycleHolder.value as s9.d_2
                // Locking the tracker and flipping b inside the lock registers the lifecycle
                // callbacks at most once per tracker, even across several holders.
                synchronized(lifecycleTracker) {
                    if (!lifecycleTracker.b) {
                        lifecycleTracker.b = true
                        application.registerActivityLifecycleCallbacks(ha.c_2(lifecycleTracker, 3))
                    }
                }

                val buttonSettings = snapshot.c
                val space = c0.p0_2()
                val graphic = buttonSettings.b as Bitmap
                val graphicState = m0.y_2.s(f1.f_2(graphic))
                space.c = graphicState
                space.d = graphicState
                // Two packed NaN floats
                space.a = 9205357640488583168L
                space.b = 9205357640488583168L

                // launchSync and updateAssuranceIcon later cast second to t9.a_2, so they only
                // work on holders from this branch.
                second = t9.a_2(
                    snapshot,
                    space,
                    category,
                    lifecycleHolder.value as s9.d_2,
                    (coroutineProvider.c as li.m_2<*>).value as ij.z_2
                )
            }
        }
    }

    constructor(b: m0.l1_2<*>, context: p8.x_2) : this(24, b, context) {
        p8.k.b
    }

    /**
     * Kind 21 starts the v6.d_2 with a = 0; both bounds checks below overwrite every field before
     * testing it.
     */
    constructor(context: x7.g0_2) : this(21, context, null) {
        val boundFlags = v6.d_2()
        boundFlags.a = 0
        second = boundFlags
    }

    /**
     * Kind 0 keeps the converted lower and upper bounds, which toString prints.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) : this(
        0,
        l3.b_2.d(bounds.lowerBound),
        l3.b_2.d(bounds.upperBound)
    )

    /**
     * Kind 1 keeps the window's insets controller in first and the window itself in second.
     */
    constructor(context: Window, windowCtx: sh.n_2) : this(1, null, null) {
        val insetsController = context.insetsController
        first = insetsController
        second = context
    }

    /**
     * A null id is stored as an empty string, so the key stays present rather than being removed;
     * loadCredentials then returns "" for it.
     */
    fun setDeviceId(value: String?) {
        (second as qh.w0_2).x("device_id", value ?: "")
    }

    fun setUserId(value: String?) {
        (second as qh.w0_2).x("user_id", value ?: "")
    }

    fun launchSync() {
        with(second as t9.a_2) {
            ij.c0_2.p(f, null, s9.a_2(this, null, 2), 3)
        }
    }

    /**
     * Nothing happens when q9.f_2.a.b() yields null; otherwise the active or inactive drawable is
     * loaded and wrapped in f1.f_2, then written into the value reached through second's
     * j.e.b.k_2.c.
     */
    fun updateAssuranceIcon(activated: Boolean) {
        q9.f_2.a.b()?.let { context ->
            val bitmap = loadBitmap(
                context,
                if (activated) R.drawable.ic_assurance_active else R.drawable.ic_assurance_inactive
            )

            val eventHandler = (second as t9.a_2).j.e

            ((eventHandler.b as t9.a_2)
                .k_2.c as m0.l1_2<Any?>).value = f1.f_2(bitmap)
        }
    }

    /**
     * first must be a two-argument function taking the receiver and the value.
     */
    override fun v0.b_2.a(value: Any?): Any? = (first as yi.e_2<v0.b_2, Any?, Any?>).invoke(this, value)

    override fun b(value: Any): Any? = (second as yi.c_2<Any?, Any?>).b(value)

    override fun c(): Type = first as Type

    /**
     * Without an Executor in second the call is returned unchanged; otherwise it is wrapped
     * together with the executor.
     */
    override fun d(call: vk.y_2<Any?>): Any? {
        val executor = second as Executor? ?: return call
        return vk.n_2(executor, call)
    }

    /**
     * Both e and f hand their work to the executor held in second's a, passing this holder, the
     * callback from first and the throwable or response; only the trailing number differs between
     * the two.
     */
    override fun e(call: vk.d_2<Any?>, t: Throwable) {
        (second as vk.n_2<*>).a.execute(
            androidx.fragment.app.e_2(
                this,
                first as vk.g_2<*>,
                t,
                14
            )
        )
    }

    override fun f(call: vk.d_2<Any?>, response: vk.q0_2<Any?>) {
        (second as vk.n_2<*>).a.execute(
            androidx.fragment.app.e_2(
                this,
                first as vk.g_2<*>,
                response,
                13
            )
        )
    }

    /**
     * Kind 22 maps each view to a record, creating one through x7.g1_2.a() on first use; bit 8
     * marks that c holds the post callback, which removeFlagged later reads.
     */
    fun setPostAnimationCallback(view: x7.x0_2, callback: c5.g0_2) {
        val callbacks = first as s.p0_2<x7.x0_2, x7.g1_2>

        val record = callbacks.get(view) ?: x7.g1_2.a().also {
            callbacks.put(view, it)
        }

        record.c = callback
        record.a = record.a or 8
    }

    /**
     * An exception thrown by the callback itself goes to vk.x0_2.r and is printed, never rethrown.
     */
    fun callOnFailure(throwable: Throwable) {
        runCatching {
            (first as vk.g_2<Any?>).e(second as vk.y_2<Any?>, throwable)
        }
            .onFailure(vk.x0_2::r)
            .onFailure(Throwable::printStackTrace)
    }

    /**
     * -1 marks an empty slot in the position array; dropping second discards the change list.
     */
    fun clearIndices() {
        (first as IntArray?)?.let {
            Arrays.fill(it, -1)
        }

        second = null
    }

    /**
     * Example: with no array and index 3, the size is max(3, 10) + 1 = 11; with size 11 and index
     * 30, capacity doubles 11 → 22 → 44, and slots 11..43 are filled with -1.
     */
    fun ensureCapacity(index: Int) {
        val array = first as IntArray?
        if (array == null) {
            val required = max(index, 10) + 1

            first = IntArray(required).also {
                Arrays.fill(it, -1)
            }

            return
        }

        if (index >= array.size) {
            var capacity = array.size
            while (capacity <= index) {
                capacity *= 2
            }

            val resized = IntArray(capacity).also {
                array.copyInto(
                    destination = it,
                    startIndex = 0,
                    endIndex = array.size
                )

                first = it
            }

            // Only the newly added tail is reset; copied entries keep their values.
            Arrays.fill(resized, array.size, resized.size, -1)
        }
    }

    /**
     * Walks from fromIndex toward toIndex, excluding toIndex, loading the parent's and each
     * child's start and end into the v6.d_2 before testing. A preferred-flag match returns at
     * once, while an acceptable match is only remembered and replaced by later ones, so the last
     * acceptable child in walk order wins. A flag value of 0 skips its test.
     */
    fun findMatchingView(
        fromIndex: Int,
        toIndex: Int,
        preferredFlags: Int,
        acceptableFlags: Int
    ): View? {
        val view = second as v6.d_2
        val helper = first as x7.g0_2
        val start = helper.d()
        val end = helper.c()
        val direction = if (toIndex > fromIndex) 1 else -1
        var result: View? = null

        var index = fromIndex
        while (index != toIndex) {
            val child = helper.b.v(index)
            val cStart = helper.b(child)
            val cEnd = helper.a(child)
            view.b = start
            view.c = end
            view.d = cStart
            view.e = cEnd

            if (preferredFlags != 0) {
                view.a = preferredFlags

                if (view.a()) {
                    return child
                }
            }

            if (acceptableFlags != 0) {
                view.a = acceptableFlags

                if (view.a()) {
                    result = child
                }
            }

            index += direction
        }

        return result
    }

    /**
     * Returns the fallback bitmap from first when there is no context or the resource does not
     * resolve.
     */
    fun loadBitmap(context: Context?, resId: Int): Bitmap {
        val fallback = first as Bitmap

        if (context == null) {
            n9.m_2.a.j

            return fallback
        }

        val raw = ke.t1_2.r(context, resId)
        if (raw == null) {
            n9.m_2.a.j

            return fallback
        }

        val intrinsicWidth = raw.intrinsicWidth
        val intrinsicHeight = raw.intrinsicHeight

        return if (raw is BitmapDrawable) {
            val drawable = raw

            if (drawable.bitmap == null) {
                throw IllegalArgumentException("bitmap is null")
            }

            // Example: intrinsic 48x48 over a 96x96 bitmap does not match, so a filtered 48x48
            // copy is made; a match returns the drawable's own bitmap.
            val size = intrinsicWidth == drawable.bitmap.width && intrinsicHeight == drawable.bitmap.height

            if (size) {
                drawable.bitmap
            } else {
                Bitmap.createScaledBitmap(drawable.bitmap, intrinsicWidth, intrinsicHeight, true)
            }
        } else {
            // Other drawables are drawn onto a new ARGB bitmap at intrinsic size; their original
            // bounds are saved and restored so the drawable is left as it was.
            val bounds = raw.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom

            val fresh = Bitmap.createBitmap(
                intrinsicWidth,
                intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )

            raw.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            raw.draw(Canvas(fresh))
            raw.setBounds(left, top, right, bottom)
            fresh
        }
    }

    val state: u1.m0_2
        get() = (second as m0.l1_2<*>).value as u1.m0_2

    /**
     * Kind 5 records each type name once, in first-seen order, and returns the live list stored
     * for it, so listeners the caller adds to that list stay registered.
     */
    @Synchronized
    fun getListeners(type: String): List<Any> {
        if (!(first as ArrayList<String>).contains(type)) {
            (first as ArrayList<String>).add(type)
        }

        var eventListeners = (second as HashMap<String, MutableList<Any>>)[type]
        if (eventListeners == null) {
            eventListeners = ArrayList()
            (second as HashMap<String, MutableList<Any>>)[type] = eventListeners
        }

        return eventListeners
    }

    /**
     * Visits types in registration order and collects each listener's b when its a is a supertype
     * of dataClass and b is a subtype of eventClass; duplicates are skipped, so each class appears
     * once, where first found.
     */
    @Synchronized
    fun findAssignable(dataClass: Class<*>, eventClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        (first as ArrayList<String>).forEach { eventType ->
            val eventListeners = (second as HashMap<String, MutableList<tb.c_2<*, *>>>)[eventType]
            if (eventListeners == null) {
                return@forEach
            }

            eventListeners.forEach {
                if (it.a.isAssignableFrom(dataClass) && eventClass.isAssignableFrom(it.b)) {
                    if (!result.contains(it.b)) {
                        result.add(it.b)
                    }
                }
            }
        }

        return result
    }

    fun clearSparse() {
        (first as SparseIntArray).clear()
    }

    /**
     * Same bounds setup as findMatchingView, but tested against the fixed flag set 24579 instead
     * of caller flags.
     */
    fun isVisibleViewWithIndex(view: View): Boolean {
        val boundFlags = second as v6.d_2
        val helper = first as x7.g0_2

        val start = helper.d()
        val end = helper.c()
        val childStart = helper.b(view)
        val childEnd = helper.a(view)
        boundFlags.b = start
        boundFlags.c = end
        boundFlags.d = childStart

        boundFlags.e = childEnd
        boundFlags.a = 24579

        return boundFlags.a()
    }

    /**
     * Either id is null when its key is absent, for example right after an API key change cleared
     * them.
     */
    fun loadCredentials(): ua.a_2 {
        val persistenceManager = second as qh.w0_2

        val userId = (persistenceManager.c as Properties).getProperty("user_id", null)
        val deviceId2 = (persistenceManager.c as Properties).getProperty("device_id", null)

        return ua.a_2(userId, deviceId2)
    }

    /**
     * For kind 25, a null matrix prints as "[ ] null"; otherwise the nine entries of m are listed
     * before the matrix itself.
     */
    override fun toString(): String {
        return when (kind) {
            25 -> {
                val matrix = first as z2.e_2?
                val entry = if (matrix != null) {
                    buildString {
                        append("[ ")
                        repeat(9) {
                            append(matrix.m[it]).append(" ")
                        }
                    }
                }
                else {
                    "[ "
                }

                "$entry] $matrix"
            }

            0 -> "Bounds{lower=$first upper=$second}"
            else -> super.toString()
        }
    }

    /**
     * Opens a gap: entries from index on move up by count, the gap is filled with -1, and change
     * entries at or after index shift by count. Example: [0,1,2,...] with index 1 and count 2
     * becomes [0,-1,-1,1,2,...]. Entries pushed past the end are dropped.
     */
    fun removeRange(index: Int, count: Int) {
        val array = first as IntArray? ?: return

        // An index past the array changes neither the array nor the change list.
        if (index >= array.size) {
            return
        }

        val endIndex = index + count

        // Growing first keeps endIndex inside the array before the copy.
        ensureCapacity(endIndex)

        val array2 = first as IntArray
        array2.copyInto(
            destination = array2,
            destinationOffset = endIndex,
            startIndex = index,
            endIndex = array2.size - count
        )

        val array3 = first as IntArray
        Arrays.fill(array3, index, endIndex, -1)

        val changeSet = second as ArrayList<x7.d1_2>?

        if (changeSet != null) {
            for (element in changeSet.indices.reversed()) {
                val previousIndex = changeSet[element].a

                if (previousIndex >= index) {
                    changeSet[element].a = previousIndex + count
                }
            }
        }
    }

    /**
     * Closes a gap: entries after the removed range move down by count and the tail is filled with
     * -1. Change entries inside the range are deleted and later ones shift down. Example: index 1,
     * count 2 deletes positions 1 and 2 and turns position 5 into 3.
     */
    fun removeItemsShift(index: Int, count: Int) {
        val array = first as IntArray? ?: return

        if (index >= array.size) {
            return
        }

        val endIndex = index + count

        ensureCapacity(endIndex)

        val array2 = first as IntArray
        array2.copyInto(
            destination = array2,
            destinationOffset = index,
            startIndex = endIndex,
            endIndex = array2.size
        )

        val array3 = first as IntArray
        Arrays.fill(array3, array3.size - count, array3.size, -1)

        val changeSet = second as ArrayList<x7.d1_2>?

        if (changeSet != null) {
            // Iterating backwards keeps removeAt from skipping the entry that slides into the
            // freed slot.
            for (i in changeSet.indices.reversed()) {
                val previousIndex = changeSet[i].a

                if (previousIndex >= index) {
                    if (previousIndex < endIndex) {
                        changeSet.removeAt(i)
                    }
                    else {
                        changeSet[i].a = previousIndex - count
                    }
                }
            }
        }
    }

    /**
     * If call.d throws, the error goes to vk.x0_2.r and then callOnFailure, and the method returns
     * without calling f; otherwise the response is passed to the callback's f, and errors thrown
     * there are reported and printed.
     */
    fun invokeCallback(request: ak.h0_2) {
        val call = second as vk.y_2<Any?>

        val response = runCatching {
            call.d(request)
        }
            .onFailure(vk.x0_2::r)
            .onFailure(::callOnFailure)
            .getOrElse { return }

        runCatching {
            (first as vk.g_2<Any?>).f(call, response)
        }
            .onFailure(vk.x0_2::r)
            .onFailure(Throwable::printStackTrace)
    }

    /**
     * flag must be 4, which returns b, or 8, which returns c; a set bit with any other flag
     * throws. Clearing the bit and finding neither 4 nor 8 left (mask 12) removes the record from
     * the map, resets it and passes it to x7.g1_2.d.f. Example: a = 12 with flag 4 leaves a = 8
     * and keeps the record. An absent view or an unset bit returns null.
     */
    fun removeFlagged(view: x7.x0_2, flag: Int): c5.g0_2? {
        val callbacks = first as s.p0_2<x7.x0_2, x7.g1_2>
        val index = callbacks.d(view)

        if (index >= 0) {
            val record = callbacks.j(index)

            if (record != null && (record.a and flag) != 0) {
                record.a = record.a and flag.inv()

                val result = when (flag) {
                    4 -> record.b
                    8 -> record.c
                    else -> throw IllegalArgumentException("Must provide flag PRE or POST")
                }

                if ((record.a and 12) == 0) {
                    callbacks.h(index)
                    record.a = 0
                    record.b = null
                    record.c = null
                    x7.g1_2.d.f(record)
                }

                return result
            }
        }

        return null
    }

    /**
     * Clears only bit 1; the record stays in the map even if a becomes 0.
     */
    fun clearPreFlag(view: x7.x0_2) {
        val callbacks = first as s.p0_2<x7.x0_2, x7.g1_2>

        val record = callbacks.get(view) ?: return
        record.a = record.a and 1.inv()
    }

    /**
     * Scans second from the highest index for the identical view, replacing its value with s.p_2.a
     * and setting a to true only if it is not already that, then stops at the first match. The
     * view's record, if any, is then removed, reset and passed to x7.g1_2.d.f.
     */
    fun removeItem(view: x7.x0_2) {
        val oldChanged = second as s.o_2<x7.x0_2>

        val callbacks = first as s.p0_2<x7.x0_2, x7.g1_2>

        for (i in oldChanged.i() - 1 downTo 0) {
            if (view === oldChanged.j(i)) {
                if (oldChanged.c[i] !== s.p_2.a) {
                    oldChanged.c[i] = s.p_2.a
                    oldChanged.a = true
                }

                break
            }
        }

        val record = callbacks.remove(view) as x7.g1_2?

        if (record != null) {
            record.a = 0
            record.b = null
            record.c = null
            x7.g1_2.d.f(record)
        }
    }

    companion object {
        @JvmStatic
        fun dispatchHierarchy(layoutNode: w1.g0_2) {
            // A node with Z at or below zero returns immediately, so its children are not visited
            // and its Y is not cleared.
            if (layoutNode.Z <= 0) {
                return
            }

            if (layoutNode.S.d == w1.c0_2.Idle && !layoutNode.q() && !layoutNode.r() && !layoutNode.a0 && layoutNode.K()) {
                var node: y0.q_2? = layoutNode.R.g as y0.q_2

                // Walks the chain from R.g along f for as long as d carries bit 256. Within each
                // node whose c carries it, a w1.o_2 gets M called, and a w1.m_2 descends into its
                // D children. A single matching child is followed directly; several are pushed
                // into member, and w1.f_2.f(member) supplies the next delegate.
                if ((node.d and 256) != 0) {
                    while (node != null) {
                        if ((node.c and 256) != 0) {
                            var delegate: y0.q_2? = node
                            var member: o0.e_2<y0.q_2>? = null

                            while (delegate != null) {
                                if (delegate is w1.o_2) {
                                    delegate.M(w1.f_2.t(delegate, 256))
                                }
                                else if ((delegate.c and 256) != 0 && delegate is w1.m_2) {
                                    var sibling: y0.q_2? = delegate.D
                                    var count = 0

                                    while (sibling != null) {
                                        if ((sibling.c and 256) != 0) {
                                            count += 1

                                            if (count == 1) {
                                                delegate = sibling
                                            }
                                            else {
                                                if (member == null) {
                                                    member = o0.e_2(arrayOfNulls<y0.q_2>(16))
                                                }

                                                if (delegate != null) {
                                                    member.b(delegate)
                                                    delegate = null
                                                }

                                                member.b(sibling)
                                            }
                                        }

                                        sibling = sibling.f
                                    }

                                    // With exactly one matching child, delegate already points at
                                    // it, so the loop continues without consulting member.
                                    if (count == 1) {
                                        continue
                                    }
                                }

                                delegate = w1.f_2.f(member)
                            }
                        }

                        if ((node.d and 256) == 0) {
                            break
                        }

                        node = node.f
                    }
                }
            }

            // Y is cleared for every node that passed the Z check, whether or not the idle branch
            // ran.
            layoutNode.Y = false

            val children = layoutNode.A()
            val content = children.a
            var index = 0
            val size = children.c

            while (index < size) {
                dispatchHierarchy(content[index] as w1.g0_2)
                index += 1
            }
        }

        @JvmStatic
        fun countWraps(count: Int, limit: Int): Int {
            var wraps = 0
            var index = 0

            repeat(count) {
                index += 1

                if (index == limit) {
                    wraps += 1
                    index = 0
                }
                else if (index > limit) {
                    wraps += 1
                    index = 1
                }
            }

            return if ((index + 1) > limit) wraps + 1 else wraps
        }
    }
}
