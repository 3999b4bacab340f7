/*
 * Holds one of the host activity's two lock flags for the span of an animation: animationLock in
 * modes 0 to 2, rotationLock in any other mode. Each lock is set true when the animation starts
 * and false when it ends, so host code can read it to tell whether that animation is running. Mode
 * 2 also calls fadeScrollContainer with true at start, and mode 1 makes the down button layout
 * INVISIBLE (4) at end.
 */
package app.listeners;

import android.view.animation.Animation;

public final class FadeAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final BaseRecommendActivity host;

    public FadeAnimationListener(BaseRecommendActivity baseRecommendActivity, int i) {
        this.mode = i;
        this.host = baseRecommendActivity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.mode) {
            case 0:
                this.host.animationLock.set(true);
                return;
            case 1:
                this.host.animationLock.set(true);
                return;
            case 2:
                BaseRecommendActivity.fadeScrollContainer(this.host, true);
                this.host.animationLock.set(true);
                return;
            default:
                this.host.rotationLock.set(true);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                this.host.animationLock.set(false);
                return;
            case 1:
                this.host.animationLock.set(false);
                this.host.downButtonLayout.setVisibility(4);
                return;
            case 2:
                this.host.animationLock.set(false);
                return;
            default:
                this.host.rotationLock.set(false);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Repeats need no handling in any mode.
        switch (this.mode) {
        }
    }
}
