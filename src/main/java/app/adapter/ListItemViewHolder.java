/*
 * Wraps a FrameItemBinding for RecyclerView, using its root as the item view and also keeping that
 * root in view for direct access.
 */
package app.adapter;

import android.view.View;

import app.databinding.FrameItemBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ListItemViewHolder extends RecyclerView.ViewHolder {

    public final FrameItemBinding binding;
    public final View view;

    public ListItemViewHolder(FrameItemBinding binding) {
        super(binding.root);
        this.binding = binding;
        this.view = binding.root;
    }
}
