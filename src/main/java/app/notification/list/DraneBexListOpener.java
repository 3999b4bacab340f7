/*
 * Click handler for a program detail item whose behaviour is chosen by kind. Kind 0 toggles the
 * expanded block: it notifies the owner's callbacks, then either loads the styling, lifestyle and
 * movie lists for owner.prodIds or hides their sections. Kinds 1 and 2 send an analytics action
 * and open the styling list screen with genre "1" or "2", and any other kind does the same for the
 * movie list screen. Every branch first asks ViewFinder.canClick and does nothing when it returns
 * false.
 */
package app.notification.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.analytics.AnalyticsTracker;
import app.dialog.StringParamMap;
import app.text.span.ViewFinder;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieListActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingListActivity;

/**
 * より見る.
 */
public final class DraneBexListOpener implements View.OnClickListener {

    /**
     * Source of the context, prodIds, expanded flag, callbacks and DraneBexViews holder that the
     * branches use.
     */
    public final ProgramDetailItem owner;

    public final int kind;

    /**
     * コンストラクタ.
     */
    public DraneBexListOpener(
            final ProgramDetailItem owner,
            final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        switch (this.kind) {
            case 0:
                // This branch passes 500, while the screen-opening branches pass 2000.
                if (!ViewFinder.canClick(500L)) {
                    return;
                }
                // expanded is read here and again after onToggle, so any change the callback makes
                // to it decides which branch below runs.
                owner.updateExpandIcon(owner.expanded);

                if (owner.callbacks != null) {
                    owner.callbacks.onToggle(owner);
                }

                // Lists are requested only when the item is expanded and has product ids.
                // Collapsing, or an empty prodIds, hides all three sections instead, including the
                // one held in pageModel.view3.
                if (owner.expanded && !TextUtils.isEmpty(owner.prodIds)) {
                    owner.loadStylingList(owner.prodIds);

                    owner.loadLifestyleList(owner.prodIds);

                    // get movie list
                    owner.loadMovieList(owner.prodIds);
                } else {
                    DraneBexViews viewsObj = owner.holder;
                    viewsObj.stylingSection.setVisibility(View.GONE);
                    ((LinearLayout) viewsObj.pageModel.view3).setVisibility(View.GONE);
                    viewsObj.movieSection.setVisibility(View.GONE);
                }

                break;
            case 1:
                Context context = owner.context;
                if (!ViewFinder.canClick(2000L)) {
                    return;
                }

                // タグ送信
                AbstractMap stylingMap = new StringParamMap();
                stylingMap.put("prop37", "ss_programlist_styling_all");
                stylingMap.put("prop38", "ss_programstyling_all");
                AnalyticsTracker.trackAction(
                        "ss_programlist_styling_all",
                        stylingMap);

                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when owner.context is not an
                // Activity.
                Intent stylingI = new Intent(context, DraneBexStylingListActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // reqprno carries owner.prodIds, and genre selects the styling list: "1" here and
                // "2" in kind 2, which otherwise repeats these steps and analytics values.
                StringParamMap pos = new StringParamMap();
                pos.put("reqprno", owner.prodIds);
                pos.put("genre", "1");
                context.startActivity(stylingI.putExtra(
                        "stylingListParams", pos));
                break;
            case 2:
                Context context2 = owner.context;
                if (!ViewFinder.canClick(2000L)) {
                    return;
                }

                // タグ送信
                AbstractMap styling2Map = new StringParamMap();
                styling2Map.put("prop37", "ss_programlist_styling_all");
                styling2Map.put("prop38", "ss_programstyling_all");
                AnalyticsTracker.trackAction(
                        "ss_programlist_styling_all",
                        styling2Map);

                Intent styling2I
                        = new Intent(context2, DraneBexStylingListActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                StringParamMap pos2 = new StringParamMap();
                pos2.put("reqprno", owner.prodIds);
                pos2.put("genre", "2");
                context2.startActivity(styling2I.putExtra(
                        "stylingListParams", pos2));
                break;
            default:
                Context context3 = owner.context;
                if (!ViewFinder.canClick(2000L)) {
                    return;
                }

                // The movie branch uses its own analytics values and passes only reqprno, under
                // the movieListParams extra rather than stylingListParams.
                AbstractMap pos3 = new StringParamMap();
                pos3.put("prop37", "ss_programlist_movie_all");
                pos3.put("prop38", "ss_programmovie_all");
                AnalyticsTracker.trackAction(
                        "ss_programlist_movie_all",
                        pos3);

                Intent intent2 = new Intent(context3, DraneBexMovieListActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                StringParamMap params = new StringParamMap();
                params.put("reqprno", owner.prodIds);
                context3.startActivity(intent2.putExtra(
                        "movieListParams", params));
                break;
        }
    }
}
