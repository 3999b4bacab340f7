/*
 * Binds an already inflated category row view to its generated data binding and keeps the owning
 * adapter; CategoryAdapter casts that binding to CategoryItemBinding when it binds a position.
 */
package app.listing;

import android.view.View;

import app.databinding.AbstractViewHolderB0;
import androidx.databinding.DataBindingUtil;
import recycler.BaseViewHolder;

public final class CategoryViewHolder
        extends BaseViewHolder {
    public final CategoryAdapter adapter;
    public final AbstractViewHolderB0 binding;

    public CategoryViewHolder(CategoryAdapter categoryAdapter, View view) {
        super(view);
        this.adapter = categoryAdapter;
        this.binding = (AbstractViewHolderB0) DataBindingUtil.bind(view);
    }
}
