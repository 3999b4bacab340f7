/*
 * A multi-purpose class whose behaviour is chosen by kind and by the object held in value, which
 * most methods cast to the one type they need. Calling a method on an instance built for a
 * different purpose therefore fails with a ClassCastException. Its roles are a connection retry
 * loop over a route planner, a rules-driven event dispatch through a hub to extensions, and
 * analytics bundles serialized to JSON breadcrumbs. It also covers canvas resize, scale and
 * translate on a Delegate, window-inset dispatch to coordinator children, and monotonic state
 * transitions on a state flow. The constructors fill value, and onComplete may later replace it.
 */
package com.bumptech.glide

import analytics.AnalyticsConnectorImpl
import android.content.Context
import android.graphics.Region
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.e_2
import api.Client
import app.ContextHolder
import bindings.ProviderGroup
import breadcrumbs.BreadcrumbSource
import breadcrumbs.EventLogger
import clients.ContextClient
import crashlog.BreadcrumbHandler
import crashlog.LogTask
import data.LocalRepository
import data.Mapper
import data.SyncRepository
import datastore.DataState
import datastore.ErrorState
import datastore.FinalState
import datastore.InitialState
import datastore.MappingCollector
import datastore.State
import engine.Connection
import engine.ConnectionFinder
import engine.EventWorker
import engine.RoutePlanner
import events.CallbackError
import events.Event
import events.EventCallback
import factory.Factory
import flows.SourceFlow
import formatting.Formatter
import graphics.Checks
import graphics.Transform
import hub.EventHub
import hub.ExtensionContainer
import hub.ExtensionListener
import insets.OnApplyInsetsListener
import insets.ViewHelper
import insets.WindowInsetsSnapshot
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import layout.LayoutParams
import levels.LevelComparator
import logging.ServiceProvider
import modules.ProviderPair
import org.json.JSONException
import org.json.JSONObject
import parsing.Parser
import preprocess.RulesPreprocessor
import provide.Provider
import reader.DataReader
import receivers.EventReceiver
import scheduling.Scheduler
import shared.Delegate
import state.States
import storage.Store
import tasks.DispatchTask
import work.WorkHandler

class i_2 : EventCallback, WorkHandler, Factory, ConnectionFinder, Provider, EventLogger, EventReceiver, BreadcrumbSource, OnApplyInsetsListener, Flow<Any?> {
    // Selects which of the shared behaviours this instance performs.
    val kind: Int
    /**
     * The single collaborator this instance works on; its runtime type must match what the called
     * method casts it to.
     */
    var value: Any? = null

    /**
     * Only kind is recorded here; value stays null until onComplete or another assignment sets it.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * accept builds one of these as i_2(eventRef, 4), so onResult and handleEvent can read the
     * current event through the ObjectRef.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(h: TypeConverters) {
        this.kind = 0
        // Copies h.byTypeName before wrapping, so later changes to h.byTypeName are not seen and
        // callers cannot modify the map.
        this.value = Collections.unmodifiableMap(HashMap(h.byTypeName))
    }

    /**
     * Kind 26 wraps the context in a ContextClient.
     */
    constructor(context: Context) {
        this.kind = 26
        this.value = ContextClient(context, 1)
    }

    /**
     * Preallocates value for the listed kinds; any other kind gets a mutable state holding false.
     * For example, i_2(25) starts with a flow at InitialState, which getState and setState
     * require.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> this.value = Region()
            12 -> this.value = LinkedHashSet<Any>()
            15 -> this.value = Transform()
            23 -> this.value = AtomicInteger(0)
            25 -> this.value = MutableStateFlow<State>(InitialState.instance)
            else -> this.value = States.mutableStateOf(false)
        }
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun serializeEvent(bundle: Bundle, name: String): String {
            val jsonObject = JSONObject()
            val jsonObject2 = JSONObject()
            for (key in bundle.keySet()) {
                jsonObject2.put(key, bundle.get(key))
            }
            jsonObject.put("name", name)
            jsonObject.put("parameters", jsonObject2)
            val string = jsonObject.toString()
            return string
        }
    }

    /**
     * Each pass asks the planner for a plan. If that plan is not ready, the loop runs the TCP step
     * and then, when needed, the TLS step. A follow-up plan is queued and the loop repeats, while
     * a ready or finished plan returns through handleSuccess. Cancellation ends the loop with an
     * IOException("Canceled").
     */
    override fun getRequest(): Connection {
        var exception: IOException? = null
        while (!(value as RoutePlanner).call.canceled) {
            try {
                val call = (value as RoutePlanner).plan()
                if (!call.isReady()) {
                    var dest = call.connectTcp()
                    // The TLS step runs only when the TCP step produced neither a follow-up plan
                    // nor an error.
                    if (dest.nextPlan == null && dest.throwable == null) {
                        dest = call.connectTlsEtc()
                    }
                    val request = dest.nextPlan
                    val throwable = dest.throwable
                    if (throwable != null) {
                        throw throwable
                    }
                    if (request != null) {
                        (value as RoutePlanner).deferredPlans.addFirst(request)
                        continue
                    }
                }
                return call.handleSuccess()
            } catch (e: IOException) {
                // The first failure is the one eventually thrown, and later failures are attached
                // to it as suppressed. For example, three failed attempts yield one exception
                // carrying two suppressed ones. Retrying stops when hasNext(null) is false.
                if (exception == null) {
                    exception = e
                } else {
                    exception.addSuppressed(e)
                }
                if (!(value as RoutePlanner).hasNext(null)) {
                    throw exception
                }
            }
        }
        throw IOException("Canceled")
    }

