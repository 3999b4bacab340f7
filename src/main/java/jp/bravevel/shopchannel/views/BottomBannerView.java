/*
 * Combines a looping pager of banners, with left and right arrows, and a horizontal strip of
 * recommended products in one inflated layout. setBanners is the entry point: it wraps the banners
 * in a LoopPagerAdapter that reports 500 pages for two or more banners and starts near the middle
 * on the first banner. It puts the products in a MenuItemAdapter, wrapped in an
 * InfiniteScrollAdapter when infinite scrolling is on and there are at least three. The view
 * listens to its own pager to show or hide the arrows, and hides each section, or the whole banner
 * area, when it has nothing to show.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.ui.BannerPagerAdapter2;
import app.ui.LoopPagerAdapter;
import app.ui.MenuItemAdapter;

import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import banner.BottomBannerListener;
import app.ui2.BottomBannerClickListener;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;

import org.lucasr.twowayview.TwoWayView;

import app.callbacks.BannerClickListener;

import org.lucasr.twowayview.TwoWayView.Orientation;
import app.ui.InfiniteScrollAdapter;

import jp.bravevel.shopchannel.utils.AppLog;

public class BottomBannerView extends LinearLayout implements OnPageChangeListener, BottomBannerListener {
	public LoopPagerAdapter bannerAdapter;
	public MenuItemAdapter listAdapter;
	public ArrayList listBanner;

	public final LinearLayout recommendLayout;
	public final View divider;

	public final LinearLayout viewPagerLayout;
	public static final int INITIAL_PAGE = 0;
	public final ImageView arrowLeft, arrowRight;
	public final ViewPager viewPager;
	public final Context context;
	public final TwoWayView list;
	public final LinearLayout bannerLayout;
	public final View bannerLayout2;
	public final String tag = "BottomBannerView";

	/**
	 * Every section starts hidden here and only appears once setBanners has data for it.
	 */
	public BottomBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.bottom_banner, this);
		viewPagerLayout = (LinearLayout) findViewById(R.id.bottom_banner_ll_viewpager);
		viewPager = (ViewPager) findViewById(R.id.bottom_banner_viewpager);
		bannerLayout2 = findViewById(R.id.bottom_banner_ll);
		arrowLeft = (ImageView) findViewById(R.id.bottom_banner_btn_arrow_left);
		arrowRight = (ImageView) findViewById(R.id.bottom_banner_btn_arrow_right);
		recommendLayout = (LinearLayout) findViewById(R.id.recommend_view_ll_main);
		findViewById(R.id.recommend_view_tv_section).setVisibility(GONE);
		findViewById(R.id.recommend_view_devider_footer).setVisibility(GONE);
		divider = findViewById(R.id.bottom_banner_divider);
		// Separate BottomBannerClickListener instances, each with its own number, are created for
		// the left arrow, the right arrow, banner pages and product items.
		arrowLeft.setOnClickListener(new BottomBannerClickListener(this, 0));
		arrowRight.setOnClickListener(new BottomBannerClickListener(this, 1));
		viewPagerLayout.setVisibility(GONE);
		arrowLeft.setVisibility(INVISIBLE);
		arrowRight.setVisibility(INVISIBLE);
		divider.setVisibility(GONE);
		bannerLayout = (LinearLayout) findViewById(R.id.bottom_banner_ll_banner);
		list =  findViewById(R.id.recommend_view_ll_horizontal_view);
		list.setItemMargin(getResources().getDimensionPixelOffset(R.dimen.bottom_banner_item_spacing));
		list.setLongClickable(true);
		list.setOrientation(Orientation.HORIZONTAL);
		list.setHorizontalScrollBarEnabled(false);
		list.setVerticalScrollBarEnabled(false);

		// The product strip is as tall as a small banner plus padding above and below.
		LayoutParams params = (LayoutParams) list.getLayoutParams();
		int h = getResources().getDimensionPixelOffset(R.dimen.bottom_small_banner_layout_height_normal);
		params.height = h +getResources().getDimensionPixelOffset(R.dimen.bottom_small_banner_padding)*2;
		params.bottomMargin = 0;
	}

	public boolean infiniteScroll = true;
	public boolean usingGridAdapter = false;

	public void setInfiniteScrollList(boolean infiniteScroll){
		this.infiniteScroll = infiniteScroll;
	}

	/**
	 * Passing true hides the divider; false shows it.
	 */
	public final void setDividerVisible(boolean hidden) {
		if (divider==null) return;
		if (hidden) {
			divider.setVisibility(GONE);
		} else {
			divider.setVisibility(VISIBLE);
		}
	}

	/**
	 * Removes this view from the pager's page listeners; call it when the view is no longer in
	 * use.
	 */
	public final void detachListeners() {
		if (viewPager!= null) {
			viewPager.removeOnPageChangeListener(this);
        }
		if (list != null && listAdapter!=null) {
			int firstVisiblePosition = list.getFirstVisiblePosition();
			int lastVisiblePosition = list.getLastVisiblePosition();
			int count = lastVisiblePosition - firstVisiblePosition;
			for (int i = 0; i <= count; i++) {
				list.getChildAt(i);
			}
		}
	}

	public BannerClickListener bannerListener;
	public void setOnBottomBannerListener(BannerClickListener li){
		bannerListener = li;
	}

	/**
	 * Moves one page without wrapping; e.g. with 500 pages, moving back from 250 goes to 249, and
	 * at page 0 or 499 the call does nothing.
	 */
	public final void scrollBanner(boolean backword){
		if (viewPager == null || listBanner == null ||
				listBanner.size() == 0 || bannerAdapter == null)
			return;
		int position = viewPager.getCurrentItem();
		if (backword) {
			position--;
		} else {
			position++;
		}
		if (position < 0 ||
				position >= bannerAdapter.count)
			return;
		viewPager.setCurrentItem(position);
	}
	@SuppressWarnings("unchecked")
	public final void setBanners(ArrayList lstBanner, ArrayList lstProduct) {
	if ((viewPagerLayout == null)||(arrowRight == null) || (viewPager == null) ||(recommendLayout==null))
		return;
	if (bannerLayout2 == null) return;
	if (bannerLayout == null) return;
	// Removing before adding keeps repeated setBanners calls from registering this listener twice.
	viewPager.removeOnPageChangeListener(this);
	viewPager.addOnPageChangeListener(this);
	if (lstBanner != null) {
		final int size = lstBanner.size();
		if (size == 0) {
			viewPagerLayout.setVisibility(GONE);
		} else {
			arrowLeft.setVisibility(View.INVISIBLE);
			viewPagerLayout.setVisibility(VISIBLE);
			if (size > 1) {
				arrowRight.setVisibility(View.VISIBLE);
			} else {
				arrowRight.setVisibility(View.INVISIBLE);
			}
			listBanner = lstBanner;
			BannerPagerAdapter2 bannerAdapter2 = new BannerPagerAdapter2();
			bannerAdapter2.count = 0;
			bannerAdapter2.items = lstBanner;
			bannerAdapter2.count = size;
			bannerAdapter2.context = context;
			bannerAdapter2.bannerView = this;
			bannerAdapter2.clickListener = new BottomBannerClickListener(this, 2);
			bannerAdapter = new LoopPagerAdapter();
			bannerAdapter.delegate = bannerAdapter2;
			bannerAdapter.realCount = size;
			// With two or more banners, 500 virtual pages allow long swiping in both directions; a
			// single banner gets exactly one page.
			bannerAdapter.count = size >= 2 ? 500 : size;
			viewPager.setAdapter(bannerAdapter);
			// start in the middle of the looping range, on the first banner
			int position;
			if (bannerAdapter.delegate == null) {
				position = 0;
			} else {
				// Example: 500 pages and 3 banners give middle 250 and 250 - 250 % 3 = 249, a
				// multiple of 3, so onPageSelected computes index 0, the first banner.
				int middle = bannerAdapter.count / 2;
				position = middle - middle % bannerAdapter.realCount;
			}
			viewPager.setCurrentItem(position);

		}
	}
	// Reset on every call so dispatchDraw notifies whichever adapter is actually installed.
	usingGridAdapter = false;
	if (lstProduct != null) {
		listAdapter = new MenuItemAdapter(getContext(), lstProduct);
		//add action
		listAdapter.clickListener = new BottomBannerClickListener(this,3);
		if (infiniteScroll) {
			if (listAdapter.getCount()>=3) {
				usingGridAdapter = true;
				gridAdapter = new InfiniteScrollAdapter(getContext(),listAdapter,true);
				list.setAdapter(gridAdapter);
				// start in the middle of the looping range, on the first item
				int position;
				if (gridAdapter.adapter == null) {
					position = 0;
				} else {
					// Same middle alignment as the pager, using the wrapper's count and item
					// count, so the strip opens on the first product.
					int middle = gridAdapter.count / 2;
					position = middle - middle % gridAdapter.itemCount;
				}
				list.setSelection(position);
			} else {
				list.setAdapter(listAdapter);
			}
		} else {
			list.setAdapter(listAdapter);
		}

	}

		// With no products the recommend area and the list are hidden and the bottom margin is
		// dropped.
		if (listAdapter == null || listAdapter.getCount() == 0) {
		recommendLayout.setVisibility(GONE);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = 0;
		layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.banner_small_margin_top);
		bannerLayout.setLayoutParams(layoutParams);
		list.setVisibility(GONE);
	} else {
		recommendLayout.setVisibility(VISIBLE);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.banner_small_margin_top);
		layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.banner_small_margin_top);
		bannerLayout.setLayoutParams(layoutParams);
		list.setVisibility(VISIBLE);
	}
	// When neither banners nor products are shown, the whole container is hidden and the divider
	// is hidden too.
	if ((viewPagerLayout.getVisibility() == View.GONE) && (recommendLayout.getVisibility() == View.GONE)) {

		bannerLayout2.setVisibility(GONE);
				setDividerVisible(true);
	} else {
		bannerLayout2.setVisibility(VISIBLE);
	}

}

	public InfiniteScrollAdapter gridAdapter = null;

	@Override
	public final void dispatchDraw(Canvas canvas) {
		// An exception while drawing children is logged instead of thrown, and the adapter in use
		// is notified so its views are rebuilt.
		try {
			super.dispatchDraw(canvas);
		} catch (Exception e) {
			String err = "error onDraw banner view \n" + Log.getStackTraceString(e);
			AppLog.e(tag, err);
			if (usingGridAdapter) {
				if (gridAdapter != null)
					gridAdapter.notifyDataSetChanged();
			} else {
				if (listAdapter != null)
					listAdapter.notifyDataSetChanged();
			}
		}
	}


	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageSelected(int position) {
		arrowLeft.setVisibility(View.VISIBLE);
		arrowRight.setVisibility(View.VISIBLE);
		// Maps the virtual page to a real banner; e.g. with 3 banners, page 250 gives index 1 and
		// both arrows stay visible, while 249 gives 0 and the left arrow is hidden.
		int index = position % listBanner.size();
		if (index == listBanner.size()-1){
			arrowRight.setVisibility(View.INVISIBLE);
		} else if (index == 0)
			arrowLeft.setVisibility(View.INVISIBLE);
	}
}
