/*
 * Row holder for the cast/guest list; it keeps the item binding, whose root view becomes the
 * holder's item view.
 */
package app.listing;

import app.databinding.CastGuestItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class CastGuestViewHolder extends RecyclerView.ViewHolder {
    public final CastGuestItemBinding binding;

    public CastGuestViewHolder(CastGuestItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
