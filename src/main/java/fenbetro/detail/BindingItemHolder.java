package fenbetro.detail;

import databinding.ItemBinding;

import network.ImageRequest;

import recycler.BaseViewHolder;

/**
 * Holds an ItemBinding along with the image request made for it.
 */
public final class BindingItemHolder extends BaseViewHolder {
    public ImageRequest imageRequest;
    public final ItemBinding binding;

    public BindingItemHolder(ItemBinding binding) {
        super(binding.contentView);
        this.binding = binding;
    }
}
