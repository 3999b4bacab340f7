/*
 * A ViewPager for image galleries that gives swipes to a zoomable image unless paging should take
 * over. Both touch hooks hand the event to the pager when the image is unzoomed, meaning
 * dragHelper is in mode 0 at its minimum scale. They also hand it over when the image is at its
 * left edge and the horizontal move is negative, or at its right edge and the move is positive.
 * computeDelta records the touch-down point and measures moves from it. dragHelper must be set
 * before touches arrive. Any exception makes a hook return false, so the pager does not handle
 * that event.
 */
package jp.bravevel.shopchannel.views;

import zoom.ZoomImageView;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class GalleryViewPager extends ViewPager {
    public ZoomImageView dragHelper;
    public PointF lastTouchPoint;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // 255 is MotionEvent.ACTION_MASK. Action 1 is ACTION_UP, so the pager always sees the
            // lift and can end its own drag, even when false is returned below.
            int action = 255 & event.getAction();
            if (action == 1) {
                super.onInterceptTouchEvent(event);
            }

            float[] computeDelta = computeDelta(event);
            // 拡大されていなければページ送りを許可
            action = (dragHelper.mode != 0 || dragHelper.currentScale != dragHelper.minScale) ? 0 : 1;
            if (action != 0) {
                return super.onInterceptTouchEvent(event);
            } else if (computeDelta != null && dragHelper.atLeftEdge && computeDelta[0] < 0.0F) {
                return super.onInterceptTouchEvent(event);
            } else if (computeDelta != null && dragHelper.atRightEdge && computeDelta[0] > 0.0F) {
                return super.onInterceptTouchEvent(event);
            } else if (computeDelta == null && (dragHelper.atRightEdge || dragHelper.atLeftEdge)) {
                return super.onInterceptTouchEvent(event);
            }
        } catch (Exception ignored) {

        }
        // A zoomed image that is not at a matching edge keeps the gesture, because false stops the
        // pager from intercepting.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            int action = event.getAction() & 255;
            if (action == 1) {
                super.onTouchEvent(event);
            }
            float[] computeDelta = computeDelta(event);
            // 拡大されていなければページ送りを許可
            action = (dragHelper.mode != 0 || dragHelper.currentScale != dragHelper.minScale) ? 0 : 1;
            if (action != 0) {
                return super.onTouchEvent(event);
            } else {
                if (computeDelta != null && dragHelper.atLeftEdge && computeDelta[0] < 0.0F) {
                    return super.onTouchEvent(event);
                }
                if (computeDelta != null && dragHelper.atRightEdge && computeDelta[0] > 0.0F) {
                    return super.onTouchEvent(event);
                }
                if (computeDelta == null && (dragHelper.atRightEdge || dragHelper.atLeftEdge)) {
                    return super.onTouchEvent(event);
                }
            }
        } catch (Exception ignored) {
        }
        // The same rules as the intercept hook decide here whether the pager acts on the event.
        return false;
    }

    /**
     * On ACTION_DOWN it stores the first pointer's position and returns null. On UP or MOVE it
     * returns the offset from that point. For example, a down at (100,50) and a move to (80,60)
     * give (-20,10). Other actions return null.
     */
    public final float[] computeDelta(MotionEvent event) {
        int action = event.getAction() & 255;
        if (action != 0) {
            if (action != 1 && action != 2) {
                return null;
            } else {
                PointF point = new PointF(event.getX(0), event.getY(0));
                return new float[]{point.x - lastTouchPoint.x, point.y - lastTouchPoint.y};
            }
        } else {
            lastTouchPoint = new PointF(event.getX(0), event.getY(0));
            return null;
        }
    }
}
