package app.brandlist;

import android.widget.FrameLayout;

import app.databinding.ObjectSlot;

import recycler.BaseViewHolder;

public final class BrandHeaderHolder extends BaseViewHolder {
    
    public final ObjectSlot binding;

    public BrandHeaderHolder(final ObjectSlot binding) {
        super((FrameLayout) binding.primary);
        this.binding = binding;
    }
}
