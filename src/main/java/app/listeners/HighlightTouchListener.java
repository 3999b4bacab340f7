/*
 * Touch listener whose mode picks its behaviour: focus the view on press and release, swallow
 * multi-finger touches, or tint an ImageView while pressed and click it on release.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.PurchaseHistoryActivity;
import jp.bravevel.shopchannel.views.common.HighlightedImageView;

public final class HighlightTouchListener implements View.OnTouchListener {
    public final int mode;

    public HighlightTouchListener(int i) {
        this.mode = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0: {
                int scrollY = M01WebViewActivity.DEFAULT_REQUEST_CODE;
                int action = motionEvent.getAction();
                // Actions 0 and 1 are ACTION_DOWN and ACTION_UP; returning false leaves the touch
                // to the view.
                if ((action == 0 || action == 1) && !view.hasFocus()) {
                    view.requestFocus();
                }
                return false;
            }
            case 1: {
                int none = PurchaseHistoryActivity.NONE;
                // Events with two or more pointers are consumed; single-pointer events pass
                // through.
                if (motionEvent.getPointerCount() > 1) {
                    return true;
                }
                return false;
            }
            default: {
                int defaultValue = HighlightedImageView.DEFAULT_VALUE;
                int action = motionEvent.getAction();
                // Down tints the image black at alpha 44 of 255; up and cancel (action 3) clear
                // the tint, while moves keep it.
                if (action == 0) {
                    ((ImageView) view).setColorFilter(Color.argb(44, 0, 0, 0));
                } else if (action != 1) {
                    if (action == 3) {
                        ((ImageView) view).setColorFilter((ColorFilter) null);
                    }
                } else {
                    ((ImageView) view).setColorFilter((ColorFilter) null);
                    // Every event is consumed here, so the view's own click handling never runs
                    // and the click must be fired on release.
                    view.performClick();
                }
                return true;
            }
        }
    }
}
