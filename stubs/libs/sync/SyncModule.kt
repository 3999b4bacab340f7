package sync

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Stand-in for the analytics SDK's instance (Amplitude Android's Amplitude, not served here), built
 * as the app's code builds it: its configuration, state, scope and dispatchers. It records the
 * user id it is given and sends nothing.
 */
class SyncModule(
    val config: SyncConfig,
    val state: Any?,
    val scope: CoroutineScope,
    val context: CoroutineContext,
    val networkContext: CoroutineContext,
    val storageContext: CoroutineContext
) {
    @Volatile
    var userId: String? = null

    /** The SDK stops here when the process ends. */
    @Volatile
    var stopped = false

    /** The user properties set through identify ($set), kept, not sent. */
    val userProperties = LinkedHashMap<String, Any>()

    /** Sets each named property that has a value; an empty name is ignored. */
    fun identify(properties: Map<*, *>) {
        for ((key, value) in properties) {
            if (key is String && key.isNotEmpty() && value != null) {
                userProperties[key] = value
            }
        }
    }

    val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
