/*
 * Bundles many unrelated behaviours behind one class. Each constructor sets variant and fills the
 * two untyped slots, first and second, and each interface method casts those slots to whatever the
 * chosen variant put there. Only b and j switch on variant; every other member assumes one layout,
 * so calling it on an instance built for another variant fails at the cast. The only shared state
 * is the two slots: e and applyCommands replace first with their newest result, and the
 * SharedPreferences helpers commit the editor in second after every write. processRulesZip saves,
 * extracts and reads a rules archive, then stores the text through a new variant-29 instance.
 */
package app.support

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.view.Choreographer
import cb.h_2
import cb.k
import eb.a0_2
import h2.e0_2
import h2.m0_2
import j0.c0_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipInputStream
import jc.c_2
import lb.b0_2
import lb.o_2
import lb.y_2
import lc.i_2
import li.p_2
import lj.f_2
import lj.q_2
import lj.r
import app.core2.c1_2
import app.core2.l2_2
import app.rule.d_2
import n0.j0_2
import app.dispatch.g_2
import na.e_2
import o4.m_2
import o4.u_2
import o4.v_2
import o5.l_2
import o5.s_2
import org.json.JSONObject
import p8.t_2
import s.f0_2
import x5.n_2

/**
 * Multi-purpose holder whose behaviour is selected by [variant].
 */
open class CompositeWorker : k, o_2, gc.b_2, f_2, d_2, j0_2, g_2, m_2, s_2 {
    /**
     * Fixed by the constructor. b and j branch on it, and the other members rely on the slot
     * layout of the variant they serve.
     */
    @JvmField
    val variant: Int

    /**
     * Untyped slot whose content depends on variant. Examples are the rules name for the default
     * variant, the plugin map for 24, the upstream flow for 10 and 11, or the latest text state
     * after applyCommands. It is reassigned by e and applyCommands.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second untyped slot. Examples are the SharedPreferences editor used by the put helpers, the
     * amplitude object read by getAmplitude, the downstream flow or error handler in j, or the
     * cache built by the default constructor.
     */
    @JvmField
    var second: Any? = null

    /**
     * Generic constructor for variants whose slots are supplied directly, such as 9, 10 and 17.
     * Nothing ties the slot types to variant, so a mismatch only shows up at the first cast.
     */
    constructor(variant: Int, first: Any?, second: Any?) {
        this.variant = variant
        this.first = first
        this.second = second
    }

    /**
     * Returns the fixed value 2 for every options object and every variant.
     */
    override fun a(options: h_2): Int {
        return 2
    }

    /**
     * Variant 17 counts matches for a query. Every other variant builds an object from the request
     * through the factory in first and narrows it to the class in second.
     */
    override fun b(request: c_2): Any? {
        when (variant) {
            17 -> {
                // first holds a k9.b_2 whose a selects the lookup and whose b supplies the owner
                // value; second holds the argument array.
                val query = first as k9.b_2
                val args = second as Array<*>
                val mode = query.a
                val owner = query.b
                val count: Int
                // Mode 0 passes only the list in args[0]. Any other mode also passes the string in
                // args[1], so args needs at least two entries there.
                when (mode) {
                    0 -> {
                        var matched = 0
                        try {
                            matched = com.bumptech.glide.ImageResponseCallback.t(args[0] as List<*>, owner.b)
                        } catch (e: Exception) {
                            // A failed lookup counts as zero.
                        }
                        count = matched
                    }
                    else -> {
                        var matched = 0
                        try {
                            val requests = args[0] as List<*>
                            matched = com.bumptech.glide.ImageResponseCallback.s(requests, args[1] as String, owner.b)
                        } catch (e: Exception) {
                            // A failed lookup counts as zero.
                        }
                        count = matched
                    }
                }
                return count
            }
            else -> {
                // first may be null, in which case no object is built and null is returned.
                val factory = first as ea.h_2?
                if (factory != null) {
                    val created = factory.e(request.b as ek.h_2, request.d as com.bumptech.glide.TypeConverters)
                    try {
                        // Class.cast returns null for null and throws ClassCastException for an
                        // object of another class, which the catch turns into a null result.
                        return (second as Class<*>).cast(created)
                    } catch (e: ClassCastException) {
                        // Falls through to null when the result has another type.
                    }
                }
                return null
            }
        }
    }

