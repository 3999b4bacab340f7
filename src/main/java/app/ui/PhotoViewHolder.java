/*
 * Recycler holder keeping a StylingItemBinding whose image views PhotoTarget fills after loading.
 */
package app.ui;

import recycler.BaseViewHolder;
import app.databinding.StylingItemBinding;

public final class PhotoViewHolder extends BaseViewHolder {
	public final StylingItemBinding binding;

	public PhotoViewHolder(StylingItemBinding binding) {
		super(binding.root);
		this.binding = binding;
	}
}
