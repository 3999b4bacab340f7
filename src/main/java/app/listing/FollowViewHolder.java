/*
 * Holds a follow-list row's binding plus the image load started at bind, which the adapter cancels
 * when the row is recycled.
 */
package app.listing;

import recycler.BaseViewHolder;
import app.common.LoadRequest;
import app.databinding.ImageItemBinding2;

public final class FollowViewHolder extends BaseViewHolder {
    public final ImageItemBinding2 binding;

    public LoadRequest imageRequest;

    public FollowViewHolder(ImageItemBinding2 binding) {
        super(binding.root);
        this.binding = binding;
    }
}
