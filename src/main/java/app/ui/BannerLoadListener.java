/*
 * Glide calls at most one of the two callbacks below for each request, and both hide the same
 * progress bar; kind is stored as given and neither callback reads it.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides a banner's progress bar once its image has loaded or failed (kind 2: the product detail's
 * large bottom banners).
 */
public final class BannerLoadListener implements RequestListener<Bitmap> {
    public final ProgressBar progressBar;
    public final int kind;

    public BannerLoadListener(ProgressBar progressBar, int kind) {
        this.progressBar = progressBar;
        this.kind = kind;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // GONE rather than INVISIBLE, so the bar stops taking layout space once loading ends.
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on to hand the failure to the target, for example to show
        // its error image.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // False here too, so Glide still puts the bitmap into the target.
        return false;
    }
}
