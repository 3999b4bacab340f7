package app.adapter;

import app.databinding.MovieCardBinding;

import x7.x0_2;

/**
 * Keeps the card binding so binding can reach the views without lookups.
 */
public final class MovieCardHolder extends x0_2
{
	public final MovieCardBinding binding;
	
	public MovieCardHolder(MovieCardBinding binding)
	{
		super(binding.root);
		this.binding = binding;
	}
}
