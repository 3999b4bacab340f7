/*
 * Gallery that rescales each child as it is drawn, based on how far the child's centre lies from a
 * point one third of the screen width from the left. It also turns a single tap into an item index
 * for a listener. Flings are ignored, and each horizontal offset invalidates the view so scales
 * are recomputed on the next draw.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import d.e.a.a_2;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.utils.AppLog;

public class CustomGallery extends Gallery {
	private float scale;
	private int scaleDistance;
	private int screenWidth;

	private C02ProductPartA.OnGalleryItemClickListener listener;

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		// Both values come from the full display width, not from the gallery's own width.
		scaleDistance = screenWidth / 3;
	}

	private void applyScale(View v, float radio, boolean init) {
		// Children centred in the left half use radio, the rest use 1 - radio. With init true on
		// the left, radio 0 gives 0.8 and radio 1 gives about 1.0.
		if (v.getLeft() + ((v.getRight() - v.getLeft()) / 2) <= screenWidth / 2) {
			if (init) {
				scale = 0.8f + (0.19999999f * radio);
			} else {
				scale = 1.8f - 0.8f * radio;
			}

			// Half the measured width, half the measured height and the computed scale are handed
			// to a_2 for this child.
			a_2.a(v, v.getMeasuredWidth() * 0.5f);
			a_2.b(v, v.getMeasuredHeight() * 0.5f);
			a_2.c(v, scale);
			a_2.d(v, scale);
		} else {
			if (init) {
				scale = 0.8f + 0.19999999f * (1 - radio);
			} else {
				scale = 1.8f - 0.8f * (1 - radio);
			}

			a_2.a(v, v.getMeasuredWidth() * 0.5f);
			a_2.b(v, v.getMeasuredHeight() * 0.5f);
			a_2.c(v, scale);
			a_2.d(v, scale);
		}
	}

	private boolean isNearZero(float value) {
		return Math.abs(value) < 0.0001;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View v, long drawingTime) {
		if (v != null) {
			int center = v.getLeft() + (v.getRight() - v.getLeft()) / 2;
			// Signed distance in units of scaleDistance: on a 1080 px screen scaleDistance is 360,
			// so a centre at 540 gives 0.5 and one at 360 gives 0.
			float distance = (float) (center - scaleDistance) / scaleDistance;

			// Values within 0.0001 of zero are snapped to exactly 0.
			if (isNearZero(distance)) {
				distance = 0.0f;
			}
			AppLog.debug("Gallery :", String.valueOf(distance));
			applyScale(v, distance, true);
		}

		return super.drawChild(canvas, v, drawingTime);
	}

	public void setVariables(C02ProductPartA.OnGalleryItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void offsetLeftAndRight(int w) {
		super.offsetLeftAndRight(w);
		invalidate();
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		AppLog.debug("Gallery :", "Taped");
		if(getCount() > 0) {
			for (int i = 0; i < getCount(); i++) {
				// Loops over every adapter position, but only positions with an attached child
				// pass the null check; the first child whose bounds contain the tap wins.
				View selectedView = getChildAt(i - getFirstVisiblePosition());
				if (selectedView != null) {
					if (selectedView.getLeft() <= e.getX()
							&& selectedView.getRight() >= e.getX()
							&& selectedView.getTop() <= e.getY()
							&& selectedView.getBottom() >= e.getY()) {
						if (listener != null) {
							listener.onItemClick(i);
						}
						setSelection(i);
						// The listener and setSelection run before the lock check, so its result
						// only decides whether the tap is reported as handled.
						if (!MyApplication.disableClickTemporarily(selectedView)) {
							return false;
						}
						return true;
					}
				}
			}
		}
		return false;
	}
}
