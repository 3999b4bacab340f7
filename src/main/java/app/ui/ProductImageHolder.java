/*
 * Holds an ActivityState binding whose root FrameLayout becomes the item view, plus the load
 * request that ImageStripAdapter sets in mode 1 and cancels on recycle.
 */
package app.ui;

import android.widget.FrameLayout;

import app.common.LoadRequest;
import binding.ActivityState;
import recycler.BaseViewHolder;

public final class ProductImageHolder extends BaseViewHolder {

    public final ActivityState binding;
    public LoadRequest request;

    public ProductImageHolder(ActivityState binding) {
        super((FrameLayout) binding.root);
        this.binding = binding;
    }
}
