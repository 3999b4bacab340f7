/*
 * Wraps an ItemBinding, using its root as the row view, and keeps a slot for that row's image
 * request.
 */
package fenbetro.detail;

import app.binding.ItemBinding;

import app.common.LoadRequest;

import recycler.BaseViewHolder;

public final class BindingItemHolder extends BaseViewHolder {
    public LoadRequest imageRequest;
    public final ItemBinding binding;

    public BindingItemHolder(ItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
