/*
 * Wraps a MovieCardBinding so StylingDetailsMovieAdapter can reach the card's views; the binding
 * root becomes the item view.
 */
package app.adapter;

import app.databinding.MovieCardBinding;
import recycler.BaseViewHolder;

public final class MovieViewHolder extends BaseViewHolder
{
    public final MovieCardBinding binding;

    public MovieViewHolder(MovieCardBinding binding)
    {
        super(binding.root);

        this.binding = binding;
    }
}
