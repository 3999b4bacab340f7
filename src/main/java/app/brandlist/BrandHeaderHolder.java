/*
 * Recycler holder rooted at the binding's root view, keeping the whole binding public so binders
 * can reach its child views.
 */
package app.brandlist;

import jp.bravevel.shopchannel.databinding.DraneBexSearchConditionItemBinding;

import recycler.BaseViewHolder;

public final class BrandHeaderHolder extends BaseViewHolder {
    
    public final DraneBexSearchConditionItemBinding binding;

    public BrandHeaderHolder(final DraneBexSearchConditionItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
