/*
 * Finishes the held activity: type 0 does nothing when it is null, and the other types throw on
 * null.
 */
package app.screen

import android.app.Activity
import app.dispatch.AppLogHolder
import app.host.BaseActivity2
import app.host.EventQueue

private class FinishActivityAction(
    private val activity: Activity?,
    private val type: Int,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> activity?.finish()

            1 -> activity!!.finish()

            else -> {
                val adapter = EventQueue.adapter
                if (adapter != null) {
                    // The adapter's delegate must be a BaseActivity2, or the cast throws before
                    // the activity finishes.
                    AppLogHolder.instance.logLevel
                    (adapter.delegate as BaseActivity2).appendUserInfo(true)
                }

                activity!!.finish()
            }
        }
    }
}
