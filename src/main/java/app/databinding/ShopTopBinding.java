/*
 * View-binding holder that does nothing but store thirty-one final view references passed to its
 * constructor; it inflates no layout and looks up no view. Most sections come as a matching set by
 * name, a LinearLayout, a RecyclerView and sometimes a Button, such as linearLayoutMovieList,
 * recyclerViewMovieList and buttonMovieList. Because there is no null check, a missing view
 * becomes a null field that fails only where it is used.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the people tab (staff_start_top_fragment, DraneBexTopFragment), under their ids' names,
 * all set once by the constructor. getRoot returns rootFrame, which is the first constructor argument.
 */
public final class ShopTopBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Five Buttons, one each for the follow, lifestyle, movie, styling and fenbetro lists; no
     * other section has a button field.
     */
    public final Button buttonFollowList;
    public final Button buttonLifestyleList;
    public final Button buttonMovieList;
    public final Button buttonStylingList;
    public final Button buttonFenbetroList;
    /**
     * A FrameLayout separate from rootFrame and passed seventh to the constructor, so the two
     * cannot be told apart by type.
     */
    public final FrameLayout frameLayoutProgress;
    /**
     * Ten section LinearLayouts; profile browse history, profile list, profile list item, tags
     * ranking and todays cast guest have no Button by name.
     */
    public final LinearLayout linearLayoutFollowList;
    public final LinearLayout linearLayoutLifestyleList;
    public final LinearLayout linearLayoutMovieList;
    public final LinearLayout linearLayoutProfileBrowseHistory;
    public final LinearLayout linearLayoutProfileList;
    public final LinearLayout linearLayoutProfileListItem;
    public final LinearLayout linearLayoutStylingList;
    public final LinearLayout linearLayoutTagsRanking;
    public final LinearLayout linearLayoutTodaysCastGuest;
    public final LinearLayout linearLayoutFenbetroList;
    /**
     * Sole NestedScrollView in the holder, stored like any other view with no scroll state kept.
     */
    public final NestedScrollView nestedScrollViewTopDraneBex;
    /**
     * Eight RecyclerViews; linearLayoutProfileList and linearLayoutProfileListItem are the only
     * section layouts with no RecyclerView of matching name.
     */
    public final RecyclerView recyclerViewFollowList;
    public final RecyclerView recyclerViewLifestyleList;
    public final RecyclerView recyclerViewMovieList;
    public final RecyclerView recyclerViewProfileBrowseHistory;
    public final RecyclerView recyclerViewStylingList;
    public final RecyclerView recyclerViewTagsRankingList;
    public final RecyclerView recyclerViewTodaysCastGuestList;
    public final RecyclerView recyclerViewFenbetroList;
    public final FrameLayout rootFrame;
    /**
     * Two TextViews outside the sections, an error text and an introduction text, stored but never
     * set here.
     */
    public final TextView textViewError;
    public final TextView textViewIntroductionText;
    /**
     * Dividers exist only for lifestyle, movie and fenbetro, which makes these the only sections
     * holding all four kinds of field: button, layout, list and divider.
     */
    public final View viewDividerLifestyle;
    public final View viewDividerMovie;
    public final View viewDividerFenbetro;

    /**
     * Argument order does not follow field order: rootFrame comes first, and
     * linearLayoutProfileListItem to linearLayoutFenbetroList come after linearLayoutProfileList.
     * Many neighbouring arguments share a type, such as the eight RecyclerViews, so a swap still
     * compiles and only shows up as the wrong view at runtime.
     */
    public ShopTopBinding(FrameLayout rootFrame, Button buttonFollowList, Button buttonLifestyleList, Button buttonMovieList, Button buttonStylingList, Button buttonFenbetroList, FrameLayout frameLayoutProgress, LinearLayout linearLayoutFollowList, LinearLayout linearLayoutLifestyleList, LinearLayout linearLayoutMovieList, LinearLayout linearLayoutProfileBrowseHistory, LinearLayout linearLayoutProfileList, LinearLayout linearLayoutProfileListItem, LinearLayout linearLayoutStylingList, LinearLayout linearLayoutTagsRanking, LinearLayout linearLayoutTodaysCastGuest, LinearLayout linearLayoutFenbetroList, NestedScrollView nestedScrollViewTopDraneBex, RecyclerView recyclerViewFollowList, RecyclerView recyclerViewLifestyleList, RecyclerView recyclerViewMovieList, RecyclerView recyclerViewProfileBrowseHistory, RecyclerView recyclerViewStylingList, RecyclerView recyclerViewTagsRankingList, RecyclerView recyclerViewTodaysCastGuestList, RecyclerView recyclerViewFenbetroList, TextView textViewError, TextView textViewIntroductionText, View viewDividerLifestyle, View viewDividerMovie, View viewDividerFenbetro) {
        // Assignments follow parameter order, so rootFrame is set first although it is declared
        // after the RecyclerViews.
        this.rootFrame = rootFrame;
        this.buttonFollowList = buttonFollowList;
        this.buttonLifestyleList = buttonLifestyleList;
        this.buttonMovieList = buttonMovieList;
        this.buttonStylingList = buttonStylingList;
        this.buttonFenbetroList = buttonFenbetroList;
        this.frameLayoutProgress = frameLayoutProgress;
        this.linearLayoutFollowList = linearLayoutFollowList;
        this.linearLayoutLifestyleList = linearLayoutLifestyleList;
        this.linearLayoutMovieList = linearLayoutMovieList;
        this.linearLayoutProfileBrowseHistory = linearLayoutProfileBrowseHistory;
        this.linearLayoutProfileList = linearLayoutProfileList;
        this.linearLayoutProfileListItem = linearLayoutProfileListItem;
        this.linearLayoutStylingList = linearLayoutStylingList;
        this.linearLayoutTagsRanking = linearLayoutTagsRanking;
        this.linearLayoutTodaysCastGuest = linearLayoutTodaysCastGuest;
        this.linearLayoutFenbetroList = linearLayoutFenbetroList;
        this.nestedScrollViewTopDraneBex = nestedScrollViewTopDraneBex;
        this.recyclerViewFollowList = recyclerViewFollowList;
        this.recyclerViewLifestyleList = recyclerViewLifestyleList;
        this.recyclerViewMovieList = recyclerViewMovieList;
        this.recyclerViewProfileBrowseHistory = recyclerViewProfileBrowseHistory;
        this.recyclerViewStylingList = recyclerViewStylingList;
        this.recyclerViewTagsRankingList = recyclerViewTagsRankingList;
        this.recyclerViewTodaysCastGuestList = recyclerViewTodaysCastGuestList;
        this.recyclerViewFenbetroList = recyclerViewFenbetroList;
        this.textViewError = textViewError;
        this.textViewIntroductionText = textViewIntroductionText;
        this.viewDividerLifestyle = viewDividerLifestyle;
        this.viewDividerMovie = viewDividerMovie;
        this.viewDividerFenbetro = viewDividerFenbetro;
    }

    /**
     * Returns rootFrame, not frameLayoutProgress, although both are FrameLayout.
     */
    @Override
    public final View getRoot() {
        return this.rootFrame;
    }
}
