/*
 * Packs many unrelated one-argument callbacks into one class. The constructor captures two values,
 * and invoke casts p1, first and second to the types the selected kind expects, so a kind paired
 * with the wrong captured values fails with ClassCastException. The kinds fall into groups: effect
 * setups that change shared state and return a DisposableResult or NoOpDisposable, key and pointer
 * handlers that return whether they handled the event, layout, ruler and draw callbacks,
 * navigation and context-menu builders, and completion handlers. Every kind without its own
 * branch, not just 29, runs the input-session teardown in the else branch.
 */
package app.layout.lambdas

import actors.SimpleActor
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.compose.ui.layout.b_2
import animation.AnimationEntry
import animation.NoOpDisposable
import animation.TransitionAnimation
import animation.TransitionHost
import animation.TransitionItem
import animation.TransitionState
import animationjobs.AnimationLaunch
import channels.FailedResult
import channels.MessageChannel
import channels.ProducerChannel
import com.bumptech.glide.ImageResponseCallback
import composable.ComposableLambda
import contexts.EmptyContext
import coroutines.Builders
import coroutines.CompletedDeferred
import coroutines.ExceptionalCompletion
import coroutines.Scope
import datastore.UpdateMessage
import drawing.DrawScopes
import focus.FocusController
import focus.FocusManager
import futures.Completer
import graphics.FillBrush
import graphics.GraphicsLayerNode
import graphics.GraphicsPath
import graphics.LayerBlockNode
import graphics.PathOutline
import inappmessaging.SuppressionCallback
import inputsession.SessionConnection
import interaction.InteractionEvent
import interaction.InteractionSink
import keyinput.KeyEventBox
import keyinput.KeyEventTypes
import layout.InsetsRulers
import layout.InsetsRulersNode
import layout.MeasuredPlaceable
import layout.PlacementContext
import layout.RectRulers
import layout.RulerProviderNode
import layout.RulerValues
import logging.LogWriter
import menu.ContextMenuBuilder
import menu.MenuState
import navcompose.NavigatorState
import navigation.BackStackEntry
import navigation.Destination
import navigation.GraphDestination
import navigation.NavController
import navigation.NavGraphScope
import navigation.NavOptionsScope
import navigation.NavSteps
import navsupport.ScreenHost
import node.DrawingScope
import node.RulerScope
import node.WeakRef
import observers.EntryObserver
import org.json.JSONArray
import org.json.JSONObject
import platform.AndroidClipboard
import platform.ConfigurationCallbacks
import platform.InputSessionHandle
import platform.MemoryCallbacks
import platform.SoftwareKeyboard
import platform.TextInputHost
import pointer.PointerChange
import registry.ItemRegistry
import routes.Routes
import runtime.MutableStateHolder
import screens.ScreenContent
import screens.StatusScreen
import selection.MenuItemAction
import selection.SelectionAdjustment
import selection.SelectionManager
import sequences.Sequences
import sessioncallbacks.SessionCallback
import text.ActivityContent
import text.HandleState
import text.KeyMatcher
import text.MenuItemLabel
import text.TextFieldState
import textdrag.TextDragObserver
import textinput.PlatformTextInput
import textrange.TextRanges
import unit.PackedSize
import viewcompat.InsetsListenerCompat
import viewcompat.ViewCompatHelper
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * One-argument function shared by several call sites; [kind] selects which body runs,
 * [first] and [second] are the values it captured.
 */
class MultiLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Always builds kind 8, with the transform as first and the array as second, to match the
     * casts in that branch.
     */
    constructor(array: JSONArray, transform: (Any) -> Any?) : this(8, transform, array)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> kotlin.run {
            val holder = first as InsetsHolder
            val view = second as View
            val listener = holder.insetsListener
            // The listener is installed only on the first call for a holder, when accessCount is
            // 0. Later calls only raise the count, so three calls for one holder install once and
            // leave accessCount at 3.
            if (holder.accessCount == 0) {
                InsetsListenerCompat.setOnApplyInsetsListener(view, listener)
                // Insets are requested at once only when the view is already attached to a window.
                if (view.isAttachedToWindow) view.requestApplyInsets()
                view.addOnAttachStateChangeListener(listener)
                ViewCompatHelper.setInsetsAnimationCallback(view, listener)
            }
            holder.accessCount++
            DisposableResult(0, holder, view)
        }
        1 -> kotlin.run {
            val registry = first as ItemRegistry
            // Removes the captured key from registry.items, then returns the registry and key in
            // DisposableResult kind 2.
            registry.items.remove(second)
            DisposableResult(2, registry, second)
        }
        2 -> kotlin.run {
            val keyEvent = (p1 as KeyEventBox).nativeKeyEvent
            var handled = false
            // Returns true only when the field is in HandleState.Selection and the event has key
            // code 4 and event type 1. The selection is then cleared with deselect(null); every
            // other key returns false.
            if ((first as TextFieldState).handleState() == HandleState.Selection &&
                keyEvent.keyCode == 4 &&
                KeyEventTypes.typeOf(keyEvent) == 1
            ) {
                (second as SelectionManager).deselect(null)
                handled = true
            }
            handled
        }
        3 -> kotlin.run {
            val keyEvent = (p1 as KeyEventBox).nativeKeyEvent
            val focusManager = first as FocusManager
            val device = keyEvent.device
            var handled = false
            // Only physical D-pad key-down events that are not from a plain keyboard are handled.
            if (device != null && device.supportsSource(513) && !device.isVirtual &&
                KeyEventTypes.typeOf(keyEvent) == 2 && keyEvent.source != 257
            ) {
                // Key codes 19, 20, 21 and 22 map to moveFocus directions 5, 6, 3 and 4. handled
                // takes moveFocus's result, so a move that fails returns false.
                if (KeyMatcher.isKey(19, keyEvent)) {
                    handled = (focusManager as FocusController).moveFocus(5)
                } else if (KeyMatcher.isKey(20, keyEvent)) {
                    handled = (focusManager as FocusController).moveFocus(6)
                } else if (KeyMatcher.isKey(21, keyEvent)) {
                    handled = (focusManager as FocusController).moveFocus(3)
                } else if (KeyMatcher.isKey(22, keyEvent)) {
                    handled = (focusManager as FocusController).moveFocus(4)
                } else if (KeyMatcher.isKey(23, keyEvent)) {
                    // Key code 23 counts as handled even when keyboardController is null and no
                    // keyboard is shown.
                    val keyboard = (second as TextFieldState).keyboardController
                    if (keyboard != null) {
                        (keyboard as SoftwareKeyboard).show()
                    }
                    handled = true
                }
            }
            handled
        }
        4 -> kotlin.run {
            // Places the measured child at 0,0 with the captured node's layer block. Kind 5
            // differs only in the node type the block is read from.
            PlacementContext.placeWithLayerDefaults(p1 as PlacementContext, first as MeasuredPlaceable, 0, 0, (second as LayerBlockNode).layerBlock, 4)
            Unit
        }
        5 -> kotlin.run {
            PlacementContext.placeWithLayerDefaults(p1 as PlacementContext, first as MeasuredPlaceable, 0, 0, (second as GraphicsLayerNode).layerBlock, 4)
            Unit
        }
        6 -> kotlin.run {
            val file = first as File
            // Acts only when p1 equals the file's name; a null p1 never matches.
            if ((p1 as String?) == file.name) {
                val producer = second as ProducerChannel
                // A non-blocking trySend is tried first. Only when it returns FailedResult does
                // the calling thread block in runBlocking on the task built from the producer.
                val result = producer.channel.trySend(Unit)
                if (result is FailedResult) {
                    Builders.runBlocking(EmptyContext.INSTANCE, tasks.SuspendTask(producer, null, 14))
                }
            }
            Unit
        }
        7 -> kotlin.run {
            val cause = p1 as Throwable?
            (first as CompletionHandler).handle(cause)
            val queue = (second as SimpleActor).messageQueue as MessageChannel
            queue.close(cause, false)
            // Fail every update still waiting in the queue.
            do {
                var message: Any? = queue.tryReceive()
                // A FailedResult or null from tryReceive leaves completed null and ends the loop.
                // Two waiting messages therefore take three passes, the last one empty.
                if (message is FailedResult) {
                    message = null
                }
                val completed = if (message != null) {
                    val ack = (message as UpdateMessage).ack
                    // A null cause still fails each pending ack, using a new CancellationException
                    // instead.
                    val error: Throwable = cause ?: CancellationException(
                        "DataStore scope was cancelled before updateData could complete",
                    )
                    ack.completeWith(ExceptionalCompletion(error, false))
                    Unit
                } else {
                    null
                }
            } while (completed != null)
            Unit
        }
        8 -> kotlin.run {
            // p1 is an index into the array. JSONArray.get throws JSONException when there is no
            // value at that index, and the element is passed to transform as it is.
            val index = (p1 as Number).toInt()
            val array = second as JSONArray
            @Suppress("UNCHECKED_CAST")
            val transform = first as (Any) -> Any?
            transform(array.get(index))
        }
        9 -> kotlin.run {
            val event = p1 as PointerChange
            val observer = first as TextDragObserver
            val position = event.position
            val adjustment = second as SelectionAdjustment
            val manager = observer.manager as SelectionManager
            var handled = false
            // The selection is updated only for an active manager with non-empty text whose state
            // has a layout result.
            if (manager.isActive() && manager.currentValue().annotatedText.text.length != 0) {
                val state = manager.state
                if (state != null && state.layoutResult() != null) {
                    observer.updateSelection(manager.currentValue(), position, false, adjustment)
                    handled = true
                }
            }
            // The pointer event is consumed only when the selection was updated.
            if (handled) event.consume()
            Unit
        }
        10 -> kotlin.run {
            val builder = p1 as ContextMenuBuilder
            val manager = first as SelectionManager
            val editableState = manager.editableState
            val collapsed = TextRanges.isCollapsed(manager.currentValue().selection)
            val menuState = second as MenuState
            // canCut needs both a non-collapsed selection and an editable field. The second item
            // needs only a non-collapsed selection.
            val canCut = !collapsed && (editableState.value as Boolean)
            ContextMenuBuilder.addItem(builder, MenuItemLabel(1), canCut, MenuItemAction(menuState, manager, 0))
            ContextMenuBuilder.addItem(builder, MenuItemLabel(2), !collapsed, MenuItemAction(menuState, manager, 1))
            val canPaste = if (editableState.value as Boolean) {
                val clipboard = manager.clipboard
                if (clipboard != null) {
                    val description = (clipboard as AndroidClipboard).clipboardManager.primaryClipDescription
                    description?.hasMimeType("text/*") ?: false
                } else {
                    false
                }
            } else {
                false
            }
            ContextMenuBuilder.addItem(builder, MenuItemLabel(3), canPaste, MenuItemAction(menuState, manager, 2))
            // Select all is offered unless the selection already covers the whole text.
            val canSelectAll = TextRanges.length(manager.currentValue().selection) != manager.currentValue().annotatedText.text.length
            // With text "hello" (length 5), a selection covering 0 to 5 has length 5 and disables
            // this item, while one covering 1 to 3 has length 2 and enables it.
            ContextMenuBuilder.addItem(builder, MenuItemLabel(4), canSelectAll, MenuItemAction(menuState, manager, 3))
            Unit
        }
        11 -> kotlin.run {
            var payload: JSONObject? = null
            val response = p1
            // Any p1 that is not a JSONObject, including null, is ignored.
            if (response is JSONObject) payload = response
            if (payload != null) {
                // getJSONObject throws JSONException when the payload has no campaign object. A
                // missing native_app_display_limit_mode reads as false, so the payload is queued.
                if (!payload.getJSONObject("campaign").optBoolean("native_app_display_limit_mode", false)) {
                    @Suppress("UNCHECKED_CAST")
                    (first as ArrayList<Any?>).add(payload)
                } else {
                    LogWriter.log("Karte.IAMessages", "Skip to handle response because screen transited.")
                    (second as SuppressionCallback).invoke(payload, "The display is suppressed by native_app_display_limit_mode.")
                }
            }
            Unit
        }
        12 -> kotlin.run {
            val options = p1 as NavOptionsScope
            val controller = second as NavController
            val animations = options.anim
            // enter and exit are set to 0 for every destination. The popUpTo setup below applies
            // only to graph destinations.
            animations.enter = 0
            animations.exit = 0
            val destination = first as Destination
            if (destination is GraphDestination) {
                // When the back queue is empty, lastOrNull gives null and no popUpTo is set.
                val entry = controller.backQueue.lastOrNull() as BackStackEntry?
                val current = entry?.destination
                if (current != null) {
                    // Pop up to the start destination unless the target is already in the current hierarchy.
                    val iterator = Sequences.generate(current, NavSteps.toParent).iterator()
                    // The loop walks the chain generated from the current destination by
                    // NavSteps.toParent. Meeting the target ends it with the options unchanged.
                    // Running out of chain sets popUpTo to the last destination reached by
                    // following toStartDestination from the graph's start node.
                    do {
                        if (!iterator.hasNext()) {
                            val graph = controller.graph
                                ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
                            val startIterator = Sequences.generate(graph.findNode(graph.startId, true), NavSteps.toStartDestination).iterator()
                            // An empty start sequence throws NoSuchElementException.
                            if (!startIterator.hasNext()) throw NoSuchElementException("Sequence is empty.")
                            var last = startIterator.next()
                            while (startIterator.hasNext()) last = startIterator.next()
                            options.popUpToId = (last as Destination).id
                            options.popUpToEnabled = true
                            break
                        }
                    } while (iterator.next() as Destination != destination)
                }
            }
            Unit
        }
        13 -> kotlin.run {
            val navigator = first as NavigatorState
            val entry = second as BackStackEntry
            // Changes no state; it only wraps the navigator and entry in DisposableResult kind 3.
            DisposableResult(3, navigator, entry)
        }
        14 -> kotlin.run {
            val entries = second as List<*>
            val entry = first as BackStackEntry
            val observer = EntryObserver(1, entries, entry)
            // The observer is added to the entry's lifecycle before returning, and
            // DisposableResult kind 5 keeps that same observer instance.
            entry.lifecycle.addObserver(observer)
            DisposableResult(5, entry, observer)
        }
        15 -> kotlin.run {
            val graphScope = p1 as NavGraphScope
            val host = first as ScreenHost
            val activity = second as Activity
            // Registers five routes in this order. PinCode, QuickConnect and Error each get
            // ScreenContent with the same host and activity and indices 0, 1 and 2. Status reuses
            // the shared StatusScreen.content, and Unknown uses ActivityContent built from the
            // activity alone.
            Routes.composable(
                graphScope,
                "PinCode",
                ComposableLambda(
                    -940005337,
                    ScreenContent(host, activity, 0),
                    true,
                ),
            )
            Routes.composable(
                graphScope,
                "QuickConnect",
                ComposableLambda(
                    -174861346,
                    ScreenContent(host, activity, 1),
                    true,
                ),
            )
            Routes.composable(graphScope, "Status", StatusScreen.content)
            Routes.composable(
                graphScope,
                "Error",
                ComposableLambda(
                    2039522272,
                    ScreenContent(host, activity, 2),
                    true,
                ),
            )
            Routes.composable(
                graphScope,
                "Unknown",
                ComposableLambda(
                    999230433,
                    ActivityContent(activity, 4),
                    true,
                ),
            )
            Unit
        }
        16 -> kotlin.run {
            val cause = p1 as Throwable?
            val completer = first as Completer
            // There are three outcomes. A CancellationException cancels the future's delegate with
            // cancel(true), any other non-null cause is set as its exception, and a null cause
            // sets the deferred's completed value as the result.
            if (cause != null) {
                if (cause is CancellationException) {
                    // attemptedSetting becomes true before each attempt, even when future is
                    // already null.
                    completer.attemptedSetting = true
                    val future = completer.future
                    // tag, future and cancellationFuture are cleared only when the delegate
                    // accepts the outcome. A false return leaves them in place.
                    if (future != null && future.delegate.cancel(true)) { completer.tag = null; completer.future = null; completer.cancellationFuture = null }
                } else {
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.setException(cause)) { completer.tag = null; completer.future = null; completer.cancellationFuture = null }
                }
            } else {
                // getCompleted is reached only when cause is null.
                val result = (second as CompletedDeferred).getCompleted()
                completer.attemptedSetting = true
                val future = completer.future
                if (future != null && future.delegate.set(result)) { completer.tag = null; completer.future = null; completer.cancellationFuture = null }
            }
            Unit
        }
        17 -> kotlin.run {
            val scope = p1 as RulerScope
            val providerNode = first as RulerProviderNode
            // Does nothing unless the source has at least one listener.
            if (providerNode.source.listeners.count() > 0) {
                scope.rulersRead = true
                val coordinator = scope.coordinator
                val coordinates = coordinator.coordinates()
                // The window position and size are recorded only while position still equals this
                // packed constant.
                if (PackedSize.isEqual(scope.position, 9223372034707292159L)) {
                    scope.position = ImageResponseCallback.J(coordinates.localToWindow(0L))
                    scope.size = coordinates.size()
                }
                coordinator.layoutNode().rulerTracker.update()
                val packed = coordinates.size()
                val rulerValues = (second as InsetsRulersNode).rulerValues
                // The size packs the width in the high 32 bits and the height in the low 32 bits.
                val width = (packed shr 32).toInt()
                // For packed = (1080L shl 32) or 2340L, width is 1080 and height is 2340.
                val height = (packed and 0xffffffffL).toInt()
                for (edge in b_2.b) {
                    // Every edge in b_2.b must have an entry in rulerValues, or the !! throws. The
                    // current and maximum rulers get values on every pass, while source and target
                    // get values only while isVisible is true.
                    val values = rulerValues.get(edge)!! as RulerValues
                    val rulers = edge as InsetsRulers
                    b_2.a(scope, rulers.current, values.currentInsets, width, height)
                    if (values.isVisible.value as Boolean) {
                        b_2.a(scope, values.sourceRulers, values.sourceInsets, width, height)
                        b_2.a(scope, values.targetRulers, values.targetInsets, width, height)
                    }
                    b_2.a(scope, rulers.maximum, values.maximumInsets, width, height)
                }
                if (providerNode.source.cutouts.isNotEmpty()) {
                    val cutouts = providerNode.source.cutouts
                    val content = cutouts.content
                    val count = cutouts.size
                    for (k in 0 until count) {
                        val state = content[k] as MutableStateHolder
                        // cutoutRulers must be indexed like cutouts: entry k of each describes the
                        // same cutout, and the four sides of its Rect go to the matching side
                        // rulers.
                        val region = providerNode.source.cutoutRulers.get(k) as RectRulers
                        val bounds = state.value as Rect
                        scope.provide(region.left(), bounds.left)
                        scope.provide(region.top(), bounds.top)
                        scope.provide(region.right(), bounds.right)
                        scope.provide(region.bottom(), bounds.bottom)
                    }
                }
            }
            Unit
        }
        18 -> kotlin.run {
            val host = first as TransitionHost
            val item = second as TransitionItem
            // Adds the item, sets hasActive to true, and returns host and item in DisposableResult
            // kind 6.
            host.activeItems.add(item)
            host.hasActive.value = true
            DisposableResult(6, host, item)
        }
        19 -> kotlin.run {
            // Launches AnimationLaunch for the transition state on the captured scope, and returns
            // a NoOpDisposable instead of a DisposableResult.
            Builders.launch(first as Scope, null, AnimationLaunch(second as TransitionState, null), 1)
            NoOpDisposable()
        }
        20 -> kotlin.run {
            val transition = first as TransitionState
            val child = second as TransitionState
            transition.childTransitions.add(child)
            DisposableResult(7, transition, child)
        }
        21 -> kotlin.run {
            val transition = first as TransitionState
            val animation = second as TransitionAnimation
            // Unlike kinds 20 and 22, adds nothing to the transition; it only builds
            // DisposableResult kind 8.
            DisposableResult(8, transition, animation)
        }
        22 -> kotlin.run {
            val transition = first as TransitionState
            val entry = second as AnimationEntry
            transition.animations.add(entry)
            DisposableResult(9, transition, entry)
        }
        23 -> kotlin.run {
            val scope = p1 as DrawingScope
            // Content is drawn first, so the path fill is painted over it. Kind 24 is the same,
            // except the path comes straight from first rather than from a PathOutline.
            scope.drawContent()
            DrawScopes.drawPath(scope, (first as PathOutline).path, second as FillBrush, 0f, null, 60)
            Unit
        }
        24 -> kotlin.run {
            val scope = p1 as DrawingScope
            scope.drawContent()
            DrawScopes.drawPath(scope, first as GraphicsPath, second as FillBrush, 0f, null, 60)
            Unit
        }
        25 -> kotlin.run {
            val sink = first as InteractionSink
            val event = second as InteractionEvent
            // Whatever tryEmit returns is discarded.
            sink.tryEmit(event)
            Unit
        }
        26 -> kotlin.run {
            val context = first as Context
            val app = context.applicationContext
            val callback = second as ConfigurationCallbacks
            // The callbacks are registered on the application context, not on the captured one,
            // while the DisposableResult keeps the captured context. Kind 27 does the same for
            // MemoryCallbacks.
            app.registerComponentCallbacks(callback)
            DisposableResult(10, context, callback)
        }
        27 -> kotlin.run {
            val context = first as Context
            val app = context.applicationContext
            val callback = second as MemoryCallbacks
            app.registerComponentCallbacks(callback)
            DisposableResult(11, context, callback)
        }
        28 -> kotlin.run {
            // Creates a new InputSessionHandle for the platform input, with SessionCallback kind
            // 10 wrapping the host.
            InputSessionHandle(first as PlatformTextInput, SessionCallback(second as TextInputHost, 10))
        }
        else -> kotlin.run {
            val handle = first as InputSessionHandle
            // Under the handle's lock, disposed is set first. Then each connection that is still
            // reachable releases its delegate and has it cleared, entries whose WeakRef is already
            // empty are skipped, and the list is emptied.
            synchronized(handle.lock) {
                handle.disposed = true
                val sessions = handle.sessions
                val content = sessions.content
                val count = sessions.size
                for (i in 0 until count) {
                    val connection = (content[i] as WeakRef<*>).get() as SessionConnection?
                    if (connection != null) {
                        val delegate = connection.delegate
                        if (delegate != null) {
                            connection.release(delegate)
                            connection.delegate = null
                        }
                    }
                }
                handle.sessions.clear()
            }
            // The host's session is reset outside the lock: its current value is set to null and
            // its listener is stopped.
            val session = (second as TextInputHost).session
            session.current.set(null)
            session.listener.stop()
            Unit
        }
    }
}
