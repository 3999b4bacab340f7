/*
 * Receives Activity lifecycle callbacks and routes each one by the integer tag given at
 * construction, reading the untyped target field as whatever that tag expects. With tag 0 the
 * target is an EventChannel, and most callbacks are offered to it as an ActivityCallbackEvent.
 * With tag 1 the target is a deque of message ids, and created activities are checked for
 * notification extras that drive conversion analytics. With tag 2 the target is an AssuranceHost:
 * deep links are handled on create, and the Assurance session and screen are driven on resume. Any
 * other tag treats the target as a SessionRegistry and launches an ActivityEventTask per session
 * on destroy and resume.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.assurance.AssuranceHost
import app.assurance.KnownActivities
import app.connector.AnalyticsConnection
import app.connector.AnalyticsConnectionImpl
import app.control.SessionController
import app.coroutines.ScopeLauncher
import app.events.EventChannel
import app.origins.OriginRules
import app.registry.ComponentRegistry
import app.services.AppServices
import app.session.Session
import app.sessions.ActivityEventTask
import app.sessions.SessionRegistry
import app.sessions.SessionTask
import app.status.ConnectionState
import app.ui3.AppHelpers
import com.adobe.marketing.mobile.assurance.internal.ui.AssuranceActivity
import com.bumptech.glide.f_2
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.LinkedHashSet

/**
 * 按 [tag] 分派的 [Application.ActivityLifecycleCallbacks] 实现
 *
 */
class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {
    /**
     * Precondition: the target must match the type that the tag's branches cast it to, or the
     * callbacks throw ClassCastException. Tag 2 needs an AssuranceHost and other tags above 1 need
     * a SessionRegistry, so those tags must use this constructor.
     */
    constructor(target: Any?, tag: Int) {
        this.tag = tag
        this.target = target
    }

    /**
     * Only tag 0 (channel) and tag 1 (deque) get a usable target here, because every other tag
     * falls into the channel case.
     */
    constructor(tag: Int) {
        this.tag = tag
        // tag 为 1 时保存已处理的消息 ID，其余情况为事件通道
        this.target = when (tag) {
            // The 10 is only the starting capacity of the deque.
            1 -> ArrayDeque<String>(10)
            else -> AppHelpers.createChannel(Int.MAX_VALUE, 6, null)
        }
    }


    /**
     * Never reassigned after construction, so every callback sees the same object for the
     * observer's whole life.
     */
    @JvmField
    val target: Any?
    @JvmField
    val tag: Int

    private fun dispatchPreCreate(activity: Activity) {}

    private fun dispatchPreDestroy(activity: Activity) {}

    private fun dispatchPreResume(activity: Activity) {}

    private fun dispatchPauseAction(activity: Activity) {}

    private fun dispatchPreStop(activity: Activity) {}

    private fun dispatchCreated(activity: Activity, bundle: Bundle?) {}

    private fun dispatchSaveInstanceState(activity: Activity, bundle: Bundle?) {}

    private fun dispatchStarted(activity: Activity) {}

    private fun dispatchResumed(activity: Activity) {}

    private fun dispatchPaused(activity: Activity) {}

    private fun dispatchStopped(activity: Activity) {}

    /**
     * Save-instance-state is not forwarded, so a tag 0 channel receives Created, Started, Resumed,
     * Paused, Stopped and Destroyed events only.
     */
    override fun onActivityCreated(activity: Activity, action: Bundle?) {
        when (tag) {
            0 -> (target as EventChannel).offer(
                ActivityCallbackEvent(
                    WeakReference(activity), Preset.Created
                )
            )
            1 -> {
                val intent = activity.intent
                if (intent != null) {
                    // The deque is shared across all created activities for this observer's
                    // lifetime, so a message id seen in one activity blocks it in later ones.
                    val messageIds = target as ArrayDeque<String?>
                    var analyticsData: Bundle? = null
                    try {
                        val extras = intent.extras
                        if (extras != null) {
                            // The "google.message_id" extra wins and "message_id" is only a
                            // fallback. An intent with neither still goes on to the analytics
                            // step, without dedupe.
                            var string = extras.getString("google.message_id")
                            if (string == null) {
                                string = extras.getString("message_id")
                            }
                            if (!TextUtils.isEmpty(string)) {
                                // 跳过已处理过的消息
                                if (messageIds.contains(string)) {
                                    // A repeat id returns before any analytics work. For example,
                                    // if id "m1" was stored when its first activity was created, a
                                    // second activity carrying the same "m1" logs nothing.
                                    return
                                }
                                messageIds.add(string)
                            }
                            // A RuntimeException while reading extras leaves this null, and then
                            // all analytics below are skipped.
                            analyticsData = extras.getBundle("gcm.n.analytics_data")
                        }
                    } catch (e: RuntimeException) {
                        Log.w("FirebaseMessaging", "Failed trying to get analytics data from Intent extras.", e)
                    }
                    // Nothing below runs unless the "google.c.a.e" flag is exactly the string "1".
                    if (analyticsData != null && "1" == analyticsData.getString("google.c.a.e")) {
                        if (analyticsData != null) {
                            // Conversion tracking additionally needs "google.c.a.tc" to be "1".
                            // Otherwise only a debug line is written, and that line is guarded by
                            // Log.isLoggable.
                            if ("1" == analyticsData.getString("google.c.a.tc")) {
                                val connection = ComponentRegistry.getInstance()
                                    .get(AnalyticsConnection::class.java) as AnalyticsConnection?
                                if (Log.isLoggable("FirebaseMessaging", 3)) {
                                    Log.d(
                                        "FirebaseMessaging",
                                        "Received event with track-conversion=true. Setting user property and reengagement event"
                                    )
                                }
                                // The connection comes from the registry and may be absent, in
                                // which case only a warning is logged.
                                if (connection != null) {
                                    val campaignId = analyticsData.getString("google.c.a.c_id")
                                    val connectionImpl = connection as AnalyticsConnectionImpl
                                    // The user property is skipped while "fcm" is in the
                                    // restricted origins, but the campaign event below is still
                                    // logged.
                                    if (!OriginRules.restrictedOrigins.contains("fcm")) {
                                        connectionImpl.sdk.setUserProperty("fcm", "_ln", campaignId)
                                    }
                                    val params = Bundle()
                                    params.putString("source", "Firebase")
                                    params.putString("medium", "notification")
                                    params.putString("campaign", campaignId)
                                    // The campaign id may be null if the bundle lacks
                                    // "google.c.a.c_id". It is passed through unchanged to both
                                    // calls.
                                    connectionImpl.logEvent("fcm", "_cmp", params)
                                } else {
                                    Log.w(
                                        "FirebaseMessaging",
                                        "Unable to set user property for conversion tracking:  analytics library is missing"
                                    )
                                }
                            } else if (Log.isLoggable("FirebaseMessaging", 3)) {
                                Log.d(
                                    "FirebaseMessaging",
                                    "Received event with track-conversion=false. Do not set user property"
                                )
                            }
                        }
                        // This runs whenever the "google.c.a.e" flag is "1", whether or not the
                        // conversion branch ran.
                        f_2.L(analyticsData, "_no")
                    }
                }
            }
            // Tag 2 does not read the target on create, so deep-link handling works with any
            // target object.
            2 -> {
                val data = activity.intent.data
                if (data != null) {
                    AppHelpers.handleDeepLink(data.toString())
                }
                val state = AppServices.instance.state
            }
            else -> {
            }
        }
    }


