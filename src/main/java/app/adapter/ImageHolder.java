package app.adapter;

import androidx.lifecycle.v_2;

import app.common.LoadRequest;
import app.databinding.ImageItemBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The lifecycle owner is fixed at creation. The request is replaced whenever a new load starts.
 */
public final class ImageHolder extends RecyclerView.ViewHolder {
    public final v_2 lifecycleOwner;
    public final ImageItemBinding binding;
    public LoadRequest request;

    public ImageHolder(ImageItemBinding binding, v_2 lifecycleOwner) {
        super(binding.root);
        this.binding = binding;
        this.lifecycleOwner = lifecycleOwner;
    }
}
