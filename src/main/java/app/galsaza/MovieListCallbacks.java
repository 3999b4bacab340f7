/*
 * Routes the movie list screen's callbacks back into its activity. Item clicks open the movie
 * detail screen, fragment results either reload the list or finish the activity, and activity
 * results apply a new sort or filter before reloading. mode picks the branch for the two result
 * callbacks, while onPositionClick ignores it.
 */
package app.galsaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.adapter.MovieItemClickListener;
import app.analytics.AnalyticsTracker;
import app.text.span.ViewFinder;

import java.util.HashMap;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieListActivity;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson;

/**
 * {@link DraneBexMovieListActivity} callbacks
 *
 */
public final class MovieListCallbacks implements ActivityResultCallback<ActivityResult>, FragmentResultListener, MovieItemClickListener {

	public final DraneBexMovieListActivity activity;
	public final int mode;

	public MovieListCallbacks(DraneBexMovieListActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onPositionClick(int position) {
		// Clicks that ViewFinder.isClickable(2000L) rejects are dropped without an analytics
		// event. position must be a valid index into activity.movies.
		if (ViewFinder.isClickable(2000L)) {
			MovieListParamMap params = new MovieListParamMap();
			params.put("prop37", "ss_movielist_list");
			params.put("prop38", "ss_movie");
			AnalyticsTracker.trackAction("ss_movielist_list", params);
			activity.startActivity(
				new Intent(activity, DraneBexMovieDetailsActivity.class)
					.putExtra(
						"movieId",
						((DraneBexMovieListJson.MovieInfo) activity.movies
							.get(position))
							.movieId
					)
			);
		}
	}

	@Override
	public void onFragmentResult(String requestKey, Bundle results) {
		switch (mode) {
			case 2: {
				activity.loadMovies();
				break;
			}
			default: {
				activity.finish();
			}
		}
	}

	@Override
	public void onActivityResult(ActivityResult ar) {
		Intent data = ar.getData();
		switch (mode) {
			case 0: {
				// A cancelled result, or one without data, leaves the list untouched.
				if (ar.getResultCode() != Activity.RESULT_OK || data == null) return;
				activity.binding.appBar.setExpanded(true);
				// The list is emptied and hasMorePages cleared before loadMovies, and the new sort
				// is written into movieListParams first, so the reload carries it.
				activity.hasMorePages = false;
				activity.movies.clear();
				activity.selectedSortCondition = data.getStringExtra("selectedSortCondition");
				activity.movieListParams.put("sort", activity.selectedSortCondition);
				activity.loadMovies();
				break;
			}
			default: {
				if (ar.getResultCode() != Activity.RESULT_OK || data == null) return;
				activity.binding.appBar.setExpanded(true);
				activity.hasMorePages = false;
				activity.movies.clear();
				activity.selectedFilterConditions = (HashMap) data.getSerializableExtra("selectedFilterConditions");
				// putAll merges, so a filter key absent from the new selection keeps its earlier
				// value in movieListParams.
				activity.movieListParams.putAll(activity.selectedFilterConditions);
				activity.loadMovies();
			}
		}
	}
}
