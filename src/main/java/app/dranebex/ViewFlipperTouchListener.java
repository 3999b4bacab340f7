/*
 * Touch listener that gives the flipper's child at a fixed index a pressed foreground when the
 * finger goes down, and turns finger-up into a click on the touched view.
 */
package app.dranebex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import jp.bravevel.shopchannel.R;
import androidx.core.content.ContextCompat;

public final class ViewFlipperTouchListener implements View.OnTouchListener {

    public final TopFragment fragment;
    public final ViewFlipper flipper;
    /**
     * Position of the flipper child that is highlighted. It is unboxed on each down event.
     */
    public final Integer index;

    public ViewFlipperTouchListener(
            final TopFragment fragment,
            final ViewFlipper flipper,
            final Integer index
    ) {
        this.fragment = fragment;
        this.flipper = flipper;
        this.index = index;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        TopFragment self = fragment;
        int action = motionEvent.getAction();
        // Codes 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP. Move, cancel and other actions
        // fall through with no effect.
        if (action != 0) {
            if (action == 1) {
                v.performClick();
            }
        } else {
            // Highlight the touched child while the finger is down
            ViewFlipper viewFlipper = flipper;
            int position = index;
            viewFlipper.getChildAt(position).setForeground(
                    ContextCompat.getDrawable(self.getContext(), R.drawable.d_top_item_foreground)
            );
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after this listener.
        return false;
    }
}
