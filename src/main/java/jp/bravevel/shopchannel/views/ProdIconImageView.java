/*
 * Shows a product icon at the fixed prod_icon_height, and widens its layout so the bitmap keeps
 * its aspect ratio.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.bravevel.shopchannel.R;

import androidx.appcompat.widget.AppCompatImageView;

public class ProdIconImageView extends AppCompatImageView {
    public final int iconHeight;

    public ProdIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setScaleType(ImageView.ScaleType.FIT_XY);
        iconHeight = (int) context.getResources().getDimension(R.dimen.prod_icon_height);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Expects the parent to be a FrameLayout. The height is reset on every call, even when the
        // image is cleared.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        final int i = iconHeight;
        layoutParams.height = i;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                super.setImageBitmap(bitmap);
                // The width scales with the fixed height: a 300 by 100 bitmap with a 40 px icon
                // height gets width 300*40/100 = 120.
                layoutParams.width = (bitmap.getWidth() * i) / bitmap.getHeight();
                return;
            }
            // A recycled bitmap is treated like null: the image is cleared and the width keeps its
            // previous value.
            super.setImageBitmap(null);
            return;
        }
        super.setImageBitmap(null);
    }
}
