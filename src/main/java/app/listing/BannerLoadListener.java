/*
 * Reacts to the end of a CommonBannerAdapter banner image load. It sets whether the banner
 * ImageView adjusts its bounds to the drawable and, 500 ms later on the adapter's main-thread
 * handler, runs a RequestLayoutRunnable that asks the RecyclerView to lay out again, so the row
 * takes the image's new size.
 */
package app.listing;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.databinding.ReviewViewHolder2;

public final class BannerLoadListener implements RequestListener {

    public final CommonBannerViewHolder holder;

    @Override
    public boolean onLoadFailed(GlideException loadError, Object model, Target target, boolean isFirstResource) {
        CommonBannerViewHolder holder = this.holder;
        holder.adapter.mainHandler.postDelayed(new RequestLayoutRunnable(this, 1), 500L);
        ReviewViewHolder2 binding = holder.binding;
        ImageView imageView = binding.bannerImage;
        imageView.setAdjustViewBounds(false);
        // Returning false lets Glide go on to show the error drawable in the view.
        return false;
    }

    @Override
    public boolean onResourceReady(Object o, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        CommonBannerViewHolder holder = this.holder;

        Drawable resource = (Drawable) o;
        holder.adapter.mainHandler.postDelayed(new RequestLayoutRunnable(this, 0), 500L);
        ReviewViewHolder2 binding = holder.binding;
        ImageView imageView = binding.bannerImage;
        // With adjustViewBounds on, the view keeps the loaded image's aspect ratio.
        imageView.setAdjustViewBounds(true);
        return false;
    }

    public BannerLoadListener(CommonBannerViewHolder holder) {
        super();
        this.holder = holder;
    }
}
