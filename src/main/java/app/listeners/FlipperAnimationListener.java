/*
 * Reacts to the start and end of a flipper animation in one of two ways chosen by mode. In
 * SLIDE_IN mode the target must be a BaseActivity, and each end of the animation posts a
 * DispatchRunnable on its uiHandler after a two-second delay. In any other mode the target must be
 * a TopFragment and the view a ViewFlipper: its children are made unclickable when the animation
 * starts and clickable again when it ends.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

import java.util.Iterator;

import app.dranebex.TopFragment;
import jp.bravevel.shopchannel.R;
import androidx.core.content.ContextCompat;
import app.task.DispatchRunnable;

/**
 * ViewFlipperに付与するアニメーションリスナー
 */
public final class FlipperAnimationListener implements Animation.AnimationListener
{
    /**
     * 親画面
     */
    public final Object target;
    /**
     * アニメーション対象View
     */
    public final View view;

    /**
     * モード
     */
    public final int mode;

    private static final int SLIDE_IN = 0;

    /**
     * コンストラクタ
     *
     * @param target 親画面
     * @param view アニメーション対象のView
     * @param mode 動作モード
     */
    public FlipperAnimationListener(Object target, View view, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        switch (mode) {
            case SLIDE_IN: {
                BaseActivity activity = (BaseActivity) target;
                // DispatchRunnable receives mode 2, this listener and the view; the 2000 ms delay
                // is counted from the animation's end.
                activity.uiHandler.postDelayed(new DispatchRunnable(2, this, view),
                    2000L
                );
                break;
            }
            default: {
                // アニメーション終了後、子Viewのタッチを有効に戻す
                ViewFlipper viewFlipper = (ViewFlipper) view;
                // IntStream.range(0, count) yields 0..count-1 boxed as Integer; with no children
                // the loop does nothing.
                Iterator figures = java.util.stream.IntStream.range(0, viewFlipper.getChildCount()).iterator();
                while (figures.hasNext()) {
                    Integer figure = (Integer) figures.next();
                    viewFlipper.getChildAt(figure).setClickable(true);
                    // Start and end both reset the foreground to a transparent drawable from the
                    // fragment's context, so only clickability differs between the two.
                    viewFlipper.getChildAt(figure).
                        setForeground(ContextCompat.getDrawable(((TopFragment) target).getContext(), android.R.color.transparent));
                }
            }//end default
        }//end switch
    }//end onAnimationEnd

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        switch (mode) {
            // SLIDE_IN has no start-time work; its only action is the delayed post in
            // onAnimationEnd.
            case SLIDE_IN: {
                break;
            }//end label

            default: {
                // アニメーション中は子Viewのタッチを無効化する
                ViewFlipper viewFlipper = (ViewFlipper) view;
                Iterator figures = java.util.stream.IntStream.range(0, viewFlipper.getChildCount()).iterator();
                while (figures.hasNext()) {
                    Integer figure = (Integer) figures.next();
                    viewFlipper.getChildAt(figure).setClickable(false);
                    viewFlipper.getChildAt(figure).
                        setForeground(ContextCompat.getDrawable(((TopFragment) target).getContext(), android.R.color.transparent));
                }
            }//end default
        }//end switch
    }//end onAnimationStart
}
