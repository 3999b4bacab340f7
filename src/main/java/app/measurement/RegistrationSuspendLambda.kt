/*
 * Packs eleven separate coroutine bodies into one suspend-lambda class, with caseIndex choosing
 * which one runs. The bodies cover trigger registration, emitting press and release interactions,
 * pointer gesture loops, a text input session, clearing a view's composition context, collecting a
 * shared stream, tracking a popup's position and scroll dragging. create copies the lambda with
 * the same case and casts receiver and argument to the types that case needs. invoke builds such a
 * copy and starts it with a Unit result. invokeSuspend is a label-driven state machine: label 0
 * runs up to the body's suspension point, and label 1 resumes after it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.measurement

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

import android.net.Uri
import android.view.View


import callbacks.CancellationCallback

import clicks.ClickTarget

import coroutines.CancellableWaiter
import coroutines.Scopes
import coroutines.TaskScope

import dragcallbacks.DragEndCallback

import dragging.DragGestureLambda

import flows.FlowOps
import flows.SharedStream
import flows.Stream

import gestures.GestureBlock

import gesturesupport.GestureLoops

import interactions.InteractionSink
import interactions.PressEvent
import interactions.ReleaseEvent

import jp.bravevel.shopchannel.R

import lambdas.CollectorLambda
import lambdas.StatePredicate

import platform.FrameHintKey
import platform.HostState
import platform.InputScope
import platform.TextInputHost
import platform.TrackerLambda
import platform.ViewTags

import pointer.PointerScope

import popup.FrameLambdas
import popup.PopupLayout

import pressing.PressCallback
import pressing.PressLambda
import pressing.PressState
import pressing.PressTracker

import runtime.ComposeDriver
import runtime.FrameClocks

import scrolling.PointerAdapter
import scrolling.PointerDefaults
import scrolling.ScrollCallback
import scrolling.ScrollLambda
import scrolling.Scrollable

import tasks.TapGestureLambda

import textinput.ActiveSession

import tracking.MotionTracker

/**
 * For cases 3 to 6, 9 and 10 the receiver is replaced by the scope passed to create. For cases 0,
 * 1, 2, 7 and 8 it stays the captured object.
 */
