/*
 * Holds an image item's binding together with the lifecycle owner it was created with, and passes
 * the binding's root view to the base holder; viewModel is left unset by the constructor.
 */
package app.ui;

import app.common.LoadRequest;
import app.databinding.ImageItemBinding;
import recycler.BaseViewHolder;

public final class LifecycleHolder extends BaseViewHolder
{
    public final ImageItemBinding owner;
    public final androidx.lifecycle.LifecycleOwner lifecycleOwner;

    public LoadRequest viewModel;


    public LifecycleHolder(ImageItemBinding binding, androidx.lifecycle.LifecycleOwner lifecycleowner) {
        super(binding.root);
        this.owner = binding;
        this.lifecycleOwner = lifecycleowner;
    }

}
