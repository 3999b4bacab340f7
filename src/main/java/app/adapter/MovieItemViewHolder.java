/*
 * Holder for MovieAdapter2 rows. Card rows carry a ContentHolder binding, while the spacer row is
 * built from a bare view and has a null binding.
 */
package app.adapter;

import android.view.View;

import app.databinding.ContentHolder;

import androidx.recyclerview.widget.RecyclerView;

public final class MovieItemViewHolder extends RecyclerView.ViewHolder {
    public final ContentHolder binding;

    public MovieItemViewHolder(ContentHolder contentHolder) {
        super(contentHolder.root);
        this.binding = contentHolder;
    }

    public MovieItemViewHolder(View view) {
        super(view);
        this.binding = null;
    }
}