class RegistrationSuspendLambda(
    var receiver: Any?,
    val argument: Any?,
    completion: Continuation<Any?>?,
    val caseIndex: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Holds 0 before the first run and 1 once the body has reached its suspension point. Resuming
     * with any other value raises "call to 'resume' before 'invoke'".
     */
    var label = 0

    /**
     * Used by the cases whose receiver is filled in afterwards from create's value argument.
     */
    constructor(argument: Any?, completion: Continuation<Any?>?, caseIndex: Int) :
        this(null, argument, completion, caseIndex)

    /**
     * Example: with caseIndex 3 and a PointerScope value, this returns a new lambda whose receiver
     * is that scope and whose argument is the same PressTracker. With caseIndex 0, value is
     * ignored and the captured MeasurementManagerImpl and Uri are kept.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val next = completion as Continuation<Any?>
        // The else branch catches 10 and any other index, and always builds a case-10 lambda.
        return when (caseIndex) {
            0 -> RegistrationSuspendLambda(receiver as MeasurementManagerImpl, argument as Uri, next, 0)
            1 -> RegistrationSuspendLambda(receiver as InteractionSink, argument as PressEvent, next, 1)
            2 -> RegistrationSuspendLambda(receiver as InteractionSink, argument as ReleaseEvent, next, 2)
            3 -> RegistrationSuspendLambda(argument as PressTracker, next, 3).also { it.receiver = value }
            4 -> RegistrationSuspendLambda(argument as PressState, next, 4).also { it.receiver = value }
            5 -> RegistrationSuspendLambda(argument as ClickTarget, next, 5).also { it.receiver = value }
            6 -> RegistrationSuspendLambda(argument as TextInputHost, next, 6).also { it.receiver = value }
            7 -> RegistrationSuspendLambda(receiver as ComposeDriver, argument as View, next, 7)
            8 -> RegistrationSuspendLambda(receiver as SharedStream, argument as HostState, next, 8)
            9 -> RegistrationSuspendLambda(argument as PopupLayout, next, 9).also { it.receiver = value }
            else -> RegistrationSuspendLambda(argument as Scrollable, next, 10).also { it.receiver = value }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val completion = p2 as Continuation<*>
        // Each branch casts p1 to the scope type its case expects before creating the copy. A
        // scope of the wrong type fails here with ClassCastException.
        return when (caseIndex) {
            0, 1, 2, 7, 9 ->
                (create(p1 as TaskScope, completion) as RegistrationSuspendLambda).invokeSuspend(Result.success(Unit))
            3, 4, 5 ->
                (create(p1 as PointerScope, completion) as RegistrationSuspendLambda).invokeSuspend(Result.success(Unit))
            // For cases 6 and 8 the caller always gets COROUTINE_SUSPENDED, whatever invokeSuspend
            // returned. The other cases pass the body's result straight through.
            6 -> {
                (create(p1 as InputScope, completion) as RegistrationSuspendLambda).invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            8 -> {
                (create(p1 as TaskScope, completion) as RegistrationSuspendLambda).invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            else ->
                (create(p1 as PointerScope, completion) as RegistrationSuspendLambda).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (caseIndex) {
            // On resume, getOrThrow rethrows any failure from registerTrigger. Otherwise the body
            // completes with Unit.
            0 -> {
                if (label != 0) {
                    if (label != 1) error("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val impl = receiver as MeasurementManagerImpl
                    val trigger = argument as Uri
                    // label is set before the call, so a later resume lands in the label-1 branch
                    // rather than running the registration again.
                    label = 1
                    if (impl.dataSource.registerTrigger(trigger, this) === suspended) return suspended
                }
                return Unit
            }
            // Emits the press event into the interaction sink. It suspends only if emit does and
            // finishes with Unit afterwards.
            1 -> {
                if (label != 0) {
                    if (label != 1) error("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val sink = receiver as InteractionSink
                    val event = argument as PressEvent
                    label = 1
                    if (sink.emit(event, this) === suspended) return suspended
                }
                return Unit
            }
            // Same as case 1, but emits a ReleaseEvent.
            2 -> {
                if (label != 0) {
                    if (label != 1) error("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val sink = receiver as InteractionSink
                    val event = argument as ReleaseEvent
                    label = 1
                    if (sink.emit(event, this) === suspended) return suspended
                }
                return Unit
            }
            // Builds the press lambda, press callback and pointer adapter around the tracker and
            // scope. It then runs TapGestureLambda through Scopes.withScope, and completes only
            // when that gesture block completes.
            3 -> {
                if (label != 0) {
                    if (label != 1) error("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = receiver as PointerScope
                    val tracker = argument as PressTracker
                    label = 1
                    val press = PressLambda(tracker, null)
                    val callback = PressCallback(tracker, 0)
                    // Read only for its side effect of loading the defaults holder
                    val defaults = PointerDefaults.DEFAULT
                    val adapter = PointerAdapter(scope)
                    if (Scopes.withScope(
                            TapGestureLambda(scope, press, callback, adapter, null),
                            this as Continuation<*>
                        ) === suspended
                    ) return suspended
                }
                return Unit
            }
            // Loops gestures on the pointer scope with GestureBlock variant 2 wrapped around the
            // PressState.
            4 -> {
                if (label != 0) {
                    if (label != 1) error("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = receiver as PointerScope
                    val block = GestureBlock(argument as PressState, null, 2)
                    label = 1
                    if (GestureLoops.repeatGestures(scope, block, this as Continuation<*>) === suspended) return suspended
                }
                return Unit
            }
            // Wraps the ClickTarget in PressCallback variant 4, then loops gestures with
            // GestureBlock variant 3 around that callback.
            5 -> {
                if (label != 0) {
                    if (label != 1) error("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = receiver as PointerScope
                    val filtered = PressCallback(argument as ClickTarget, 4)
                    label = 1
                    if (GestureLoops.repeatGestures(
                            scope,
                            GestureBlock(filtered, null, 3),
                            this as Continuation<*>
                        ) === suspended
                    ) return suspended
                }
                return Unit
            }
            6 -> {
                if (label != 0) {
                    if (label != 1) error("call to 'resume' before 'invoke' with coroutine")
                    // On resume the receiver is re-cast to InputScope, the type the body stored
                    // before suspending.
                    receiver as InputScope
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val originalThis = receiver as InputScope
                    val lv = argument as TextInputHost
                    // Stores the scope in the field so it is still available when the coroutine
                    // resumes.
                    receiver = originalThis
                    label = 1
                    // Suspends until cancelled; never completes normally
                    val cont = CancellableWaiter(1, com.bumptech.glide.ImageResponseCallback.z(this))
                    cont.prepare()
                    val snapshot = lv.session
                    val msg = snapshot.service
                    // The service is started before the ActiveSession is built and published in
                    // snapshot.current.
                    msg.start()
                    val active = ActiveSession(snapshot, msg)
                    snapshot.current.set(active)
                    // The cancellation callback receives the input scope and the host, so it can
                    // act on this session when the waiter is cancelled.
                    cont.onCancel(CancellationCallback(29, originalThis, lv))
                    if (cont.awaitResult() === suspended) return suspended
                }
                // A normal return from awaitResult, or a resume without an exception, ends here in
                // IllegalStateException, because this body has no normal result.
                throw IllegalStateException()
            }
            // Waits until disposable.stateFlow yields a value accepted by StatePredicate, then
            // clears the view's composition-context tag. The tag is also cleared when the wait
            // throws, including on cancellation.
            7 -> {
                val disposable = receiver as ComposeDriver
                val view = argument as View
                // Unlike the other cases, a resumed run skips getOrThrow here. The inner try
                // rethrows the result, so a failed result still goes through the cleanup in catch.
                if (label != 0) {
                    if (label != 1) error("call to 'resume' before 'invoke' with coroutine")
                } else {
                    result.getOrThrow()
                }
                try {
                    if (label != 0) {
                        result.getOrThrow()
                    } else {
                        label = 1
                        if (FlowOps.awaitFirst(
                                disposable.stateFlow,
                                StatePredicate(2, null, 2),
                                this as Continuation<*>
                            ) === suspended
                        ) return suspended
                    }
                } catch (e: Throwable) {
                    // Clear the view's composition context if it still points at this driver
                    if (ViewTags.compositionContextOf(view) === disposable) {
                        view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                    throw e
                }
                // The identity check leaves the tag alone if another driver has been installed on
                // the view in the meantime.
                if (ViewTags.compositionContextOf(view) === disposable) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                return Unit
            }
            // Collects the shared stream with a CollectorLambda over the HostState. If collect
            // ever returns or resumes normally, the body throws IllegalStateException.
            8 -> {
                if (label != 0) {
                    if (label != 1) error("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val loop: Stream = receiver as SharedStream
                    val collector = CollectorLambda(argument as HostState, 4)
                    label = 1
                    if (loop.collect(collector, this as Continuation<*>) === suspended) return suspended
                }
                throw IllegalStateException()
            }
            // Once per frame while the scope is active, checks whether the popup's anchor has
            // moved on screen and repositions the popup if it has.
            9 -> {
                val originalThis: TaskScope
                // The resume branch runs the position check for the frame just awaited, then drops
                // into the loop to wait for the next one.
                if (label != 0) {
                    if (label != 1) error("call to 'resume' before 'invoke' with coroutine")
                    originalThis = receiver as TaskScope
                    result.getOrThrow()
                    val popup = argument as PopupLayout
                    val loc = popup.locationOnScreen
                    // The coordinates are copied out first because getLocationOnScreen overwrites
                    // the same array. Example: stored (100, 200) and an anchor now at (100, 240)
                    // differ in y, so updatePosition runs.
                    val x = loc[0]
                    val y = loc[1]
                    popup.anchor.getLocationOnScreen(loc)
                    if (x != loc[0] || y != loc[1]) popup.updatePosition()
                } else {
                    result.getOrThrow()
                    originalThis = receiver as TaskScope
                }

                while (Scopes.isScopeActive(originalThis)) {
                    val onFrame = FrameLambdas.IGNORE
                    // The scope is saved in the field before suspending so the resume branch can
                    // re-cast it.
                    receiver = originalThis
                    label = 1
                    if (context[FrameHintKey.KEY] != null) throw ClassCastException()
                    // awaitFrame is called on the frame clock from this coroutine's context. The
                    // loop ends when the scope is no longer active, and the body then completes
                    // with Unit.
                    if (FrameClocks.clockOf(context).awaitFrame(onFrame, this) === suspended) return suspended
                    val popup = argument as PopupLayout
                    val loc = popup.locationOnScreen
                    val x = loc[0]
                    val y = loc[1]
                    popup.anchor.getLocationOnScreen(loc)
                    if (x != loc[0] || y != loc[1]) popup.updatePosition()
                }
                return Unit
            }
            else -> {
                // Handles case 10 and any other index. Resume follows the same pattern as the
                // single-suspension cases above.
                if (label != 0) {
                    if (label != 1) error("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val recomp = receiver as PointerScope
                    // A single MotionTracker is shared by the tracker lambda and the drag-end
                    // callback, so both work from the same recorded motion.
                    val stack = MotionTracker()
                    val node = argument as Scrollable
                    // The drag gesture gets the scrollable node, the pointer scope and the scroll
                    // lambda, tracker and callbacks built around that node. Scopes.withScope then
                    // runs it until it completes.
                    val gesture = DragGestureLambda(
                        node,
                        recomp,
                        ScrollLambda(node, 0),
                        TrackerLambda(6, stack, node),
                        ScrollCallback(node, 0),
                        ScrollCallback(node, 1),
                        DragEndCallback(20, stack, node),
                        null
                    )
                    label = 1
                    if (Scopes.withScope(gesture, this) === suspended) return suspended
                }
                return Unit
            }
        }
    }
}
