/*
 * Sizes an image view so its height follows its measured width at the drawable's width-to-height
 * ratio, and measures normally when no drawable is set.
 */
package app.push;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class AspectRatioImageView extends ImageView {
    public AspectRatioImageView(Context context) {
        super(context);
    }

    public final void onMeasure(int i, int i2) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Height follows the width at the drawable's aspect ratio
            float intrinsicWidth = ((float) drawable.getIntrinsicWidth()) / ((float) drawable.getIntrinsicHeight());
            // Example: a width of 600 with a 400×200 drawable gives a ratio of 2.0 and a height of
            // 300.
            i2 = MeasureSpec.makeMeasureSpec((int) (((float) MeasureSpec.getSize(i)) / intrinsicWidth), 1073741824);
        }
        super.onMeasure(i, i2);
    }
}
