package app.ui2;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import jp.bravevel.shopchannel.views.C02ProductPartA;

/**
 * Kind 0 applies an Integer width to the zoom button (TaskRunner kind 21); the animator's value
 * type must match, or the cast throws ClassCastException. The library-internal kinds (the media3
 * time bar's scrubber, an overlay's alpha) that nothing here constructs are gone.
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
        }
    }
}
