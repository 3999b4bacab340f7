/*
 * Watches the details screen's scroll view and answers a fragment result, both by passing requests
 * for the stored movieId to d_2.q. Each scroll hides any open balloon. Once the recommend section
 * overlaps the visible scroll area, a recommendation request goes out with a kind-3
 * DraneBexResponseCallback. A fragment result dismisses dialogs and requests the movie details
 * with a kind-2 callback.
 */
package app.galsaza;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentResultListener;


import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieDetailsActivity;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieDetailsJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexRecommendSetMovieJson;

public final class DraneBexScrollListener implements NestedScrollView.OnScrollChangeListener, FragmentResultListener {
    public final DraneBexMovieDetailsActivity activity;
    public final String movieId;

    public DraneBexScrollListener(final DraneBexMovieDetailsActivity activity, final String movieId) {
        this.activity = activity;
        this.movieId = movieId;
    }

    @Override public void onScrollChange(final NestedScrollView v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        // The balloon's views are made invisible rather than the balloon being dismissed, so
        // activity.balloon still refers to it.
        if (activity.balloon != null && activity.balloon.isShowing()) {
            activity.balloon.getContentView().setVisibility(View.INVISIBLE);
            activity.balloon.getBalloonArrowView().setVisibility(View.INVISIBLE);
        }
        final var scrollViewPos = new Rect();
        final var textViewPos = new Rect();
        activity.binding.nestedScrollView.getGlobalVisibleRect(scrollViewPos);
        activity.binding.linearLayoutRecommend.getGlobalVisibleRect(textViewPos);
        // request recommendations once, when the recommend section becomes visible
        if (!activity.isLoading && textViewPos.intersect(scrollViewPos)) {
            final var params = new MovieListParamMap();
            params.put("mode", "1");
            params.put("idList", movieId);
            com.bumptech.glide.d_2.q(
                activity,
                DraneBexRecommendSetMovieJson.TYPE,
                "https://api.tvstore.example/product/recommendsetssmovie",
                params,
                activity,
                new DraneBexResponseCallback(activity, 3)
            );
            activity.isLoading = true;
        }
    }

    @Override public void onFragmentResult(final String key, final Bundle bundle) {
        // Open dialogs are dismissed before the details are requested again for the same movieId,
        // whatever the key or bundle.
        activity.dismissFragmentDialogs();
        final var params = new MovieListParamMap();
        params.put("movieId", movieId);
        com.bumptech.glide.d_2.q(
            activity,
            DraneBexMovieDetailsJson.TYPE,
            "https://api.tvstore.example/product/ssmovie/detail",
            params,
            activity,
            new DraneBexResponseCallback(activity, 2)
        );
    }
}
