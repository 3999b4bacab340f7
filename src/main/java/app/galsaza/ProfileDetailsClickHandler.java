/*
 * Handles user-driven events on the staff profile detail screen and starts its network requests.
 * The mode given at construction matters only in onFragmentResult; scroll changes, activity
 * results and onShown behave the same for every instance. Follow state is toggled from the
 * activity's following flag. Follow and detail requests are answered by ProfileDetailsCallback,
 * which writes back into the same activity.
 */
package app.galsaza;

import app.analytics.AnalyticsTracker;
import app.dialog.NoticeMailAppealDialog;
import app.dialog.OnShownListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentResultListener;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileDetailsActivity;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowDeleteJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowRegisterJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileDetailsJson;

public final class ProfileDetailsClickHandler implements OnShownListener, FragmentResultListener, NestedScrollView.OnScrollChangeListener,
        ActivityResultCallback<ActivityResult> {
    /**
     * Used only by onFragmentResult: 1 to 4 open a linked SNS account, 6 reloads the profile, any
     * other value finishes the activity.
     */
    public final int mode;
    public final DraneBexProfileDetailsActivity activity;

    public ProfileDetailsClickHandler(DraneBexProfileDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Makes the balloon content and arrow invisible instead of dismissing it, so the object stays
     * in activity.balloon and is passed to the next showBalloon call.
     */
    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        final var activity = this.activity;
        if (activity.balloon != null && activity.balloon.isShowing()) {
            activity.balloon.getContentView().setVisibility(View.INVISIBLE);
            activity.balloon.getBalloonArrowView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // -1 is Activity.RESULT_OK; any other result leaves the follow state and the button
        // untouched.
        if (result.getResultCode() == -1) {
            final var activity = this.activity;
            // toggle the follow state of the shown profile
            if (activity.following) {
                // The button stays disabled until ProfileDetailsCallback handles the reply; the
                // unfollow request is given that callback in mode 2.
                activity.binding.button.setEnabled(false);
                final var params = new ParamMap2();
                // profileId comes from the loaded details, so a detail response must have arrived
                // first.
                params.put("profileId", activity.profileDetails.profileId);
                com.bumptech.glide.d_2.q(
                        activity,
                        DraneBexFollowDeleteJson.TYPE,
                        "https://api.teleshop.example/user/ssfollow/del",
                        params,
                        activity,
                        new ProfileDetailsCallback(activity, 2));
            } else {
                // Same request shape for following, answered by ProfileDetailsCallback mode 0.
                activity.binding.button.setEnabled(false);
                final var params = new ParamMap2();
                params.put("profileId", activity.profileDetails.profileId);
                com.bumptech.glide.d_2.q(
                        activity,
                        DraneBexFollowRegisterJson.TYPE,
                        "https://api.teleshop.example/user/ssfollow/reg",
                        params,
                        activity,
                        new ProfileDetailsCallback(activity, 0));
            }
        }
    }

    @Override
    public void onShown() {
        final var activity = this.activity;
        // Opens the notice dialog under key 06 on the activity's fragment manager, the same key
        // ProfileDetailsCallback passes to sendDisplayFlag.
        NoticeMailAppealDialog.show(activity.getSupportFragmentManager(), "06", null);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle extra) {
        final var activity = this.activity;
        // Arrow cases do not fall through; modes 0 and 5 and every unlisted value reach the
        // default and finish the screen.
        switch (mode) {
            default -> activity.finish();
            case 1 -> {
                // Bundle.getInt returns 0 for a missing key, so only an explicit -1 opens the
                // link.
                if (extra.getInt("result") == -1) {
                    final var params = new MovieListParamMap();
                    params.put("prop37", "ss_profiledetail_sns");
                    params.put("prop38", "ss_Instagram");
                    AnalyticsTracker.trackAction("ss_profiledetail_sns", params);
                    // Here and in the three SNS cases below, failures to parse or open the link,
                    // such as no app handling the URI, are swallowed after the analytics call was
                    // already sent.
                    try {
                        activity.startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(activity.profileDetails.instagramAccountLink)));
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
            case 2 -> {
                if (extra.getInt("result") == -1) {
                    final var params = new MovieListParamMap();
                    params.put("prop37", "ss_profiledetail_sns");
                    params.put("prop38", "ss_Twitter");
                    AnalyticsTracker.trackAction("ss_profiledetail_sns", params);
                    try {
                        activity.startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(activity.profileDetails.twitterAccountLink)));
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
            case 3 -> {
                if (extra.getInt("result") == -1) {
                    // Facebook and YouTube use ParamMap2 where Instagram and Twitter use
                    // MovieListParamMap; all four put the same two keys.
                    final var params = new ParamMap2();
                    params.put("prop37", "ss_profiledetail_sns");
                    params.put("prop38", "ss_Facebook");
                    AnalyticsTracker.trackAction("ss_profiledetail_sns", params);
                    try {
                        activity.startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(activity.profileDetails.facebookAccountLink)));
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
            case 4 -> {
                if (extra.getInt("result") == -1) {
                    final var params = new ParamMap2();
                    params.put("prop37", "ss_profiledetail_sns");
                    params.put("prop38", "ss_Youtube");
                    AnalyticsTracker.trackAction("ss_profiledetail_sns", params);
                    try {
                        activity.startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(activity.profileDetails.youtubeAccountLink)));
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
            case 6 -> {
                // Uses activity.profileId instead of profileDetails, so it works before any detail
                // response; the reply goes to ProfileDetailsCallback mode 1.
                activity.showLoadingIndicator();
                final var params = new ParamMap2();
                params.put("profileId", activity.profileId);
                com.bumptech.glide.d_2.q(
                        activity,
                        DraneBexProfileDetailsJson.TYPE,
                        "https://api.teleshop.example/product/ssprofile/detail",
                        params,
                        activity,
                        new ProfileDetailsCallback(activity, 1));
            }
        }
    }
}
