/*
 * Handles the response to a follow or unfollow request for one row of FollowListAdapter: mode 0
 * handles a follow registration and any other mode handles an unfollow. invoke re-enables the
 * row's button. It parses the body into the matching JSON model when the code is 200 and the body
 * is non-empty, and otherwise uses a newly constructed model. Status "0" or "1" updates
 * host.enabledRows and restyles the button. Status "2" sends the user to login with an
 * ActionCallback that repeats the same action, and any other status shows an error balloon.
 * Balloons are kept in host.balloons by position, and each call passes that row's previous balloon
 * to BalloonHelper.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.LifecycleOwner;

import com.skydoves.balloon.Balloon;

import app.analytics.AnalyticsTracker;
import kotlin.jvm.functions.Function4;
import app.shared.ProfileFollowBinding;
import app.common.BalloonHelper;
import app.json.JsonParser;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowDeleteJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowRegisterJson;

public final class FollowResultCallback implements Function4 {

    public final int mode;
    public final FollowListAdapter    host;
    public final FollowViewHolder     holder;
    public final int                  position;
    public final Context              context;
    public final LifecycleOwner lifecycleOwner;

    public FollowResultCallback(FollowListAdapter host,
                         FollowViewHolder  holder,
                         int               position,
                         Context           context,
                         LifecycleOwner lifecycleOwner,
                         int mode) {
        this.mode = mode;
        this.host           = host;
        this.holder         = holder;
        this.position       = position;
        this.context        = context;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public Object invoke(Object request, Object code, Object body, Object error) {

        switch (mode) {
            case 0:

                Balloon[] balloons = host.balloons;
                Button    button;
                Button    button2;

                ProfileFollowBinding binding = holder.binding;

                button2 = (Button) binding.view1;
                button  = (Button) binding.view1;
                // button2 and button are the same view, so the button is usable again before any
                // parsing, whatever the outcome.
                button2.setEnabled(true);

                DraneBexFollowRegisterJson draneBexFollowJson = null;

                if (code != null && ((int) code) == 200 && !TextUtils.isEmpty((String) body)) {
                    try {

                        DraneBexFollowRegisterJson json2 = (DraneBexFollowRegisterJson) new JsonParser()
                                .parse(DraneBexFollowRegisterJson.class, (String) body);
                        draneBexFollowJson = json2;

                    } catch (Exception e2) {
                        // A parse failure falls back to a freshly constructed model, so the status
                        // checks below run on its default fields instead of throwing.
                        draneBexFollowJson = new DraneBexFollowRegisterJson();
                    }

                } else {
                    draneBexFollowJson = new DraneBexFollowRegisterJson();
                }

                // Both "0" and "1" count as success; only "0" is also logged to analytics below.
                if ("0".equals(draneBexFollowJson.statusCode) || "1".equals(draneBexFollowJson.statusCode)) {

                    // Set per position; the unfollow branch sets the same slot back to false.
                    host.enabledRows[position] = true;

                    View itemView = holder.itemView;
                    button.setText(R.string.staff_start_common_follow_button_followed);
                    button.setTextColor(Color.parseColor("#2f2f2f"));
                    button.setBackgroundResource(R.drawable.staff_start_followed_button);

                    // A success message is anchored to the button using the item view's own
                    // context and lifecycle owner, not the ones stored in this callback.
                    if (!TextUtils.isEmpty(draneBexFollowJson.message)) {
                        balloons[position] = BalloonHelper.showBalloon(itemView.getContext(), ViewTreeLifecycleOwner.get(itemView),
                                balloons[position], draneBexFollowJson.message, false, button);
                    }

                    // event83 is tracked with the followed profile's id only for status "0", so a
                    // "1" response updates the row without logging.
                    if ("0".equals(draneBexFollowJson.statusCode)){
                        ProfileIdParamMap paramMap = new ProfileIdParamMap();
                        paramMap.put("&&events", "event83");
                        paramMap.put("prop72",
                                ((DraneBexFollowListJson.Follow) host.follows.get(position)).profileId);
                        AnalyticsTracker.trackAction("ss_follow_followlist", paramMap);
                    }
                } else if ("2".equals(draneBexFollowJson.statusCode)) {

                    // Status "2" opens login; the ActionCallback with mode 1 makes the host call
                    // follow for this same row when the login flow runs it.
                    host.activity.launchLoginWithCallback(new ActionCallback(host,
                            holder,
                            position,
                            1 ));

                }

                else {
                    // Every other status, including a fallback model whose statusCode matches none
                    // of the codes, shows the server message, or the network error string when
                    // that message is empty.
                    balloons[position] = BalloonHelper.showBalloon(
                            context,
                            lifecycleOwner,
                            balloons[position],
                            TextUtils.isEmpty(draneBexFollowJson.message)
                                    ? context.getString(R.string.error_network_balloon)
                                    : draneBexFollowJson.message,
                            false,
                            button
                    );
                }

                return null;
            default:

                // The unfollow branch mirrors the follow branch, using the delete model, the
                // opposite button text and background, and event84.
                Balloon[] balloons2 = host.balloons;
                Button button3;
                Button button4;

                ProfileFollowBinding binding2 = holder.binding;

                button4 = (Button) binding2.view1;
                button3 = (Button) binding2.view1;
                button4.setEnabled(true);

                DraneBexFollowDeleteJson draneBexFollowDeleteJson2 = null;

                if (code != null && ((int) code) == 200 && !TextUtils.isEmpty((String) body)) {
                    try {

                        DraneBexFollowDeleteJson json2 = (DraneBexFollowDeleteJson) new JsonParser()
                                .parse(DraneBexFollowDeleteJson.class, (String) body);
                        draneBexFollowDeleteJson2 = json2;

                    } catch (Exception e2) {
                        draneBexFollowDeleteJson2 = new DraneBexFollowDeleteJson();
                    }

                } else {
                    draneBexFollowDeleteJson2 = new DraneBexFollowDeleteJson();
                }

                if ("0".equals(draneBexFollowDeleteJson2.statusCode) || "1".equals(draneBexFollowDeleteJson2.statusCode)) {
                    // Clears the flag that a successful follow sets for this row.
                    host.enabledRows[position] = false;

                    View itemView2 = holder.itemView;
                    button3.setText(R.string.staff_start_common_follow_button_follow);
                    // -1 is the ARGB int for opaque white, the text color of the unfollowed
                    // button.
                    button3.setTextColor(-1);
                    button3.setBackgroundResource(R.drawable.staff_start_follow_button);

                    if (!TextUtils.isEmpty(draneBexFollowDeleteJson2.message)) {
                        balloons2[position] = BalloonHelper
                                .showBalloon(
                                itemView2.getContext(),
                                ViewTreeLifecycleOwner.get(itemView2),
                                balloons2[position],
                                draneBexFollowDeleteJson2.message,
                                false,
                                button3
                        );
                    }

                    if ("0".equals(draneBexFollowDeleteJson2.statusCode)){
                        QueryParamMap paramMap = new QueryParamMap();
                        paramMap.put("&&events", "event84");
                        paramMap.put("prop72",
                                ((DraneBexFollowListJson.Follow) host.follows.get(position)).profileId);
                        AnalyticsTracker.trackAction("ss_unfollow_followlist", paramMap);
                    }
                } else if ("2".equals(draneBexFollowDeleteJson2.statusCode)) {

                    // Mode 0 makes the repeated action after login an unfollow of this row.
                    host.activity.launchLoginWithCallback(new ActionCallback(host,
                            holder,
                            position, 0));

                }

                else {
                    balloons2[position] = BalloonHelper.showBalloon(
                            context,
                            lifecycleOwner,
                            balloons2[position],
                            TextUtils.isEmpty(draneBexFollowDeleteJson2.message)
                                    ? context.getString(R.string.error_network_balloon)
                                    : draneBexFollowDeleteJson2.message,
                            false,
                            button4
                    );
                }

                return null;
        }
    }
}
