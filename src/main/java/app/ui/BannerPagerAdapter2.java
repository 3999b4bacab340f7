/*
 * Builds one ViewPager page per MenuItem in items. Each page inflates the large banner layout and
 * loads the item's image with Glide into a BannerLargeLayout while a progress bar shows. Taps on
 * the page's content frame go to the shared clickListener. The page count comes from the count
 * field rather than from the list, so whoever fills items must also set count. The page view
 * itself is the key object that instantiateItem returns, and destroyItem and isViewFromObject rely
 * on that.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.pager.PagerAdapterBase;
import app.ui2.BottomBannerClickListener;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.MenuItem;
import jp.bravevel.shopchannel.views.BannerLargeLayout;
import jp.bravevel.shopchannel.views.BottomBannerView;

public final class BannerPagerAdapter2 extends PagerAdapterBase {

    public ArrayList items;

    public Context context;

    public BottomBannerClickListener clickListener;

    public BottomBannerView bannerView;

    /**
     * Returned unchanged by getCount; nothing here ties it to items.size().
     */
    public int count;

    @Override
    public final void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final Object instantiateItem(ViewPager container, int position) {
        Context ctx = context;
        ArrayList items = this.items;
        View view = null;
        // Only a position inside the list gets an inflated page.
        if (items != null && items.size() > position) {
            MenuItem menuItem = (MenuItem) items.get(position);
            view = LayoutInflater.from(ctx).inflate(R.layout.bottom_banner_large_item, null);
            BannerLargeLayout layout = (BannerLargeLayout) view.findViewById(R.id.a01_top_banner_item_iv);
            ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.a01_top_banner_item_progressbar);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.a01_top_banner_item_fr_content);
            BottomBannerClickListener listener = this.clickListener;
            if (listener != null) {
                frameLayout.setOnClickListener(listener);
            }
            layout.setListener(bannerView);
            progressbar.setVisibility(View.VISIBLE);
            if (menuItem != null) {
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(ctx).asBitmap()
                        .load(menuItem.getImage()).error(R.drawable.pic_thumb_noimage))
                        .listener(new BannerLoadListener(progressbar, 2)).into(layout);
                // A banner with neither an id nor a url is disabled, and a disabled frame delivers
                // no clicks to the listener.
                if (TextUtils.isEmpty(menuItem.getId()) && TextUtils.isEmpty(menuItem.getUrl())) {
                    frameLayout.setEnabled(false);
                } else {
                    frameLayout.setEnabled(true);

                }
                // The position is stored on the frame, which is the view the shared listener
                // receives when it is tapped.
                frameLayout.setTag(Integer.valueOf(position));
            }
            view.setTag(layout);
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the page fills the pager's width and
        // wraps its height.
        container.addView(view, new ViewGroup.LayoutParams(-1, -2));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
