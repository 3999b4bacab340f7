/*
 * Wraps a FrameItemBinding as a RecyclerView row holder, with the same shape as FrameItemHolder:
 * the binding's root is the row view, kept alongside the binding.
 */
package app.adapter;

import app.databinding.FrameItemBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameItemHolderB extends RecyclerView.ViewHolder
{
	public final FrameItemBinding binding;
	public final View view;
	
	public FrameItemHolderB(FrameItemBinding binding)
	{
		super(binding.root);
		this.binding = binding;
		this.view = binding.root;
	}
}
