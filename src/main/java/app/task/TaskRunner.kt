package app.task

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.SystemClock
import android.os.Trace
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.f0_2
import androidx.recyclerview.widget.RecyclerView
import animation.SizeUpdateListener
import audio.AudioManagers
import bandwidth.NetworkTypeListener
import callback.Action
import crash.MetadataTarget
import extension.ExtensionError
import extension.ExtensionHolder
import extension.ExtensionManager
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayDeque
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import jp.bravevel.shopchannel.MyApplication
import jp.bravevel.shopchannel.activity.B0201SearchActivity
import jp.bravevel.shopchannel.activity.D0101ProgramOnAirActivity
import jp.bravevel.shopchannel.activity.RootActivity
import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileDetailsActivity
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity
import jp.bravevel.shopchannel.views.A0102MenuView
import jp.bravevel.shopchannel.views.C02ProductPartA
import keys.KeyValueStore
import keys.MetadataWriter
import media.ReceiverHolder
import media.VideoSurfaceHolder
import mediaplayer.NoisyAudioReceiver
import mediaplayer.PlaybackException
import mediaplayer.PlayerImpl
import mediaplayer.PlayerInternal
import mediaplayer.PlayerMessage
import mediautil.AudioSessionRunnable
import mediautil.HandlerWrapper
import mediautil.NetworkTypeListenerRef
import mediautil.PlayerLog
import messaging.IntentTask
import prefs.PreferenceQueue
import profile.ProfileLoadCallback
import profile.ScrollListener
import profile.ScrollRequest
import reporting.ErrorReporter
import signal.Signal
import strings.StringUtils
import support.DeferredTask
import support.FullyDrawnExecutor
import util.DisplayUtils
import viewer.ViewerController
import web.WebContentCallback
import app.listeners.WebContentHolder

/**
 * One Runnable for many small jobs: kind picks the branch, and target must be of the type that
 * branch casts to, or run() throws ClassCastException. Any kind without its own branch treats
 * target as a ViewerController.
 */
class TaskRunner : Runnable {
    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor(playerInternal: PlayerInternal, message: PlayerMessage) {
        this.kind = 27
        this.target = message
    }

