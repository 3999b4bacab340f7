/*
 * Wraps a product row's view; the adapter assigns binding right after construction, so it is null
 * until then.
 */
package app.listing;

import android.view.View;

import recycler.BaseViewHolder;
import app.databinding.ProductViewHolderBase;

public final class ProductViewHolder extends BaseViewHolder {
    public ProductViewHolderBase binding;

    public ProductViewHolder(View someView) {
        super(someView);
    }
}
