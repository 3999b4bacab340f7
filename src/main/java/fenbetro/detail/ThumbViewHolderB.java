package fenbetro.detail;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.FrameItemBinding;

/**
 * A row of one image (binding.imageView), filled by ResponseCallback with the rounded image.
 */
public final class ThumbViewHolderB extends RecyclerView.ViewHolder {
    public final FrameItemBinding binding;

    public ThumbViewHolderB(FrameItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
