/*
 * Turns a tap on a row of one of the staff-start top lists into an analytics action and a screen
 * launch. DraneBexLoadCallback builds one instance per list with a fixed itemIndex.
 * onPositionClick uses that index to pick which parsed response on DraneBexTopFragment the tapped
 * position is read from, and which details or list activity opens. Every branch runs only when
 * ViewFinder.canClick(2000L) returns true; otherwise the tap is dropped with neither tracking nor
 * navigation.
 */
package app.dranebex;

import app.listeners.ArgMap;

import android.content.Intent;

import app.adapter.ItemClickListener;
import app.adapter.MovieItemClickListener;
import app.adapter.StylingItemClickListener;
import app.adapter.TagClickListener;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingListActivity;

import app.text.span.ViewFinder;
import app.analytics.AnalyticsTracker;

public final class DraneBexItemClickListener implements TagClickListener, ItemClickListener, StylingItemClickListener, MovieItemClickListener {

    /**
     * Chooses the source list and destination. DraneBexLoadCallback passes 1 for browse history, 2
     * for the styling list and 3 for the lifestyle list.
     */
    public final int itemIndex;

    /**
     * Holds the parsed list responses that each position indexes into, and is the host used to
     * start activities.
     */
    public final DraneBexTopFragment fragment;

    public DraneBexItemClickListener(DraneBexTopFragment fragment, int itemIndex) {
        this.itemIndex = itemIndex;
        this.fragment = fragment;
    }

    @Override
    public void onPositionClick(int position) {

        // Each branch sends prop37 both as the action name and as a value, with prop38 naming the
        // target kind. It then reads the id at position from its list, so position must stay an
        // index into the same list the adapter was built from.
        switch (itemIndex) {
            // Any itemIndex other than 0 to 3 takes this movie branch, which reads its id from
            // movieListJson.movieInfoList.
            default:
                if (ViewFinder.canClick(2000L)) {
                    // 解析タグ
                    String prop37 = "ss_ssTop_movie";
                    String prop38 = "ss_movie";
                    AbstractMap values = new ArgMap();
                    values.put("prop37", prop37);
                    values.put("prop38", prop38);
                    AnalyticsTracker.trackAction(prop37, values);

                    fragment.startActivity(new Intent(fragment.getContext(), DraneBexMovieDetailsActivity.class).putExtra("movieId", fragment.movieListJson.movieInfoList.get(position).movieId));
                }
                break;
            // Lifestyle rows (3) and styling rows (2) send the same analytics values and open the
            // same details screen; they differ only in which styling list the position indexes.
            case 3:
                if (ViewFinder.canClick(2000L)) {
                    // 解析タグ
                    String prop37 = "ss_ssTop_styling";
                    String prop38 = "ss_styling";
                    AbstractMap values = new ArgMap();
                    values.put("prop37", prop37);
                    values.put("prop38", prop38);
                    AnalyticsTracker.trackAction(prop37, values);

                    fragment.startActivity(new Intent(fragment.getContext(), DraneBexStylingDetailsActivity.class).putExtra("stylingId", fragment.lifestyleListJson.stylingInfoList.get(position).stylingId));
                }
                break;
            case 2:
                if (ViewFinder.canClick(2000L)) {

                    // 解析タグ
                    String prop37 = "ss_ssTop_styling";
                    String prop38 = "ss_styling";
                    AbstractMap values = new ArgMap();
                    values.put("prop37", prop37);
                    values.put("prop38", prop38);
                    AnalyticsTracker.trackAction(prop37, values);

                    fragment.startActivity(new Intent(fragment.getContext(), DraneBexStylingDetailsActivity.class).putExtra("stylingId", fragment.stylingListJson.stylingInfoList.get(position).stylingId));
                }
                break;
            case 1:
                if (ViewFinder.canClick(2000L)) {
                    // 解析タグ
                    String prop37 = "ss_ssTop_history";
                    String prop38 = "ss_poster";
                    AbstractMap values = new ArgMap();
                    values.put("prop37", prop37);
                    values.put("prop38", prop38);
                    AnalyticsTracker.trackAction(prop37, values);

                    // Profile details are started through the fragment's context field rather than
                    // through the fragment itself.
                    fragment.context.startActivity(new Intent(fragment.context, DraneBexProfileDetailsActivity.class).putExtra("profileId", fragment.browseHistoryJson.profileInfoList.get(position).profileId));
                }
                break;
            case 0:
                if (ViewFinder.canClick(2000L)) {

                    // 解析タグ
                    String tagName = fragment.tagsRankingJson.tagList.get(position).tag;
                    String prop37 = "ss_ssTop_tag";
                    String prop38 = "ss_tag_" + tagName;
                    AbstractMap values = new ArgMap();
                    values.put("prop37", prop37);
                    values.put("prop38", prop38);
                    AnalyticsTracker.trackAction(prop37, values);

                    ArgMap args = new ArgMap();
                    // tag
                    args.put("tag", tagName);
                    fragment.startActivity(new Intent(fragment.context, DraneBexStylingListActivity.class).putExtra("stylingListParams", args));
                }
                break;
        }

    }
}
