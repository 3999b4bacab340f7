/*
 * Glide request listener that hides loading indicators in a RelatedItemViewHolder when an image
 * request ends. The kind number given at construction picks which views it hides. Kinds 0, 2, 3
 * and 4 act on the thumbnail progress bar, 1 and 5 act on the first icon's progress bar and image,
 * and every other value acts on the second icon's views. Both callbacks return false, so Glide
 * still hands the loaded image or the error drawable to the target.
 */
package app.recommend;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.ui.adapters.RelatedItemViewHolder;

public final class HideViewCallback implements RequestListener {
    public final int kind;
    public final RelatedItemViewHolder holder;

    public HideViewCallback(RelatedItemViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(GlideException error, Object model, Target target, boolean isFirstResource) {
        // On failure the icon kinds also hide the icon image itself, so a broken icon takes no
        // space. The thumbnail kinds only drop the spinner and leave the image view in place for
        // the error drawable.
        switch (kind) {
            case 0:
                holder.thumbProgress.setVisibility(View.GONE);
                break;
            case 1:
                holder.iconProgress.setVisibility(View.GONE);
                holder.iconImage.setVisibility(View.GONE);
                break;
            case 2:
                holder.thumbProgress.setVisibility(View.GONE);
                break;
            case 3:
                holder.thumbProgress.setVisibility(View.GONE);
                break;
            case 4:
                holder.thumbProgress.setVisibility(View.GONE);
                break;
            case 5:
                holder.iconProgress.setVisibility(View.GONE);
                holder.iconImage.setVisibility(View.GONE);
                break;
            default:
                holder.iconProgress2.setVisibility(View.GONE);
                holder.iconImage2.setVisibility(View.GONE);
                break;

        }
        // Returning false leaves Glide's normal failure handling in place, so any error drawable
        // configured on the request is still shown.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // On success only the spinners are hidden and the image views stay visible to show the
        // picture. For example, kind 1 hides iconProgress but keeps iconImage.
        switch (kind) {
            case 0:
                holder.thumbProgress.setVisibility(View.GONE);
                break;
            case 1:
                holder.iconProgress.setVisibility(View.GONE);
                break;
            case 2:
                holder.thumbProgress.setVisibility(View.GONE);
                break;
            case 3:
                holder.thumbProgress.setVisibility(View.GONE);
                break;
            case 4:
                holder.thumbProgress.setVisibility(View.GONE);
                break;
            case 5:
                holder.iconProgress.setVisibility(View.GONE);
                break;
            default:
                holder.iconProgress2.setVisibility(View.GONE);
                break;

        }
        // Returning false lets Glide set the loaded resource on the target as usual.
        return false;
    }
}
