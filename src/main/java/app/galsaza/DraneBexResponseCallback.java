/*
 * Handles the server responses of the movie details screen, with one kind number per response: 0
 * follow register, 1 follow delete, 2 movie details, 3 recommendations, and any other value the
 * caution text. Each handler starts from an empty JSON model. It replaces that model only when the
 * status code is 200, the body is non-empty and JsonParser succeeds, and then fills views on
 * activity.binding from it. The handlers share the activity's fields. movieDetails, written by the
 * details handler, is read by the recommend handler and by DraneBexClickListener. isFollowed is
 * set by the follow and details handlers and drawn by updateFollowButton, and balloon holds the
 * last message balloon.
 */
package app.galsaza;

import app.listeners.ItemMapper;
import app.adapter.StylingData;
import app.adapter.MovieAdapter2;
import app.adapter.MovieListAdapter;
import app.adapter.TagListAdapter;
import app.analytics.AnalyticsTracker;
import app.brandlist.BrandListAdapter;
import app.common.BalloonHelper;
import app.common.LoadRequest;
import app.dialog.NoticeMailAppealDialog;
import app.callbacks.ClickListener;
import app.json.JsonParser;
import app.listing.ProductAdapter;
import kotlin.jvm.functions.Function4;
import util.AppUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.stream.Collectors;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.K01LoginActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieDetailsActivity;
import jp.bravevel.shopchannel.models.html.DraneBexVideoHtml;
import jp.bravevel.shopchannel.models.json.MaintenanceJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowDeleteJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowRegisterJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieDetailsCautionJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieDetailsJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexRecommendSetMovieJson;

public final class DraneBexResponseCallback implements Function4 {
    public final DraneBexMovieDetailsActivity activity;
    /**
     * Fixed at construction and checked on every invoke; DraneBexClickListener and
     * DraneBexScrollListener create instances with 0, 1, 2 and 3.
     */
    public final int kind;

