/*
 * Animation listener for the toTopButton of PurchaseHistoryActivity. When the animation starts,
 * kind 0 makes the button visible (0 is View.VISIBLE) and any other kind hides it (8 is
 * View.GONE). The end and repeat callbacks switch on kind with no cases, so they change nothing,
 * and the button's visibility is already final from the first frame of the animation.
 */
package app.listeners;

import android.view.animation.Animation;

import jp.bravevel.shopchannel.activity.PurchaseHistoryActivity;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final PurchaseHistoryActivity activity;

    public VisibilityAnimationListener(PurchaseHistoryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private final void onShowAnimationEnd(Animation animation) {
    }

    private final void onHideAnimationEnd(Animation animation) {
    }

    private final void onShowAnimationRepeat(Animation animation) {
    }

    private final void onHideAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (kind) {
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (kind) {
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (kind) {
            case 0:
                activity.toTopButton.setVisibility(0);
                return;
            default:
                activity.toTopButton.setVisibility(8);
                return;
        }
    }
}
