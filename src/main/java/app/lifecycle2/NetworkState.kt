/*
 * Holds one process-wide object that, on first use, takes the current Application from
 * ActivityThread, keeps its connectivity service and registers lifecycle callbacks that remember
 * the last resumed activity weakly. currentActivity reads that reference, so it gives null before
 * any resume, after that activity is destroyed, or once it is collected. If no Application exists
 * at initialisation, the manager stays null and nothing is tracked.
 */
package app.lifecycle2

import android.app.Activity
import android.app.ActivityThread
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The embedded SDKs' view of the app: its context, its connectivity manager and the activity in
 * front (followed through the application's activity callbacks).
 */
object NetworkState {

    /**
     * Returns the object itself, so Java callers can write NetworkState.getInstance().
     */
    @JvmStatic
    val instance: NetworkState
        get() = this

    @JvmField
    var connectivityManager: ConnectivityManager? = null

    private var resumed: WeakReference<Activity>? = null

    init {
        val application: Application? = ActivityThread.currentApplication()
        connectivityManager = application?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        application?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                resumed = WeakReference(activity)
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Clears only when the destroyed activity is the tracked one, so destroying
                // another activity keeps the current one.
                if (resumed?.get() === activity) resumed = null
            }
        })
    }

    fun getAppContext(): Context? = ActivityThread.currentApplication()

    fun currentActivity(): Activity? = resumed?.get()
}
