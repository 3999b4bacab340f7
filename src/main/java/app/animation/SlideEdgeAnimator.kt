/*
 * Works out how far a view must travel to leave its edge and builds the translation animator for
 * that move. The distance is the measured height or width plus the margin on the same side.
 */
package app.animation

import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator

import app.ui3.AppHelpers

// Slides a view off one edge: 0 bottom, 1 left, otherwise right.
class SlideEdgeAnimator(val composeFlag: Int) : AppHelpers() {
    override fun measureMargins(viewCompat: View, margin: ViewGroup.MarginLayoutParams): Int = when (composeFlag) {
        0 -> viewCompat.getMeasuredHeight() + margin.bottomMargin
        1 -> viewCompat.getMeasuredWidth() + margin.leftMargin
        else -> viewCompat.getMeasuredWidth() + margin.rightMargin
    }

    /**
     * Returns 1 for bottom, 2 for left and 0 for any other code.
     */
    override fun pendingCount(): Int = when (composeFlag) {
        0 -> 1
        1 -> 2
        else -> 0
    }

    override fun animateView(distance: Int, viewCompat: View): ViewPropertyAnimator = when (composeFlag) {
        0 -> viewCompat.animate().translationY(distance.toFloat())
        // Left slides negate the distance, so the view moves toward negative X.
        1 -> viewCompat.animate().translationX((-distance).toFloat())
        else -> viewCompat.animate().translationX(distance.toFloat())
    }
}
