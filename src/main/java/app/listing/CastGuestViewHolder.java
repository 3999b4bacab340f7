package app.listing;

import app.databinding.CastGuestItemBinding;

import x7.x0_2;

/**
 * Keeps the binding, and its root layout becomes the holder's view.
 */
public final class CastGuestViewHolder extends x0_2 {
    public final CastGuestItemBinding binding;

    public CastGuestViewHolder(CastGuestItemBinding binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