    // Writes the key map out once if it was marked as changed.
    private fun persistIfMarked() {
        val holder = target as ReceiverHolder
        val pending = holder.second as AtomicReference<Any?>
        var keys: Map<*, *>? = null
        // Cleared before locking, so a change made while the write runs can set it again and cause
        // another write.
        pending.set(null)
        synchronized(holder) {
            if ((holder.first as AtomicMarkableReference<*>).isMarked) {
                val store = (holder.first as AtomicMarkableReference<*>).reference as KeyValueStore
                synchronized(store) {
                    // The copy is taken under the store's lock, so the write below sees one
                    // consistent set of entries.
                    keys = Collections.unmodifiableMap(HashMap(store.entries))
                }
                val reference = holder.first as AtomicMarkableReference<KeyValueStore>
                // The mark is cleared under the holder lock while the store stays the same; a
                // later change marks it again.
                reference.set(reference.reference as KeyValueStore, false)
            }
        }
        // Null when nothing was marked, so no write happens. The write runs outside both locks.
        if (keys != null) {
            val metadataTarget = holder.third as MetadataTarget
            (metadataTarget.writer as MetadataWriter).writeKeyData(metadataTarget.sessionId as String, keys, holder.flag)
        }
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                val manager = target as ContentCaptureManager
                val enabled = manager.isEnabled()
                val view = manager.view
                if (enabled) {
                    // Each beginSection is closed in a finally, so an exception can't leave a
                    // trace section open.
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        view.measureAndLayout(true)
                        val nodeIds = manager.previousNodeIds
                        val elements = nodeIds.elements
                        val metadata = nodeIds.metadata
                        // Index of the last metadata group; with fewer than two words nothing is
                        // scanned.
                        val lastGroup = metadata.size - 2
                        // Walk the packed set's metadata groups and report every stored id that is gone now
                        if (lastGroup >= 0) {
                            var group = 0
                            while (true) {
                                var word = metadata[group]
                                // Only groups whose metadata word fails this test are scanned slot
                                // by slot; the rest are skipped whole.
                                if ((word.inv() shl 7 and word and -9187201950435737472L) != -9187201950435737472L) {
                                    // Every group but the last scans 8 slots; the last scans 7.
                                    // With lastGroup = 2, groups 0 and 1 scan 8 and group 2 scans
                                    // 7, so the loop ends after group 2.
                                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                    for (slot in 0 until slotCount) {
                                        // A metadata byte below 128 marks a slot holding a stored
                                        // id.
                                        if ((word and 0xffL) < 128L) {
                                            // Each group covers 8 elements, so group 2, slot 3
                                            // reads element 19.
                                            val id = elements[(group shl 3) + slot]
                                            if (!manager.currentSemanticsNodes().containsKey(id)) {
                                                manager.pendingEvents.add(
                                                    ContentCaptureEvent(id, manager.currentTimestamp, ContentCaptureEventType.VIEW_DISAPPEAR, null)
                                                )
                                                // trySend never suspends; if the channel can't take
                                                // the signal, the events stay queued in
                                                // pendingEvents.
                                                manager.eventChannel.trySend(Signal.INSTANCE)
                                            }
                                        }
                                        // Shifts the next slot's metadata byte into the low 8
                                        // bits.
                                        word = word shr 8
                                    }
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (group == lastGroup) {
                                    break
                                }
                                group++
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            manager.sendAppearEvents(view.semanticsOwner.rootNode(), manager.previousRoot)
                        } finally {
                            Trace.endSection()
                        }
                        manager.checkPropertyChanges(manager.currentSemanticsNodes())
                        manager.updateSemanticsCopy()
                        // Reset only when capture is enabled; when disabled, this task does
                        // nothing.
                        manager.checkingForChanges = false
                    } finally {
                        Trace.endSection()
                    }
                }
            }
            1 -> {
                val holder = target as VideoSurfaceHolder
                val surface = holder.surface
                // Players drop the surface as output before it is released.
                if (surface != null) {
                    for (listener in holder.listeners) {
                        listener.player.setVideoOutput(null)
                    }
                }
                val surfaceTexture = holder.surfaceTexture
                surfaceTexture?.release()
                surface?.release()
                // Fields are cleared so a second run finds nothing to release.
                holder.surfaceTexture = null
                holder.surface = null
            }
            2 -> (target as B0201SearchActivity).searchController.update()
            3 -> {
                val activity = target as D0101ProgramOnAirActivity
                activity.setupViews()
                if (activity.isAlternateLayout) {
                    activity.applyAlternateLayout()
                } else {
                    activity.applyDefaultLayout()
                }
                activity.isLayoutReady = true
            }
            4 -> {
                val holder = (target as WebContentCallback).owner as WebContentHolder
                val webView = holder.webView
                if (webView != null) {
                    if (webView.contentHeight > 0) {
                        holder.webView.visibility = View.VISIBLE
                        holder.webFrame.visibility = View.VISIBLE
                    } else {
                        holder.webView.visibility = View.GONE
                        holder.webFrame.visibility = View.GONE
                    }
                }
            }
            5 -> {
                val activity = target as RootActivity
                MyApplication.isColdLaunch = true
                // CLEAR_TOP with finish() means Back doesn't return to this activity.
                activity.startActivity(Intent(activity, TopTabViewPagerActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                activity.finish()
            }
            6 -> (target as ProfileLoadCallback).owner.loadingView.visibility = View.GONE
            7 -> {
                val listener = (target as ScrollRequest).listener as ScrollListener
                val layoutParams = listener.fragment.binding.targetView.layoutParams as ViewGroup.MarginLayoutParams
                val fragment = listener.fragment
                fragment.scrollView.scrollTo(0, fragment.binding.targetView.top - layoutParams.topMargin)
            }
            8 -> {
                val owner = target as f0_2
                val registry = owner.f
                if (owner.b == 0) {
                    owner.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // The stop event is sent only after the pause step has set c, so a stop never
                // comes before a pause here.
                if (owner.a == 0 && owner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
            9 -> {
                val executor = target as FullyDrawnExecutor
                val pending = executor.pendingRunnable
                if (pending != null) {
                    pending.run()
                    // Cleared only after the runnable returns; if it throws, it stays set.
                    executor.pendingRunnable = null
                }
            }
            10 -> DeferredTask.execute(target as DeferredTask)
            11 -> {
                val textView = target as TextView
                if (textView.lineCount > 2) {
                    val lineEnd = textView.layout.getLineEnd(1)
                    textView.text = textView.text.subSequence(0, lineEnd - 4).toString().trim { it <= ' ' } + "..."
                }
            }
            12 -> {
                val activity = target as DraneBexProfileDetailsActivity
                var index = 0
                while (activity.profileDetail.programList.size > index) {
                    if ("1" != activity.profileDetail.programList[index].programDispFlg) {
                        index++
                        continue
                    }
                    if (index != 0) {
                        // Scrolls to the first program with flag "1"; index 0 needs no scroll. On
                        // a 1080 px screen an item is 432 px, so index 3 scrolls 144 + 2 * 432 =
                        // 1008 px.
                        val itemWidth = (DisplayUtils.getScreenWidth(activity) / 2.5).toInt()
                        (activity.binding.programRecyclerView as RecyclerView).scrollBy(itemWidth / 3 + (index - 1) * itemWidth, 0)
                    }
                    break
                }
            }
            13 -> (target as ErrorReporter).report(ExtensionError.DuplicateExtensionName)
            14 -> {
                val manager = target as ExtensionManager
                manager.isReleased = true
                manager.session.stop()
                manager.notifyReleased()
            }
            15 -> (target as Action).invoke()
            16 -> {
                val session = (target as ExtensionHolder).session
                if (session != null) {
                    try {
                        session.stop()
                    } catch (e: Exception) {
                    }
                }
            }
            17 -> {
                val listenerRef = target as NetworkTypeListenerRef
                val listener = listenerRef.reference.get() as NetworkTypeListener?
                if (listener != null) {
                    val networkType = listenerRef.observer.getNetworkType()
                    val meter = listener.meter
                    synchronized(meter) {
                        val currentType = meter.networkType
                        // Updates only when no type was stored yet or the meter resets on change,
                        // and when the type differs or the country is still unknown.
                        if ((currentType == 0 || meter.resetOnNetworkTypeChange) && (currentType != networkType || meter.networkCountryIso == null)) {
                            meter.networkType = networkType
                            // For network types 0, 1 and 8 only the stored type changes; the
                            // estimate and counters stay as they are.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (meter.networkCountryIso == null) {
                                    val context = meter.context
                                    var countryIso: String? = null
                                    if (context != null) {
                                        val telephonyManager = context.getSystemService("phone") as TelephonyManager?
                                        if (telephonyManager != null) {
                                            val networkCountryIso = telephonyManager.networkCountryIso
                                            if (!TextUtils.isEmpty(networkCountryIso)) {
                                                countryIso = networkCountryIso
                                            }
                                        }
                                    }
                                    meter.networkCountryIso = if (countryIso != null) {
                                        StringUtils.toUpperInvariant(countryIso)
                                    } else {
                                        // Falls back to the default locale's country when
                                        // telephony gives none. Invariant upper-casing keeps the
                                        // result the same in every locale.
                                        StringUtils.toUpperInvariant(Locale.getDefault().country)
                                    }
                                }
                                meter.bitrateEstimate = meter.initialBitrateFor(networkType)
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                // Time counts only while a stream is active. A sample started at
                                // 10000 ms and read at 12500 ms reports 2500.
                                val elapsedMs = if (meter.streamCount > 0) (elapsedRealtime - meter.sampleStartTimeMs).toInt() else 0
                                meter.notifyBandwidthSample(meter.sampleBytesTransferred, elapsedMs, meter.bitrateEstimate)
                                // Starts a new sample window now and clears totals and percentile
                                // samples, so data from the old network type doesn't feed the new
                                // estimate.
                                meter.sampleStartTimeMs = elapsedRealtime
                                meter.sampleBytesTransferred = 0L
                                meter.totalBytesTransferred = 0L
                                meter.totalElapsedTimeMs = 0L
                                val percentile = meter.slidingPercentile
                                percentile.samples.clear()
                                percentile.currentSortOrder = -1
                                percentile.nextSampleIndex = 0
                                percentile.totalWeight = 0
                            }
                        }
                    }
                }
            }
            18 -> {
                val prefsQueue = target as PreferenceQueue
                synchronized(prefsQueue.items as ArrayDeque<*>) {
                    val editor = (prefsQueue.preferences as SharedPreferences).edit()
                    val key = prefsQueue.key as String
                    val builder = StringBuilder()
                    // Every item, including the last, is followed by the separator: "a" and "b"
                    // with "," store "a,b,".
                    for (item in prefsQueue.items as ArrayDeque<String>) {
                        builder.append(item)
                        builder.append(prefsQueue.separator as String)
                    }
                    // commit writes synchronously while the queue lock is held, so the queue can't
                    // change during the write.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            19 -> {
                val task = target as IntentTask
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + task.intent.action + " finishing.")
                // Completes the waiting task with null so callers go on after the timeout.
                task.completionSource.trySetResult(null)
            }
            20 -> ((target as A0102MenuView).listener as TopTabViewPagerActivity).closeMenu(true)
            21 -> {
                val sizes = IntArray(2)
                val productPart = target as C02ProductPartA
                val expandView = productPart.expandView
                sizes[0] = expandView.width
                sizes[1] = expandView.height
                // Animates from the view's current width to its current height over 500 ms.
                val animator = ValueAnimator.ofInt(*sizes)
                animator.addUpdateListener(SizeUpdateListener(productPart, 0))
                animator.duration = 500L
                animator.start()
            }
            22 -> {
                val view: View = target as ImageView
                view.isEnabled = true
            }
            23 -> (target as Disposable).dispose()
            24 -> {
                val holder = target as ReceiverHolder
                (holder.first as Context).unregisterReceiver(holder.second as NoisyAudioReceiver)
            }
            25 -> {
                val receiver = target as NoisyAudioReceiver
                // Acts only while the receiver is still registered.
                if (receiver.manager.registered) {
                    receiver.listener.player.updatePlayWhenReady(3, false)
                }
            }
            26 -> {
                val player = target as PlayerImpl
                val state = player.audioSessionState
                val context = player.context
                val sessionId = AudioManagers.getAudioManager(context).generateAudioSessionId()
                state.audioSessionId = sessionId
                val runnable = AudioSessionRunnable(state, sessionId, 0)
                val wrapper = state.handler as HandlerWrapper
                // If the handler's thread has ended, the new session id is stored but the runnable
                // isn't posted.
                if (wrapper.handler.looper.thread.isAlive) {
                    wrapper.post(runnable)
                }
            }
            27 -> {
                val message = target as PlayerMessage
                try {
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // Runs in finally so the message counts as processed even when the handler
                        // throws.
                        message.markAsProcessed(true)
                    }
                } catch (e: PlaybackException) {
                    PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // The checked playback error is rethrown unchecked, so it isn't swallowed on
                    // this thread.
                    throw RuntimeException(e)
                }
            }
            28 -> persistIfMarked()
            else -> (target as ViewerController).setActive(false)
        }
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }
}
