package app.brandlist;

import app.common.LoadRequest;
import databinding.BrandListItemBinding;

import recycler.BaseViewHolder;

/** The grid row of BrandListAdapter's mode 0; keeps its logo load so a recycled row can cancel it. */
public final class BrandGridHolder extends BaseViewHolder {

    public LoadRequest request;

    public final BrandListItemBinding binding;

    public BrandGridHolder(final BrandListItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
