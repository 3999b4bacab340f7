/*
 * Watches vertical drags on a view: releasing below the start point clears the owner's
 * loadSuppressed flag, releasing above it sets the flag. It returns false, so the view still
 * handles the touch.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class RecommendTouchListener implements View.OnTouchListener {

    public final BaseRecommendActivity owner;
    public float startY;

    public RecommendTouchListener(BaseRecommendActivity o) {
        owner = o;
        startY = 0.0f;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent m) {
        final MotionEvent motion = m;
        switch(motion.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = motion.getY();
                break;
            case MotionEvent.ACTION_UP:
                final float dY = motion.getY() - startY;
                if(dY > 0.0f)
                    owner.loadSuppressed = false;
                else if(dY < 0.0f)
                    owner.loadSuppressed = true;
                startY = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                // A startY of 0 means no start is recorded, so a move without a preceding down
                // takes its own position as the start.
                if(startY == 0.0f)
                    startY = motion.getY();
        }
        return false;
    }
}
