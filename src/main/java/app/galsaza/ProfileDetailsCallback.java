/*
 * Turns server replies for the staff profile detail screen into screen state. Each call parses the
 * body into the JSON type of its mode. A default-constructed instance is used instead when the
 * code is not an Integer 200, the body is empty or parsing throws, so later branches always have
 * an object to read. The result's statusCode then picks the path, and the callback writes the
 * activity's following, balloon and profileDetails fields before calling updateFollowButton.
 * Follow and unfollow requests come from ProfileDetailsClickHandler, which disables the follow
 * button first; this callback re-enables it on every reply.
 */
package app.galsaza;

import androidx.recyclerview.widget.RecyclerView;
import app.adapter.StylingData;
import app.adapter.MovieAdapter;
import app.adapter.ProgramAdapter;
import app.analytics.AnalyticsTracker;
import app.brandlist.BrandListAdapter;
import app.common.BalloonHelper;
import app.dialog.NoticeMailAppealDialog;
import app.callbacks.ClickListener;
import app.json.JsonParser;
import app.listeners.ItemMapper;
import kotlin.jvm.functions.Function4;
import app.task.TaskRunner;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.stream.Collectors;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.K01LoginActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileDetailsActivity;
import jp.bravevel.shopchannel.models.json.MaintenanceJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowDeleteJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowRegisterJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileDetailsJson;

/**
 * Handles the responses of the staff profile detail screen:
 * mode 0 follow, mode 1 profile details, any other mode unfollow.
 */
public final class ProfileDetailsCallback implements Function4 {
    /**
     * Fixed at construction; ProfileDetailsClickHandler creates instances with 0, 1 and 2.
     */
    public final int mode;
    /**
     * Screen whose binding, flags and balloon this callback reads and overwrites; it also serves
     * as the Context for intents and string lookups.
     */
    public final DraneBexProfileDetailsActivity activity;

