/*
 * Holder for StylingImageVideoAdapter thumbnails. It keeps the ProfileFollowBinding, the lifecycle
 * owner passed to loads, and the in-flight LoadRequest that onViewRecycled cancels.
 */
package app.adapter;

import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import app.common.LoadRequest;

import app.shared.ProfileFollowBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class StylingImageHolder extends RecyclerView.ViewHolder
{
	public final LifecycleOwner lifecycleOwner;
	public final ProfileFollowBinding binding;
	public LoadRequest request;
	
	public StylingImageHolder(ProfileFollowBinding binding, LifecycleOwner lifecycleOwner)
	{
		super((FrameLayout)binding.root);
		this.binding = binding;
		this.lifecycleOwner = lifecycleOwner;
	}
}
