/*
 * Keeps the ItemBinding that FilterAdapter creates, so binding can reach the row's child views;
 * the binding's LinearLayout root becomes the item view.
 */
package app.adapter;

import android.widget.LinearLayout;

import app.binding.ItemBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class FilterItemViewHolder extends RecyclerView.ViewHolder {

    public final ItemBinding binding;

    public FilterItemViewHolder(ItemBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
