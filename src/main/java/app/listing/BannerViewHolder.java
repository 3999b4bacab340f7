/*
 * Keeps the owning BannerAdapter and the item's binding, with the binding root as the item view,
 * so callbacks holding this holder can reach the adapter's RecyclerView.
 */
package app.listing;

import app.databinding.AbstractViewHolderA;
import recycler.BaseViewHolder;

public final class BannerViewHolder
        extends BaseViewHolder {
    public final BannerAdapter adapter;
    public final AbstractViewHolderA binding;

    public BannerViewHolder(BannerAdapter adapter, AbstractViewHolderA binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
