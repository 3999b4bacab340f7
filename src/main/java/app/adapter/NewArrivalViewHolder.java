/*
 * Holds a card's CastGuestItemBinding and the LoadRequest that FollowNewArrivalAdapter sets on
 * each bind and cancels when the holder is recycled.
 */
package app.adapter;

import app.common.LoadRequest;
import app.databinding.CastGuestItemBinding;
import recycler.BaseViewHolder;

/**
 *
 * 新着情報ViewHolder
 */

public final class NewArrivalViewHolder extends BaseViewHolder {
    public LoadRequest imageRequest;
    public final CastGuestItemBinding binding;

    public NewArrivalViewHolder(CastGuestItemBinding binding)
    {
        super(binding.root);
        this.binding = binding;
    }
}
