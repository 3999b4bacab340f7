/*
 * Runs around the host's recommendation-area animations, with show telling which way the toggle
 * goes. Mode 0 calls fadeScrollContainer with false and holds animationLock during the animation;
 * at its end it hides the recommend view (GONE), makes the down button layout INVISIBLE, releases
 * the lock and calls animateRecommend(true, false, show). Other modes make scrollContainer visible
 * at start when showing; when hiding, they set it GONE at the end and call showButtonCart(true,
 * true).
 */
package app.listeners;

import android.view.animation.Animation;

public final class ToggleAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final BaseRecommendActivity host;
    public final boolean show;

    public ToggleAnimationListener(BaseRecommendActivity baseRecommendActivity, boolean z, int i) {
        this.mode = i;
        this.host = baseRecommendActivity;
        this.show = z;
    }

    private void onToggleStart(Animation animation) {
        // Visibility is set only when it differs (0 is VISIBLE), so a container already shown is
        // left alone.
        if (this.show && this.host.scrollContainer.getVisibility() != 0) {
            this.host.scrollContainer.setVisibility(0);
        }
    }

    private void onToggleEnd(Animation animation) {
        // A showing toggle does nothing at the end; when hiding, the cart button is shown after
        // the container is gone.
        if (!this.show) {
            if (this.host.scrollContainer.getVisibility() == 0) {
                this.host.scrollContainer.setVisibility(8);
            }
            this.host.showButtonCart(true, true);
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.mode) {
            case 0:
                BaseRecommendActivity.fadeScrollContainer(this.host, false);
                this.host.animationLock.set(true);
                return;
            default:
                onToggleStart(animation);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                // animationLock is set false before animateRecommend runs, so the lock is already
                // free while that call executes.
                this.host.recommendView.setVisibility(8);
                this.host.downButtonLayout.setVisibility(4);
                this.host.animationLock.set(false);
                this.host.animateRecommend(true, false, this.show);
                return;
            default:
                onToggleEnd(animation);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
        }
    }
}
