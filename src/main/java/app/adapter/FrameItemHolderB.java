package app.adapter;

import app.databinding.FrameItemBinding;

import x7.x0_2;

/**
 * Keeps the frame item binding so binding can reach its views.
 */
public final class FrameItemHolderB extends x0_2
{
	public final FrameItemBinding binding;
	
	public FrameItemHolderB(FrameItemBinding binding)
	{
		super(binding.root);
		this.binding = binding;
	}
}
