/*
 * Glide listener for TopFragment images, whose kind picks the loaded flag that a successful image
 * sets: 0 sets dataReady, 1 bannerLoaded, 2 eventLoaded and any other kind listLoaded. Failure is
 * the same for every kind and sets no flag. Both callbacks return false, so Glide goes on to hand
 * the image or the error to its target as usual.
 */
package app.dranebex;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 画像読み込み完了処理リスナクラス
 *
 */
public final class ImageLoadHandler implements RequestListener {

    public final int kind;
    public final TopFragment owner;

    public ImageLoadHandler(TopFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target request, boolean isFirstResource) {
        switch (this.kind) {
            case 0:
                TopFragment fragment = this.owner;
                // On failure, whatever the kind, the first linear layout's visibility is set to 8
                // and updateIndicators runs with every loaded flag unchanged.
                fragment.binding.firstLinearLayout.setVisibility(8);
                fragment.updateIndicators();
                break;
            case 1:
                fragment = this.owner;
                fragment.binding.firstLinearLayout.setVisibility(8);
                fragment.updateIndicators();
                break;
            case 2:
                fragment = this.owner;
                fragment.binding.firstLinearLayout.setVisibility(8);
                fragment.updateIndicators();
                break;
            default:
                fragment = this.owner;
                fragment.binding.firstLinearLayout.setVisibility(8);
                fragment.updateIndicators();
        }
        // Returning false leaves the failure to Glide's normal handling on the target, such as an
        // error placeholder.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object object, Object extra, Target request, DataSource dataSource, boolean isFirstResource) {
        switch (this.kind) {
            case 0:
                Drawable drawable = (Drawable)object;
                TopFragment fragment = this.owner;
                // The flag is set before updateIndicators so that the refresh reads it, and
                // enableLayoutClick runs only after the indicators are updated.
                fragment.dataReady = true;
                fragment.updateIndicators();
                // Every successful image calls enableLayoutClick, so it runs once per loaded image.
                TopFragment.enableLayoutClick(fragment);
                break;
            case 1:
                drawable = (Drawable)object;
                fragment = this.owner;
                fragment.bannerLoaded = true;
                fragment.updateIndicators();
                TopFragment.enableLayoutClick(fragment);
                break;
            case 2:
                drawable = (Drawable)object;
                fragment = this.owner;
                fragment.eventLoaded = true;
                fragment.updateIndicators();
                TopFragment.enableLayoutClick(fragment);
                break;
            default:
                drawable = (Drawable)object;
                fragment = this.owner;
                // Every kind outside 0 to 2 lands here, so any unexpected kind is counted as the
                // list image.
                fragment.listLoaded = true;
                fragment.updateIndicators();
                TopFragment.enableLayoutClick(fragment);
        }
        return false;
    }
}
