package app.adapter;

import android.widget.FrameLayout;

import views.ActivityBinding;

import x7.x0_2;

/**
 * Keeps the tag cell binding so binding can reach its button.
 */
public final class TagHolder extends x0_2
{
	public final ActivityBinding binding;
	
	public TagHolder(ActivityBinding port)
	{
		super((FrameLayout)port.root);
		this.binding = port;
	}
}
