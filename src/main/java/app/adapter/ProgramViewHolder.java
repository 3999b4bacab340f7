/*
 * Keeps ProgramAdapter's ItemBinding for binding, using its FrameLayout root as the RecyclerView
 * item view.
 */
package app.adapter;

import android.widget.FrameLayout;

import app.binding.ItemBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ProgramViewHolder extends RecyclerView.ViewHolder {

    public final ItemBinding binding;

    public ProgramViewHolder(ItemBinding binding) {
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
