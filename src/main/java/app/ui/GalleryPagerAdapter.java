/*
 * Supplies the pages of the full-photo gallery. Each page is built in code as a frame holding a
 * zoomable image loaded from the URL list with Glide, plus an empty wrap-content image view pinned
 * top-right. No page state is kept: destroyItem only removes the view and saveState returns null.
 * When the shown page changes, setPrimaryItem resets the zoom on the image the pager was tracking,
 * then points the pager's dragHelper at the new page's image so gestures act on the visible photo.
 */
package app.ui;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.ui2.SafeFrameLayout;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.C0202FullPhotoActivity;
import jp.bravevel.shopchannel.views.GalleryViewPager;
import app.pager.PagerAdapterBase;
import zoom.ScaleListener;
import zoom.ZoomImageView;
import zoom.ZoomStateHandler;
import zoom.ZoomTouchListener;

/**
 * ギャラリー用のViewPagerAdapter
 */
public final class GalleryPagerAdapter extends PagerAdapterBase {
	/* 画像URL */
	public final ArrayList urls;
	/* 親Activity */
	public final C0202FullPhotoActivity activity;
	/* 現在のview position */
	public int primaryPosition = -1;

	/**
	 * コンストラクタ
	 * 
	 * @param activity Activity
	 * @param urls 画像URL一覧
	 */
	public GalleryPagerAdapter(C0202FullPhotoActivity activity, ArrayList urls) {
		// The list is kept, not copied, so getCount follows later changes to it.
		this.urls = urls;
		this.activity = activity;
	}

	/** {@inheritDoc} */
	@Override
	public int getCount() {
		return this.urls.size();
	}

	/** {@inheritDoc} */
	@Override
	public Object instantiateItem(ViewPager container, int position) {
		// Every entry of urls must be a String, or this cast throws when the page is built.
		final String url = (String) this.urls.get(position);
		final SafeFrameLayout root = new SafeFrameLayout(activity);
		final ZoomImageView imageView = new ZoomImageView(this.activity);

		// ズーム用ImageViewの初期設定
		Matrix matrix = new Matrix();
		// The zoom state is set up here, not by the view. currentScale starts equal to minScale
		// (1.0), and setPrimaryItem later divides minScale by currentScale to undo any zoom.
		imageView.matrix = matrix;
		imageView.savedMatrix = new Matrix();
		imageView.mode = 0;
		imageView.lastPoint = new PointF();
		imageView.startPoint = new PointF();
		imageView.midPoint = new PointF();
		imageView.currentScale = 1.0f;
		imageView.minScale = 1.0f;
		imageView.midScale = 2.0f;
		imageView.maxScale = 3.0f;
		imageView.previousScale = 1.0f;
		imageView.offset = new PointF(0.0f, 0.0f);
		imageView.startDistance = 0.0f;
		imageView.downTime = 0L;
		imageView.upTime = 0L;
		imageView.dragging = false;
		imageView.stateHandler = null;
		imageView.scaling = false;
		imageView.zoomed = false;
		imageView.setClickable(true);
		imageView.stateHandler = new ZoomStateHandler(imageView);
		matrix.setTranslate(1.0f, 1.0f);
		imageView.matrixValues = new float[9];
		imageView.setImageMatrix(matrix);
		// MATRIX scale type is needed for setImageMatrix to control how the bitmap is drawn; with
		// other scale types the view computes its own matrix.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		ScaleListener scaleListener = new ScaleListener(imageView);
		// The scale detector and touch listener both act on this same image view, so pinch and
		// drag update the one matrix set above.
		imageView.scaleDetector = new ScaleGestureDetector(this.activity, scaleListener);
		imageView.setOnTouchListener(new ZoomTouchListener(imageView, 0));

		root.imageView = imageView;
		root.imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		root.addView(root.imageView);
		View loadingIndicator = new ImageView(this.activity);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT);
		loadingIndicator.setLayoutParams(lp);
		root.addView(loadingIndicator);

		// 画像読み込み開始
		{
			((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity).asBitmap()
			.load(url)
			.error(R.drawable.pic_thumb_noimage))
			.into(root.imageView);
		}

		root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		// The frame itself is returned as the page key, which is why isViewFromObject only checks
		// the view against it.
		container.addView(root, 0);
		return root;
	}
	
	/** {@inheritDoc} */
	@Override
	public void finishUpdate(ViewGroup container) {
	}

	/** {@inheritDoc} */
	@Override
	public void startUpdate(ViewGroup container) {
	}

	/** {@inheritDoc} */
	@Override
	public boolean isViewFromObject(View view, Object key) {
		return view.equals(key);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	/** {@inheritDoc} */
	@Override
	public Parcelable saveState() {
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
	
	/** {@inheritDoc} */
	@Override
	public void setPrimaryItem(ViewPager container, int position, Object object) {
		// primaryPosition starts at -1, so the first call always enters; later calls reset zoom
		// only when the page really changes, not on every layout pass.
		if (primaryPosition != position) {
			final ZoomImageView view = ((GalleryViewPager) container).dragHelper;
			if (view != null) {
				view.stopGesture();

				// 縮小倍率を戻す
				Matrix matrix = view.matrix;
				// Scaling by minScale/currentScale around the view centre undoes the zoom: at
				// currentScale 2.5 the factor is 1/2.5 = 0.4, bringing the image back to 1.0.
				float scaleX = view.minScale / view.currentScale;
				float scaleY = view.minScale / view.currentScale;
				matrix.postScale(scaleX, scaleY, view.viewWidth / 2.0f, view.viewHeight / 2.0f);
				view.currentScale = view.minScale;

				// After the scale reset, the image is fitted and re-centred and the cached matrix
				// values are refreshed before the matrix is applied and the view redrawn.
				view.fitImage();
				view.translateImage(0, 0);
				view.updateMatrixValues();
				view.setImageMatrix(matrix);
				view.invalidate();
			}

			primaryPosition = position;
		}
		// pagerのdragHelperを選択中のviewに切り替え
		((GalleryViewPager) container).dragHelper = ((SafeFrameLayout) object).getImageView();
	}
}
