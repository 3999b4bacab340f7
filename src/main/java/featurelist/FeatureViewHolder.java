package featurelist;

import android.view.View;

import app.common.LoadRequest;
import app.databinding.ListViewHolder;
import app.databinding.RecyclerHolder;
import recycler.BaseViewHolder;

/**
 * The feature list's row holder (FeatureListAdapter): the header's views (ListViewHolder), a
 * product row's views (RecyclerHolder), or a plain footer view with no binding. loadRequest is the
 * product image's pending load, cancelled when the row is recycled.
 */
public final class FeatureViewHolder extends BaseViewHolder {
    public final Object binding;
    public LoadRequest loadRequest;

    public FeatureViewHolder(ListViewHolder binding) {
        super(binding.root);
        this.binding = binding;
    }

    public FeatureViewHolder(RecyclerHolder binding) {
        super(binding.root);
        this.binding = binding;
    }

    public FeatureViewHolder(View view) {
        super(view);
        this.binding = null;
    }
}
