/*
 * Carries one lifecycle callback as a weakly held Activity plus its Preset kind.
 */
package app.lifecycle

import android.app.Activity
import java.lang.ref.WeakReference

data class ActivityCallbackEvent(val activity: WeakReference<Activity>, val type: Preset)
