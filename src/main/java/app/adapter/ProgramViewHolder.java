package app.adapter;

import android.widget.FrameLayout;

import app.binding.ItemBinding;
import x7.x0_2;

public final class ProgramViewHolder extends x0_2 {

    public final ItemBinding binding;

    /**
     * The binding's root must be a FrameLayout, or the cast throws.
     */
    public ProgramViewHolder(ItemBinding binding) {
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
