/*
 * Holder for one movie card; MovieListAdapter creates it and reads the binding's image, title and
 * container views.
 */
package app.adapter;

import app.databinding.MovieCardBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class MovieCardHolder extends RecyclerView.ViewHolder
{
	public final MovieCardBinding binding;
	
	public MovieCardHolder(MovieCardBinding binding)
	{
		super(binding.root);
		this.binding = binding;
	}
}
