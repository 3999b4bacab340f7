/*
 * One holder type serves both the image and video rows of StylingDetailsAdapter. binding is an
 * ImageOverlayBinding or a WebViewBinding, lifecycleOwner is fixed when the holder is created, and
 * imageRequest is set only when an image row is bound.
 */
package app.adapter;

import androidx.lifecycle.LifecycleOwner;

import app.common.LoadRequest;
import androidx.viewbinding.ViewBinding;
import recycler.BaseViewHolder;

/**
 * スタイリングの画像または動画の ViewHolder
 */
public final class StylingMediaViewHolder extends BaseViewHolder
{
    public LoadRequest imageRequest;

    public final ViewBinding binding;

    public final LifecycleOwner lifecycleOwner;

    public StylingMediaViewHolder(ViewBinding binding, LifecycleOwner lifecycleOwner)
    {
        super(binding.getRoot());

        this.binding = binding;
        this.lifecycleOwner = lifecycleOwner;
    }
}
