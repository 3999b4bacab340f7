/*
 * Binds a list of movie details into fixed-size cards, three across the screen width.
 * onCreateViewHolder inflates and sizes each card. onBindViewHolder sets item spacing, resets the
 * image to a white 3:4 drawable and asks the shared ImageLoader to load the movie image with a
 * callback tied to the holder. It then sets the title and routes clicks through ClickDispatcher
 * with the movie.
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

import app.common.HttpMethod;
import app.common.ImageLoader;
import app.databinding.MovieCardBinding;
import app.dranebex.ClickDispatcher;
import app.galsaza.ImageLoadCallback;
import app.text.span.ViewFinder;

import views.ViewInflater;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieDetailsJson;

import util.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

public final class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public final ImageLoader imageLoader;
	public final List movies;
	public final Context context;
	
	public MovieListAdapter(Context context, ImageLoader imageLoader, List movies)
	{
		super();
		this.context = context;
		this.imageLoader = imageLoader;
		// A null list becomes empty, so getItemCount returns 0.
		this.movies = movies != null ? movies : (new ArrayList());
	}
	
	@Override
	public final int getItemCount()
	{
		return this.movies.size();
	}
	
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder_base, int position)
	{
		MovieCardHolder holder = (MovieCardHolder)holder_base;
		MovieCardBinding binding = holder.binding;
		FrameLayout container = binding.container;
		Context context = this.context;
		// Spacing is applied per position, using a 2dp amount converted with the adapter's
		// context.
		ViewFinder.applyItemSpacing(container, position, AppUtils.dpToPx(context, 2f));
		DraneBexMovieDetailsJson.Movie movie = (DraneBexMovieDetailsJson.Movie) this.movies.get(position);
		// The white 3:4 drawable stands in until the callback delivers, and it replaces any
		// picture left from a recycled row.
		binding.movieImage.setImageResource(R.drawable.flat_white_3x4);
		/* 画像を設定 */
		HttpMethod method = HttpMethod.GET;
		String movieImg = movie.movieImg;
		// This ImageLoadCallback is the one imported from app.galsaza and takes a MovieCardHolder,
		// not the StylingImageHolder variant in this package.
		ImageLoadCallback callback = new ImageLoadCallback(holder, 2);
		this.imageLoader.loadWithCallback(context, movieImg, callback);
		binding.movieTitle.setText(movie.movieTitle);
		// ClickDispatcher gets the movie object itself, so a click resolves to the item bound here
		// rather than to a position.
		binding.root.setOnClickListener(new ClickDispatcher(13, this, movie));
	}
	
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup owner, int layoutID)
	{
		View view = ViewInflater.inflate(owner, R.layout.staff_start_movie_details_movie_list_item, owner, false);
		FrameLayout frameLayout = (FrameLayout)view;
		int id = R.id.imageViewMovieImg;
		ImageView imageView = (ImageView) ViewFinder.findChild(R.id.imageViewMovieImg, view);
		if (imageView != null) {
			id = R.id.textViewMovieTitle;
			TextView textView = (TextView) ViewFinder.findChild(R.id.textViewMovieTitle, view);
			if (textView != null) {
				MovieCardBinding binding = new MovieCardBinding(frameLayout, frameLayout, imageView, textView, 0);
				ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
				// Three cards share the screen width minus 4dp. For a 1080px screen with 12px for
				// 4dp, width = 1068 / 3 = 356 and height = 356 / 0.75 = 474 after truncation.
				layoutParams.width = (int) ((AppUtils.getScreenWidth(this.context) - AppUtils.dpToPx(this.context, 4f)) / 3);
				layoutParams.height = (int) (layoutParams.width / 0.75f);
				frameLayout.setLayoutParams(layoutParams);
				return new MovieCardHolder(binding);
			}
		}
		// The exception names whichever of the two views was missing, because id is updated before
		// each lookup.
		String resName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resName));
	}
}
