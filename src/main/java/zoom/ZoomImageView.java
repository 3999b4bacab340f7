package zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The full photo's zoomable image (C0202FullPhotoActivity through GalleryPagerAdapter): pinch to
 * zoom between minScale and maxScale, double tap to go to midScale and back, drag to pan while
 * zoomed. atLeftEdge/atRightEdge tell GalleryViewPager when a drag may turn the page instead.
 * GalleryPagerAdapter sets up the fields; mode is 0 idle, 1 drag, 2 pinch.
 */
public class ZoomImageView extends AppCompatImageView {
    public Matrix matrix;
    public Matrix savedMatrix;
    public int mode;
    public PointF lastPoint;
    public PointF startPoint;
    public PointF midPoint;
    public float currentScale;
    public float minScale;
    public float midScale;
    public float maxScale;
    public float previousScale;
    public PointF offset;
    public float startDistance;
    public long downTime;
    public long upTime;
    public boolean dragging;
    public ZoomStateHandler stateHandler;
    public boolean scaling;
    public boolean zoomed;
    public float[] matrixValues;
    public ScaleGestureDetector scaleDetector;
    public float viewWidth;
    public float viewHeight;
    public boolean atLeftEdge = true;
    public boolean atRightEdge = true;

    public ZoomImageView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        resetZoom();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called by the super constructor too, before the adapter has set up the matrix.
        if (matrix != null) {
            resetZoom();
        }
    }

    /** Back to minScale with the whole image fitted in the view. */
    public final void resetZoom() {
        if (matrix == null) {
            return;
        }
        currentScale = minScale;
        zoomed = false;
        fitImage();
        updateMatrixValues();
        setImageMatrix(matrix);
        invalidate();
    }

    /** Ends a drag or pinch in progress and drops a pending tap. */
    public final void stopGesture() {
        if (stateHandler != null) {
            stateHandler.removeMessages(0);
        }
        mode = 0;
        dragging = false;
        scaling = false;
    }

    /**
     * At minScale the image is fitted and centred; zoomed in, it is moved back so that it covers
     * the view where it is larger than the view and stays centred where it is smaller.
     */
    public final void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        if (currentScale <= minScale) {
            float fit = Math.min(viewWidth / dw, viewHeight / dh);
            matrix.reset();
            matrix.postScale(fit, fit);
            matrix.postTranslate((viewWidth - dw * fit) / 2.0f, (viewHeight - dh * fit) / 2.0f);
            currentScale = minScale;
            zoomed = false;
            return;
        }
        translateImage(0, 0);
    }

    /** Moves the image by dx, dy, kept within the bounds that fitImage describes. */
    public final void translateImage(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float[] v = new float[9];
        matrix.getValues(v);
        float w = drawable.getIntrinsicWidth() * v[Matrix.MSCALE_X];
        float h = drawable.getIntrinsicHeight() * v[Matrix.MSCALE_Y];
        float x = v[Matrix.MTRANS_X];
        float y = v[Matrix.MTRANS_Y];
        float fixX = w <= viewWidth ? (viewWidth - w) / 2.0f - x : Math.min(0, -x) + Math.max(0, viewWidth - (x + w));
        float fixY = h <= viewHeight ? (viewHeight - h) / 2.0f - y : Math.min(0, -y) + Math.max(0, viewHeight - (y + h));
        matrix.postTranslate(fixX, fixY);
    }

    /** Reads the matrix back and works out whether the image touches the left or right edge. */
    public final void updateMatrixValues() {
        if (matrixValues == null) {
            matrixValues = new float[9];
        }
        matrix.getValues(matrixValues);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            atLeftEdge = true;
            atRightEdge = true;
            return;
        }
        float x = matrixValues[Matrix.MTRANS_X];
        float w = drawable.getIntrinsicWidth() * matrixValues[Matrix.MSCALE_X];
        atLeftEdge = x >= -1.0f;
        atRightEdge = x + w <= viewWidth + 1.0f;
    }

    /** Scales by factor about (px, py), kept between minScale and maxScale. */
    public final void zoomBy(float factor, float px, float py) {
        float target = Math.max(minScale, Math.min(maxScale, currentScale * factor));
        factor = target / currentScale;
        previousScale = currentScale;
        currentScale = target;
        zoomed = currentScale > minScale;
        if (zoomed) {
            matrix.postScale(factor, factor, px, py);
        }
        fitImage();
        updateMatrixValues();
        setImageMatrix(matrix);
        invalidate();
    }
}