    override fun c(base: o5.o_2, previous: l_2): n_2 {
        // Delegates to the s_2 in first, then wraps its result in a t_2 tagged 25 together with
        // the list in second; m does the same for the no-argument call.
        return t_2(25, (first as s_2).c(base, previous), second as List<*>)
    }

    /**
     * Returns the span holder built lazily by e, or null before e has run.
     */
    override fun d(): Any? {
        return first as v_2?
    }

    /**
     * Adds one u_2 span over start..end to a shared span holder, created from the first sequence
     * seen. Later calls reuse that holder even when given a different sequence.
     */
    override fun e(sequence: CharSequence, start: Int, end: Int, rasterizer: o4.t_2): Boolean {
        // When bit 4 of rasterizer.c is set, no span is added but true is still returned, so
        // callers see the same answer either way.
        if ((rasterizer.c and 4) > 0) {
            return true
        }
        if (first as v_2? == null) {
            // A Spannable is used as is; any other CharSequence is copied into a SpannableString
            // so spans can be attached.
            first = v_2(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        val span = u_2(rasterizer)
        (first as v_2).setSpan(span, start, end, 33)
        return true
    }

    /**
     * Binds the plugin to the amplitude object before filing it by type. getAmplitude throws while
     * second is null, so this must run after second is set. A plugin whose type has no entry in
     * the map in first is bound but never stored.
     */
    fun add(plugin: e_2) {
        plugin.b(getAmplitude())
        val mediator = (first as Map<*, *>)[plugin.type] as na.c_2?
        if (mediator != null) {
            mediator.a.add(plugin)
        }
    }

    /**
     * Returns the delegate's list unchanged when composer.v is negative. Otherwise it passes
     * mi.m_2.p0 a value computed from the composer, the index and v, together with that list.
     */
    override fun g(index: Int?): List<*> {
        val list = (first as j0_2).g(null)
        val composer = second as l2_2
        val v = composer.v
        if (v < 0) {
            return list
        }
        return mi.m_2.p0(com.bumptech.glide.ImageResponseCallback.f(composer, index, v, composer.D(composer.b, v)), list)
    }

    /**
     * Builds fresh wk.e_2 and kd.f_2 objects on every call. It resolves the provider in first
     * immediately, but passes the provider in second as is, without calling get on it.
     */
    override fun get(): Any {
        val e_ = wk.e_2()
        val f_ = kd.f_2()
        val provided = (first as yg.a_2).get()
        val provider = second as yg.a_2
        val k1 = provided as lc.k
        val f = lc.a_2.f
        return i_2(e_, f_, f, k1, provider)
    }

    /**
     * Applies each edit command to the buffer in second in order, then snapshots text, selection
     * and composition into a new m2.s_2 that replaces first and is returned. first must already
     * hold the previous state, because its selection decides how the new one is built.
     */
    fun applyCommands(commands: List<*>): m2.s_2 {
        var selectionRange: m0_2? = null
        var lastCommand: m2.g_2? = null
        try {
            val size = commands.size
            for (i in 0 until size) {
                // Held outside the loop so the error report can name the command being applied
                // when the failure happened.
                lastCommand = commands[i] as m2.g_2
                lastCommand.a(second as com.google.android.material.datepicker.n_2)
            }
        } catch (e: Exception) {
            // The report records the buffer length, composition and selection at the moment of
            // failure. It then adds the command list via mi.m_2.j0 with the failing command and
            // 60, and rethrows with the original exception as cause. Nothing is stored in first on
            // this path.
            val builder = StringBuilder()
            val length = ((second as com.google.android.material.datepicker.n_2).f as a6.g_2).e()
            val composition = (second as com.google.android.material.datepicker.n_2).c().toString()
            val buffer = second as com.google.android.material.datepicker.n_2
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                    ", selection=" + m0_2.g(e0_2.b(buffer.b, buffer.c)) + "):"
            )
            builder.append('\n')
            mi.m_2.j0(commands, builder, c.c_2(7, lastCommand, this), 60)
            val message = builder.toString()
            throw RuntimeException(message, e)
        }
        val buffer = second as com.google.android.material.datepicker.n_2
        val text = (buffer.f as a6.g_2).toString()
        val annotatedText = h2.g_2(text)
        val selection = e0_2.b(buffer.b, buffer.c)
        val packedSelection = m0_2(selection)
        // If m0_2.f is false for the previous state's selection, the new selection is the
        // buffer's, packed as is. Otherwise it is rebuilt from m0_2.d and m0_2.e of the buffer
        // selection.
        if (!m0_2.f((first as m2.s_2).b)) {
            selectionRange = packedSelection
        }
        val newSelection = selectionRange?.a ?: e0_2.b(m0_2.d(selection), m0_2.e(selection))
        val composition = buffer.c()
        val value = m2.s_2(annotatedText, newSelection, composition)
        // Saved so the next batch reads its selection rule from this state.
        first = value
        return value
    }

    /**
     * Collect step for four flow variants. Variant 9 runs an action on a wrapped collector and
     * then collects second. Variant 10 collects first and hands any returned failure to the
     * handler in second. Variant 11 collects first through a q_2 wrapper. Any other variant
     * forwards to the CompositeWorker in first through a c0_2 collector. Resumable branches keep
     * their progress in frame.b: 0 is fresh, 1 is after the first suspension, 2 is after the last
     * call, and any other value throws.
     */
    override fun j(collector: lj.g_2, continuation: pi.c_2): Any? {
        when (variant) {
            9 -> {
                // Reuses the caller's frame when it belongs to this call; otherwise starts a new one.
                val frame: lj.l_2 =
                    if (continuation is lj.l_2 && (continuation.b and Int.MIN_VALUE) != 0) {
                        // Clearing the Int.MIN_VALUE bit leaves only the label in frame.b. With
                        // the bit still set the value would be negative, match no label and reach
                        // the throwing else branch.
                        continuation.b -= Int.MIN_VALUE
                        continuation
                    } else {
                        lj.l_2(this, continuation)
                    }
                val result = frame.a
                val suspended = qi.a_2.COROUTINE_SUSPENDED
                var activeCollector = collector
                val owner: CompositeWorker
                val safeCollector: ri.c_2
                when (frame.b) {
                    0 -> {
                        lk.g_2.f0(result)
                        // The collector is wrapped in mj.p_2 with this call's context. The wrapper
                        // is released on every exit: on a throw here or at label 1, or at the
                        // shared tail after a normal return.
                        val started = mj.p_2(activeCollector, frame.context)
                        val returned = try {
                            val action = first as g4.m_2
                            // Locals are saved into the frame and the label set to 1 before the
                            // call, so a suspension resumes at label 1 with the same collector and
                            // wrapper.
                            frame.d = this
                            frame.e = activeCollector
                            frame.f = started
                            frame.b = 1
                            action.invoke(started, frame)
                        } catch (t: Throwable) {
                            started.releaseIntercepted()
                            throw t
                        }
                        // On suspension the wrapper is not released here; label 1 releases it
                        // after resumption.
                        if (returned === suspended) {
                            return suspended
                        }
                        owner = this
                        safeCollector = started
                    }
                    1 -> {
                        safeCollector = frame.f
                        activeCollector = frame.e
                        owner = frame.d
                        try {
                            lk.g_2.f0(result)
                        } catch (t: Throwable) {
                            safeCollector.releaseIntercepted()
                            throw t
                        }
                    }
                    2 -> {
                        lk.g_2.f0(result)
                        return p_2.a
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached from label 0 without suspension, or from label 1. The wrapper is
                // released, the saved fields cleared so the frame holds no references, and label 2
                // set before collecting the downstream flow with the original collector.
                safeCollector.releaseIntercepted()
                val downstream = owner.second as f_2
                frame.d = null
                frame.e = null
                frame.f = null
                frame.b = 2
                if (downstream.j(activeCollector, frame) === suspended) {
                    return suspended
                }
                return p_2.a
            }
            10 -> {
                val frame: lj.m_2 =
                    if (continuation is lj.m_2 && (continuation.b and Int.MIN_VALUE) != 0) {
                        // Same label extraction as variant 9: without clearing the bit, no label
                        // would match.
                        continuation.b -= Int.MIN_VALUE
                        continuation
                    } else {
                        lj.m_2(this, continuation)
                    }
                var result = frame.a
                val suspended = qi.a_2.COROUTINE_SUSPENDED
                var activeCollector = collector
                var owner = this
                when (frame.b) {
                    0 -> {
                        lk.g_2.f0(result)
                        val upstream = first as f_2
                        frame.d = this
                        frame.e = activeCollector
                        frame.b = 1
                        // The return of lj.j0_2.g is read below as an optional Throwable, where
                        // null means upstream finished without a failure.
                        result = lj.j0_2.g(upstream, activeCollector, frame)
                        if (result === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        activeCollector = frame.e
                        owner = frame.d
                        lk.g_2.f0(result)
                    }
                    2 -> {
                        lk.g_2.f0(result)
                        return p_2.a
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // When resuming at label 1, result is the resumed value instead of the return of
                // lj.j0_2.g, and it takes the same path.
                val failure = result as Throwable?
                if (failure != null) {
                    // The handler receives the original collector and the failure. With no failure
                    // the call ends without invoking it.
                    val handler = owner.second as lj.t_2
                    frame.d = null
                    frame.e = null
                    frame.b = 2
                    if (handler.a(activeCollector, failure, frame) === suspended) {
                        return suspended
                    }
                }
                return p_2.a
            }
            11 -> {
                // A new kotlin.jvm.internal.t_2 is created on every call and handed to q_2
                // together with the collector and the action in second.
                val ref = kotlin.jvm.internal.t_2()
                val returned = (first as f_2).j(q_2(ref, collector, second as yi.e_2), continuation)
                // Any non-suspended return is replaced by p_2.a, so the upstream's own return
                // value is never passed on.
                return if (returned !== qi.a_2.COROUTINE_SUSPENDED) p_2.a else returned
            }
            else -> {
                val frame: r =
                    if (continuation is r && (continuation.b and Int.MIN_VALUE) != 0) {
                        // Same label extraction as variants 9 and 10.
                        continuation.b -= Int.MIN_VALUE
                        continuation
                    } else {
                        r(this, continuation)
                    }
                val result = frame.a
                val suspended = qi.a_2.COROUTINE_SUSPENDED
                val forwarding: c0_2
                if (frame.b != 0) {
                    if (frame.b != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume, the saved forwarding collector is compared with the abort's
                    // target exactly as on the first pass.
                    forwarding = frame.d
                    try {
                        lk.g_2.f0(result)
                    } catch (abort: mj.a_2) {
                        if (abort.a !== forwarding) {
                            throw abort
                        }
                    }
                } else {
                    lk.g_2.f0(result)
                    val upstream = first as CompositeWorker
                    // Pairs the action in second with the caller's collector. It is saved in
                    // frame.d before collecting, so the abort check still has it after resumption.
                    forwarding = c0_2(2, second as g4.n_2, collector)
                    try {
                        frame.d = forwarding
                        frame.b = 1
                        if (upstream.j(forwarding, frame) === suspended) {
                            return suspended
                        }
                    } catch (abort: mj.a_2) {
                        // Only the abort raised for this collector ends the flow quietly.
                        if (abort.a !== forwarding) {
                            throw abort
                        }
                    }
                }
                return p_2.a
            }
        }
    }

    /**
     * Records the current size of a in c while holding the stream's monitor, so both fields are
     * read and written as one step.
     */
    override fun k() {
        val stream = first as y_2
        synchronized(stream) {
            stream.c = stream.a.size
        }
    }

    /**
     * Runs an event through the plugins registered for type, in registration order, and returns
     * the final event. Returns null when no mediator exists for type, and returns the input
     * unchanged when it is null.
     */
    fun applyPlugins(type: na.d_2, event: ma.a_2?): ma.a_2? {
        var current = event
        val mediator = (first as Map<*, *>)[type] as na.c_2?
        if (current != null) {
            if (mediator != null) {
                // Iterating a CopyOnWriteArrayList uses a snapshot, so plugins added during the
                // loop are not visited this time.
                for (plugin in mediator.a as CopyOnWriteArrayList<e_2>) {
                    if (current != null) {
                        // Plugins of type pa.a_2 carry their own timeline. When d is true, the
                        // event runs through that timeline's Before and Enrichment stages and the
                        // result goes to plugin.c, but current stays unchanged for later plugins.
                        // A failure is printed and the loop moves on.
                        if (plugin is pa.a_2) {
                            try {
                                val timeline = plugin.b
                                if (!plugin.d) {
                                    continue
                                }
                                val before = timeline.applyPlugins(na.d_2.Before, current)
                                val enriched = timeline.applyPlugins(na.d_2.Enrichment, before)
                                if (enriched != null) {
                                    if (enriched is ma.b_2) {
                                        plugin.c(enriched)
                                        continue
                                    }
                                    plugin.c(enriched)
                                }
                                continue
                            } catch (e: Exception) {
                                e.printStackTrace()
                                continue
                            }
                        }
                        if (plugin is pa.a_2) {
                            current = null
                            continue
                        }
                        // Other plugins transform the event in turn. Once one returns null, the
                        // rest are skipped and null is returned. Example: A maps e to e2, B
                        // returns null, and C is never called.
                        current = plugin.a(current)
                    }
                }
                return current
            }
            return null
        }
        return current
    }

    override fun m(): n_2 {
        return t_2(25, (first as s_2).m(), second as List<*>)
    }

    /**
     * Saves a rules zip for key, extracts it into that key's folder and reads rules.json. It then
     * stores the text through bi.a_2.C under the name in first and the key, and passes the folder
     * to h9.d_2.c. On success it returns the text with status 7. Otherwise it returns null with 6
     * for a null stream, 3 for an empty key, 4 when the folder cannot be made or the zip not
     * saved, and 2 when extraction or reading fails.
     */
    fun processRulesZip(key: String, zipStream: InputStream?, metadata: HashMap<*, *>?): RulesResult {
        if (zipStream == null) {
            n9.m_2.a.j
            return RulesResult(null, 6)
        }
        if (!android.text.TextUtils.isEmpty(key)) {
            val tempDir = de.c_2.o(key)
            if (tempDir.exists() || tempDir.mkdirs()) {
                if (!android.text.TextUtils.isEmpty(key)) {
                    // The stream is first written to the key's zip file; extraction below reads
                    // that file, not the stream.
                    if (h9.d_2.p(de.c_2.p(key), zipStream)) {
                        var rulesJson: String? = null
                        if (!android.text.TextUtils.isEmpty(key)) {
                            val outputDir = de.c_2.o(key)
                            val zipFile = de.c_2.p(key)
                            val path = outputDir.path
                            val extractDir = File(path)
                            val exists = extractDir.exists()
                            var extracted = false
                            // Same path as tempDir created above. If it is missing and mkdir
                            // fails, extraction is skipped and the result becomes status 2.
                            if (!exists && !extractDir.mkdir()) {
                                n9.m_2.a.j
                            } else {
                                try {
                                    // use closes the zip stream on every exit, including the early
                                    // return@use false cases.
                                    extracted = ZipInputStream(FileInputStream(zipFile)).use { zip ->
                                        var entry = zip.nextEntry
                                        val outputCanonicalPath = extractDir.canonicalPath
                                        // An archive with no entries counts as a failed
                                        // extraction.
                                        if (entry == null) {
                                            n9.m_2.a.j
                                            return@use false
                                        }
                                        var entryOk = true
                                        var allOk = true
                                        // The loop stops at the first entry that cannot be created
                                        // or written. allOk then stays false, so a partial
                                        // extraction is reported as failure.
                                        while (entry != null && entryOk) {
                                            val name = entry.name
                                            val entryPath = path + File.separator + name
                                            val entryFile = File(entryPath)
                                            // Canonical paths resolve .. segments and links, so
                                            // the check below compares where the entry would
                                            // really be written.
                                            val entryCanonicalPath = entryFile.canonicalPath
                                            // Entries must stay inside the output folder.
                                            if (!gj.q_2.L(entryCanonicalPath, outputCanonicalPath, false)) {
                                                n9.m_2.a.j
                                                return@use false
                                            }
                                            if (entry.isDirectory) {
                                                entryOk = entryFile.exists() || entryFile.mkdirs()
                                            } else {
                                                val parentFile = entryFile.parentFile
                                                // A file entry needs its parent folder. If the
                                                // parent is null or cannot be created, the whole
                                                // extraction fails.
                                                if (parentFile == null || !parentFile.exists() && !parentFile.mkdirs()) {
                                                    entryFile.absolutePath
                                                    n9.m_2.a.j
                                                    return@use false
                                                }
                                                entryOk = h9.d_2.p(entryFile, zip)
                                            }
                                            allOk = allOk && entryOk
                                            zip.closeEntry()
                                            entry = zip.nextEntry
                                        }
                                        zip.closeEntry()
                                        allOk
                                    }
                                } catch (e: Exception) {
                                    // Any exception, such as a corrupt archive, leaves extracted
                                    // false.
                                    e.toString()
                                    n9.m_2.a.j
                                }
                            }
                            if (!extracted) {
                                n9.m_2.a.j
                            } else {
                                val builder = StringBuilder().append(outputDir.path)
                                // rules.json is looked up only at the top level of the extracted
                                // folder.
                                val rulesPath = m2.l_2.m(File.separator, "rules.json", builder)
                                val rulesFile = File(rulesPath)
                                if (!rulesFile.exists()) {
                                    n9.m_2.a.j
                                } else {
                                    try {
                                        // The file is read whole with com.bumptech.glide.d_2.T and
                                        // closed by use. A null result or an IOException leaves
                                        // rulesJson null.
                                        val content = FileInputStream(rulesFile).use { input ->
                                            com.bumptech.glide.d_2.T(input)
                                        }
                                        if (content != null) {
                                            rulesJson = content
                                        } else {
                                            n9.m_2.a.j
                                        }
                                    } catch (e: IOException) {
                                        n9.m_2.a.j
                                    }
                                }
                            }
                        }
                        if (rulesJson == null) {
                            n9.m_2.a.j
                            return RulesResult(null, 2)
                        }
                        // The cache entry receives the UTF-8 bytes of the text as a stream, a new
                        // m0.c0_2 and a copy of metadata, or an empty map if it is null.
                        val bytes = rulesJson.toByteArray(StandardCharsets.UTF_8)
                        val content = ByteArrayInputStream(bytes)
                        val tag = m0.c0_2(null)
                        val cacheEntry = CompositeWorker(content, tag, metadata)
                        (n9.m_2.a.m as bi.a_2).C(first as String, key, cacheEntry)
                        if (!android.text.TextUtils.isEmpty(key)) {
                            h9.d_2.c(de.c_2.o(key))
                        }
                        return RulesResult(rulesJson, 7)
                    }
                    n9.m_2.a.j
                }
                n9.m_2.a.j
                return RulesResult(null, 4)
            }
            n9.m_2.a.j
        }
        n9.m_2.a.j
        return RulesResult(null, 3)
    }

    /**
     * Throws UninitializedPropertyAccessException while second is null, as a lateinit read would.
     * add depends on this.
     */
    fun getAmplitude(): y9.c_2 {
        val amplitude = second as y9.c_2?
        if (amplitude == null) {
            throw UninitializedPropertyAccessException("lateinit property amplitude has not been initialized")
        }
        return amplitude
    }

    /**
     * Each write helper edits the editor in second and commits at once, so every call is its own
     * synchronous write.
     */
    fun removeValue(key: String) {
        (second as SharedPreferences.Editor).remove(key)
        commit()
    }

    fun putBoolean(key: String, value: Boolean) {
        (second as SharedPreferences.Editor).putBoolean(key, value)
        commit()
    }

    /**
     * Takes the value first and the key second, unlike putString and putBoolean.
     */
    fun putLong(value: Long, key: String) {
        (second as SharedPreferences.Editor).putLong(key, value)
        commit()
    }

    /**
     * When the yb.e_2 in second holds an exception, any bitmap is handed to pool.f before that
     * exception is rethrown. With no exception, nothing happens.
     */
    @Throws(IOException::class)
    override fun t(bitmap: Bitmap?, pool: fb.a_2) {
        val exception = (second as yb.e_2).b
        if (exception != null) {
            if (bitmap != null) {
                pool.f(bitmap)
            }
            throw exception
        }
    }

    /**
     * Takes the bitmap from the resource's BitmapDrawable, pairs it with the pool in first as an
     * lb.d_2, and lets the encoder in second write it to file. data must be an a0_2 holding a
     * BitmapDrawable.
     */
    override fun u(data: Any, file: File, options: h_2): Boolean {
        val resource = data as a0_2
        return (second as lb.b_2).u(lb.d_2((resource.get() as BitmapDrawable).bitmap, first as fb.a_2), file, options)
    }

    /**
     * Stores the whole map as one JSON string under LifecycleData. JSONObject(Map) throws
     * NullPointerException for a null key; that case is logged, and nothing is written or
     * committed.
     */
    fun putLifecycleData(data: HashMap<*, *>) {
        try {
            val json = JSONObject(data)
            (second as SharedPreferences.Editor).putString("LifecycleData", json.toString())
            commit()
            return
        } catch (e: NullPointerException) {
            xi.a_2.D("Services", "b", "Map contains null key.")
            return
        }
    }

    fun putString(key: String, value: String?) {
        (second as SharedPreferences.Editor).putString(key, value)
        commit()
    }

    /**
     * Editor.commit writes synchronously and returns false on failure. A failure is only logged,
     * and callers are not told.
     */
    fun commit() {
        if (!(second as SharedPreferences.Editor).commit()) {
            xi.a_2.D("Services", "b", "Android SharedPreference unable to commit the persisted data")
        }
    }

    /**
     * Removes key from the f0_2 in second. If the removed value is an s.a0_2 whose b is positive,
     * ClassCastException is thrown after the removal has already happened.
     */
    fun removeFirst(key: c1_2) {
        val removed = (second as f0_2).g(key)
        if (removed != null) {
            val values = removed as s.a0_2
            if (values.b > 0) {
                throw ClassCastException()
            }
        }
    }

    /**
     * Builds the variant-29 cache entry used by processRulesZip. tag is not stored, and the map is
     * copied, so later changes to the caller's map do not reach it.
     */
    constructor(content: ByteArrayInputStream, tag: m0.c0_2?, map: Map<*, *>?) {
        variant = 29
        first = content
        second = if (map == null) HashMap<Any?, Any?>() else HashMap<Any?, Any?>(map)
    }

    /**
     * Keeps the class in second. first gets the a field of the template's first token when that
     * token is an m9.h_2, and null otherwise, including when there are no tokens.
     */
    constructor(type: Class<*>, template: String) {
        variant = 18
        val tokens = m9.i_2.a(template, m9.i_2.a)
        first = if (tokens.size > 0 && tokens[0] is m9.h_2) (tokens[0] as m9.h_2).a else null
        second = type
    }

    /**
     * Fills the slots per variant. Variant 15 leaves both null. Any variant not listed gets the
     * rules name and a new de.c_2 cache, the layout processRulesZip expects.
     */
    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            3 -> {
                first = LinkedHashMap<Any?, Any?>()
                second = LinkedHashMap<Any?, Any?>()
            }
            4 -> {
                first = de.c_2()
                second = s.q_2(16)
            }
            14 -> {
                first = f0_2()
                second = f0_2()
            }
            15 -> {
            }
            16 -> {
                val stream = ByteArrayOutputStream(512)
                first = stream
                second = DataOutputStream(stream)
            }
            19 -> {
                first = LinkedHashSet<Any?>()
                second = LinkedHashMap<Any?, Any?>()
            }
            22 -> {
                // Choreographer.getInstance throws IllegalStateException on a thread without a
                // Looper, so this variant must be built on a Looper thread, whose Looper is kept
                // in second.
                first = Choreographer.getInstance()
                second = Looper.myLooper()
            }
            24 -> {
                // One empty mediator per plugin type, which add and applyPlugins look up. second
                // stays null until assigned, so getAmplitude and add throw until then.
                first = mi.u_2.J0(
                    li.h_2(na.d_2.Before, na.c_2()),
                    li.h_2(na.d_2.Enrichment, na.c_2()),
                    li.h_2(na.d_2.Destination, na.c_2()),
                    li.h_2(na.d_2.Utility, na.c_2())
                )
            }
            28 -> {
                first = a6.c_2("ADBReferrerTimer")
                second = a6.c_2("ADBLifecycleTimer")
            }
            else -> {
                val cache = de.c_2()
                if (android.text.TextUtils.isEmpty("config.rules")) {
                    throw IllegalArgumentException("Name cannot be null or empty")
                }
                first = "config.rules"
                second = cache
            }
        }
    }

    /**
     * Keeps only the application context, or null when context is null.
     */
    constructor(context: Context?) {
        variant = 5
        first = context?.applicationContext
    }

    /**
     * Used by j variant 11. action must be an ri.i_2, or the cast throws here.
     */
    constructor(upstream: f_2, action: yi.e_2) {
        variant = 11
        first = upstream
        second = action as ri.i_2
    }

    /**
     * Builds from parallel lists, pairing colors[i] with positions[i]. positions needs at least as
     * many entries as colors, or the copy throws.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        variant = 1
        val size = colors.size
        first = IntArray(size)
        second = FloatArray(size)
        for (i in 0 until size) {
            (first as IntArray)[i] = colors[i] as Int
            (second as FloatArray)[i] = positions[i] as Float
        }
    }

    /**
     * Two colours placed at positions 0 and 1.
     */
    constructor(startColor: Int, endColor: Int) {
        variant = 1
        first = intArrayOf(startColor, endColor)
        second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three colours at 0, 0.5 and 1, so centerColor sits halfway.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        variant = 1
        first = intArrayOf(startColor, centerColor, endColor)
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Stores only owner in second; first stays null.
     */
    constructor(owner: n4.b_2) {
        variant = 21
        second = owner
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(source: ImageDecoder.Source, width: Int, height: Int, options: h_2): b0_2 {
            // kb.b_2 receives the target width, height and options for the decode.
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, kb.b_2(width, height, options))
            // Only an AnimatedImageDrawable is accepted. Any other drawable raises IOException
            // with the drawable in the message.
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return b0_2(drawable, 2)
        }
    }
}
