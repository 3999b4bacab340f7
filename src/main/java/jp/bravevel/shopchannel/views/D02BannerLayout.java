/*
 * Image view that sets its own layout height from each bitmap it receives, keeping the bitmap's
 * aspect ratio across the width held in displayWidth, and stretches the image to fill with FIT_XY.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import z7.e0_2;
import z7.l_2;

/**
 * バナー用のカスタムImageView
 * */
public class D02BannerLayout extends AppCompatImageView {

    protected int imageWidth = 0;
    protected int imageHeight = 0;
    private Context context;

    public D02BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 画面サイズにあわせて縦横比を調整してImageViewにセットする
     */
    protected void stretchToWidth() {

        // Without a context or a non-zero bitmap size there is nothing to scale by, and the zero
        // check also keeps the division below from dividing by zero.
        if (context == null
                || imageHeight == 0
                || imageWidth == 0
                ) {
            return;
        }

        ViewGroup.LayoutParams lp = getLayoutParams();

        int displayWidth = l_2.K(context);

        // Multiplying before dividing keeps precision: a 600x200 bitmap with displayWidth 1080
        // gives 200*1080/600 = 360; integer division drops any remainder.
        int height = imageHeight * displayWidth;
        height /= imageWidth;

        lp.height = height;
        e0_2.h("stretch", "getWidth()" + getWidth());

        setLayoutParams(lp);

        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm == null) {
            super.setImageBitmap(null);
            return;
        }
        // A null or recycled bitmap clears the image; the size stored from the previous bitmap
        // stays.
        if (bm.isRecycled()) {
            super.setImageBitmap(null);
            return;
        } else {
            imageWidth = bm.getWidth();
            imageHeight = bm.getHeight();
            if (getWidth() == 0) {
                stretchToWidth();
            } else {
                stretchToWidth();
            }
            super.setImageBitmap(bm);
        }

    }
}
