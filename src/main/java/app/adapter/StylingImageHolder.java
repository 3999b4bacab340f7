package app.adapter;

import android.widget.FrameLayout;

import androidx.lifecycle.v_2;

import app.common.LoadRequest;

import core.ProfileFollowBinding;

import x7.x0_2;

/**
 * Each bind stores its image request here so j can cancel it.
 */
public final class StylingImageHolder extends x0_2
{
	public final v_2 lifecycleOwner;
	public final ProfileFollowBinding binding;
	/**
	 * Null until the first bind starts a load.
	 */
	public LoadRequest request;
	
	public StylingImageHolder(ProfileFollowBinding binding, v_2 lifecycleOwner)
	{
		super((FrameLayout)binding.root);
		this.binding = binding;
		this.lifecycleOwner = lifecycleOwner;
	}
}
