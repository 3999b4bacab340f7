/*
 * Runs the app's one-time setup in Application.onCreate, in a fixed order on the main thread. The
 * push SDK's settings go into the "quataren_push" preferences and a notification channel is made.
 * Then come the Firebase token request, Adobe MobileCore, the sync module, KarteApp, Adjust, the
 * shared OkHttp client for ImageLoader and the device ids. The push settings must be written
 * first, because the token listener (sendPushToken) and the Adobe callback (visitorIdentifier)
 * later read PushManager's context and stored tracking key. An empty push key or app name throws
 * and stops startup, while Adobe failures are swallowed and the later steps still run.
 */
package jp.bravevel.shopchannel

import app.common.AnalyticsEvents
import defaults.ConfigDefaults
import chain.ChainNode
import click.ClickListener
import util.AppUtils
import app.common.ImageLoader
import app.core.AppHelpers
import analytics.EventSender
import okhttp3.OkHttpClient
import appinfo.AppInfo
import app.karte.KarteApp
import logging.Logger
import util.AutoDisposer
import app.navigation.Navigable
import prefs.PrefStore
import app.push.ApiLevel
import app.push.PushHandler
import app.push.PushManager
import queue.EventQueue
import review.ReviewViewHolder
import storage.DataStore
import app.sdk.SdkComponent
import session.SessionListener
import sync.SyncConfig
import sync.SyncFeature
import sync.SyncModule
import system.SystemInfo
import webview.Delimiters
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.DisplayMetrics
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.analytics.internal.AnalyticsExtension
import com.adobe.marketing.mobile.assurance.internal.AssuranceExtension
import com.adobe.marketing.mobile.identity.IdentityExtension
import com.adobe.marketing.mobile.lifecycle.LifecycleExtension
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import java.util.ServiceLoader
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import org.json.JSONException
import org.json.JSONObject

/**
 * The application object for the whole process; each step in onCreate fills in shared singletons
 * and companion fields that other code reads later.
 */
class MyApplication : Application() {

