/*
 * Sizes a large banner in portrait orientation to fit a fixed height and the available width while
 * keeping the bitmap's aspect ratio. It copies that size onto the pager of the BottomBannerView
 * set as listener. calculateLayoutParams uses the _imageWidth and _imageHeight stored by
 * BannerLayout.setImageBitmap and does nothing until the view has a width; in landscape it leaves
 * the layout untouched.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.bravevel.shopchannel.utils.AppLog;

import banner.BottomBannerListener;

import jp.bravevel.shopchannel.R;

import util.AppUtils;

public class BannerLargeLayout extends BannerLayout {

	public BottomBannerListener listener;

	public BannerLargeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final String tag = "BottomBannerView";
	public int normalHeight = 0;

	@Override
	public final void calculateLayoutParams() {
		AppLog.d(tag, "calculateLayoutParams: " + getResources().getConfiguration().orientation);
		if (getWidth() == 0 || _imageHeight == 0 || _imageWidth == 0)
			return;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
		if (normalHeight == 0) {
			normalHeight = getResources().getDimensionPixelOffset(R.dimen.bottom_large_banner_layout_height_normal);
        }
		int maxWidth = getWidth();
		int screenWith = AppUtils.getScreenWidth(getContext());
		// When the view is wider than the screen, room for two arrows and four arrow paddings is
		// taken off the screen width.
		if (maxWidth > screenWith) {
			maxWidth = getResources().getDimensionPixelOffset(R.dimen.bottom_banner_arrow_width)*2
					+ getResources().getDimensionPixelOffset(R.dimen.bottom_banner_arrow_padding)*4;
			maxWidth = screenWith - maxWidth;
        }

		int height = normalHeight;
		// widthNew is the height at full width and heightNew is the width at normal height.
		// Example with maxWidth 1000 and normalHeight 300: a 800x200 image gives widthNew 250 ≤
		// 300, so the box is 1000x250; a 400x300 image gives widthNew 750 > 300 and heightNew 400,
		// so the box is 400x300.
		int widthNew = maxWidth * _imageHeight / _imageWidth;
		int heightNew = normalHeight * _imageWidth / _imageHeight;

		if (widthNew > height) {

			if (heightNew < maxWidth) {
				maxWidth = heightNew;
			}
		} else {
		    height = widthNew;
        }

		// The pager is resized only for images wider than tall whose box is also wider than tall.
		if ((_imageWidth > _imageHeight) && (maxWidth > height)) {
			if (listener!=null) {
				// Resize the banner pager of the bottom banner view to the large banner size
				BottomBannerView bannerView = (BottomBannerView) listener;
				String bannerTag = bannerView.tag;
				View pager = bannerView.viewPager;
				if (pager != null) {
					LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams) pager.getLayoutParams();
					int currentHeight = pagerParams.height;
					// Layout params are reassigned only when a value changed, which avoids an
					// extra layout request.
					if (height != currentHeight || maxWidth != pagerParams.width) {
						if (height != currentHeight) {
							AppLog.d(bannerTag, "onLargeBannerDisplay: change height from: " + pagerParams.height + " -> " + height);
							pagerParams.height = height;
						}
						if (maxWidth != pagerParams.width) {
							AppLog.d(bannerTag, "onLargeBannerDisplay: change width from: " + pagerParams.width + " -> "
									+ maxWidth);
							pagerParams.width = maxWidth;
						}
						bannerView.viewPager.setLayoutParams(pagerParams);
					}
				}
            }
        }
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = height;
		params.width = maxWidth;
		setLayoutParams(params);

		// The box already follows the bitmap's ratio, up to integer rounding, so stretching to
		// fill it keeps the proportions.
		setScaleType(ImageView.ScaleType.FIT_XY);
	}

	public void setListener(BottomBannerListener listener) {
		this.listener = listener;
	}

}