    override fun getResponse(): RoutePlanner {
        return value as RoutePlanner
    }

    /**
     * Stores the handler in value, where onSaveKey reads it; until then onSaveKey returns without
     * logging.
     */
    override fun onComplete(p0: BreadcrumbHandler?) {
        value = p0
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Requires value to be the MutableStateFlow set up for kind 25.
     */
    fun getState(): State {
        return (value as MutableStateFlow<*>).value as State
    }

    override fun handleEvent(e: CallbackError?) {
        val f = ((value as Ref.ObjectRef<*>).element as Event).name
        val logger = ServiceProvider.instance.loggingService
    }

    /**
     * Kind 7 expects a ProviderPair of client and scheduler. Any other kind expects a
     * ProviderGroup whose seven entries are four stores, two mappers and a scheduler, in that
     * order.
     */
    override fun create(): Any {
        when (kind) {
            7 -> {
                val pair = value as ProviderPair
                return LocalRepository(pair.first as Client, pair.second as Scheduler)
            }
            else -> {
                val group = value as ProviderGroup
                return SyncRepository(group.first as Store, group.second as Store, group.third as Store, group.fourth as Store, group.fifth as Mapper, group.sixth as Mapper, group.seventh as Scheduler)
            }
        }
    }

    /**
     * Kind 5 runs an event through the hub's preprocessors and hands the result to every
     * extension. Any other kind delivers the event to one extension container's listeners.
     */
    override fun accept(o: Any?): Boolean {
        when (kind) {
            5 -> {
                val event = o as Event
                val eventRef = Ref.ObjectRef<Event>()
                eventRef.element = event
                val hub = value as EventHub
                val concurrentLinkedQueue = hub.preprocessors as ConcurrentLinkedQueue<RulesPreprocessor>
                // Preprocessors run in queue order, and each one receives the event returned by
                // the previous one through eventRef.
                for (preprocessor in concurrentLinkedQueue) {
                    val current = eventRef.element as Event
                    val launcher = preprocessor.launcher
                    val processor = launcher.consequenceProcessor
                    val extensionApi = launcher.extensionApi
                    val rulesEngine = launcher.rulesEngine
                    val matchedRules = rulesEngine.evaluate(EventWorker(current, extensionApi))
                    // Until a launcher is initialized, it caches every event. When a reset request
                    // naming this launcher arrives, the cached events are replayed with freshly
                    // evaluated rules, the cache is cleared and the flag is set. The reset event
                    // itself is not cached, and it is still processed below.
                    if (!launcher.initialized) {
                        val cachedEvents = launcher.cachedEvents
                        if ("com.adobe.eventType.rulesEngine" == current.type && "com.adobe.eventSource.requestReset" == current.source && launcher.name == DataReader.optString(current.eventData, "name", "")) {
                            for (cached in cachedEvents as ArrayList<Event>) {
                                processor.process(cached, rulesEngine.evaluate(EventWorker(cached, extensionApi)))
                            }
                            cachedEvents.clear()
                            launcher.initialized = true
                        } else {
                            cachedEvents.add(current)
                        }
                    }
                    eventRef.element = processor.process(current, matchedRules)
                }
                // An event carrying a responseId also schedules a DispatchTask on the hub with the
                // collected list and eventRef.
                if ((eventRef.element as Event).responseId != null) {
                    val listeners = hub.responseListeners
                    val arrayList = ArrayList<Any?>()
                    val it = listeners.iterator()
                    if (it.hasNext()) {
                        if (it.next() == null) {
                            val current = eventRef.element
                            throw NullPointerException()
                        }
                        throw ClassCastException()
                    }
                    hub.runTask(DispatchTask(16, arrayList, eventRef))
                }
                // Every registered extension is offered the final, fully processed event rather
                // than the original.
                val values = hub.registeredExtensions.values
                for (next in values as Collection<ExtensionContainer>) {
                    next.eventProcessor.offer(eventRef.element)
                }
                if (LevelComparator.compare(1, 3) >= 0) {
                    hub.eventNumber(event)
                    Objects.toString(eventRef.element)
                    val logger = ServiceProvider.instance.loggingService
                }
                val dispatched = eventRef.element as Event
                // An event with a mask is recorded asynchronously on the history executor when a
                // history exists. The i_2(eventRef, 4) callback receives the outcome in onResult.
                if (dispatched.mask != null) {
                    val history = hub.eventHistory
                    if (history != null) {
                        val callback = i_2(eventRef, 4)
                        (history.executor as Lazy<ExecutorService>).value
                            .submit(e_2(dispatched, history, callback, 6))
                    }
                }
                // The hub branch reports success for every event.
                return true
            }
            else -> {
                val event = o as Event
                val container = value as ExtensionContainer
                val extension = container.extension
                // Returns false when there is no extension or it is not ready; in that case no
                // listener runs and lastProcessedEvent keeps its old value.
                if (extension != null) {
                    val ready = extension.readyForEvent(event)
                    val handled = true
                    if (ready) {
                        val concurrentLinkedQueue = container.listeners as ConcurrentLinkedQueue<ExtensionListener>
                        for (listener in concurrentLinkedQueue) {
                            val source = listener.source
                            val type = listener.type
                            var equals: Boolean
                            // Response events reach only listeners registered with both the
                            // wildcard type and the wildcard source. Other events also match on
                            // type and source compared ignoring case. A listener with a wildcard
                            // type but a specific source matches only that source, and never a
                            // response.
                            if (event.responseId != null) {
                                equals = type == "com.adobe.eventType._wildcard_" && source == "com.adobe.eventSource._wildcard_"
                            } else {
                                equals = type.equals(event.type, ignoreCase = true) && source.equals(event.source, ignoreCase = true) || type == "com.adobe.eventType._wildcard_" && source == "com.adobe.eventSource._wildcard_"
                            }
                            if (equals) {
                                try {
                                    listener.callback.hear(event)
                                } catch (exc: Exception) {
                                    exc.toString()
                                    val logger = ServiceProvider.instance.loggingService
                                }
                            }
                        }
                        container.lastProcessedEvent = event
                        return handled
                    }
                }
                return false
            }
        }
    }

    /**
     * Builds a new Delegate with a fresh Parser and Formatter on every call, using the context
     * held by the ContextHolder.
     */
    override fun get(): Any {
        val context = (value as ContextHolder).context as Context
        val parser = Parser()
        val formatter = Formatter()
        return Delegate(context, parser, formatter, 18)
    }

    /**
     * Receives the result of the history recording submitted in accept; a false result reads the
     * event name from eventRef.
     */
    override fun onResult(p0: Any?) {
        if (!(p0 as Boolean)) {
            val b = ((value as Ref.ObjectRef<*>).element as Event).name
            val logger = ServiceProvider.instance.loggingService
        }
    }

    /**
     * Each upstream value passes through MappingCollector before it reaches the downstream
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        (value as SourceFlow).collect(MappingCollector(collector, 0))
    }

    /**
     * Prefixes the serialized event with "$A$:" and stamps it with the milliseconds elapsed since
     * the controller's startTime. The LogTask runs on the controller's background executor, so
     * this call returns before the breadcrumb is written. A serialization failure drops the event
     * and logs only a warning.
     */
    override fun onSaveKey(bundle: Bundle, key: String) {
        val handler = value as BreadcrumbHandler? ?: return
        try {
            val jsonString = "\$A\$:" + serializeEvent(bundle, key)
            val sessionId = handler.controller
            val l = System.currentTimeMillis() - sessionId.startTime
            sessionId.backgroundWorker.executor.submit(LogTask(sessionId, l, jsonString, 0))
        } catch (je: JSONException) {
            Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
        }
    }

    /**
     * Shrinks the delegate's size by the horizontal and vertical insets and moves the canvas
     * origin to (left, top). For example, a 100x50 size with insets 10, 5, 10, 5 becomes 80x40,
     * followed by translate(10, 5).
     */
    fun resizeBy(left: Float, top: Float, right: Float, bottom: Float) {
        val delegate = value as Delegate
        val canvas = delegate.canvas()
        val width = Float.fromBits((delegate.size() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((delegate.size() and 4294967295L).toInt()) - (bottom + top)
        // Width goes into the high 32 bits, height into the low 32 bits.
        val long = width.toRawBits().toLong() shl 32 or (height.toRawBits().toLong() and 4294967295L)
        // Both unpacked halves are checked, so a negative width or height reaches Checks.fail
        // before setSize is called.
        if (!(Float.fromBits((long shr 32).toInt()) >= 0.0f && Float.fromBits((long and 4294967295L).toInt()) >= 0.0f)) {
            Checks.fail("Width and height must be greater than or equal to zero")
        }
        delegate.setSize(long)
        canvas.translate(left, top)
    }

    /**
     * Scales about the pivot by moving the pivot to the origin, scaling, and moving it back; the
     * pivot packs x in the high 32 bits and y in the low ones. With pivot (50, 20) and scale 2,
     * point (50, 20) stays fixed and (60, 20) maps to (70, 20).
     */
    fun transform(m00: Float, m11: Float, pivot: Long) {
        val canvas = (value as Delegate).canvas()
        val px = Float.fromBits((pivot shr 32).toInt())
        val py = Float.fromBits((pivot and 4294967295L).toInt())
        canvas.translate(px, py)
        canvas.scale(m00, m11)
        canvas.translate(-px, -py)
    }

    override fun onApplyWindowInsets(p0: View, windowInsets: WindowInsetsSnapshot): WindowInsetsSnapshot {
        var insets = windowInsets
        val coordinatorLayout = value as CoordinatorLayout

        // Insets equal to the last ones stored in B are returned untouched, with no child dispatch
        // and no layout request.
        if (!Objects.equals(coordinatorLayout.B, windowInsets)) {
            coordinatorLayout.B = windowInsets
            // C records whether there is a top system inset. Drawing stays enabled when that inset
            // exists or a background is set.
            val lo = windowInsets.systemWindowInsetTop() > 0
            coordinatorLayout.C = lo
            coordinatorLayout.setWillNotDraw(if (lo || coordinatorLayout.background != null) false else true)
            // Children that fit system windows and have a behavior are offered the insets in
            // order, each getting what the previous one left, until they are consumed.
            if (!insets.impl.isConsumed()) {
                val count = coordinatorLayout.childCount
                for (i in 0 until count) {
                    val view: View = coordinatorLayout.getChildAt(i)
                    val tags = ViewHelper.viewTags
                    val behavior = (view.layoutParams as LayoutParams).behavior
                    if (view.fitsSystemWindows && behavior != null) {
                        insets = behavior.onApplyWindowInsets(coordinatorLayout, view, insets)
                        if (insets.impl.isConsumed()) {
                            break
                        }
                    }
                }
            }
            // A layout is requested only when the insets changed, even if no child consumed them.
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    /**
     * Forwards the bundle to the analytics connector as event "_ae" with origin "clx".
     */
    override fun onSave(p0: Bundle) {
        val connector = value as AnalyticsConnectorImpl
        connector.logEvent("clx", "_ae", p0)
    }

    /**
     * Shifts the delegate's canvas origin by the given offsets without changing its size.
     */
    fun translate(m00: Float, m11: Float) {
        (value as Delegate).canvas().translate(m00, m11)
    }

    fun setState(newState: State) {
        val stateFlow = value as MutableStateFlow<State>
        // Compare-and-set loop: if another thread changes the state between the read and the
        // write, the transition is recomputed from the new value. From ErrorState or InitialState
        // any new state is accepted. DataState is replaced only by a strictly higher version
        // (current 3, new 2 or 3 keeps current). FinalState is never left. Any other state throws
        // NoWhenBranchMatchedException.
        do {
            val current = stateFlow.value
            var next = current
            if (current !is ErrorState && current != InitialState.instance) {
                if (current !is DataState) {
                    if (current !is FinalState) {
                        throw NoWhenBranchMatchedException()
                    }
                } else if (newState.version > current.version) {
                    next = newState
                }
            } else {
                next = newState
            }
        } while (!stateFlow.compareAndSet(current, next))
    }
}
