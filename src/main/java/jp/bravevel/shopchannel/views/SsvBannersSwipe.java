package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import pager.PageListener;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;

/**
 * Banner pager container. imageViews holds one ImageView per page, and the selected state of these
 * views marks the current page.
 */
public class SsvBannersSwipe
	extends LinearLayout
    implements PageListener
{
	public final Context context;
	public final ViewPager viewPager;
	public final LinearLayout bannerLayout;
	public final LinearLayout indexLayout;
	
	public OnClickListener clickListener;
	public ArrayList imageViews = null;
	public boolean autoSelect = true;
	public int currentIndex = 0;
	
	
	
	public SsvBannersSwipe(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.ssv_banners_swipe_layout, this);
		
		bannerLayout = (LinearLayout) findViewById(R.id.iv_ll_ssv_layout);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indexLayout = (LinearLayout) findViewById(R.id.ll_ssvggv_index_layout);
		
		// Null when the inflated layout has no viewpager id. In that case the listener calls are
		// skipped and no page callbacks arrive.
		if (viewPager != null) {
			viewPager.t(this);
			viewPager.b(this);
		}
		
		// The list starts empty. Until entries are added, onPageSelected changes nothing.
		imageViews = new ArrayList();
	}
	
	
	
	public final void unbindPager() {
		if (viewPager != null) {
			viewPager.t(this);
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
		clickListener = listener;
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
		// When autoSelect is false, page changes leave both the indicator and currentIndex
		// untouched.
		if (autoSelect)
		{
			if (currentIndex != position && imageViews != null)
			{
				// Both indices must be inside the list. Otherwise nothing changes, including
				// currentIndex, which then stays on the old page.
				if (imageViews.size() > position && imageViews.size() > currentIndex)
				{
					((ImageView)imageViews.get(currentIndex)).setSelected(false);
					((ImageView)imageViews.get(position)).setSelected(true);
					currentIndex = position;
				}
			}
		}
	}
	
}
