/*
 * Holder wrapping an ActivityBinding whose root must be a FrameLayout; TagListAdapter uses its
 * childView as the tag button.
 */
package app.adapter;

import android.widget.FrameLayout;

import binding.ActivityBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class TagHolder extends RecyclerView.ViewHolder
{
	public final ActivityBinding binding;
	
	public TagHolder(ActivityBinding port)
	{
		super((FrameLayout)port.root);
		this.binding = port;
	}
}