    public DraneBexResponseCallback(final DraneBexMovieDetailsActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // kind selects which API response this callback handles
    @Override
    public final Object invoke(final Object request, final Object code, final Object body, final Object error) {
        // The arguments are cast to LoadRequest, Integer, String and Exception, so the caller must
        // pass those types or nulls.
        switch (kind) {
            case 0:
                return onFollowRegistered((LoadRequest) request, (Integer) code, (String) body, (Exception) error);
            case 1:
                return onFollowDeleted((LoadRequest) request, (Integer) code, (String) body, (Exception) error);
            case 3:
                return onRecommendLoaded((LoadRequest) request, (Integer) code, (String) body, (Exception) error);
            case 2:
                return onMovieDetailsLoaded((LoadRequest) request, (Integer) code, (String) body, (Exception) error);
            default:
                return onCautionLoaded((LoadRequest) request, (Integer) code, (String) body, (Exception) error);
        }
    }

    private Void onFollowRegistered(final LoadRequest request, final Integer statusCode, final String json, final Exception error) {
        // Re-enabled first so b is usable again whatever the outcome. This undoes the
        // setEnabled(false) that DraneBexClickListener.onResult applies before calling d_2.q
        // with this callback.
        activity.binding.buttonFollow.setEnabled(true);
        // Parse errors are swallowed, so after a non-200 code, an empty body or bad JSON the
        // branches below decide on this empty object's statusCode.
        DraneBexFollowRegisterJson response = new DraneBexFollowRegisterJson();
        // The null check comes first because comparing the Integer with 200 unboxes it and would
        // throw on null.
        if (statusCode != null && statusCode == 200 && !TextUtils.isEmpty(json)) {
            try {
                response = (DraneBexFollowRegisterJson) new JsonParser().parse(DraneBexFollowRegisterJson.class, json);
            } catch (Exception ignore) {}
        }
        // Both 0 and 1 count as success and mark the profile followed; only 0 also sends the
        // event83 analytics action.
        if ("0".equals(response.statusCode) || "1".equals(response.statusCode)) {
            // The kind-5 listener passed here is the DraneBexClickListener whose onShown shows
            // NoticeMailAppealDialog with the same "06" code.
            NoticeMailAppealDialog.sendDisplayFlag(activity, "06", new DraneBexClickListener(activity, 5));
            // Set before updateFollowButton below, which draws the button from it.
            activity.isFollowed = true;
            if (!TextUtils.isEmpty(response.message)) {
                // The new balloon replaces the stored one, so DraneBexScrollListener can hide it
                // on scroll.
                activity.balloon = BalloonHelper.showBalloon(activity, activity, activity.balloon, response.message, false, activity.binding.buttonFollow);
            }
            if ("0".equals(response.statusCode)) {
                final var params = new MovieListParamMap();
                params.put("&&events", "event83");
                params.put("prop72", activity.movieDetails.profileId);
                AnalyticsTracker.trackAction("ss_follow_moviedetail", params);
            }
            activity.updateFollowButton();
        } else if ("2".equals(response.statusCode)) {
            // Status 2 sends the user to K01LoginActivity through the activity's launcher instead
            // of showing a message.
            activity.launchLogin(activity.activityLauncher, new Intent(activity, K01LoginActivity.class));
        } else {
            // Any other status shows the server message in a balloon anchored on the follow
            // button, or the network error string when that message is empty; isFollowed is left
            // as it was.
            var message = response.message;
            if (TextUtils.isEmpty(message)) message = activity.getString(R.string.error_network_balloon);
            activity.balloon = BalloonHelper.showBalloon(activity, activity, activity.balloon, message, false, activity.binding.buttonFollow);
        }
        return null;
    }

    /**
     * Mirrors onFollowRegistered for unfollow: it re-enables the button, clears isFollowed on 0 or
     * 1, tracks event84 only on 0, and skips the notice mail display flag.
     */
    private Void onFollowDeleted(final LoadRequest request, final Integer statusCode, final String json, final Exception error) {
        activity.binding.buttonFollow.setEnabled(true);
        DraneBexFollowDeleteJson response = new DraneBexFollowDeleteJson();
        if (statusCode != null && statusCode == 200 && !TextUtils.isEmpty(json)) {
            try {
                response = (DraneBexFollowDeleteJson) new JsonParser().parse(DraneBexFollowDeleteJson.class, json);
            } catch (Exception ignore) {}
        }
        if ("0".equals(response.statusCode) || "1".equals(response.statusCode)) {
            activity.isFollowed = false;
            if (!TextUtils.isEmpty(response.message)) {
                activity.balloon = BalloonHelper.showBalloon(activity, activity, activity.balloon, response.message, false, activity.binding.buttonFollow);
            }
            if ("0".equals(response.statusCode)) {
                final var params = new MovieListParamMap();
                params.put("&&events", "event84");
                params.put("prop72", activity.movieDetails.profileId);
                AnalyticsTracker.trackAction("ss_unfollow_moviedetail", params);
            }
            activity.updateFollowButton();
        } else if ("2".equals(response.statusCode)) {
            activity.launchLogin(activity.activityLauncher, new Intent(activity, K01LoginActivity.class));
        } else {
            var message = response.message;
            if (TextUtils.isEmpty(message)) message = activity.getString(R.string.error_network_balloon);
            activity.balloon = BalloonHelper.showBalloon(activity, activity, activity.balloon, message, false, activity.binding.buttonFollow);
        }
        return null;
    }

    private Void onMovieDetailsLoaded(final LoadRequest request, final Integer statusCode, final String json, final Exception error) {
        final var dialogTag = activity.jsonErrorDialogTag;
        // Maintenance is checked first, on the raw body and before the status code, so a
        // maintenance response ends here and leaves movieDetails unchanged.
        final var maintenanceJson = MaintenanceJson.fromJson(json);
        if (maintenanceJson != null) {
            activity.showExceptionDialog(null, maintenanceJson.message, dialogTag);
            return null;
        }
        // Replaced before parsing so that on any failure movieDetails is still a non-null object.
        // onRecommendLoaded and DraneBexClickListener read its fields afterwards.
        activity.movieDetails = new DraneBexMovieDetailsJson();
        if (statusCode != null && statusCode == 200 && !TextUtils.isEmpty(json)) {
            try {
                activity.movieDetails = (DraneBexMovieDetailsJson) new JsonParser().parse(DraneBexMovieDetailsJson.class, json);
            } catch (Exception ignore) {}
        }
        if ("0".equals(activity.movieDetails.statusCode)) {
            // isFollowed is only set to true here, never back to false, so a followed state from
            // earlier stays when the flag is not 1.
            if ("1".equals(activity.movieDetails.profileFollowFlg)) {
                activity.isFollowed = true;
            }
            activity.binding.linearLayout.setVisibility(View.VISIBLE);
            // Both sizes must be positive, which also keeps the division below from dividing by
            // zero; otherwise the WebView keeps its current layout size.
            if (activity.movieDetails.videoWidth > 0 && activity.movieDetails.videoHeight > 0) {
                final var lp = activity.binding.webViewMovie.getLayoutParams();
                lp.width = -1;
                // Width -1 is MATCH_PARENT, and the height keeps the video's aspect ratio against
                // the screen width. With a 1080 px screen and a 1920 by 1080 video, 1080 * 1080 /
                // 1920 gives 607 after integer division; multiplying before dividing keeps that
                // precision.
                lp.height = AppUtils.getScreenWidth(activity) * activity.movieDetails.videoHeight / activity.movieDetails.videoWidth;
                activity.binding.webViewMovie.setLayoutParams(lp);
            }
            // A failure building or loading the video HTML is swallowed, so the rest of the page
            // is still filled.
            try {
                final var videoContent = DraneBexVideoHtml.getDivVideoHtml(activity, activity.movieDetails.videoBody);
                activity.binding.webViewMovie.loadDataWithBaseURL(null, videoContent, "text/html", "utf-8", null);
            } catch (Exception ignore) {}
            if (!TextUtils.isEmpty(activity.movieDetails.movieTitle)) {
                activity.binding.textViewMovieTitle.setVisibility(View.VISIBLE);
                activity.binding.textViewMovieTitle.setText(activity.movieDetails.movieTitle);
            } else {
                activity.binding.textViewMovieTitle.setVisibility(View.GONE);
            }
            activity.requestHelper.loadWithCallback(activity, activity.movieDetails.profileImgM, new ImageLoadCallback(activity, 0));
            activity.binding.textViewProfileName.setText(activity.movieDetails.profileName);
            activity.binding.textViewProfileDetails.setText(
                activity.movieDetails.profileCastguestName
                + " \uff0f "
                + activity.movieDetails.profileHeight
                + ("\uff0d".equals(activity.movieDetails.profileHeight) ? " cm" : "cm")
            );
            activity.binding.textViewComment.setText(activity.movieDetails.comment);
            activity.binding.textViewDate.setText(activity.getString(R.string.staff_start_common_post_date, activity.movieDetails.publishedAt));
            // The tag adapter's listener is kind 1, whose onPositionClick reads
            // movieDetails.tagList by position; the mapped list keeps tagList's order and length,
            // so positions line up.
            if (!activity.movieDetails.tagList.isEmpty()) {
                activity.binding.recyclerViewTags.setVisibility(View.VISIBLE);
                final var tagList = activity.movieDetails.tagList
                    .stream()
                    .map(new ItemMapper(4))
                    .collect(Collectors.toList());
                final var adapter = new TagListAdapter(tagList, false, new DraneBexClickListener(activity, 1));
                activity.binding.recyclerViewTags.setAdapter(adapter);
            } else {
                activity.binding.recyclerViewTags.setVisibility(View.GONE);
            }
            if (!activity.movieDetails.itemList.isEmpty()) {
                activity.binding.linearLayoutUsingItems.setVisibility(View.VISIBLE);
                // Kind 2 routes product taps to DraneBexClickListener.accept, which expects each
                // item to be a ProductItem like those from getItemListAsProductItem.
                final var adapter2 = new ProductAdapter(false, false, new DraneBexClickListener(activity, 2));
                adapter2.setItems(activity.movieDetails.getItemListAsProductItem(), false);
                activity.binding.recyclerViewUsingItems.setAdapter(adapter2);
            } else {
                activity.binding.linearLayoutUsingItems.setVisibility(View.GONE);
            }
            // Brands show only when brandInfoList is non-null and non-empty; otherwise their
            // section is hidden.
            if (activity.movieDetails.brandInfoList != null && !activity.movieDetails.brandInfoList.isEmpty()) {
                activity.binding.linearLayoutBrandInfo.setVisibility(View.VISIBLE);
                final var brandList = activity.movieDetails.brandInfoList
                    .stream()
                    .map(new ItemMapper(5))
                    .collect(Collectors.toList());
                final var brandListAdapter = new BrandListAdapter(0, brandList);
                brandListAdapter.brandCodes = new ClickListener(21, activity, brandListAdapter);
                activity.binding.recyclerViewBrandInfo.setAdapter(brandListAdapter);
            } else {
                activity.binding.linearLayoutBrandInfo.setVisibility(View.GONE);
            }
            // Called after all sections are filled, so the follow button reflects the isFollowed
            // value set above.
            activity.updateFollowButton();
        } else {
            // Any status other than 0, including the empty object left by a failed parse, shows an
            // exception dialog with the model's title and message.
            activity.showExceptionDialog(activity.movieDetails.title, activity.movieDetails.message, dialogTag);
        }
        return null;
    }

    private Void onRecommendLoaded(final LoadRequest request, final Integer statusCode, final String json, final Exception error) {
        // Reset first, so getMovieInfoList below runs on a non-null object even when parsing
        // fails.
        activity.recommendSetMovie = new DraneBexRecommendSetMovieJson();
        if (statusCode != null && statusCode == 200 && !TextUtils.isEmpty(json)) {
            try {
                activity.recommendSetMovie = (DraneBexRecommendSetMovieJson) new JsonParser().parse(DraneBexRecommendSetMovieJson.class, json);
            } catch (Exception ignore) {}
        }
        // The progress bar is hidden whether or not recommendations came back; the list frame is
        // hidden only when the list is empty.
        activity.binding.progressBarRecommend.setVisibility(View.GONE);
        if (!activity.recommendSetMovie.getMovieInfoList().isEmpty()) {
            activity.binding.viewDividerRecommend.setVisibility(View.VISIBLE);
            activity.binding.linearLayoutRecommend.setVisibility(View.VISIBLE);
            activity.binding.textViewRecommend.setText(activity.recommendSetMovie.getRecommendLabel());
            // Listener kind 0 makes taps read recommendSetMovie's movie list by position, the same
            // list given to this adapter.
            final var movieAdapter = new MovieAdapter2(
                activity,
                activity.recommendSetMovie.getMovieInfoList(),
                new DraneBexClickListener(activity, 0)
            );
            activity.binding.recyclerViewRecommend.setAdapter(movieAdapter);
        } else {
            activity.binding.frameLayoutRecommend.setVisibility(View.GONE);
        }
        // The movie, styling and lifestyle lists come from movieDetails, not from the recommend
        // response, so they appear only once this handler runs; each section is only made visible
        // here, never hidden.
        if (!activity.movieDetails.movieList.isEmpty()) {
            activity.binding.linearLayoutMovieList.setVisibility(View.VISIBLE);
            activity.binding.textViewMovieList.setText(activity.getString(R.string.staff_start_common_movie_of, activity.movieDetails.profileName));
            final var adapter2 = new MovieListAdapter(activity, activity.requestHelper, activity.movieDetails.movieList);
            activity.binding.recyclerViewMovieList.setAdapter(adapter2);
        }
        if (!activity.movieDetails.stylingList.isEmpty()) {
            activity.binding.linearLayoutStylingList.setVisibility(View.VISIBLE);
            activity.binding.textViewStylingList.setText(activity.getString(R.string.staff_start_common_styling_of, activity.movieDetails.profileName));
            // Styling and lifestyle items go through ItemMapper with 2 and 3 respectively and both
            // use StylingData as their adapter.
            final var stylingList = activity.movieDetails.stylingList
                .stream()
                .map(new ItemMapper(2))
                .collect(Collectors.toList());
            final var stylingListAdapter = new StylingData(0, stylingList);
            activity.binding.recyclerViewStylingList.setAdapter(stylingListAdapter);
        }
        if (!activity.movieDetails.lifestyleList.isEmpty()) {
            activity.binding.linearLayoutLifestyleList.setVisibility(View.VISIBLE);
            activity.binding.textViewLifestyleList.setText(activity.getString(R.string.staff_start_common_lifestyle_of, activity.movieDetails.profileName));
            final var lifestyleList = activity.movieDetails.lifestyleList
                .stream()
                .map(new ItemMapper(3))
                .collect(Collectors.toList());
            final var lifestyleListAdapter = new StylingData(0, lifestyleList);
            activity.binding.recyclerViewLifestyleList.setAdapter(lifestyleListAdapter);
        }
        return null;
    }

    /**
     * Shows the caution message when one was parsed; otherwise, including after a non-200 response
     * or a parse failure, it hides the caution text.
     */
    private Void onCautionLoaded(final LoadRequest request, final Integer statusCode, final String json, final Exception error) {
        activity.movieCaution = new DraneBexMovieDetailsCautionJson();
        if (statusCode != null && statusCode == 200 && !TextUtils.isEmpty(json)) {
            try {
                activity.movieCaution = (DraneBexMovieDetailsCautionJson) new JsonParser().parse(DraneBexMovieDetailsCautionJson.class, json);
            } catch (Exception ignore) {}
        }
        if (!TextUtils.isEmpty(activity.movieCaution.message)) {
            activity.binding.textViewCaution.setVisibility(View.VISIBLE);
            activity.binding.textViewCaution.setText(activity.movieCaution.message);
        } else {
            activity.binding.textViewCaution.setVisibility(View.GONE);
        }
        return null;
    }
}
