/*
 * Image view that shows a bitmap only while it is usable: null clears the image, and a recycled
 * bitmap is swapped for null, so the superclass never gets a recycled bitmap.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class B0601SearchResultProgramImageView extends AppCompatImageView {

    public B0601SearchResultProgramImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            super.setImageBitmap(bitmap);
        } else if (!bitmap.isRecycled()) {
            super.setImageBitmap(bitmap);
        } else {
            super.setImageBitmap(null);
        }
    }
}
