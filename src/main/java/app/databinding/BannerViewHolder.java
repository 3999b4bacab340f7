package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The views of a one-image banner row: its frame and its image. kind tells which layout they come
 * from.
 */
public final class BannerViewHolder {
    public final FrameLayout root;
    public final ImageView imageView;

    public BannerViewHolder(FrameLayout root, ImageView imageView, int kind) {
        this.root = root;
        this.imageView = imageView;
    }
}
