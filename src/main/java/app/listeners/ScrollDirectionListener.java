package app.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records the direction of the last touch gesture on a recommend screen's list, for lists too short
 * to scroll: a finger moving up (Y falling) counts as scrolling down and sets loadSuppressed, which
 * keeps the recommend button hidden. It returns false so the list still receives the event.
 */
public final class ScrollDirectionListener implements View.OnTouchListener {

    public final BaseRecommendActivity owner;
    /** 0 marks "no start yet", so a MOVE without a DOWN takes its own Y as the start. */
    public float startY = 0;

    public ScrollDirectionListener(BaseRecommendActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (e.getY() > startY) {
                    owner.loadSuppressed = false;
                } else if (e.getY() < startY) {
                    owner.loadSuppressed = true;
                }
                startY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY == 0) {
                    startY = e.getY();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
