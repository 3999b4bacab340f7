package app.adapter;

import android.widget.LinearLayout;

import app.binding.ItemBinding;
import x7.x0_2;

public final class FilterItemViewHolder extends x0_2 {

    public final ItemBinding binding;

    /**
     * The binding's root must be a LinearLayout, or the cast throws.
     */
    public FilterItemViewHolder(ItemBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
