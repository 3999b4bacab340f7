package app.listing;

import android.view.View;

import app.databinding.TodaysProductBinding;

import x7.x0_2;

public final class ProductViewHolder2 extends x0_2 {
    /**
     * Not set here. It must be assigned before a click reads binding.product.
     */
    public TodaysProductBinding binding;

    public ProductViewHolder2(View v) {
        super(v);
    }
}
