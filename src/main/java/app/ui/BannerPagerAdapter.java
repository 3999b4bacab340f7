/*
 * Builds one ViewPager page per banner entry. instantiateItem inflates a banner layout, starts a
 * Glide bitmap load of the entry's image into it, wires the shared click listener and adds the
 * page view to the pager; destroyItem removes that same view. The page view itself is the key
 * object, which is why isViewFromObject compares by identity. The page count is read from the list
 * once, in the constructor, so later edits to the list are not seen unless count is reassigned.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.pager.PagerAdapterBase;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.MenuItem;

public final class BannerPagerAdapter extends PagerAdapterBase{
    public final ArrayList items;
    public int count = 0;
    public final Context context;
    public final View.OnClickListener clickListener;

    public BannerPagerAdapter(Context context, ArrayList items, View.OnClickListener clickListener){
        this.items = items;
        this.clickListener = clickListener;
        // A null list leaves count at 0, so the pager shows no pages.
        if(items != null){
            count = items.size();
        }
        this.context = context;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewPager container, int position) {
        View convertView = null;

        if(items != null && items.size() > position){
            final MenuItem item = (MenuItem)items.get(position);
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView  = inflater.inflate(R.layout.a01_top_banner_item, null);
            ImageView ivTarget = (ImageView)convertView.findViewById(R.id.a01_top_banner_item_iv);
            final ProgressBar progressBar = (ProgressBar)convertView.findViewById(R.id.a01_top_banner_item_progressbar);
            // The spinner is made visible before the load starts and is passed to
            // BannerLoadListener; if the load fails, Glide puts the no-image drawable in the image
            // view.
            progressBar.setVisibility(View.VISIBLE);

            FrameLayout contentBox = (FrameLayout)convertView.findViewById(R.id.a01_top_banner_item_fr_content);
            // Every page shares one listener, and the position stored in the content box tag below
            // is what tells it which banner was tapped.
            if(clickListener != null){
                contentBox.setOnClickListener(clickListener);
            }
            if(item != null){
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(item.getImage())
                        .error(R.drawable.pic_thumb_noimage))
                        .listener(new BannerLoadListener(progressBar, 4))
                        .into(ivTarget);

                // A banner whose id and URL are both empty gets a disabled content box, so taps on
                // it do not reach the listener.
                if(TextUtils.isEmpty(item.getId()) && TextUtils.isEmpty(item.getUrl())) {
                    contentBox.setEnabled(false);
                } else {
                    contentBox.setEnabled(true);
                }

                // タグに pos をセット
                contentBox.setTag(position);
            }
            // The page view's tag is its ImageView, while the position lives on the content box.
            convertView.setTag(ivTarget);
        }

        container.addView(convertView);

        return convertView;
    }
}
