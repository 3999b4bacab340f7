package app.listing;

import android.view.View;

import app.databinding.SearchResultViewHolderBase;
import recycler.BaseViewHolder;

/**
 * Plain item holder whose binding ProductListAdapter assigns right after construction.
 */
public final class FeatureEventViewHolder extends BaseViewHolder {
    public SearchResultViewHolderBase binding;

    public FeatureEventViewHolder(View view) {
        super(view);
    }
}
