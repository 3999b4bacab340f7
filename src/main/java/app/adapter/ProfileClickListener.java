/*
 * Opens DraneBexProfileDetailsActivity for one followed profile, passing its profileId as the
 * "profileId" extra. Before opening it, logs a click event whose names depend on source. Each
 * branch first asks ViewFinder.isClickAllowed with a 2000ms window and does nothing at all when
 * that returns false.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.dialog.StringParamMap;
import app.text.span.ViewFinder;
import app.ui2.ParamMap;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileDetailsActivity;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowListJson;

import androidx.recyclerview.widget.RecyclerView;

public final class ProfileClickListener implements View.OnClickListener {

    public final int source;
    public final Context context;
    public final DraneBexFollowListJson.Follow follow;

    public ProfileClickListener(RecyclerView.Adapter adapter, Context context, DraneBexFollowListJson.Follow follow, int source) {
        this.source = source;
        this.context = context;
        this.follow = follow;
    }

    @Override
    public void onClick(View v) {
        // Source 0 logs the follow-list event with ParamMap; any other value logs
        // ss_ssTop_follow with StringParamMap. Both open the same profile screen.
        switch (source) {
            case 0:
                // When this check refuses the click, neither the analytics event nor the
                // navigation happens.
                if (ViewFinder.isClickAllowed(2000L)) {
                    ParamMap paramMap = new ParamMap();
                    paramMap.put("prop37", "ss_followlist_followlist");
                    paramMap.put("prop38", "ss_poster");
                    AnalyticsTracker.trackAction("ss_followlist_followlist", paramMap);

                    context.startActivity(new Intent(context, DraneBexProfileDetailsActivity.class)
                            .putExtra("profileId", follow.profileId));
                }
                break;
            default:
                if (ViewFinder.isClickAllowed(2000L)) {
                    StringParamMap paramMap = new StringParamMap();
                    paramMap.put("prop37", "ss_ssTop_follow");
                    paramMap.put("prop38", "ss_poster");
                    AnalyticsTracker.trackAction("ss_ssTop_follow", paramMap);

                    context.startActivity(new Intent(context, DraneBexProfileDetailsActivity.class)
                            .putExtra("profileId", follow.profileId));
                }
                break;
        }
    }
}
