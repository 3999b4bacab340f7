/*
 * Ties animation events to a BaseActivity's cart button area and popup window, chosen by mode.
 * SHOW_VIEW and HIDE_VIEW take the BaseActivity as target and switch cartButtonLayout to VISIBLE
 * or GONE as soon as the animation starts. Any other mode takes a FlipperAnimationListener as
 * target and, when the animation ends, dismisses the popup window of that listener's BaseActivity.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * カートボタンの表示切替およびポップアップ消去用のアニメーションリスナー
 */
public final class PopupAnimationListener implements Animation.AnimationListener
{
    /**
     * 対象となるオブジェクト
     */
	public final Object target;

    /**
     * 動作モード
     */
    public final int mode;

    private static final int SHOW_VIEW = 0;
    private static final int HIDE_VIEW = 1;

	/**
     * コンストラクタ
	 */
    public PopupAnimationListener(
        final Object target,
        final int mode
    ) {
        this.mode = mode;
		this.target = target;
	}

    @Override
    public final void onAnimationEnd(final Animation animation) {

        switch (mode) {
            case SHOW_VIEW:
            case HIDE_VIEW:
                break;
            default: {
                FlipperAnimationListener listener = (FlipperAnimationListener) target;
                PopupWindow popupWindow = ((BaseActivity) listener.target).popupWindow;

                // The field is set to null after dismissal, so a repeated end event skips the
                // dismissal.
                if (popupWindow != null)
                {
                    // 消去
                    popupWindow.dismiss();
                    ((BaseActivity) listener.target).popupWindow = null;
                }
                break;
            }//end label
        }//end switch
    }//end onAnimationEnd


    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        switch (mode) {
            // Visibility changes at the start, not the end, so the layout is visible while the
            // show animation plays.
            case SHOW_VIEW: {
                ((BaseActivity) target).cartButtonLayout.setVisibility(View.VISIBLE);
                break;
            }
            case HIDE_VIEW: {
                ((BaseActivity) target).cartButtonLayout.setVisibility(View.GONE);
                break;
            }
            default: {
                break;
            }
        }//end switch
    }//end onAnimationStart()
}
