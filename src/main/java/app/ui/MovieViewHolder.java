/*
 * Recycler holder keeping a ContentHolder binding and passing the binding's root view to its base
 * class.
 */
package app.ui;

import recycler.BaseViewHolder;
import app.databinding.ContentHolder;

public final class MovieViewHolder extends BaseViewHolder {
	public final ContentHolder binding;

	public MovieViewHolder(ContentHolder binding) {
		super(binding.root);
		this.binding = binding;
	}
}
