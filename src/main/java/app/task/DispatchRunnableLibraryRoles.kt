/*
 * Runs one of many small library tasks on whatever thread executes it: the task is chosen by kind,
 * and target and argument are cast to the types that branch expects. The class holds no state
 * beyond its three constructor values, so the same instance can be posted again and repeats the
 * same work. Most branches only forward argument to target, or complete a future, task or listener
 * with a result or an exception. Kind 6 is the one branch that hands work to another thread: it
 * loads data where it runs and posts the result to the main looper. Kinds 8 and 25 wrap another
 * Runnable and decide what happens around it.
 */
package app.task

// The kinds of DispatchRunnable (a class that the decompiler merged from several) that run library internals
// (media surfaces, the analytics and attribution SDKs, in-app messages) that this tree does not hold: moved here
// verbatim from DispatchRunnable.kt and left out of the build (README). DispatchRunnable.kt keeps the app's kind 2.

import analytics.EventValues
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.Surface
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import app.core.AppHelpers
import app.dispatch.AppLogHolder
import app.layout.lambdas.SwitchStateLambda
import com.adobe.marketing.mobile.Event
import app.listeners.FlipperAnimationListener
import app.listeners.PopupAnimationListener
import app.model.MessageProcessor
import app.model.MessageWindow
import app.model.PendingMessage
import app.network.NetworkDataFetcher
import app.product.ProductUtils
import app.stub.MessagingModule
import callback.ErrorCallback
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.adobe.marketing.mobile.internal.configuration.ConfigurationExtension
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.skydoves.balloon.Balloon
import components.LazyProviderSet
import components.OnceProvider
import concurrent.PriorityThreadFactory
import concurrent.ResultFuture
import eventhub.EventProcessor
import eventhub.ExtensionSlot
import eventhub.RegistrationError
import eventhub.StateStore
import eventhub.StateType
import events.EventManager
import events.EventPayload
import events.EventTask
import executor.SequentialExecutor
import handlers.ResultHandler
import inject.ValueProvider
import kotlin.jvm.internal.x_2
import loader.TaskValueSource
import logging.LogWriter
import mobile.EventType
import mobile.ExtensionBase
import mobile.ExtensionHost
import org.json.JSONObject
import playback.PlaybackInfoUpdate
import player.AudioPlayerInternal
import player.CompositeSource
import player.ScopedStream
import player.SourceEntry
import player.StateTransform
import player.SurfaceListenerEntry
import settings.FlagStore
import source.MediaPeriodKey
import timeline.PeriodInfo
import timeline.SourceHolder
import util.DisplayInfoCallback
import util.InitSignal
import util.MainHandler
import util.NetworkChangeReceiver
import util.NetworkTypeObserver
import util.Preconditions
import util.StateHolder
import util.StateNotifier
import video.VideoSurfaceHolder
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * kind picks the branch of run(). A target or argument that does not match its kind fails with
 * ClassCastException only when run() is called, not when the object is built.
 */
