package app.listing;

import app.common.LoadRequest;
import app.databinding.BannerViewHolder;
import recycler.BaseViewHolder;

/**
 * Holds a product item binding, using its root as the item view; owner is left for outside code to
 * set.
 */
public final class ProductItemViewHolder
        extends BaseViewHolder {
    public LoadRequest owner;
    public final BannerViewHolder binding;

    public ProductItemViewHolder(BannerViewHolder binding) {
        super(binding.root);
        this.binding = binding;
    }
}
