/*
 * An ImageView for the top banner whose height becomes fixed once it holds a drawable. It also
 * swallows any exception thrown while drawing its children, and it turns a recycled bitmap into no
 * image at all.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import jp.bravevel.shopchannel.R;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * トップバナー用の ImageView です。<br>
 * 	画像が設定されている場合、枠の高さを固定値にします。
 */
public class ResizableTopBannerImageView extends AppCompatImageView
{
	
	
	public ResizableTopBannerImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}



	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (Exception e) {
			// 描画中の例外は無視する
		}
	}
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 画像が設定された場合にリサイズ
		Drawable drawable = getDrawable();
		if (drawable != null) {
			// getSize ignores the spec's mode, so the width is whatever size the parent passed,
			// which can be 0 under UNSPECIFIED.
			final int width = MeasureSpec.getSize(widthMeasureSpec);
			final int height = (int) getResources().getDimension(R.dimen.a01_top_ssv_layout_height_normal);
			
			setMeasuredDimension(width, height);
		}
		
		else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		if (bm == null) {
			super.setImageBitmap(null);
		}
		
		// リサイクルされてないなら、そのまま
		else if (!bm.isRecycled()) {
			super.setImageBitmap(bm);
		}
		
		// リサイクルされてるなら、null を設定する
		else {
			// A recycled bitmap cannot be drawn, so the view is cleared just as for a null bitmap.
			super.setImageBitmap(null);
		}
	}
	
}
