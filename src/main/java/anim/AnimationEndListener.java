package anim;

import android.view.animation.Animation;
import android.widget.ViewFlipper;

import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;

/**
 * Listener of the in-animation of the top screen's big-event banner flipper (kind 0): while a
 * banner slides in, the banners take no taps; when it has come in, they take them again.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final TopTabViewPagerActivity activity;
    public final int kind;

    public AnimationEndListener(TopTabViewPagerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        setBannersClickable(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setBannersClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    private void setBannersClickable(boolean clickable) {
        ViewFlipper flipper = activity.binding21.bannerFlipper;
        for (int i = 0; i < flipper.getChildCount(); i++) {
            flipper.getChildAt(i).setClickable(clickable);
        }
    }
}
