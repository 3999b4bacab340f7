/*
 * Image view that, when adjust-view-bounds is on and exactly one of width or height is fixed,
 * derives the other side from the drawable's aspect ratio. The flag is captured in
 * setAdjustViewBounds and read back in onMeasure. onMeasure asks hasDelayingParent whether any
 * ancestor ViewGroup delays its children's pressed state. If one does, the computed size is used
 * as is; otherwise it is capped by the size offered in the measure spec. All other cases fall back
 * to the standard ImageView measurement.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 画像のリサイズを行う画像ビュー.<br>
 * 幅・高さの一方のみが固定サイズのときに、画像の縦横比からもう一方の大きさを求める.<br>
 * 押下状態を遅延させる親がない場合は、指定された大きさを超えないよう調整する.
 */
public class AdjustImageView extends AppCompatImageView {

    /** 画像のサイズ調整を有効にするか. */
    boolean adjustBounds;

    /**
     * コンストラクタ.
     * @param context : コンテキスト.
     * @param attrs : 属性.
     */
    public AdjustImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクタ.
     * @param context : コンテキスト.
     * @param attrs : 属性.
     * @param defStyle : スタイル.
     */
    public AdjustImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 遅延を行う親ViewGroupがあるかを返却する.
     *
     * @return boolean 遅延を行う親ViewGroupがあるか
     */
    private boolean hasDelayingParent() {
        // Walks up the ancestor chain until it reaches null or a non-ViewGroup parent, and returns
        // true at the first group that delays pressed state.
        ViewParent parent = getParent();
        while (parent != null && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            if (group.shouldDelayChildPressedState()) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * 親の大きさを超えるかの判定を行い、調整値の設定を行う.
     * {@inheritDoc}
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a drawable there is no aspect ratio to use, so the default measurement is used.
        Drawable d = getDrawable();
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (adjustBounds) {
            final int dwidth = d.getIntrinsicWidth();
            final int dheight = d.getIntrinsicHeight();

            final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            final int hmode = MeasureSpec.getMode(heightMeasureSpec);
            final int wmode = MeasureSpec.getMode(widthMeasureSpec);
            // Height is fixed and width is free, so width = intrinsic width * height / intrinsic
            // height; e.g. a 200x100 drawable with an exact height of 50 gives a width of 100.
            if (hmode == MeasureSpec.EXACTLY && wmode != MeasureSpec.EXACTLY) {
                int newWidth = dwidth * heightSize / dheight;
                // With a delaying ancestor the derived width is used unchanged; otherwise it is
                // capped by the width the spec offers.
                if (this.hasDelayingParent()) {
                    setMeasuredDimension(newWidth, heightSize);
                } else {
                    setMeasuredDimension(Math.min(newWidth, widthSize), Math.min(heightSize, heightSize));
                }
            } else if (wmode == MeasureSpec.EXACTLY && hmode != MeasureSpec.EXACTLY) {
                // Width is fixed and height is free, so height = intrinsic height * width /
                // intrinsic width; e.g. a 200x100 drawable with an exact width of 300 gives a
                // height of 150.
                int newHeight = dheight * widthSize / dwidth;
                if (this.hasDelayingParent()) {
                    setMeasuredDimension(widthSize, newHeight);
                } else {
                    setMeasuredDimension(Math.min(widthSize, widthSize), Math.min(newHeight, heightSize));
                }
            } else {
                // Both sides exact or both free: nothing is derived.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // The flag is stored before the super call so that the measure pass the call triggers
        // already sees the new value.
        adjustBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }
}
