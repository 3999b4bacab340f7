package app.ui2;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.DefaultTimeBar;

import app.overlay.OverlayView;

import jp.bravevel.shopchannel.views.C02ProductPartA;

/**
 * Kind 0 applies an Integer width to the zoom button, kind 1 a Float to the time bar, and any
 * other kind a Float alpha to the overlay's target view. The animator's value type must match, or
 * the cast throws ClassCastException.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdateListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                View view = ((C02ProductPartA) this.target).zoomButton;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Setting the layout params again applies the new width.
                layoutParams.width = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                view.setLayoutParams(layoutParams);
                return;
            case 1:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) this.target;
                int i = DefaultTimeBar.g0;
                defaultTimeBar.T = (Float) valueAnimator.getAnimatedValue();
                defaultTimeBar.invalidate(defaultTimeBar.a);
                return;
            default:
                ((OverlayView) this.target).targetView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
