package app.listing;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.databinding.ReviewViewHolder2;
import app.image.ImageCallback;
import app.image.error.LoadError;
import app.image.target.ImageTarget;

/**
 * Image callback for one banner row. On both success and failure it schedules a RecyclerView
 * relayout, so row heights follow the new image size.
 */
public final class BannerLoadListener implements ImageCallback {

    public final CommonBannerViewHolder holder;

    @Override
    public void onLoadFailed(LoadError loadError, ImageTarget target) {
        CommonBannerViewHolder holder = this.holder;
        // The 500 ms delay posts to the main looper, so the relayout runs after the ImageView has
        // applied the result.
        holder.adapter.mainHandler.postDelayed(new RequestLayoutRunnable(this, 1), 500L);
        ReviewViewHolder2 binding = holder.binding;
        ImageView imageView = binding.bannerImage;
        // On failure the ImageView keeps its own bounds, so the placeholder does not reshape the
        // row.
        imageView.setAdjustViewBounds(false);
    }

    @Override
    public void onResourceReady(Object o, Object model, ImageTarget target, int dataSource) {
        CommonBannerViewHolder holder = this.holder;

        Drawable resource = (Drawable) o;
        holder.adapter.mainHandler.postDelayed(new RequestLayoutRunnable(this, 0), 500L);
        ReviewViewHolder2 binding = holder.binding;
        ImageView imageView = binding.bannerImage;
        // On success the bounds follow the loaded drawable's aspect ratio. This can change the row
        // height, hence the delayed relayout.
        imageView.setAdjustViewBounds(true);
    }

    public BannerLoadListener(CommonBannerViewHolder holder) {
        super();
        this.holder = holder;
    }
}
