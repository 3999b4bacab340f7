/*
 * Handles taps on the menu buttons of the staff-start top screen. When ViewFinder.canClick(2000L)
 * returns true, each tap records an analytics action whose name is also sent as prop37, then
 * starts the list activity that menuIndex chooses from the hosting fragment. DraneBexLoadCallback
 * attaches index 1 to the styling section button and index 2 to the lifestyle section button.
 */
package app.dranebex;

import app.listeners.ArgMap;

import android.content.Intent;
import android.view.View;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexFollowListActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieListActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingListActivity;
import jp.bravevel.shopchannel.activity.fenbetro.FenbetroListActivity;

import app.text.span.ViewFinder;
import app.analytics.AnalyticsTracker;

/**
 * Click handler for the staff-start top menu. menuIndex selects the destination: 0 follow list, 1
 * styling genre "1", 2 styling genre "2", 3 movie list. Any other value opens the fenbetro list.
 */
public final class DraneBexMenuClickListener implements View.OnClickListener {

    /**
     * Fixed per instance. Values without a case, such as 4 or -1, fall through to the default
     * fenbetro branch.
     */
    public final int menuIndex;

    /**
     * Host used both to supply the Intent context and to start the activity.
     */
    public final DraneBexTopFragment fragment;

    public DraneBexMenuClickListener(DraneBexTopFragment fragment, int menuIndex) {
        this.menuIndex = menuIndex;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // When canClick returns false the tap is ignored entirely: no tracking and no navigation.
        switch (menuIndex) {
            default:
                if (ViewFinder.canClick(2000L)) {
                    // 解析タグ
                    String prop37 = "ss_ssTop_vsm_all";
                    String prop38 = "ss_vsm_all";
                    AbstractMap values = new ArgMap();
                    values.put("prop37", prop37);
                    values.put("prop38", prop38);
                    AnalyticsTracker.trackAction(prop37, values);

                    // The fenbetro list is opened with no extras.
                    fragment.startActivity(new Intent(fragment.getContext(), FenbetroListActivity.class));
                }
                break;
            case 3:
                if (ViewFinder.canClick(2000L)) {
                    // 解析タグ
                    String prop37 = "ss_ssTop_movie_all";
                    String prop38 = "ss_movie_all";
                    AbstractMap values = new ArgMap();
                    values.put("prop37", prop37);
                    values.put("prop38", prop38);
                    AnalyticsTracker.trackAction(prop37, values);

                    fragment.startActivity(new Intent(fragment.getContext(), DraneBexMovieListActivity.class));
                }
                break;
            // Cases 1 and 2 send identical analytics values, so the two buttons look the same in
            // tracking; only the genre argument passed to the list screen differs.
            case 1:
                if (ViewFinder.canClick(2000L)) {
                    // 解析タグ
                    String prop37 = "ss_ssTop_styling_all";
                    String prop38 = "ss_styling_all";
                    AbstractMap values = new ArgMap();
                    values.put("prop37", prop37);
                    values.put("prop38", prop38);
                    AnalyticsTracker.trackAction(prop37, values);

                    // The parameters travel as the "stylingListParams" extra.
                    // DraneBexItemClickListener uses the same key for its tag filter, so the list
                    // screen receives either a genre or a tag under it.
                    ArgMap args = new ArgMap();
                    // genre
                    args.put("genre", "1");
                    fragment.startActivity(new Intent(fragment.getContext(), DraneBexStylingListActivity.class).putExtra("stylingListParams", args));
                }
                break;
            case 2:
                if (ViewFinder.canClick(2000L)) {
                    // 解析タグ
                    String prop37 = "ss_ssTop_styling_all";
                    String prop38 = "ss_styling_all";
                    AbstractMap values = new ArgMap();
                    values.put("prop37", prop37);
                    values.put("prop38", prop38);
                    AnalyticsTracker.trackAction(prop37, values);

                    ArgMap args = new ArgMap();
                    // genre
                    args.put("genre", "2");
                    fragment.startActivity(new Intent(fragment.getContext(), DraneBexStylingListActivity.class).putExtra("stylingListParams", args));
                }
                break;
            case 0:
                if (ViewFinder.canClick(2000L)) {
                    // 解析タグ
                    String prop37 = "ss_ssTop_followlist";
                    String prop38 = "ss_followlist";
                    AbstractMap values = new ArgMap();
                    values.put("prop37", prop37);
                    values.put("prop38", prop38);
                    AnalyticsTracker.trackAction(prop37, values);

                    // This branch builds its Intent from the fragment's context field, while the
                    // other branches use getContext().
                    fragment.startActivity(new Intent(fragment.context, DraneBexFollowListActivity.class));
                }
                break;
        }
    }
}
