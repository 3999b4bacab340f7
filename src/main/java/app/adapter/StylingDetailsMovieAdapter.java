/*
 * Shows a styling's related movies as cards with a thumbnail and a title, three cards per screen
 * width. onCreateViewHolder inflates and sizes each card and wraps it in a MovieViewHolder.
 * onBindViewHolder applies position-based spacing and shows a placeholder. It then passes the
 * thumbnail URL to the ImageLoader with an ImageLoadCallback tied to the holder, and sets a
 * ClickDispatcher carrying the movie on the card.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.common.ImageLoader;
import app.databinding.MovieCardBinding;
import app.dranebex.ClickDispatcher;
import app.galsaza.ImageLoadCallback;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingDetailsJson;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import util.AppUtils;
import views.ViewInflater;

public final class StylingDetailsMovieAdapter extends BaseAdapter2
{
    public final Context context;
    public final ImageLoader imageLoader;
    public final List<DraneBexStylingDetailsJson.Movie> movies;

    public StylingDetailsMovieAdapter(Context context, ImageLoader imageLoader, List<DraneBexStylingDetailsJson.Movie> movies)
    {
        this.context = context;
        this.imageLoader = imageLoader;
        // A null list becomes an empty one, so getItemCount returns 0.
        this.movies = movies == null ? new ArrayList<DraneBexStylingDetailsJson.Movie>() : movies;
    }

    @Override public int getItemCount()
    {
        return movies.size();
    }

    @Override public void onBindViewHolder(BaseViewHolder viewHolder, int position)
    {
        MovieViewHolder movieViewHolder = (MovieViewHolder) viewHolder;
        MovieCardBinding binding = movieViewHolder.binding;

        FrameLayout container = binding.container;
        // Spacing is applied again on every bind because it takes the position, which changes when
        // a holder is reused for another movie.
        ViewFinder.applySpacing(container, position, AppUtils.dpToPx(context, 2.0f));

        DraneBexStylingDetailsJson.Movie movie = movies.get(position);
        ImageView movieImage = (ImageView) binding.movieImage;
        // Showing the placeholder first keeps a reused card from showing the previous movie's
        // thumbnail.
        movieImage.setImageResource(R.drawable.flat_white_3x4);
        // The load uses the adapter's own context rather than the item view's context.
        imageLoader.loadWithCallback(context, movie.movieImg, new ImageLoadCallback(movieViewHolder, 6));

        TextView movieTitle = (TextView) binding.movieTitle;
        movieTitle.setText(movie.movieTitle);

        FrameLayout layout = (FrameLayout) binding.root;
        layout.setOnClickListener(new ClickDispatcher(17, this, movie));
    }

    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = ViewInflater.inflate(parent, R.layout.staff_start_styling_details_movie_list_item, parent, false);
        FrameLayout layout = (FrameLayout) itemView;
        ImageView movieImage = (ImageView) ViewFinder.findView(R.id.imageViewMovieImg, itemView);
        if (movieImage == null)
        {
            throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.imageViewMovieImg));
        }
        TextView movieTitle = (TextView) ViewFinder.findView(R.id.textViewMovieTitle, itemView);
        if (movieTitle == null)
        {
            throw new NullPointerException("Missing required view with ID: " + itemView.getResources().getResourceName(R.id.textViewMovieTitle));
        }
        // The root FrameLayout is passed twice, once as the root and once as the container that
        // onBindViewHolder applies spacing to.
        MovieCardBinding binding = new MovieCardBinding(layout, layout, movieImage, movieTitle, 2);

        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Integer division: with a 1080px screen and 12px for 4dp, (1080 - 12) / 3 = 356.
        layoutParams.width = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 4.0f)) / 3;
        // Height gives a 3:4 card: 356 / 0.75 = 474.67, truncated to 474.
        layoutParams.height = (int) (layoutParams.width / 0.75f);
        layout.setLayoutParams(layoutParams);

        return new MovieViewHolder(binding);
    }
}