class DispatchRunnableLibraryRoles(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ProductUtils.applyTranslationResponses(target as TranslationHost, argument as LongSparseArray<*>)
            1 -> {
                val popupView = target as VideoSurfaceHolder
                val surfaceTexture = argument as SurfaceTexture
                // The old texture and surface are read before the fields are overwritten, so they
                // can still be released after the switch.
                val oldTexture = popupView.surfaceTexture
                val oldSurface = popupView.surface
                val newSurface = Surface(surfaceTexture)
                popupView.surfaceTexture = surfaceTexture
                popupView.surface = newSurface

                // Each listener's player is moved to the new surface before the old one is
                // released below, so no player is left drawing on a released surface.
                val copyArray = popupView.listeners as CopyOnWriteArrayList<*>
                copyArray.forEach { listener ->
                    val l = listener as SurfaceListenerEntry
                    l.player.setVideoSurface(newSurface)
                }

                oldTexture?.release()
                oldSurface?.release()
            }
            3 -> {
                val manager = target as EventManager
                val customProps = argument as EventPayload
                // The payload is wrapped in an EventTask of kind 0 and runs on the manager's own
                // executor, not on this thread.
                val eventRange = EventTask(0, customProps, manager)
                manager.executor.execute(eventRange)
            }
            4 -> {
                val provider = target as OnceProvider
                val newProvider = argument as ValueProvider

                // provide() may succeed once. Once delegate is no longer EMPTY, any later call
                // throws before anything changes.
                if (provider.delegate !== OnceProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }

                // The pending handler is taken and cleared, and the delegate is set, under one
                // lock. The handler is then called outside the lock, and only once.
                val listener = synchronized(provider) {
                    val holder = provider.handler
                    provider.handler = null
                    provider.delegate = newProvider
                    holder
                }

                listener!!.handle(newProvider)
            }
            5 -> {
                val providerSet = target as LazyProviderSet
                val provider = argument as ValueProvider
                synchronized(providerSet) {
                    // Until actualSet exists, providers are only queued. Once it exists,
                    // provider.get() runs at once under the lock and only its value is kept.
                    if (providerSet.actualSet == null) {
                        providerSet.providers.add(provider)
                    } else {
                        providerSet.actualSet?.add(provider.get())
                    }
                }
            }
            6 -> {
                val fetcher = target as NetworkDataFetcher
                // loadData runs on the thread executing this runnable. Only the result is posted
                // to the main looper, as DispatchRunnable kind 7.
                val result = fetcher.loadData()
                Handler(Looper.getMainLooper()).post(DispatchRunnable(7, fetcher, result))
            }
            7 -> {
                val fetcher = target as NetworkDataFetcher
                val response = argument
                val request = fetcher.request
                val option = fetcher.options

                // Without both a request and its options there is no one to report to, so the
                // response is dropped.
                if (option == null || request == null) return

                val statusCode = request.statusCode
                // Cases are tested in order: status code "2" goes to onSuccess; status 3 with an
                // error whose code is "503" goes to onServiceUnavailable; anything else, including
                // status 3 with no error, goes to onError.
                if (TextUtils.equals(statusCode, "2")) {
                    option.onSuccess(request)
                } else if (request.status == 3 && request.error != null && TextUtils.equals(request.error?.getStatusCode(), "503")) {
                    option.onServiceUnavailable(request)
                } else {
                    option.onError(response, request)
                }
            }
            8 -> {
                val threadFactory = target as PriorityThreadFactory
                val realRunnable = argument as Runnable
                // Priority and StrictMode policy apply to the current thread, so they must be set
                // before realRunnable runs to cover its work.
                Process.setThreadPriority(threadFactory.threadPriority)
                val threadPolicy: StrictMode.ThreadPolicy? = threadFactory.threadPolicy

                // A null policy leaves the thread's current StrictMode policy in place.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }

                realRunnable.run()
            }
            9 -> {
                val wrapper = target as Callable<*>
                val resultHandler = argument as ResultHandler
                // The future comes from resultHandler.target. It receives either the callable's
                // value or the exception it threw, never both.
                val result = resultHandler.target as ResultFuture
                try {
                    result.setResult(wrapper.call())
                } catch (exception: Exception) {
                    result.setFailure(exception)
                }
            }
            10 -> {
                val handler = target as ActivityHandler
                val thirdPartySharing = argument as AdjustThirdPartySharing
                ActivityHandler.U(thirdPartySharing, handler)
            }
            11 -> {
                val handler = target as ActivityHandler
                val config = argument as AdjustConfig
                ActivityHandler.g(handler, config)
            }
            12 -> {
                val balloon = target as Balloon
                val view = argument as View
                Balloon.n(balloon, view)
            }
            13 -> {
                val ctx = target as Context
                val eventTask = argument as InitSignal
                // The AudioManager is stored before the signal opens, so anything waiting on the
                // InitSignal finds AppHelpers.audioManager already set. It may be null if the
                // service is not available.
                AppHelpers.audioManager = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                eventTask.open()
            }
            14 -> {
                val ext = target as ConfigurationExtension
                val newAppId = argument as String
                // linkedMapOf keeps the insertion order: the new app id first, then the flag
                // marking the request as internal.
                val eventData = linkedMapOf(
                    Pair("config.appId", newAppId),
                    Pair("config.isinternalevent", true),
                )

                val event = Event.Builder(
                    "Configuration Request",
                    "com.adobe.eventType.configuration",
                    "com.adobe.eventSource.requestContent",
                    null
                ).setEventData(eventData).build()

                // The request goes out through the extension's api, so the new app id takes effect
                // through the event rather than by changing ext directly.
                ext.api.dispatch(event)
            }
            15 -> {
                val provider = target as EventProcessor
                val eventType = argument as EventType

                provider.process(eventType)
            }
            16 -> {
                val arguments = target as ArrayList<*>
                val provider = argument as x_2
                val iterator = arguments.iterator()
                // An empty list returns without touching provider.
                if (!iterator.hasNext()) return
                // Every non-empty list ends in an exception.
                if (iterator.next() == null) {
                    provider.a as EventType
                    throw NullPointerException()
                }
                throw ClassCastException()
            }
            17 -> {
                val provider = target as ErrorCallback
                val component = argument as RegistrationError
                provider.onError(component)
            }
            18 -> {
                val mobileFunction = target as ExtensionSlot
                val listener = argument as SwitchStateLambda
                var extensionObj: ExtensionBase? = null

                try {
                    // The extension class is built through its constructor that takes an
                    // ExtensionHost, passing the slot itself (this@apply). isAccessible lets a
                    // non-public constructor be used.
                    mobileFunction.apply {
                        val extensionClass = this.extensionClass
                        extensionObj = extensionClass.getDeclaredConstructor(ExtensionHost::class.java).apply {
                            isAccessible = true
                        }.newInstance(this@apply) as ExtensionBase
                    }
                } catch (e: Exception) {
                    mobileFunction.extensionClass.toString()
                    e.toString()
                    AppLogHolder.instance.logLevel
                }

                // If construction threw, extensionObj stays null. The listener then gets
                // ExtensionInitializationFailure and the slot is left unchanged.
                if (extensionObj == null) {
                    listener.onComplete(RegistrationError.ExtensionInitializationFailure)
                    return
                }

                // A name getter that throws counts as no name. Null, empty and whitespace-only
                // names all end with InvalidExtensionName.
                val extensionName: String? = try {
                    extensionObj?.extensionName()
                } catch (e: Exception) {
                    null
                }
                if (extensionName == null || extensionName.isBlank()) {
                    listener.onComplete(RegistrationError.InvalidExtensionName)
                    return
                }

                mobileFunction.apply {
                    extension = extensionObj
                    name = extensionName

                    // friendlyName and version are optional: a getter that throws leaves the field
                    // null instead of failing the registration.
                    friendlyName = try {
                        extensionObj?.friendlyName()
                    } catch (e: Exception) {
                        null
                    }

                    version = try {
                        extensionObj?.extensionVersion()
                    } catch (e: Exception) {
                        null
                    }

                    // Two state stores are created, one per StateType (XDM and STANDARD), each
                    // named after the extension.
                    stateStores = mapOf(
                        Pair(StateType.XDM, StateStore(extensionName as String)),
                        Pair(StateType.STANDARD, StateStore(extensionName as String)),
                    )
                }

                AppLogHolder.instance.logLevel
                // The listener hears success before onRegistered runs. An exception from
                // onRegistered is swallowed and does not undo the registration.
                listener.onComplete(RegistrationError.None)

                try {
                    extensionObj?.onRegistered()
                } catch (e: Exception) {
                }
            }
            19 -> {
                val eventStream = target as StateHolder
                val builderFn = argument as StateTransform

                // The transform gets the current state and its result replaces it before the
                // notifier is built, so StateNotifier carries the new state.
                val newState = builderFn.apply(eventStream.state)
                eventStream.state = newState

                val ml = StateNotifier(eventStream, newState, 1)
                val mainHandler = eventStream.handler as MainHandler

                // The notification is posted only while the handler's looper thread is alive, so a
                // dead thread gets no message.
                if (mainHandler.handler.looper.thread.isAlive) {
                    mainHandler.post(ml)
                }
            }
            20 -> {
                val receiver = target as NetworkTypeObserver
                val context = argument as Context
                val networkChange = IntentFilter().apply {
                    addAction("android.net.conn.CONNECTIVITY_CHANGE")
                }
                // A new NetworkChangeReceiver of kind 0 wraps the observer and is registered for
                // connectivity-change broadcasts.
                context.registerReceiver(NetworkChangeReceiver(receiver, 0), networkChange)
            }
            21 -> {
                val receiver = target as NetworkChangeReceiver
                val context = argument as Context
                val networkReceiver = receiver.owner as NetworkTypeObserver

                // The network type is worked out as a number. For example, a connected Wi-Fi
                // network gives 2, LTE gives 5, NR gives 9, no connection gives 1, and a missing
                // ConnectivityManager gives 0.
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                var networkType = if (connectivityManager == null) {
                    0
                } else {
                    try {
                        // A null or disconnected activeNetworkInfo yields 1 before the type is
                        // examined.
                        connectivityManager.activeNetworkInfo.let { networkInfo ->
                            if (networkInfo == null || !networkInfo.isConnected) {
                                1
                            } else {
                                when (networkInfo.type) {
                                    ConnectivityManager.TYPE_WIFI -> 2
                                    // Only the three mobile connection types look at the subtype.
                                    // An unlisted subtype falls to 6, and an unlisted connection
                                    // type falls to 8.
                                    ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI -> {
                                        when (networkInfo.subtype) {
                                            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> 3
                                            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_CDMA,
                                            TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
                                            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_HSDPA,
                                            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
                                            TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_EVDO_B,
                                            TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
                                            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                                            TelephonyManager.NETWORK_TYPE_LTE -> 5
                                            TelephonyManager.NETWORK_TYPE_IWLAN -> 2
                                            TelephonyManager.NETWORK_TYPE_NR -> 9
                                            else -> 6
                                        }
                                    }
                                    ConnectivityManager.TYPE_WIMAX -> 5
                                    ConnectivityManager.TYPE_ETHERNET -> 7
                                    else -> 8
                                }
                            }
                        }
                    } catch (e: SecurityException) {
                        0
                    }
                }

                // On Android 12 and later, a result of 5 is not reported here. A
                // DisplayInfoCallback is registered and then unregistered right away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val networkStateCallback = DisplayInfoCallback(networkReceiver)
                        telephonyManager.registerTelephonyCallback(networkReceiver.executor, networkStateCallback)
                        telephonyManager.unregisterTelephonyCallback(networkStateCallback)
                    } catch (exception: RuntimeException) {
                        // If registering the callback throws, 5 is reported as computed.
                        networkReceiver.updateNetworkType(5)
                    }
                } else {
                    networkReceiver.updateNetworkType(networkType)
                }
            }
            22 -> {
                val manager = target as FlagStore
                val cc = argument as String

                // Clears the flag named by the string argument.
                manager.setFlag(cc, false)
            }
            23 -> {
                val messaging = target as FirebaseMessaging
                val task = argument as TaskCompletionSource<Any?>
                FirebaseMessaging.k
                try {
                    task.setResult(messaging.a())
                } catch (exception: Exception) {
                    task.setException(exception)
                }
            }
            24 -> {
                val source = target as TaskValueSource
                val task = argument as TaskCompletionSource<Any?>

                try {
                    // The task gets the loaded value, or the exception that load() threw.
                    task.setResult(source.load())
                } catch (exception: Exception) {
                    task.setException(exception)
                }
            }
            25 -> {
                val sequentialExecutor = target as SequentialExecutor
                val runnable = argument as Runnable

                try {
                    runnable.run()
                } finally {
                    // scheduleNext runs in finally, so the executor moves to its next task even
                    // when runnable throws. The exception still propagates.
                    sequentialExecutor.scheduleNext()
                }
            }
            26 -> {
                val module = target as MessagingModule
                val inAppMessageBuilder = argument as EventValues
                val messageProcessor = module.processor
                val payload: JSONObject = inAppMessageBuilder.values
                // If the processor has no window, the payload is dropped.
                messageProcessor.findWindow()?.update(payload)
            }
            27 -> {
                val player = target as AudioPlayerInternal
                val newId = argument as PlaybackInfoUpdate

                // Acks are counted down. For example, 3 pending minus an update carrying 2 leaves
                // 1, and nothing below is applied. A later update carrying 1 brings the count to 0
                // and is applied.
                player.pendingOperationAcks -= newId.operationAcks
                val pendingChanges = player.pendingOperationAcks

                if (newId.hasDiscontinuity) {
                    player.pendingDiscontinuityReason = newId.discontinuityReason
                    player.pendingDiscontinuity = true
                }

                // A discontinuity flag set by an update that was not applied stays pending, and
                // the update that brings the count to 0 picks it up.
                if (pendingChanges == 0) {
                    val newHolder = (newId.playbackInfo as ScopedStream).timeline
                    // Going from a non-empty timeline to an empty one resets the masking window
                    // index to -1 and its position to 0.
                    if (!player.playbackInfo!!.timeline.isEmpty() && newHolder.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    // Sources are matched to holders by index. checkState requires the two counts
                    // to be equal before any holder is changed.
                    if (!newHolder.isEmpty()) {
                        val sources = Arrays.asList(*(newHolder as CompositeSource).sources)
                        Preconditions.checkState(sources.size == player.mediaSourceHolders!!.size)
                        for (index in 0 until sources.size) {
                            (player.mediaSourceHolders!![index] as SourceEntry).source = (sources[index] as SourceHolder)
                        }
                    }

                    var stateChanged: Boolean
                    val oldId = player.pendingDiscontinuity
                    var discontinuityPosition: Long = -9223372036854775807L

                    if (oldId) {
                        // A pending discontinuity only counts if the period id or start position
                        // actually differs from the current playback info.
                        stateChanged = (newId.playbackInfo as ScopedStream).periodId != player.playbackInfo!!.periodId || (newId.playbackInfo as ScopedStream).startPosition != player.playbackInfo!!.position
                        if (stateChanged) {
                            // For an empty timeline or an ad period, the new start position is
                            // used as is. Otherwise the period's offset is added: start 5000 with
                            // offset 1000 gives 6000.
                            discontinuityPosition = if (newHolder.isEmpty() || (newId.playbackInfo as ScopedStream).periodId.isAd()) {
                                (newId.playbackInfo as ScopedStream).startPosition
                            } else {
                                val periodKey: MediaPeriodKey = (newId.playbackInfo as ScopedStream).periodId
                                val startPosition = (newId.playbackInfo as ScopedStream).startPosition
                                val mediaId = periodKey.uid
                                val period: PeriodInfo = player.period!!
                                // fillPeriod writes into the player's shared period object, so
                                // offset is read right after the fill.
                                newHolder.fillPeriod(mediaId, period)
                                startPosition + period.offset
                            }
                        }
                    } else {
                        discontinuityPosition = -9223372036854775807L
                        stateChanged = false
                    }
                    // The pending flag is cleared before updatePlaybackInfo, so one discontinuity
                    // is reported once.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(newId.playbackInfo as ScopedStream, 1, stateChanged, player.pendingDiscontinuityReason, discontinuityPosition, -1, false)
                }
            }
            28 -> {
                val processor = target as MessageProcessor
                val activity = argument as Activity
                LogWriter.log("Karte.IAMProcessor", "onActivityResumed: visible? ${processor.findWindow()?.visible}", null)
                // The activity is held through a WeakReference, so the processor does not keep a
                // resumed activity alive by itself.
                processor.currentActivity = WeakReference(activity)
                // Only a window that exists and is visible is shown on the resumed activity. A
                // missing window counts as not visible.
                if (processor.findWindow()?.visible == true) {
                    processor.show(activity)
                }
            }
            else -> {
                // Every kind not matched above, including negative kinds and kinds past 28, lands
                // here and treats target as a MessageWindow.
                val window = target as MessageWindow
                val data = argument as String
                window.pendingMessages.add(PendingMessage(data))
            }
        }
    }
}
