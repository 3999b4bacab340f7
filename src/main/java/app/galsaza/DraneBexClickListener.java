/*
 * Routes the user actions of the movie details screen; each instance is bound to that activity and
 * a kind number. onPositionClick uses the kind to choose between recommended movies (kind 0) and
 * tags (any other kind). Each of those branches logs an analytics action and starts another
 * activity. accept opens a product's detail screen, onActivityResult passes a follow or unfollow
 * URL to d_2.q on a successful result, onShown shows the notice mail dialog, and onFragmentResult
 * finishes the activity. The list positions it receives are read back from
 * activity.recommendSetMovie and activity.movieDetails, so they must match the lists those
 * adapters were built from.
 */
package app.galsaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import app.adapter.MovieItemClickListener;
import app.adapter.TagClickListener;
import app.analytics.AnalyticsTracker;
import app.callbacks.ClickCallback;
import app.dialog.NoticeMailAppealDialog;
import app.dialog.OnShownListener;
import app.listeners.ResultCallback;
import app.text.span.ViewFinder;

import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieListActivity;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexClickSetScPeopleJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowDeleteJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowRegisterJson;
import jp.bravevel.shopchannel.top.model.ProductItem;

public final class DraneBexClickListener implements
    MovieItemClickListener,
    TagClickListener,
    ClickCallback,
    FragmentResultListener,
    ActivityResultCallback<ActivityResult>,
    OnShownListener {
    /**
     * Read only by onPositionClick, where 0 selects the recommend branch and every other value the
     * tag branch; the other callbacks ignore it.
     */
    public final int kind;
    public final DraneBexMovieDetailsActivity activity;

    public DraneBexClickListener(final DraneBexMovieDetailsActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * index must be a valid position in the list the chosen branch reads, or get(index) throws;
     * the click check runs first, so a dropped click reads nothing.
     */
    @Override public void onPositionClick(final int index) {
        switch (kind) {
            case 0:
                if (!ViewFinder.isClickAllowed(2000L)) return;
                final var params = new ParamMap();
                params.put("prop37", "ss_moviedetail_recommend");
                params.put("prop38", "ss_movie");
                AnalyticsTracker.trackAction("ss_moviedetail_recommend", params);
                // The movie is looked up by adapter position in the recommend list, the same list
                // DraneBexResponseCallback hands to MovieAdapter2.
                final var movie = activity.recommendSetMovie.getMovieInfoList().get(index);
                // Analytics were already tracked above, so a movie with an empty id is counted but
                // is neither passed to d_2.q nor opened.
                if (!TextUtils.isEmpty(movie.getMovieId())) {
                    final var clickParams = new ParamMap2();
                    clickParams.put("prod", movie.getMovieId());
                    clickParams.put("spec", movie.getSpec());
                    clickParams.put("rqid", movie.getRqid());
                    com.bumptech.glide.d_2.q(
                        activity,
                        DraneBexClickSetScPeopleJson.TYPE,
                        "https://api.tvstore.example/product/clicksetssscpeople",
                        clickParams,
                        activity,
                        new ResultCallback(1)
                    );
                    // A fresh DraneBexMovieDetailsActivity is started for the picked movie, which
                    // is carried as the movieId extra.
                    activity.startActivity(
                        new Intent(activity, DraneBexMovieDetailsActivity.class)
                            .putExtra("movieId", movie.getMovieId())
                    );
                }
                return;
            default:
                if (!ViewFinder.isClickAllowed(2000L)) return;
                final var tag = activity.movieDetails.tagList.get(index).tag;
                final var params1 = new MovieListParamMap();
                params1.put("prop37", "ss_moviedetail_tag");
                // The tag text is folded into prop38, so a tag of denim is tracked as
                // ss_tag_denim.
                params1.put("prop38", "ss_tag_" + tag);
                AnalyticsTracker.trackAction("ss_moviedetail_tag", params1);
                final var intent = new Intent(activity, DraneBexMovieListActivity.class);
                final var params2 = new ParamMap();
                params2.put("tag", tag);
                // The tag reaches DraneBexMovieListActivity only inside the movieListParams extra.
                activity.startActivity(intent.putExtra("movieListParams", params2));
        }
    }

    /**
     * item must be a ProductItem. The cast runs before the click check, so any other type throws a
     * ClassCastException even for a click that would be dropped.
     */
    @Override public void accept(final Object item) {
        final var productItem = (ProductItem) item;
        if (!ViewFinder.isClickAllowed(2000L)) return;
        final var params = new ParamMap();
        params.put("prop37", "ss_moviedetail_item");
        params.put("prop38", "ss_item");
        AnalyticsTracker.trackAction("ss_moviedetail_item", params);
        final var intent = new Intent(activity, C02ProductDetailActivity.class);
        // Only prodNo is passed on, as the EX_PROD_NO extra.
        activity.startActivity(intent.putExtra("EX_PROD_NO", productItem.prodNo));
    }

    @Override public void onActivityResult(final ActivityResult result) {
        // Only RESULT_OK leads to a d_2.q call. The current isFollowed picks delete (kind 1) or
        // register (kind 0). isFollowed itself changes only when DraneBexResponseCallback sees a
        // success, and b stays disabled until that callback runs.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (activity.isFollowed) {
                activity.binding.buttonFollow.setEnabled(false);
                final var params = new MovieListParamMap();
                // profileId comes from the movieDetails that DraneBexResponseCallback's details
                // handler stores on the activity.
                params.put("profileId", activity.movieDetails.profileId);
                com.bumptech.glide.d_2.q(
                    activity,
                    DraneBexFollowDeleteJson.TYPE,
                    "https://api.tvstore.example/user/ssfollow/del",
                    params,
                    activity,
                    new DraneBexResponseCallback(activity, 1)
                );
            } else {
                activity.binding.buttonFollow.setEnabled(false);
                final var params = new MovieListParamMap();
                params.put("profileId", activity.movieDetails.profileId);
                com.bumptech.glide.d_2.q(
                    activity,
                    DraneBexFollowRegisterJson.TYPE,
                    "https://api.tvstore.example/user/ssfollow/reg",
                    params,
                    activity,
                    new DraneBexResponseCallback(activity, 0)
                );
            }
        }
    }

    @Override public void onShown() {
        NoticeMailAppealDialog.show(activity.getSupportFragmentManager(), "06", null);
    }

    /**
     * Any fragment result ends the details screen; key and bundle are not looked at.
     */
    @Override public void onFragmentResult(final String key, final Bundle bundle) {
        activity.finish();
    }
}
