/*
 * Product row holder whose binding stays null until assigned, and kind 1 clicks read the product
 * through it.
 */
package app.listing;

import android.view.View;

import app.databinding.TodaysProductBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ProductViewHolder2 extends RecyclerView.ViewHolder {
    public TodaysProductBinding binding;

    public ProductViewHolder2(View v) {
        super(v);
    }
}
