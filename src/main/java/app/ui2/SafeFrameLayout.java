/*
 * FrameLayout that holds a ZoomImageView reference and stops exceptions thrown while drawing its
 * children from leaving dispatchDraw.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import zoom.ZoomImageView;

public final class SafeFrameLayout extends FrameLayout {
    public ZoomImageView imageView;

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Only Exception is caught, so an Error still propagates.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            // 描画時の例外は無視する
        }
    }

    public ZoomImageView getImageView() {
        return imageView;
    }

    public SafeFrameLayout(Context context) {
        super(context);
    }
}
