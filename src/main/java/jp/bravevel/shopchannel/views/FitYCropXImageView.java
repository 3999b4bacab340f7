/*
 * Scales its drawable so the image height matches the measured height, with the left edge fixed,
 * and crops whatever extends past the right side; it does this by setting an image matrix during
 * measurement.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FitYCropXImageView extends AppCompatImageView {
    public FitYCropXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public FitYCropXImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originHeight = MeasureSpec.getSize(heightMeasureSpec);

        Drawable drawable = getDrawable();
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            // A drawable with no intrinsic width, such as a plain color, falls back to normal
            // ImageView measuring.
            if (intrinsicWidth > 0) {
                // The spec sizes are used as given, whatever the measure mode.
                setMeasuredDimension(originWidth, originHeight);
                // Fits the height: the drawable is scaled by the height's ratio from the left edge,
                // so a part wider than the view is cropped on the right.
                float scale = (float) originHeight / drawable.getIntrinsicHeight();
                // Example: a 600 px tall view and a drawable 500 wide and 300 tall give scale 2,
                // so the image is 1000 px wide, and in a 720 px wide view the right 280 px are
                // cut.
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                setImageMatrix(matrix);
                return ;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
