/*
 * Acts as a process-wide activity lifecycle observer that turns Android lifecycle callbacks into
 * app analytics events and routes incoming intents to registered modules. On the first activity
 * creation it compares the previous and current version codes in appInfo to send an install or
 * update event, then posts an open event. Started and stopped callbacks keep a running activity
 * count: going from 0 to 1 posts a foreground event, and going from 1 to 0 posts a background
 * event and flushes flushable log sinks. Resumes reset the page view state only when a different
 * activity comes forward. Modules registered through registerModule are looked up by type to build
 * URI intents and to receive every created or started activity's intent.
 */
package app.karte

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import actions.UriTarget
import analytics.AppEvent
import analytics.EventSender
import analytics.NativeAppEvent
import analytics.PageViewState
import appinfo.AppInfo
import app.data.UserInfo
import defaults.ConfigDefaults
import errors.LogUtils
import app.core3.BaseActivityCallbacks
import logging.Logger
import app.navigation.Completable
import app.navigation.IntentHandler
import app.navigation.Named
import app.listener.NavigationListener
import org.json.JSONException
import org.json.JSONObject
import session.SessionListener
import storage.DataStore
import util.AutoDisposer
import java.io.Flushable
import java.util.UUID

object KarteApp : BaseActivityCallbacks(), NavigationListener {
    lateinit var application: Application
    var appInfo: AppInfo? = null
    var store: DataStore? = null
    var tracker: UserInfo = ConfigDefaults.create()

    /**
     * Generated once, when the object is first initialised; onActivityPaused puts it back into
     * pageViewState after any reset.
     */
    val pageViewId = UUID.randomUUID().toString()
    val pageViewState = PageViewState().apply {
        pvId = pageViewId
        Logger.info("Karte.PvId", "pv id: $pvId")
    }

    /**
     * Registry filled by registerModule; createIntentsForUri and dispatchIntent search it by type,
     * in registration order.
     */
    val modules = mutableListOf<Named>()

    var backupEventSender: EventSender? = null
    var eventSender: EventSender? = null
    var sessionListener: SessionListener? = null

    /**
     * Makes the launch events in onActivityCreated fire once per process; it is set after the
     * first creation and nothing here clears it.
     */
    var launchHandled = false

    val observers = mutableListOf<ActivityLifecycleCallbacks>()

    /**
     * Counts started activities that have not yet stopped, so foreground and background are
     * reported only at the 0↔1 transitions.
     */
    var activityCount = 0

    /**
     * Hash of the most recently resumed activity; it stays null until the first resume.
     */
    var lastActivityHashCode: Int? = null

    /**
     * Keeps the UriTarget modules whose kind matches the URI, then builds one intent per survivor:
     * kind 0 gives the app's settings screen, any other kind gives the store page. If an
     * "app-settings" URI comes in with one kind-0 and one kind-1 target, only the kind-0 target
     * matches, so one settings intent is returned. The list is empty when nothing matches.
     */
    fun createIntentsForUri(uri: Uri): List<Intent> {
        val sources = modules.filterIsInstance<UriTarget>()
        val filtered = sources.filter { source ->
            when (source.kind) {
                0 -> uri.scheme == "app-settings" || (AutoDisposer.isAppUri(uri) && uri.host == "open-settings")
                else -> AutoDisposer.isAppUri(uri) && uri.host == "open-store"
            }
        }
        return filtered.map { target ->
            when (target.kind) {
                0 -> Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${application.packageName}")
                )
                else -> Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${application.packageName}")
                )
            }
        }
    }

    /**
     * Every IntentHandler module gets the same intent, in registration order.
     */
    fun dispatchIntent(intent: Intent) {
        modules.filterIsInstance<IntentHandler>().forEach { handler ->
            handler.handleIntent(intent)
        }
    }

    fun registerModule(module: Named) {
        Logger.info("KarteApp", "Register module: ${module.javaClass.name}(${module.name})")
        // Equality check stops the same module from being added twice, but the registration is
        // logged either way.
        if (!modules.any { it == module }) {
            modules.add(module)
        }
    }

    // No module configurations are kept, so the lookup always yields null.
    fun findModule(moduleClass: Class<*>): Completable? {
        return ArrayList<Completable>().firstOrNull()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.debug("KarteApp", "onActivityCreated $activity")

        if (!launchHandled) {
            appInfo?.apply {
                val prevVerCode = previousVersionCode
                val currVerCode = currentVersionCode
                // A current version code of -1 skips both install and update reporting, while a
                // null current code still goes through.
                if (currVerCode == null || currVerCode != -1) {
                    when {
                        // A previous code of -1 is taken as a fresh install.
                        prevVerCode == -1 -> {
                            val event = AppEvent(NativeAppEvent.NativeAppInstall, JSONObject(), null, null)
                            EventSender.send(event, null)
                        }

                        // With previous code 3 and current code 4, an update event is sent
                        // carrying prev_version_code "3"; equal codes send nothing.
                        currVerCode == null || prevVerCode != currVerCode -> {
                            val json = try {
                                JSONObject()
                                    .put("prev_version_name", previousVersionName)
                                    .put("prev_version_code", prevVerCode.toString())
                            } catch (e: JSONException) {
                                Logger.error("Karte.AppInfo", "Failed to construct json.", e)
                                JSONObject()
                            }
                            val event = AppEvent(NativeAppEvent.NativeAppUpdate, json, null, null)
                            EventSender.send(event, null)
                        }
                    }
                }
            }

            // The open event is posted even when appInfo is null; it goes through the eventSender
            // instance, so no event is posted while that is null.
            eventSender?.post(AppEvent(NativeAppEvent.NativeAppOpen, null), null)

            launchHandled = true
        }

        // Intents are dispatched on creation and again in onActivityStarted, so handlers can
        // receive the same intent twice.
        val intent = activity.intent
        dispatchIntent(intent)
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.debug("KarteApp", "onActivityPaused $activity")

        pageViewState.pvId = pageViewId
    }

    override fun onActivityResumed(activity: Activity) {
        val lastHash = lastActivityHashCode
        val nextHash = activity.hashCode()

        // Resuming A, pausing, then resuming A again keeps the state; resuming a different
        // activity B resets it.
        val isNext = lastHash == null || lastHash != nextHash
        Logger.debug("KarteApp", "onActivityResumed $activity isNext:$isNext")

        if (isNext) {
            pageViewState.reset()
        }

        lastActivityHashCode = activity.hashCode()
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.debug("KarteApp", "onActivityStarted $activity")

        activityCount += 1

        if (activityCount == 1) {
            eventSender?.post(AppEvent(NativeAppEvent.NativeAppForeground, null), null)
        }

        val intent = activity.intent
        dispatchIntent(intent)
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.debug("KarteApp", "onActivityStopped $activity")

        activityCount -= 1

        if (activityCount == 0) {
            eventSender?.post(AppEvent(NativeAppEvent.NativeAppBackground, null), null)

            // Each sink is flushed on its own, so one sink failing is logged and does not stop the
            // others.
            Logger.sinks.filterIsInstance<Flushable>().forEach {
                try {
                    it.flush()
                } catch (e: Throwable) {
                    LogUtils.logError(e)
                }
            }
        }
    }
}
