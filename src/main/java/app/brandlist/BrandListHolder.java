/*
 * Holder for mode 1 brand rows; it keeps the item binding and the logo request that the adapter
 * stores on bind and cancels on recycle.
 */
package app.brandlist;

import app.common.LoadRequest;
import databinding.BrandListItemBinding;

import recycler.BaseViewHolder;

public final class BrandListHolder extends BaseViewHolder {
    
    public LoadRequest request;
    
    public final BrandListItemBinding binding;

    public BrandListHolder(final BrandListItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