    override fun onActivityDestroyed(activity: Activity) {
        when (tag) {
            0 -> (target as EventChannel).offer(
                ActivityCallbackEvent(
                    WeakReference(activity), Preset.Destroyed
                )
            )
            1, 2 -> {

            }
            else -> {
                // One ActivityEventTask is launched per registered session, each on that session's
                // own scope. The trailing 0 marks destroy, and the resume path uses 1.
                for (session in (target as SessionRegistry).sessions as LinkedHashSet<Session>) {
                    ScopeLauncher.launch(session.scope, null, ActivityEventTask(session, activity, null, 0), 3)
                }
            }
        }

    }

    override fun onActivityPaused(activity: Activity) {
        when (tag) {
            0 -> (target as EventChannel).offer(
                ActivityCallbackEvent(
                    WeakReference(activity), Preset.Paused
                )
            )
            1, 2 -> {

            }
            else -> {

            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        when (tag) {
            0 -> (target as EventChannel).offer(
                ActivityCallbackEvent(
                    WeakReference(activity), Preset.Resumed
                )
            )
            1 -> {
            }
            // Does nothing until the AssuranceHost has a link.
            2 -> {
                val state = AppServices.instance.state
                val link = (target as AssuranceHost).link
                if (link != null) {
                    val presentation = link.presentation
                    val controller = presentation.controller as SessionController
                    val knownActivities = KnownActivities.names
                    val isAssuranceActivity = activity is AssuranceActivity
                    val detached = ConnectionState.DETACHED
                    // On the Assurance screen itself, a SessionTask is launched on the session's
                    // scope. On any other screen the controller is updated instead. Both happen
                    // only while the session is not DETACHED.
                    if (isAssuranceActivity) {
                        if ((controller.session as Session).currentState() != detached) {
                            val session = controller.session as Session
                            ScopeLauncher.launch(session.scope, null, SessionTask(session, null, 1), 3)
                        }
                    } else if ((controller.session as Session).currentState() != detached) {
                        controller.update()
                    }
                    // 非 Assurance 页面时把 AssuranceActivity 调到前台
                    if (presentation.isPending() && !isAssuranceActivity) {
                        // The pending check does not look at the session state, so a pending
                        // presentation reopens the screen even when the session is DETACHED.
                        val intent = Intent(activity, AssuranceActivity::class.java)
                        intent.addFlags(65536)
                        intent.addFlags(131072)
                        activity.startActivity(intent)
                    }
                }
            }
            else -> {
                // Mirrors the destroy branch but passes 1, so each session's task can tell a
                // resume from a destroy.
                for (session in (target as SessionRegistry).sessions as LinkedHashSet<Session>) {
                    ScopeLauncher.launch(session.scope, null, ActivityEventTask(session, activity, null, 1), 3)
                }
            }
        }
    }

    /**
     * Every tag ignores this callback.
     */
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        when (tag) {
            else -> {
            }
        }
    }

    /**
     * Only tag 0 reacts to start and stop, by offering the matching event to its channel.
     */
    override fun onActivityStarted(activity: Activity) {
        when (tag) {
            0 -> (target as EventChannel).offer(
                ActivityCallbackEvent(
                    WeakReference(activity), Preset.Started
                )
            )
            1, 2 -> {

            }
            else -> {

            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        when (tag) {
            0 -> (target as EventChannel).offer(
                ActivityCallbackEvent(
                    WeakReference(activity), Preset.Stopped
                )
            )
            1, 2 -> {

            }
            else -> {

            }
        }
    }


}
