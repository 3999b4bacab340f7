package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;


import java.util.ArrayList;

import jp.bravevel.shopchannel.R;

/**
 * Banner pager container. pageIcons holds one ImageView per page, and the selected state of these
 * views marks the current page.
 */
public class SsvBannersSwipe
	extends LinearLayout
    implements ViewPager.OnPageChangeListener
{
	public final Context context;
	public final ViewPager bannerPager;
	public final LinearLayout bannerContainer;
	public final LinearLayout pageIndicatorLayout;
	
	public OnClickListener bannerClickListener;
	public ArrayList pageIcons = null;
	public boolean showPageIndicator = true;
	public int currentPage = 0;
	
	
	
	public SsvBannersSwipe(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.ssv_banners_swipe_layout, this);
		
		bannerContainer = (LinearLayout) findViewById(R.id.iv_ll_ssv_layout);
		bannerPager = (ViewPager) findViewById(R.id.viewpager);
		pageIndicatorLayout = (LinearLayout) findViewById(R.id.ll_ssvggv_index_layout);
		
		// Null when the inflated layout has no viewpager id. In that case the listener calls are
		// skipped and no page callbacks arrive.
		if (bannerPager != null) {
			bannerPager.removeOnPageChangeListener(this);
			bannerPager.addOnPageChangeListener(this);
		}
		
		// The list starts empty. Until entries are added, onPageSelected changes nothing.
		pageIcons = new ArrayList();
	}
	
	
	
	public final void unbindPager() {
		if (bannerPager != null) {
			bannerPager.removeOnPageChangeListener(this);
		}
	}
	
	
	
	/**
	 * クリックリスナを保持します。
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) 
	{
		// The listener is only stored and never passed to super, so clicks on this layout itself
		// do not reach it.
		bannerClickListener = listener;
	}
	


	////
	////	ImagePager
	////
	
	
	/**
	 * viewpager スクロールのリスナ。
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels)
	{
	}

	
	
	/**
	 * viewpager スクロール変化状態通知のリスナ。
	 */
	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	
	
	@Override
	public final void onPageSelected(int position)
	{
		// When showPageIndicator is false, page changes leave both the indicator and currentPage
		// untouched.
		if (showPageIndicator)
		{
			if (currentPage != position && pageIcons != null)
			{
				// Both indices must be inside the list. Otherwise nothing changes, including
				// currentPage, which then stays on the old page.
				if (pageIcons.size() > position && pageIcons.size() > currentPage)
				{
					((ImageView)pageIcons.get(currentPage)).setSelected(false);
					((ImageView)pageIcons.get(position)).setSelected(true);
					currentPage = position;
				}
			}
		}
	}
	
}
