/*
 * Lays out a profile's movie entries as cards, three across the screen width, each with an image
 * and a title. onCreateViewHolder checks the two required child views and fixes each card's size.
 * onBindViewHolder fills the card from movies and starts an asynchronous image load through
 * imageLoader. Card clicks go to a ClickDispatcher that receives the clicked entry.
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
import views.ViewInflater;
import app.dranebex.ClickDispatcher;
import app.galsaza.ImageLoadCallback;
import app.text.span.ViewFinder;
import util.AppUtils;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileDetailsJson;

import androidx.recyclerview.widget.RecyclerView;

public final class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context        context;
    public final ImageLoader    imageLoader;
    public final List<DraneBexProfileDetailsJson.MovieImg> movies;

    public MovieAdapter(Context context, ImageLoader imageLoader, List<DraneBexProfileDetailsJson.MovieImg> movies) {
        this.context     = context;
        this.imageLoader = imageLoader;
        // A null list becomes an empty one, so getItemCount and binding need no null checks.
        this.movies      = movies == null ? new ArrayList<>() : movies;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.staff_start_profile_details_movie_list_item, parent, false);
        FrameLayout layout = (FrameLayout) view;
        // id reported when a required child view is missing
        int missingId = R.id.imageViewMovieImg;
        ImageView image = (ImageView) ViewFinder.findChildViewById(R.id.imageViewMovieImg, view);
        if (image != null) {
            missingId = R.id.textViewMovieTitle;
            TextView title = (TextView) ViewFinder.findChildViewById(R.id.textViewMovieTitle, view);
            if (title != null) {
                MovieCardBinding binding = new MovieCardBinding(layout, layout, image, title, 1);
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                // The width is a third of the screen after 4dp are removed, and the height is
                // width / 0.75, a 3:4 card. For example, a 1080px screen with 4dp = 12px gives
                // width 356 and height 474.
                params.width  = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 4.0F)) / 3;
                params.height = (int) (params.width / 0.75f);
                layout.setLayoutParams(params);
                return new MovieCardHolder(binding);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MovieCardHolder holder = (MovieCardHolder) viewHolder;
        FrameLayout root = holder.binding.container;
        // The position and 2dp are passed on every bind, because recycled holders move between
        // positions.
        ViewFinder.applySpacing(root, position, AppUtils.dpToPx(context, 2.0F));

        DraneBexProfileDetailsJson.MovieImg element = movies.get(position);
        // A placeholder is set first so the card does not keep an image from a previous binding
        // while the new one loads.
        holder.binding.movieImage.setImageResource(R.drawable.flat_white_3x4);
        HttpMethod method = HttpMethod.GET;
        imageLoader.loadWithCallback(context, element.movieImg, new ImageLoadCallback(holder, 3));
        holder.binding.movieTitle.setText(element.movieTitle);
        holder.binding.root.setOnClickListener(new ClickDispatcher(14, this, element));
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }
}
