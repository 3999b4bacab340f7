/*
 * Turns a pinch from a ScaleGestureDetector into zooming on a ZoomImageView. It marks the view as
 * pinching (mode 2), zooms by each step's factor about the focus point, and clears scaling at the
 * end.
 */
package zoom;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom of a ZoomImageView about the fingers' focus point.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ZoomImageView view;

    public ScaleListener(ZoomImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.mode = 2;
        view.scaling = true;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // mode stays 2 until ZoomTouchListener's up or cancel resets it, so a finger left down
        // after the pinch cannot start a drag.
        view.scaling = false;
    }
}
