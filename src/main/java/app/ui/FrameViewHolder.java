/*
 * Recycler view holder whose item view is the FrameLayout root of an ActivityState binding, with a
 * settable LoadRequest slot.
 */
package app.ui;

import android.widget.FrameLayout;

import app.common.LoadRequest;
import recycler.BaseViewHolder;
import binding.ActivityState;

public final class FrameViewHolder extends BaseViewHolder {
	public final ActivityState binding;
	public LoadRequest loader;

	public FrameViewHolder(ActivityState binding) {
		super((FrameLayout) binding.root);
		this.binding = binding;
	}
}
