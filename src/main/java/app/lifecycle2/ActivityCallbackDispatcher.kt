/*
 * Fans out Android activity lifecycle and component callbacks to a fixed list of LifecycleListener
 * objects, calling each one in list order.
 */
package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle

// Forwards pause, resume and trim-memory events to every listener; other callbacks are ignored
class ActivityCallbackDispatcher(val callbacks: List<LifecycleListener>) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    override fun onActivityPaused(activity: Activity) {
        // An exception from one listener stops the loop, so later listeners miss that event; an
        // empty list does nothing.
        for (c in callbacks) c.onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        for (c in callbacks) c.onActivityResumed(activity)
    }

    /**
     * The memory level is passed unchanged to each listener.
     */
    override fun onTrimMemory(level: Int) {
        for (c in callbacks) c.onTrimMemory(level)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onConfigurationChanged(newConfig: Configuration) {}
    override fun onLowMemory() {}
}
