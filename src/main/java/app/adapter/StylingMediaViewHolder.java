package app.adapter;

import androidx.lifecycle.LifecycleOwner;

import app.common.LoadRequest;
import core.BindingBase;
import recycler.BaseViewHolder;

/**
 * スタイリングの画像または動画の ViewHolder
 */
public final class StylingMediaViewHolder extends BaseViewHolder
{
    public LoadRequest imageRequest;

    public final BindingBase binding;

    public final LifecycleOwner lifecycleOwner;

    /**
     * The lifecycle owner is fixed when the holder is created and reused for every image load
     * bound to it.
     */
    public StylingMediaViewHolder(BindingBase binding, LifecycleOwner lifecycleOwner)
    {
        super(binding.getRoot());

        this.binding = binding;
        this.lifecycleOwner = lifecycleOwner;
    }
}
