package app.adapter;

import app.databinding.FrameItemBinding;
import x7.x0_2;

public final class ListItemViewHolder extends x0_2 {

    public final FrameItemBinding binding;

    /**
     * binding.root goes to the superclass; the binding is kept for later view access.
     */
    public ListItemViewHolder(FrameItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
