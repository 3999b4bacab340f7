/*
 * Runnable whose work is chosen by kind: for kind 2 it fades the View in argument out, reporting
 * to the FlipperAnimationListener in target.
 */
package app.task

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import app.listeners.FlipperAnimationListener
import app.listeners.PopupAnimationListener

class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Any other kind does nothing; here both casts throw ClassCastException if the objects
            // have other types.
            2 -> {
                val listener = target as FlipperAnimationListener
                val view = argument as View

                val animationListener = PopupAnimationListener(listener, 2)
                // Fades from opaque to transparent over 300 ms, with the wrapping listener
                // registered for its callbacks.
                val animation: Animation = AlphaAnimation(1F, 0F).apply {
                    duration = 300L
                    setAnimationListener(animationListener)
                }

                view.startAnimation(animation)
            }
        }
    }
}