    companion object {
        /**
         * Null until onCreate stores the application context.
         */
        @JvmField
        var context: Context? = null
        @JvmField
        var isReady: Boolean = false
        @JvmField
        var isActive: Boolean = false
        @JvmField
        var isDebugMode = false
        @JvmField
        var isInitialized = false
        @JvmField
        var isConfigured = false
        /** Another screen of the app was started (startActivity or a result launcher). */
        @JvmField
        var isWebview = false
        /** The app was started from its launcher (RootActivity); the top screen reads it once. */
        @JvmField
        var isColdLaunch = false
        /** The top screen loads its tabs again when it comes back. */
        @JvmField
        var needsTopReload = false

        /**
         * Returns true and makes the view unclickable for 500 ms when the view is clickable,
         * otherwise false; a null view also gives false. For example, a first tap at 0 ms returns
         * true, a second tap at 300 ms finds isClickable false and returns false, and a tap at 600
         * ms returns true again.
         */
        @JvmStatic
        fun throttleClick(view: View?): Boolean {
            if (view != null) {
                if (view.isClickable) {

                    // Clearing the flag before returning is what makes any repeat call inside the
                    // window fail.
                    view.isClickable = false

                    // 500ms
                  Handler(Looper.getMainLooper()).postDelayed({
                        view.isClickable = true
                    }, 500)


                    return true
                }
            }
            return false
        }

        // The click throttle under the names its callers use.
        @JvmStatic
        fun disableClickTemporarily(view: View?): Boolean = throttleClick(view)

        @JvmStatic
        fun isClickAllowed(view: View?): Boolean = throttleClick(view)

        @JvmStatic
        fun canClick(view: View?): Boolean = throttleClick(view)

        @JvmStatic
        fun startClickView(view: View?): Boolean = throttleClick(view)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first, so the companion context stays set even if a later step throws.
        context = getApplicationContext()

        //**push
        val trackingKey = "YOUR_QUATAREN_TRACKING_KEY"
        val senderId = "YOUR_PUSH_SENDER_ID"
        val pushManager = PushManager.getInstance()
        // Fails fast when there is no application context, because every push setting below is
        // stored through it.
        var appContext: Context = getApplicationContext()
            ?: throw IllegalArgumentException("The context of application is required!")
        // An empty key throws before anything is written to preferences.
        if (TextUtils.isEmpty(trackingKey)) {
            throw IllegalArgumentException("A valid app Tracking Key is required!")
        }
        // Switches to the application context, except under the test renaming context or below API
        // level 8, where the given context is kept.
        if (appContext.javaClass.name != "android.test.RenamingDelegatingContext" && ApiLevel.apiLevel >= 8) {
            appContext = appContext.applicationContext
        }
        pushManager.context = appContext
        pushManager.appKey = trackingKey
        // The tracking key is written with commit, a synchronous write, and sendPushToken reads it
        // back from this file later.
        appContext.getSharedPreferences("quataren_push", 0).edit()
            .putString("tracking_key", trackingKey)
            .commit()

        // Notification channels exist only from API 26, so older devices skip this block.
        if (ApiLevel.apiLevel >= 26) {
            val manager =
                pushManager.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel has a fixed id, a user-visible name, default importance and vibration
            // with the pattern from ApiLevel.delays.
            val channel = NotificationChannel(
                "quataren_default_notification_channel",
                "お知らせ",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.run {
                this.description = ""
                enableVibration(true)
                vibrationPattern = ApiLevel.delays
            }
            manager.createNotificationChannel(channel)
        }

        val appName = getString(R.string.app_name)
        // Sender id and app name are checked only after the channel is made, so a failure here
        // leaves the channel in place.
        if (TextUtils.isEmpty(senderId)) {
            throw IllegalArgumentException("A valid senderID is required!")
        }
        if (TextUtils.isEmpty(appName)) {
            throw IllegalArgumentException("A valid title is required!")
        }
        // Each remaining push setting is a separate apply on the same file; apply updates the
        // in-memory preferences at once and writes to disk later.
        pushManager.context.getSharedPreferences("quataren_push", 0).edit()
            .putString("push_sender_id", senderId)
            .apply()
        val statusBarContext = pushManager.context
        // The status-bar icon is stored as its resource entry name and type name, strings that,
        // with the package name, identify the drawable through Resources.getIdentifier.
        statusBarContext.getSharedPreferences("quataren_push", 0).edit()
            .putString("statusbar_icon_name", statusBarContext.resources.getResourceEntryName(R.drawable.ic_stat_notify))
            .putString("statusbar_icon_def_type", statusBarContext.resources.getResourceTypeName(R.drawable.ic_stat_notify))
            .apply()
        pushManager.context.getSharedPreferences("quataren_push", 0).edit()
            .putString("app_name", appName)
            .apply()
        // The push screen is named, not imported: it is built with the push part.
        val callbackClass = "jp.bravevel.shopchannel.activity.quataren.QuataRenPushReceiverActivity"
        pushManager.context.getSharedPreferences("quataren_push", 0).edit()
            .putString("callback_class", callbackClass)
            .apply()
        val iconContext = pushManager.context
        iconContext.getSharedPreferences("quataren_push", 0).edit()
            .putString("push_icon_name", iconContext.resources.getResourceEntryName(R.drawable.icon))
            .putString("push_icon_def_type", iconContext.resources.getResourceTypeName(R.drawable.icon))
            .apply()
        pushManager.context.getSharedPreferences("quataren_push", 0).edit()
            .putBoolean("large_icon_enabled", true)
            .apply()
        pushManager.context.getSharedPreferences("quataren_push", 0).edit()
            .putBoolean("icon_color_enabled", false)
            .apply()

        // The default FirebaseApp, from the google_* strings: Firebase's init provider has made it
        // already where providers run, and then this returns it.
        FirebaseApp.initializeApp(this)
        // The token arrives asynchronously, and addOnCompleteListener without an executor calls
        // sendPushToken on the main thread.
        val messaging = FirebaseMessaging.getInstance()
        messaging.token
            .addOnCompleteListener { task -> sendPushToken(task, pushManager) }

        //**Firebase Analytics
        AnalyticsEvents.firebaseAnalytics = FirebaseAnalytics.getInstance(this)


        //**Adobe
        try {
            // MobileCore needs the Application before any event is dispatched; the app id is sent
            // as a configuration request event.
            MobileCore.setApplication(this)

            val map = HashMap<String, Any>()
            map["config.appId"] =  "YOUR_ADOBE_LAUNCH_APP_ID"
            MobileCore.dispatchEvent(
                Event.Builder(
                    "Configure with App ID",
                    "com.adobe.eventType.configuration",
                    "com.adobe.eventSource.requestContent",
                    null
                )
                    .setEventData(map)
                    .build()
            )

            // The callback runs once registration finishes, and only then is the visitor id sent.
            MobileCore.registerExtensions(
                listOf(
                    IdentityExtension::class.java,
                    LifecycleExtension::class.java,
                    AssuranceExtension::class.java,
                    AnalyticsExtension::class.java

                ),
                AdobeCallback<Any?> { visitorIdentifier() }
            )
        } catch (e: Exception) {

            // errorの場合は無視
        }

        //**sync
        val syncConfig = SyncConfig(this)
        // One SupervisorJob scope, so a failing child coroutine does not cancel the others; it
        // runs on a cached thread pool and two separate single-thread executors.
        val chainNode = ChainNode(8)
        val scope = CoroutineScope(SupervisorJob())
        val cachedDispatcher = Executors.newCachedThreadPool().asCoroutineDispatcher()
        val singleDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        val secondSingleDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        val syncModule = SyncModule(
            syncConfig,
            chainNode,
            scope,
            cachedDispatcher,
            singleDispatcher,
            secondSingleDispatcher
        )
      // addShutdownHook takes a Thread, so EventQueue runs when the JVM shuts down normally.
      Runtime.getRuntime().addShutdownHook(EventQueue(syncModule, 2))
        // ライフサイクル監視が必要な機能があればコールバックを登録
        if (syncConfig.features.any { SyncFeature.lifecycleFeatures.contains(it) }) {
            (syncConfig.context as Application).registerActivityLifecycleCallbacks(syncModule.activityLifecycleCallbacks)
        }
        AutoDisposer.syncConfig = syncModule

        //**Karte
        val karte = KarteApp
        // A non-empty tracker name means the setup already ran, so the whole block is skipped with
        // a warning.
        if (karte.tracker.name.isNotEmpty()) {
              Logger.warn("KarteApp", "APP_KEY is already exists.")
        } else {
            // Each of the four tracker fields is filled from a resource string only while it is
            // still empty.
            val tracker = ConfigDefaults.create()

            if (tracker.name.isEmpty()) {
                val appKey = ConfigDefaults.readString(this, "karte_app_key")
                if (appKey != null) {
                    tracker.name = appKey
                }
            }
            if (tracker.url.isEmpty()) {
                val apiKey = ConfigDefaults.readString(this, "karte_api_key")
                if (apiKey != null) {
                    tracker.url = apiKey
                }
            }
            if (tracker.code.isEmpty()) {
                val baseUrl = ConfigDefaults.readString(this, "karte_base_url")
                // Unlike the other three, an empty base URL is ignored; Uri.withAppendedPath adds
                // a segment after the base path, so a path /a becomes /a/v0/native.
                if (!baseUrl.isNullOrEmpty()) {
                    val url = Uri.withAppendedPath(Uri.parse(baseUrl), "v0/native").toString()
                  tracker.code = url
                }
            }
            if (tracker.value.isEmpty()) {
                val location = ConfigDefaults.readString(this, "karte_data_location")
                if (location != null) {
                  tracker.value = location
                }
            }

            // Only a 32-character app key goes on; any other length logs a warning and leaves
            // KarteApp unset.
            if (tracker.name.length == 32) {
            if (applicationContext is Application) {
                karte.application = applicationContext as Application
              // KarteApp itself receives activity lifecycle events.
              karte.application.registerActivityLifecycleCallbacks(karte)
                karte.store = DataStore(karte.application)
              karte.tracker = tracker
                Logger.info(
                    "KarteApp",
                    "KARTE SDK initialize. appKey=" + karte.tracker.name + ", config=null"
                )
                val appKey = karte.tracker.name
                // Stored values are scoped by the app key.
                val prefStore = PrefStore(karte.application, appKey, "")
                val caller = karte.tracker

                val appInfo = AppInfo()
                val dpi = ReviewViewHolder()

                val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                // Window bounds come from currentWindowMetrics on API 30 and above, and from the
                // real display metrics below that; both include system bars.
                val bounds = if (Build.VERSION.SDK_INT >= 30) {
                    wm.currentWindowMetrics.bounds
                } else {
                    val metrics = DisplayMetrics()
                    @Suppress("DEPRECATION")
                    wm.defaultDisplay.getRealMetrics(metrics)
                    Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
                }
                val density: Float = resources.displayMetrics.density
                // Pixels are turned into dp and truncated: 1080 x 2400 px at density 2.625 gives
                // 411 x 914.
                dpi.width = (bounds.width() / density).toInt()
                dpi.height = (bounds.height() / density).toInt()

                val currentWebViewPackage = WebView.getCurrentWebViewPackage()
                val webViewPackageName = currentWebViewPackage?.packageName

                // The WebView info has three outcomes: no current package, a package that cannot
                // be looked up, or its name and versionName.
                val webViewInfo = if (null == currentWebViewPackage || null == webViewPackageName) {
                    Delimiters("unknown (Current WebView not found)")
                } else {
                    try {
                        val webViewPackageInfo =
                            packageManager.getPackageInfo(webViewPackageName, 0)
                        Delimiters(webViewPackageInfo.packageName, webViewPackageInfo.versionName
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        Logger.error("Karte.AppInfo", "Failed to get current WebView package info.", e
                        )
                        Delimiters("unknown (Package not found)")
                    }
                }

                appInfo.systemInfo = (
                            SystemInfo(
                                dpi,
                                webViewInfo
                            )
                        )
                appInfo.moduleInfo =   SdkComponent(23)
                appInfo.packageName = this.packageName //*パッケージ
                // Previous version values come from the store; -1 stands for a version code that
                // was never saved.
                appInfo.previousVersionName = prefStore.get(null, "app_version_name") as String? //*アプリバージョン
                // 未取得時のバージョンコード
                val versionCode = -1
                appInfo.previousVersionCode = (prefStore.get(versionCode, "app_version_code") as Number).toInt()

                //パッケージ
                var packageInfo: PackageInfo? = null

                try {
                    if (appInfo.packageName != null) {
                        packageInfo = packageManager.getPackageInfo(appInfo.packageName!!, 0)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Logger.error("Karte.AppInfo", "Failed to get current package info.", e)
                }

                val currentVersionName = packageInfo?.versionName
                // Falls back to -1 when package info could not be read.
                val currentVersionCode = packageInfo?.versionCode ?: versionCode
                appInfo.currentVersionCode = currentVersionCode

                // Saves only a known version that differs from the stored one: with 5 stored and 6
                // installed it writes 6, and the next launch then reads 6 as previous.
                if (currentVersionCode != versionCode && currentVersionCode != appInfo.previousVersionCode) {
                    prefStore.put(currentVersionName, "app_version_name")
                    prefStore.put(currentVersionCode, "app_version_code")
                }

                val advertisingId = prefStore.get(null, "device_advertising_id") as String?

                var willConstructJson = JSONObject()
                // アプリバージョン、OSバージョン用
                try {
                    // If any put throws, the empty JSONObject made above is kept as the app info
                    // JSON.
                    willConstructJson = JSONObject()
                        .put("version_name", currentVersionName)
                        .put("version_code", currentVersionCode.toString())
                        .put("karte_sdk_version", "2.32.0")
                        .put("package_name", appInfo.packageName)
                        .put("system_info", appInfo.systemInfo.toJson())
                        .put("module_info", appInfo.moduleInfo.buildCoreInfo())
                } catch (e: JSONException) {
                    Logger.error("Karte.AppInfo", "Failed to construct json.", e)
                }

                appInfo.json = (willConstructJson)

                Logger.debug("Karte.AppInfo", "Constructed App info: $willConstructJson"
                )

                karte.appInfo = (appInfo)

                // The backup sender is built with the preferences store, while the main sender
                // takes no arguments.
                karte.backupEventSender = (EventSender(prefStore))
                karte.sessionListener = (
                            SessionListener(
                                caller,
                                prefStore
                            )
                        )

                karte.eventSender = (EventSender())

                Logger.debug("KarteApp", "load libraries")
                // Finds Navigable implementations listed in META-INF/services, using KarteApp's
                // class loader.
                val loader = ServiceLoader.load(
                     Navigable::class.java, KarteApp::class.java.classLoader
                )


                var count = 0
                for (i in loader) {
                    // count includes libraries later skipped as duplicates, so it can exceed the
                    // number added.
                    count++


                    Logger.info("KarteApp", "Register library: ${i.name}, ${i.getRoute()}, ${i.isEnabled()}")

                    // 同名のライブラリは二重登録しない
                    if (karte.modules.any { it.name == i.name }) {
                        continue
                    }
                  karte.modules.add(i)
                }
                Logger.debug("KarteApp", "auto loaded libraries: $count, all libraries: ${karte.modules.size}. start configure.")


                // The listener is set on every loaded library, including any that were present
                // before this load.
                val iterator = karte.modules.iterator()

                while (iterator.hasNext()) {
                    val next = iterator.next()
                  if (next is Navigable) next.setListener(karte)
                }

                val appInfo2 = karte.appInfo
                if (appInfo2 != null) {
                    // module_info is put again after the libraries are registered and replaces the
                    // value written when the JSON was first built.
                    appInfo2.json.put("module_info", appInfo2.moduleInfo.buildCoreInfo())
                }


            } else {
                Logger.info(
                    "KarteApp",
                    "Application context is not an Application instance."
                )
            }
            } else {
                Logger.warn("KarteApp", "Invalid APP_KEY is set. " + tracker.name)
            }




        }

        //** adjust
        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        config.setLogLevel(LogLevel.SUPPRESS)
        config.enableSendingInBackground()
        Adjust.initSdk(config)



        //***ImageLoader
        AppUtils.cookieStore = ClickListener(this)

        var builder: OkHttpClient.Builder
        var options = ImageLoader.client
        // A new client with 10-second connect, read and write timeouts replaces
        // ImageLoader.client.
        builder = OkHttpClient.Builder()
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.cookieJar(AppUtils())
        options = builder.build()
        ImageLoader.client = options


        val activityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Total RAM above 5,500,000,000 bytes selects 400: a device reporting 6,000,000,000 gets
        // 400 and one reporting 4,000,000,000 gets 200.
        if (memoryInfo.totalMem > 5500000000L) {
            ImageLoader.sequence = 400
        } else {
          //通常
            ImageLoader.sequence = 200
        }

        //* uuid
        val uuidapp = AppHelpers.getStringPref(this, "uuid", "")
        // The uuid preference is filled from the push SDK's app key only while it is empty, so it
        // keeps its first value.
        if (TextUtils.isEmpty(uuidapp)) {
            AppHelpers.putStringPref(this, "uuid", PushManager.getInstance().readAppKey())
        }


        var uuid = AppHelpers.getStringPref(this, "PRE_UUID", "")
        // Made once, as "app-" plus 32 hex digits with the dashes removed, and reused on later
        // launches.
        if (TextUtils.isEmpty(uuid)) {
            uuid = "app-" + UUID.randomUUID().toString().replace("-", "")
           AppHelpers.putStringPref(this, "PRE_UUID", uuid)
        }
        // The MADid cookie is set again on every launch from the stored id.
        AppUtils.addCookie("MADid", uuid, null)

    }

    /**
     * The Firebase token: kept in the push SDK's preferences and sent to the push server on the
     * SDK's thread (PushHandler message 1). A failed task stores nothing and sends nothing.
     */
    private fun sendPushToken(task: Task<String>, manager: PushManager) {
        if (!task.isSuccessful) {
            return
        }
        // A successful task with a null result stores an empty token.
        val token: String = if (task.result != null) task.result else ""
        val editor: SharedPreferences.Editor = manager.context.getSharedPreferences("quataren_push", 0).edit()
        editor.putString("push_token", token)
        editor.apply()
        // Both checks throw inside the Firebase listener, after the token has already been saved.
        val context: Context = manager.context ?: throw IllegalArgumentException("context is null can't send token.")
        val trackingKey = context.getSharedPreferences("quataren_push", 0).getString("tracking_key", "")
        if (trackingKey == null || trackingKey == "") {
            throw IllegalArgumentException("appTrackingKey is empty.")
        }
        // A new handler is made for each token result and replaces the previous
        // PushManager.worker.
        val handler = PushHandler(context, trackingKey, PushManager.thread.looper)
        PushManager.worker = handler
        handler.sendMessage(handler.obtainMessage(1))
    }

    /**
     * Once Adobe's extensions are registered: the push SDK's device key becomes Adobe's visitor
     * id. Any failure is swallowed, and then nothing is sent.
     */
    private fun visitorIdentifier() {
        try {
            val visitorId = PushManager.getInstance().readAppKey()
            val map = HashMap<String, Any?>()
            map["vid"] = visitorId
            // The push app key goes in as "vid" on an analytics identity request event.
            val eventBuilder = Event.Builder("UpdateVisitorIdentifier", "com.adobe.eventType.analytics", "com.adobe.eventSource.requestIdentity", null)
            eventBuilder.setEventData(map)
            MobileCore.dispatchEvent(eventBuilder.build())
        } catch (e: Exception) {
        }
    }
}
