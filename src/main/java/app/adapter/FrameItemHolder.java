package app.adapter;

import app.databinding.FrameItemBinding;

import x7.x0_2;

/**
 * Keeps the frame item binding so binding can reach its views.
 */
public final class FrameItemHolder extends x0_2
{
	public final FrameItemBinding binding;
	
	public FrameItemHolder(FrameItemBinding binding)
	{
		super(binding.root);
		this.binding = binding;
	}
}