    public ProfileDetailsCallback(DraneBexProfileDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * The four arguments arrive untyped; only responseCode and responseBody are read, the body is
     * cast to String, and request and cause are ignored.
     */
    @Override
    public Object invoke(Object request, Object responseCode, Object responseBody, Object cause) {
        switch (mode) {
            case 0: {
                DraneBexFollowRegisterJson result;
                final var activity = this.activity;
                // Re-enabled before parsing so the button becomes usable again on every reply,
                // errors included; the click handler disabled it while the request was in flight.
                activity.binding.button.setEnabled(true);
                // equals(200) matches only an Integer of value 200, so any other status or numeric
                // type falls through to a default-constructed result.
                if (responseCode != null && responseCode.equals(200) && !TextUtils.isEmpty((String) responseBody)) {
                    try {
                        result = (DraneBexFollowRegisterJson) new JsonParser()
                                .parse(DraneBexFollowRegisterJson.class, (String) responseBody);
                    } catch (Exception e) {
                        // A malformed body is handled like a failed request instead of letting the
                        // exception propagate.
                        result = new DraneBexFollowRegisterJson();
                    }
                } else {
                    result = new DraneBexFollowRegisterJson();
                }
                // Both codes count as a successful follow; only code 0 is reported to analytics
                // further down.
                if ("0".equals(result.statusCode) || "1".equals(result.statusCode)) {
                    // The ProfileDetailsClickHandler given here serves as the OnShownListener; its
                    // onShown opens NoticeMailAppealDialog under the same key 06.
                    NoticeMailAppealDialog.sendDisplayFlag(activity, "06", new ProfileDetailsClickHandler(activity, 0));
                    // Set before updateFollowButton so the button is redrawn as followed, and so
                    // the next click in ProfileDetailsClickHandler sends the delete request.
                    activity.following = true;
                    if (!TextUtils.isEmpty(result.message)) {
                        // The previous balloon is passed in and the returned one stored back, so
                        // ProfileDetailsClickHandler.onScrollChange can hide whichever balloon is
                        // current.
                        activity.balloon = BalloonHelper.showBalloon(
                                activity, activity, activity.balloon,
                                result.message,
                                false,
                                activity.binding.button);
                    }
                    if ("0".equals(result.statusCode)) {
                        final var params = new ParamMap2();
                        // Tags the follow event with the id from the profile details loaded by
                        // mode 1, which must already have run.
                        params.put("&&events", "event83");
                        params.put("prop72", activity.profileDetails.profileId);
                        AnalyticsTracker.trackAction("ss_follow_profiledetail", params);
                    }
                    activity.updateFollowButton();
                } else if ("2".equals(result.statusCode)) {
                    // Status 2 opens the login screen through the activity's result launcher
                    // instead of showing a message; following and the button label stay unchanged.
                    activity.launchLogin(activity.resultLauncher, new Intent(activity, K01LoginActivity.class));
                } else {
                    // Any other status shows the server message, or the network error string when
                    // it is empty, anchored to the follow button.
                    activity.balloon = BalloonHelper.showBalloon(
                            activity, activity, activity.balloon,
                            TextUtils.isEmpty(result.message)
                                    ? activity.getString(R.string.error_network_balloon)
                                    : result.message,
                            false,
                            activity.binding.button);
                }
                break;
            }
            case 1: {
                DraneBexProfileDetailsJson result;
                final var activity = this.activity;
                final var imageLoader = activity.requestHelper;
                final var tag = activity.jsonErrorDialogTag;
                // Checked before the status code: a non-null maintenance payload shows its message
                // in the error dialog and stops here, leaving profileDetails as it was.
                final var errorResponse = MaintenanceJson.fromJson((String) responseBody);
                if (errorResponse != null) {
                    activity.showExceptionDialog(null, errorResponse.message, tag);
                    break;
                }
                if (responseCode != null && responseCode.equals(200) && !TextUtils.isEmpty((String) responseBody)) {
                    try {
                        result = (DraneBexProfileDetailsJson) new JsonParser()
                                .parse(DraneBexProfileDetailsJson.class, (String) responseBody);
                    } catch (Exception e) {
                        result = new DraneBexProfileDetailsJson();
                    }
                } else {
                    result = new DraneBexProfileDetailsJson();
                }
                // Stored even when the request failed, so profileDetails may hold a
                // default-constructed object; the follow handlers later read profileId from it.
                activity.profileDetails = result;
                if ("0".equals(result.statusCode)) {
                    // Only ever sets the flag to true; a response without flag 1 does not clear an
                    // earlier true.
                    if ("1".equals(result.profileFollowFlg)) {
                        activity.following = true;
                    }
                    activity.binding.rowA.setVisibility(View.VISIBLE);
                    // The profile image loads asynchronously through the activity's request
                    // helper, with ImageLoadCallback mode 1 receiving the result.
                    imageLoader.loadWithCallback(activity, result.profileImgM, new ImageLoadCallback(activity, 1));
                    activity.binding.labelD.setText(result.profileName);
                    activity.binding.labelG.setText(result.castguest);
                    // hide the buttons of SNS accounts that are not linked
                    if (result.instagramAccountLink.isEmpty()) {
                        activity.binding.dividerA.setVisibility(View.GONE);
                    }
                    if (result.twitterAccountLink.isEmpty()) {
                        activity.binding.dividerC.setVisibility(View.GONE);
                    }
                    if (result.facebookAccountLink.isEmpty()) {
                        activity.binding.imageA.setVisibility(View.GONE);
                    }
                    if (result.youtubeAccountLink.isEmpty()) {
                        activity.binding.dividerD.setVisibility(View.GONE);
                    }
                    activity.binding.labelI.setText(result.postedCount);
                    // The fullwidth hyphen U+FF0D marks a missing height: 170 becomes 170cm, while
                    // the hyphen becomes the hyphen, a space and cm.
                    activity.binding.labelA.setText(!TextUtils.equals(result.height, "\uFF0D")
                            ? result.height + "cm"
                            : result.height + " cm");
                    // An age of 30 gets the character U+4EE3 appended right after the digits; the
                    // fullwidth hyphen is shown unchanged.
                    activity.binding.labelF.setText(!TextUtils.equals(result.age, "\uFF0D")
                            ? result.age + "\u4EE3"
                            : result.age);
                    if (!TextUtils.isEmpty(result.profileComment)) {
                        activity.binding.labelE.setVisibility(View.VISIBLE);
                        activity.binding.labelE.setText(result.profileComment);
                    } else {
                        activity.binding.labelE.setVisibility(View.GONE);
                    }
                    // Only this section and the comment label are hidden explicitly when empty;
                    // the program list also queues TaskRunner mode 12 on the activity's handler,
                    // so it runs after this callback returns and the adapter is attached.
                    if (!result.programList.isEmpty()) {
                        activity.binding.dividerE.setVisibility(View.VISIBLE);
                        ((RecyclerView) activity.binding.dividerK).setAdapter(new ProgramAdapter(activity, imageLoader, result.programList));
                        activity.handler.post(new TaskRunner(activity, 12));
                    } else {
                        activity.binding.dividerE.setVisibility(View.GONE);
                    }
                    if (result.brandList != null && !result.brandList.isEmpty()) {
                        activity.binding.rowB.setVisibility(View.VISIBLE);
                        // brandList may be null and is then treated as empty; entries are mapped
                        // with ItemMapper mode 7, and the ClickListener mode 23 set next receives
                        // both the activity and this adapter.
                        final var brandAdapter = new BrandListAdapter(0, result.brandList.stream().map(new ItemMapper(7)).collect(Collectors.toList()));
                        brandAdapter.brandCodes = new ClickListener(23, activity, brandAdapter);
                        ((RecyclerView) activity.binding.dividerH).setAdapter(brandAdapter);
                    } else {
                        activity.binding.rowB.setVisibility(View.GONE);
                    }
                    // The styling, lifestyle and movie sections have no else branch, so with an
                    // empty list they keep the visibility they already had; each title embeds the
                    // profile name.
                    if (!result.stylingImgList.isEmpty()) {
                        activity.binding.dividerF.setVisibility(View.VISIBLE);
                        activity.binding.labelH.setText(activity.getString(R.string.staff_start_common_styling_of, result.profileName));
                        ((RecyclerView) activity.binding.dividerL).setAdapter(new StylingData(1, result.stylingImgList.stream().map(new ItemMapper(8)).collect(Collectors.toList())));
                    }
                    if (!result.lifestyleImgList.isEmpty()) {
                        activity.binding.rowC.setVisibility(View.VISIBLE);
                        activity.binding.labelB.setText(activity.getString(R.string.staff_start_common_lifestyle_of, result.profileName));
                        ((RecyclerView) activity.binding.dividerI).setAdapter(new StylingData(1, result.lifestyleImgList.stream().map(new ItemMapper(9)).collect(Collectors.toList())));
                    }
                    if (!result.movieImgList.isEmpty()) {
                        activity.binding.rowD.setVisibility(View.VISIBLE);
                        activity.binding.labelC.setText(activity.getString(R.string.staff_start_common_movie_of, result.profileName));
                        ((RecyclerView) activity.binding.dividerJ).setAdapter(new MovieAdapter(activity, imageLoader, result.movieImgList));
                    }
                    // Called once every field is filled so the follow button reflects the
                    // following flag set above.
                    activity.updateFollowButton();
                } else {
                    // Any status other than 0 shows the result's title and message in the error
                    // dialog.
                    activity.showExceptionDialog(result.title, result.message, tag);
                }
                break;
            }
            default: {
                DraneBexFollowDeleteJson result;
                final var activity = this.activity;
                // Mirrors the follow path with the same re-enabling, fallback parsing and status
                // handling, but sets following to false and opens no notice dialog.
                activity.binding.button.setEnabled(true);
                if (responseCode != null && responseCode.equals(200) && !TextUtils.isEmpty((String) responseBody)) {
                    try {
                        result = (DraneBexFollowDeleteJson) new JsonParser()
                                .parse(DraneBexFollowDeleteJson.class, (String) responseBody);
                    } catch (Exception e) {
                        result = new DraneBexFollowDeleteJson();
                    }
                } else {
                    result = new DraneBexFollowDeleteJson();
                }
                if ("0".equals(result.statusCode) || "1".equals(result.statusCode)) {
                    activity.following = false;
                    if (!TextUtils.isEmpty(result.message)) {
                        activity.balloon = BalloonHelper.showBalloon(
                                activity, activity, activity.balloon,
                                result.message,
                                false,
                                activity.binding.button);
                    }
                    // Only status 0 is tracked, as event84 with the profile id, using a
                    // MovieListParamMap instead of ParamMap2.
                    if ("0".equals(result.statusCode)) {
                        final var params = new MovieListParamMap();
                        params.put("&&events", "event84");
                        params.put("prop72", activity.profileDetails.profileId);
                        AnalyticsTracker.trackAction("ss_unfollow_profiledetail", params);
                    }
                    activity.updateFollowButton();
                } else if ("2".equals(result.statusCode)) {
                    activity.launchLogin(activity.resultLauncher, new Intent(activity, K01LoginActivity.class));
                } else {
                    activity.balloon = BalloonHelper.showBalloon(
                            activity, activity, activity.balloon,
                            TextUtils.isEmpty(result.message)
                                    ? activity.getString(R.string.error_network_balloon)
                                    : result.message,
                            false,
                            activity.binding.button);
                }
                break;
            }
        }
        return null;
    }
}
