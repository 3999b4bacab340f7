/*
 * Runs one of many small UI, playback, input and animation jobs as a plain Runnable, chosen by the
 * taskType stored with its target. Each branch of run casts target to the one class it expects, so
 * a target of another class fails with ClassCastException when the task runs, not when it is
 * built. The secondary constructor wraps a Kotlin lambda under type 20, which just invokes it.
 * Type 17 hands off to tickCountdown, which does all of its reads and writes on the latch inside
 * latch.lock. The other branches work on their own target and on the platform services they reach
 * from it.
 */
package app.tasks2

import actions.DeferredAction
import actions.OutOfFrameAction
import android.animation.ValueAnimator
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import callbacks.QueuedCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import detach.DetachableView
import dialogs.AppDialogFragment
import emojiload.FontMetadataLoader
import emojimeta.MetadataParser
import endicons.ClearIconDelegate
import endicons.DropdownIconDelegate
import files.FileMapper
import fonts.TypefaceFactory
import holders.ValuePair
import imeholders.ControllerHolder
import imehost.ImeHost
import java.util.concurrent.atomic.AtomicBoolean
import jobs.PendingJob
import jp.bravevel.shopchannel.R
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity
import jp.bravevel.shopchannel.views.EditKeyWordLayout
import keyboard.ImeController
import keyboard.InsetsChangeListener
import latches.CountdownTask
import layouts.PendingLayout
import lazyinit.LazyValue
import logging.Logger
import overlay.OverlayWindow
import platform.HostView
import platform.OwnerView
import playback.PlaybackState
import playback.PlaybackTracker
import players.PlayerControls
import sheets.SettleTask
import sourcing.SourceController
import sourcing.SourceCounter
import springs.ScaleChangeListener
import springs.SpringMotion
import springs.SpringScheduler
import state.SnapshotState
import textinput.FrameCallbackTask
import textinput.KeyboardInputService
import textinput.TextInputCommand
import transitions.SeekEndListener
import transitions.TransitionEvents
import viewtasks.ViewTask
import work.TaskQueue
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class TaskRunnable(@JvmField val target: Any?, @JvmField val taskType: Int) : Runnable {

    constructor(action: () -> Unit) : this(action, 20)

    /**
     * Each call takes one step off the latch's remaining count while holding latch.lock, and a
     * cancelled latch is left untouched. With remaining at 1 the step reaches 0 and completes the
     * latch; with remaining at 0 it goes to -1 and stores an IllegalStateException as the failure
     * instead.
     */
    private fun tickCountdown() {
        val latch = target as CountdownTask
        synchronized(latch.lock) {
            if (latch.cancelled) return

            latch.remaining -= 1L
            val l = latch.remaining
            if (l > 0) return // Continue counting down

            if (l < 0) {
                val e = IllegalStateException()
                // The JVM lets a thread re-enter a monitor it already holds, so this inner block
                // does not block on latch.lock.
                synchronized(latch.lock) {
                    latch.failure = e
                }
                return // Counted below zero: record the failure
            }

            latch.complete()
            return // Done
        }
    }

    override fun run() {
        when (taskType) {
            0 -> {
                val collector = target as EventCollector
                // Code 1028 and an EventRelay of type 6 are passed through unchanged; the
                // listeners are released only after sendEvent returns.
                collector.sendEvent(collector.eventTime(), 1028, EventRelay(6))
                collector.listeners.release()
            }
            1 -> {
                // The pair's second value must be the TaskQueue; the callback queued on it is
                // built from the whole pair with type 28.
                val holder = target as ValuePair
                (holder.second as TaskQueue).enqueue(QueuedCallback(holder, 28))
            }
            2 -> PendingLayout.process(target as PendingLayout)
            3 -> {
                val x = target as PlaybackTracker
                // After 300000 ms, five minutes, of elapsed time the session state is flagged
                // expired and the count restarts from zero; at 299999 ms nothing changes.
                if (x.elapsedMillis >= 300000L) {
                    (x.session.value as PlaybackState).expired = true
                    x.elapsedMillis = 0L
                }
            }
            4 -> (target as DefaultTimeBar).d(false)
            5 -> (target as PlayerControls).refresh()
            6 -> (target as PlayerView).invalidate()
            7 -> {
                val d = target as SettleTask
                // posted is cleared before the settling check, so the task no longer counts as
                // queued whichever branch follows.
                d.posted = false
                val b = d.behavior as SideSheetBehavior<*>
                val vh = b.i
                // While the helper held in b.i reports that it is still settling, another settle
                // step toward the same targetState is requested.
                if (vh != null && vh.continueSettling()) {
                    d.settleTo(d.targetState)
                }
                else if (b.h == 2) {
                    b.s(d.targetState)
                }
            }
            8 -> {
                val d = target as KeyboardInputService
                val b = d.host
                // pendingTask is cleared as soon as this run starts, so it no longer refers to the
                // run that is now in progress.
                d.pendingTask = null

                val m = d.commands
                val a = d.view
                // When this view lacks focus and another text editor in the window holds it, the
                // queued commands are dropped and neither input nor the keyboard is touched.
                if (!a.isFocused) {
                    val v = a.rootView.findFocus()
                    if (v != null && v.onCheckIsTextEditor()) {
                        m.clear()
                        return
                    }
                }
                val a1 = m.content
                val c = m.size

                // Fold the queued commands into the final input and keyboard state
                var startInput: Boolean? = null
                var showKeyboard: Boolean? = null
                // Later commands override earlier ones. Ordinal 0 sets both flags true, ordinal 1
                // sets both false, and ordinals 2 and 3 change showKeyboard only while input has
                // not been stopped. ShowKeyboard alone gives startInput null and showKeyboard
                // true; ordinal 1 followed by ShowKeyboard leaves both false.
                for (i in 0 until c) {
                    val command = a1[i] as TextInputCommand
                    when (command.ordinal) {
                        0 -> {
                            startInput = true
                            showKeyboard = startInput
                        }
                        1 -> {
                            startInput = false
                            showKeyboard = startInput
                        }
                        2, 3 ->
                            if (startInput != false) {
                                showKeyboard = command == TextInputCommand.ShowKeyboard
                            }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // The queue is emptied once it is folded, so a later run does not apply these
                // commands again.
                m.clear()

                // When input starts, it is restarted before the keyboard is shown; when input
                // stops, the restart at the end runs only after the keyboard is hidden.
                if (startInput == true) {
                    ((b.imm as LazyValue).value as InputMethodManager).restartInput(b.view as View)
                }
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        val controller = (b.keyboardHolder as ControllerHolder).controller as ImeController
                        val insetsView = controller.insetsView
                        if (insetsView != null && Build.VERSION.SDK_INT < 33) {
                            (insetsView.context.getSystemService("input_method") as InputMethodManager).isActive
                        }
                        // show is given only the IME inset type, so other system bars are left as
                        // they are.
                        val insetsController = insetsView?.windowInsetsController
                        insetsController?.show(WindowInsets.Type.ime())
                        val editorView = controller.view
                        if (editorView != null) {
                            // The view posted to is the editor itself, after a focus request, when
                            // it is a text editor or in edit mode. Otherwise it is whatever holds
                            // focus in the window, and failing that the android.R.id.content view.
                            var focused: View?
                            if (!editorView.isInEditMode && !editorView.onCheckIsTextEditor()) {
                                focused = editorView.rootView.findFocus()
                            } else {
                                editorView.requestFocus()
                                focused = editorView
                            }
                            if (focused == null) {
                                focused = editorView.rootView.findViewById<View>(android.R.id.content)
                            }
                            // The follow-up ViewTask is posted only while that view's window has
                            // focus.
                            if (focused != null && focused.hasWindowFocus()) {
                                focused.post(ViewTask(1, focused))
                            }
                        }
                    } else {
                        val controller = (b.keyboardHolder as ControllerHolder).controller as ImeController
                        val insetsView = controller.insetsView
                        val insetsController = insetsView?.windowInsetsController
                        if (insetsController != null) {
                            // controllable starts false and is handed to the listener, which the
                            // platform calls as soon as it is added. If it is still false, the
                            // keyboard is also hidden through InputMethodManager with no flags.
                            // The listener is removed before hide is called.
                            val controllable = AtomicBoolean(false)
                            val listener = InsetsChangeListener(controllable)
                            insetsController.addOnControllableInsetsChangedListener(listener)
                            if (!controllable.get() && insetsView != null) {
                                (insetsView.context.getSystemService("input_method") as InputMethodManager)
                                    .hideSoftInputFromWindow(insetsView.windowToken, 0)
                            }
                            insetsController.removeOnControllableInsetsChangedListener(listener)
                            insetsController.hide(WindowInsets.Type.ime())
                        } else {
                            // Without an insets controller, the only route is
                            // hideSoftInputFromWindow on the editor's window token; with no editor
                            // view, nothing is hidden.
                            val editorView = controller.view
                            if (editorView != null) {
                                (editorView.context.getSystemService("input_method") as InputMethodManager)
                                    .hideSoftInputFromWindow(editorView.windowToken, 0)
                            }
                        }
                    }
                }
                if (startInput == false) {
                    ((b.imm as LazyValue).value as InputMethodManager).restartInput(b.view as View)
                }
            }
            9 -> {
                val window = target as OverlayWindow
                // attaching stops a second attach while one is under way. If attaching fails, the
                // flag is reset so a later run can try again and the view is removed from the
                // window manager. An error from that removal is only logged, at level 4 like the
                // first.
                if (!window.isAttachedToWindow && !window.attaching) {
                    try {
                        window.attaching = true
                        window.attachToWindow()
                    } catch (e: Exception) {
                        val message = "Failed to attach window: " + e.message
                        Logger.log(4, "Karte.WindowView", message, e)
                        window.attaching = false
                        try {
                            window.windowManager.removeView(window)
                        } catch (e1: Exception) {
                            val detachMessage = "Failed to detach from window: " + e1.message
                            Logger.log(4, "Karte.WindowView", detachMessage, e1)
                        }
                    }
                }
            }
            10 -> {
                // Advance every running spring by one frame
                val a = (target as SpringScheduler).callback.owner as SpringScheduler
                // Both times come from uptimeMillis, read one after the other. The first stamps
                // each spring's frame and the second is compared with delayed start times.
                val frameTimeMillis = SystemClock.uptimeMillis()
                val b = a.animations
                val currentTimeMillis = SystemClock.uptimeMillis()
                var i = 0
                // The size is read again on every pass and i moves on before any work, so setting
                // a slot to null below neither skips nor repeats a spring; null slots are passed
                // over.
                while (i < b.size) {
                    val f = b[i] as SpringMotion?
                    i++
                    if (f == null) {
                        continue
                    }
                    val delays = a.delayedStartTimes
                    // A spring whose start time is at or after the current time keeps waiting;
                    // once that time has passed, its entry is removed so later frames skip the
                    // check.
                    val additionalStartTime = delays.get(f) as Long?
                    if (additionalStartTime != null) {
                        if (additionalStartTime >= currentTimeMillis) {
                            continue
                        }
                        delays.remove(f)
                    }
                    val lastFrameTime = f.lastFrameTime
                    // On a spring's first frame lastFrameTime is 0, so only the time is recorded
                    // and the current value applied; movement begins with the next frame.
                    if (lastFrameTime == 0L) {
                        f.lastFrameTime = frameTimeMillis
                        f.applyValue(f.value)
                    } else {
                        f.lastFrameTime = frameTimeMillis
                        val durationScale = SpringMotion.scheduler().durationScale
                        // Elapsed time is divided by the animator duration scale, so 16 ms at
                        // scale 0.5 counts as 32 ms. At scale 0 the interval becomes Int.MAX_VALUE
                        // milliseconds.
                        val remainingTimeInterval = if (durationScale == 0.0F) 2147483647L
                            else ((frameTimeMillis - lastFrameTime) / durationScale).toLong()
                        val c: Boolean
                        // An end request skips the physics step: any pending final position is
                        // applied first, then the value snaps to the final position with zero
                        // velocity and the spring counts as done.
                        if (f.endRequested) {
                            val pending = f.pendingPosition
                            if (pending != Float.MAX_VALUE) {
                                f.spring.finalPosition = pending.toDouble()
                                f.pendingPosition = Float.MAX_VALUE
                            }
                            f.value = f.spring.finalPosition.toFloat()
                            f.velocity = 0.0F
                            f.endRequested = false
                            c = true
                        } else {
                            // A final position set mid-flight is blended in by advancing half the
                            // interval toward the old target and half toward the new one. A 33 ms
                            // interval gives two 16 ms steps, because the halves use integer
                            // division.
                            if (f.pendingPosition != Float.MAX_VALUE) {
                                val springForce = f.spring
                                val startValue = f.value.toDouble()
                                val startVelocity = f.velocity
                                val halfRemainingTimeInterval = remainingTimeInterval / 2L
                                val preUpdate = springForce.advance(
                                    startValue,
                                    startVelocity,
                                    halfRemainingTimeInterval
                                )
                                val springForce1 = f.spring
                                springForce1.finalPosition = f.pendingPosition.toDouble()
                                f.pendingPosition = Float.MAX_VALUE
                                val update = springForce1.advance(
                                    preUpdate.value.toDouble(),
                                    preUpdate.velocity,
                                    halfRemainingTimeInterval
                                )
                                f.value = update.value
                                f.velocity = update.velocity
                            } else {
                                val update = f.spring.advance(
                                    f.value.toDouble(),
                                    f.velocity,
                                    remainingTimeInterval
                                )
                                f.value = update.value
                                f.velocity = update.velocity
                            }
                            // The value is clamped into the minValue to maxValue range, and the
                            // clamped value, not the raw one, is what is compared with the final
                            // position below.
                            f.value = max(f.value, f.minValue)
                            f.value = min(f.value, f.maxValue)
                            val clamped = f.value
                            val velocity = f.velocity
                            val spring = f.spring
                            // The spring finishes only when both its speed and its distance from
                            // the final position are under their thresholds; it is then placed
                            // exactly on the final position with zero velocity.
                            if (!(abs(velocity) < spring.velocityThreshold)
                                || !(abs(clamped - spring.finalPosition.toFloat()) < spring.valueThreshold)) {
                                c = false
                            } else {
                                f.value = f.spring.finalPosition.toFloat()
                                f.velocity = 0.0F
                                c = true
                            }
                        }
                        // Clamping again also covers the snapped and end-request values, so the
                        // value passed to applyValue stays within bounds.
                        f.value = min(f.value, f.maxValue)
                        f.value = max(f.value, f.minValue)
                        f.applyValue(f.value)
                        // A finished spring is stopped and its frame time and start flag are
                        // reset. Its slot in the running list is set to null rather than removed,
                        // so the loop's indices stay valid, and listDirty asks for compaction
                        // after the loop.
                        if (c) {
                            val endListeners = f.endListeners
                            f.running = false
                            val owner = SpringMotion.scheduler()
                            owner.delayedStartTimes.remove(f)
                            val running = owner.animations
                            val position = running.indexOf(f)
                            if (position >= 0) {
                                running[position] = null
                                owner.listDirty = true
                            }
                            f.lastFrameTime = 0L
                            f.startValueSet = false
                            var listenerIndex = 0
                            // Null listener slots are skipped here. The backward pass below
                            // removes them, going from the end so each removal leaves the indices
                            // still to visit unchanged.
                            while (listenerIndex < endListeners.size) {
                                if (endListeners[listenerIndex] != null) {
                                    val listener = endListeners[listenerIndex] as SeekEndListener
                                    val endValue = f.value
                                    val seeker = listener.seeker
                                    val endEvent = TransitionEvents.onEnd
                                    val transition = seeker.transition
                                    // For an end value below 1.0, the transition is driven to its
                                    // total duration and the seeker's play time is set to match.
                                    // The reset action then runs, running animators are cleared,
                                    // and the end event goes to the child's former clone parent,
                                    // whose link is cleared first. At 1.0 or above, the end event
                                    // is sent from the transition itself.
                                    if (endValue < 1.0F) {
                                        val totalDuration = transition.totalDuration
                                        val child = transition.childAt(0)
                                        val cloneParent = child.cloneParent
                                        child.cloneParent = null
                                        transition.setPlayTime(-1L, seeker.playTime)
                                        transition.setPlayTime(totalDuration, -1L)
                                        seeker.playTime = totalDuration
                                        seeker.resetAction?.run()
                                        transition.runningAnimators.clear()
                                        cloneParent?.notifyListeners(cloneParent, endEvent, true)
                                    } else {
                                        transition.notifyListeners(transition, endEvent, false)
                                    }
                                }
                                listenerIndex++
                            }
                            for (j in endListeners.size - 1 downTo 0) {
                                if (endListeners[j] == null) {
                                    endListeners.removeAt(j)
                                }
                            }
                        }
                    }
                }
                // Null slots are removed only when some slot was cleared, working from the back so
                // indices stay valid. Once the list is empty, on API 33 and later the
                // duration-scale listener is unregistered and its reference cleared.
                if (a.listDirty) {
                    for (j in b.size - 1 downTo 0) {
                        if (b[j] == null) {
                            b.removeAt(j)
                        }
                    }
                    if (b.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val scaleListenerRef = a.scaleListenerRef
                        (scaleListenerRef.value as ScaleChangeListener?)?.let {
                            ValueAnimator.unregisterDurationScaleChangeListener(it)
                        }
                        scaleListenerRef.value = null
                    }
                    a.listDirty = false
                }
                // A new frame callback is posted only while springs remain, so the frame loop
                // stops by itself once the list is empty.
                if (b.size > 0) {
                    (a.choreographerRef.value as Choreographer).postFrameCallback(FrameCallbackTask(a.frameRunnable, 1))
                }
            }
            11 -> (target as SnapshotState).flush()
            12 -> (target as ClearIconDelegate).animateIcon(true)
            13 -> {
                val delegate = target as DropdownIconDelegate
                // The popup state is read once and used both for the icon and for the stored flag,
                // so the two agree.
                val popupShowing = delegate.autoComplete.isPopupShowing
                delegate.updateIconState(popupShowing)
                delegate.popupShowing = popupShowing
            }
            14 -> (target as TextInputLayout).e.requestLayout()
            15 -> {
                val o = target as FontMetadataLoader
                synchronized(o.lock) {
                    // With no callback under the lock there is nothing to report to, so no font is
                    // fetched.
                    if (o.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = o.fetchFont()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(o.lock) {}
                    }
                    // Any result code other than 0 becomes a RuntimeException, which the outer
                    // catch passes to onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException(
                            "fetchFonts result is not OK. ($resultCode)"
                        )
                    }

                    val metadataRepo: ValuePair
                    // The two trace sections are nested and each endSection sits in its own
                    // finally, so both close even when building the typeface, mapping the file or
                    // parsing throws.
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceFactory.create(o.context, arrayOf(fontInfo), 0)
                        val buffer = FileMapper.map(o.context, fontInfo.uri)
                        // A missing typeface or file buffer is treated as a failure and reaches
                        // onFailed through the outer catch.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            metadataRepo = ValuePair(typeface, MetadataParser.parse(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    // The callback is read and called under the lock; cleanUp is reached on both
                    // the success path and the failure path.
                    synchronized(o.lock) {
                        o.callback?.onLoaded(metadataRepo)
                    }
                    o.cleanUp()
                } catch (t: Throwable) {
                    // Any Throwable ends here, including one thrown by onLoaded, and is passed to
                    // onFailed.
                    synchronized(o.lock) {
                        o.callback?.onFailed(t)
                    }
                    o.cleanUp()
                }
            }
            16 -> (target as PendingJob).execute()
            17 -> tickCountdown()
            18 -> (target as AppDialogFragment).dismissAllowingStateLoss()
            19 -> (target as DeferredAction).perform()
            20 -> (target as () -> Unit).invoke()
            21 -> {
                // The view is removed only when its parent is a ViewGroup; a view with any other
                // parent, or none, is left alone.
                val a = (target as DetachableView).view
                (a.parent as? ViewGroup)?.removeView(a)
            }
            22 -> {
                val c = target as HostView
                // lastHoverEvent must be present and be ACTION_HOVER_EXIT. A null event throws
                // NullPointerException and any other action fails check with
                // IllegalStateException, both after hoverExitPending has been cleared.
                c.hoverExitPending = false
                val event = c.lastHoverEvent!!
                check(event.actionMasked == MotionEvent.ACTION_HOVER_EXIT) { "The ACTION_HOVER_EXIT event was not cleared." }
                c.dispatchHoverExit(event)
            }
            23 -> {
                val o = target as OutOfFrameAction
                // The trace section ends in finally, so it closes even if the action throws.
                Trace.beginSection("AndroidOwner:outOfFrameExecutor")
                try {
                    o.invoke()
                } finally {
                    Trace.endSection()
                }
            }
            24 -> {
                val o = target as OwnerView
                Trace.beginSection("measureAndLayout")
                try {
                    o.layoutDelegate.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    o.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }

                // frameScheduled is reset only after both passes return; an exception from either
                // leaves it set.
                o.frameScheduled = false
            }
            25 -> MaterialButton.a(target as MaterialButton)
            26 -> (target as CarouselLayoutManager).v0()
            27 -> {
                val activity = target as TopTabViewPagerActivity
                val layout: EditKeyWordLayout = activity.binding.searchLayout
                // The four focused inner paddings are read as pixel sizes from dimension
                // resources; nothing is changed when the layout has no edit text.
                val paddingLeft = activity.resources
                    .getDimensionPixelSize(R.dimen.a01_search_edit_text_inner_padding_left_focused)
                val paddingTop = activity.resources
                    .getDimensionPixelSize(R.dimen.a01_search_edit_text_inner_padding_top_focused)
                val paddingRight = activity.resources
                    .getDimensionPixelSize(R.dimen.a01_search_edit_text_inner_padding_right_focused)
                val paddingBottom = activity.resources
                    .getDimensionPixelSize(R.dimen.a01_search_edit_text_inner_padding_bottom_focused)
                val editText = layout.editText
                editText?.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            }
            // Type 28 notifies the controller's listeners. Any code not listed lands in the else
            // branch below, which lowers SourceCounter.pending by one.
            28 -> (target as SourceController).notifier.notifyChanged()
            else -> {
                (target as SourceCounter).pending--
            }
        }
    }
}
