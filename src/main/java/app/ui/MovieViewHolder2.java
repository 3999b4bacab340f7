/*
 * Recycler view holder for one movie list row, keeping the ContentHolder binding whose root is the
 * item view.
 */
package app.ui;

import app.databinding.ContentHolder;
import recycler.BaseViewHolder;

/**
 * ムービ一覧用のviewHolder
 */
public final class MovieViewHolder2 extends BaseViewHolder {
	public final ContentHolder binding;

	public MovieViewHolder2(ContentHolder binding) {
		super(binding.root);
		this.binding = binding;
	}
}
