package app.adapter;

import app.databinding.FrameItemBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ListItemViewHolder extends RecyclerView.ViewHolder {

    public final FrameItemBinding binding;

    /**
     * binding.root goes to the superclass; the binding is kept for later view access.
     */
    public ListItemViewHolder(FrameItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
