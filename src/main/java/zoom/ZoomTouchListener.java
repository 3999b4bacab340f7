/*
 * Turns raw touches on a ZoomImageView into its gestures by writing the shared gesture state
 * (mode, dragging, lastPoint, upTime) straight into the view's public fields. Every event first
 * goes to the view's scale detector, whose ScaleListener sets mode 2 for a pinch. A one-finger
 * move pans only when the touch began on a zoomed image. A tap that ends without dragging records
 * its time and posts message 0 to the view's ZoomStateHandler, which clears that time after
 * DOUBLE_TAP_MS. A second tap inside that window cancels the message and zooms instead.
 * savedMatrix, startPoint, lastPoint, midPoint and stateHandler must be set before the first
 * touch.
 */
package zoom;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touches on a ZoomImageView (kind 0): pinches go to its scale detector, a drag pans the zoomed
 * image, and a second tap within DOUBLE_TAP_MS zooms to midScale, or back to minScale when zoomed.
 */
public final class ZoomTouchListener implements View.OnTouchListener {
    static final long DOUBLE_TAP_MS = 300L;
    public final ZoomImageView view;
    public final int kind;

    public ZoomTouchListener(ZoomImageView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ZoomImageView z = view;
        if (z.scaleDetector != null) {
            z.scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                z.savedMatrix.set(z.matrix);
                z.startPoint.set(event.getX(), event.getY());
                z.lastPoint.set(event.getX(), event.getY());
                z.downTime = event.getEventTime();
                z.dragging = false;
                // Only a touch that starts on a zoomed image may drag (mode 1); at minScale, mode
                // 0 only watches for slop.
                z.mode = z.zoomed ? 1 : 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                z.mode = 2;
                break;
            case MotionEvent.ACTION_MOVE:
                if (z.mode == 1 && !z.scaling && event.getPointerCount() == 1) {
                    z.dragging = true;
                    z.translateImage(event.getX() - z.lastPoint.x, event.getY() - z.lastPoint.y);
                    z.lastPoint.set(event.getX(), event.getY());
                    z.updateMatrixValues();
                    z.setImageMatrix(z.matrix);
                } else if (z.mode == 0 && Math.hypot(event.getX() - z.startPoint.x, event.getY() - z.startPoint.y)
                        > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                    // Moving past the touch slop at minScale still counts as dragging, so lifting
                    // the finger is not taken as a tap.
                    z.dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!z.dragging && z.mode != 2) {
                    if (z.upTime != 0L && event.getEventTime() - z.upTime <= DOUBLE_TAP_MS) {
                        z.upTime = 0L;
                        z.stateHandler.removeMessages(0);
                        z.midPoint.set(event.getX(), event.getY());
                        // Passing target over currentScale makes zoomBy land exactly on the
                        // target: currentScale 1 and midScale 2.5 give a factor of 2.5.
                        z.zoomBy(z.zoomed ? z.minScale / z.currentScale : z.midScale / z.currentScale, event.getX(), event.getY());
                    } else {
                        z.upTime = event.getEventTime();
                        z.stateHandler.sendEmptyMessageDelayed(0, DOUBLE_TAP_MS);
                    }
                }
                z.mode = 0;
                z.dragging = false;
                z.updateMatrixValues();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                z.updateMatrixValues();
                break;
            case MotionEvent.ACTION_CANCEL:
                z.mode = 0;
                z.updateMatrixValues();
                break;
            default:
                break;
        }
        return true;
    }
}
