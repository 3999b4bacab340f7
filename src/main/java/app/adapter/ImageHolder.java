/*
 * Row holder that pairs an ImageItemBinding with the LifecycleOwner used for loads; request is a
 * mutable slot for a LoadRequest, null until a caller assigns one.
 */
package app.adapter;

import androidx.lifecycle.LifecycleOwner;

import app.common.LoadRequest;
import app.databinding.ImageItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageHolder extends RecyclerView.ViewHolder {
    public final LifecycleOwner lifecycleOwner;
    public final ImageItemBinding binding;
    public LoadRequest request;

    public ImageHolder(ImageItemBinding binding, LifecycleOwner lifecycleOwner) {
        super(binding.root);
        this.binding = binding;
        this.lifecycleOwner = lifecycleOwner;
    }
}
