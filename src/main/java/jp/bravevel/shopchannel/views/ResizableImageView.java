/*
 * Keeps the drawable's aspect ratio by taking the width offered by the parent and deriving the
 * height from it, and shows nothing instead of a recycled bitmap.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {
    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if(d!=null){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rounds up, so a width of 1000 with a drawable 300 wide and 100 tall gives 334 rather
            // than 333.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if(bm != null){
            // A recycled bitmap cannot be drawn, so the view is cleared instead.
            if(!bm.isRecycled()){
                super.setImageBitmap(bm);
            } else {
                super.setImageBitmap(null);
            }
        } else {
            super.setImageBitmap(bm);
        }
    }
}
