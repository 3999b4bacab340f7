/*
 * Keeps the ImageItemBinding of a sort row so DraneBexSortAdapter can set its label, check image
 * and click target.
 */
package app.adapter;

import app.databinding.ImageItemBinding;
import recycler.BaseViewHolder;

/**
 *
 * 選択項目アイテムViewHolder
 */

public final class SortItemViewHolder extends BaseViewHolder
{
    public final ImageItemBinding binding;

    public SortItemViewHolder(ImageItemBinding binding)
    {
        super(binding.root);

        this.binding = binding;
    }
}
