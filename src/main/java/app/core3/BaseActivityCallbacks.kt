/*
 * Gives every activity lifecycle callback an empty body, so subclasses override only the events
 * they need. Save-instance-state and destroyed are final, so subclasses cannot react to those two
 * events.
 */
package app.core3

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class BaseActivityCallbacks : Application.ActivityLifecycleCallbacks {
    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    final override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
}
