/*
 * Recycler view holder for a styling item, keeping its StylingItemBinding with the binding root as
 * item view.
 */
package app.ui;

import app.databinding.StylingItemBinding;
import recycler.BaseViewHolder;

public final class PhotoViewHolder2 extends BaseViewHolder {
	public final StylingItemBinding binding;

	public PhotoViewHolder2(StylingItemBinding binding) {
		super(binding.root);
		this.binding = binding;
	}
}
