/*
 * Wraps an ImageItemBinding2 so its root becomes the item view, and adds a LoadRequest slot that a
 * caller may fill.
 */
package app.ui;

import app.common.LoadRequest;
import app.databinding.ImageItemBinding2;
import recycler.BaseViewHolder;

public final class BaseImageHolder extends BaseViewHolder {

    public final ImageItemBinding2 binding;
    public LoadRequest request;

    public BaseImageHolder(ImageItemBinding2 binding) {
        super(binding.root);
        this.binding = binding;
    }
}
