/*
 * Image view for banners that records each new bitmap's size and sets its own height so the image
 * spans the screen width at the bitmap's aspect ratio, stretched with FIT_XY. setImageBitmap
 * stores the dimensions first, then sizes at once if the view already has a width, or else
 * registers a global layout listener. Subclasses override calculateLayoutParams for other sizing
 * rules.
 */
package jp.bravevel.shopchannel.views;

import app.listeners.LayoutListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;

import app.text.span.ViewFinder;

import androidx.appcompat.widget.AppCompatImageView;

public class BannerLayout extends AppCompatImageView {

	public int _imageWidth = 0;
	public int _imageHeight = 0;

	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public void calculateLayoutParams() {
		if (getWidth() == 0 || _imageHeight == 0 || _imageWidth == 0)
			return;
		ViewGroup.LayoutParams params = getLayoutParams();
		Point point = ViewFinder.getScreenSize(getContext(), WindowInsets.Type.tappableElement() | WindowInsets.Type.displayCutout());
		// Example: a screen 1080 wide and a 600x200 bitmap give a height of 1080 * 200 / 600 =
		// 360.
		params.height = point.x * _imageHeight / _imageWidth;
		setLayoutParams(params);
		setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			super.setImageBitmap(null);
			return;
		}
		if (!bitmap.isRecycled()) {
			_imageWidth = bitmap.getWidth();
			_imageHeight = bitmap.getHeight();
			// At zero width calculateLayoutParams would return early, so sizing waits for a layout
			// pass.
			if (getWidth() == 0) {
				getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 1));
			} else {
				calculateLayoutParams();
			}
			super.setImageBitmap(bitmap);
		} else {
			super.setImageBitmap(null);
		}
	}
}
