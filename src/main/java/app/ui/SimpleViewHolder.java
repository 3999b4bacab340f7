/*
 * Recycler holder that wraps a plain item view and keeps no other references.
 */
package app.ui;

import android.view.View;

import recycler.BaseViewHolder;

public final class SimpleViewHolder extends BaseViewHolder {
	public SimpleViewHolder(View itemView) {
		super(itemView);
	}
}
