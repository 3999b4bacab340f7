/*
 * Keeps typed references to the views of the follow list screen, passed in once and stored in
 * final fields that are never reassigned. The constructor copies each argument into the same-named
 * field without checking it.
 */
package app.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of staff_start_follow_list_activity that the follow list screen uses.
 */
public final class FollowListBinding {
    /**
     * The root's static type is NestedScrollView, so the layout's top view is a scrolling
     * container, not a plain layout.
     */
    public final NestedScrollView root;
    public final Button buttonTopDraneBexTab;
    /**
     * The containers for at least one follow and for zero follows are separate fields. This class
     * sets neither one's visibility, and choosing between them is left to the caller.
     */
    public final LinearLayout linearLayoutFollowAtLeastOne;
    public final LinearLayout linearLayoutFollowZero;
    public final LinearLayout linearLayoutNewArrival;
    public final LinearLayout linearLayoutNewPost;
    public final LinearLayout linearLayoutTitle;
    /**
     * Spelled with a lowercase second "l", unlike its neighbours. Code must use this exact
     * spelling.
     */
    public final LinearLayout linearlayoutRecentProgram;
    public final RecyclerView recyclerViewFollowList;
    public final RecyclerView recyclerViewNewPostList;
    public final RecyclerView recyclerViewRecentProgramList;
    public final TextView textViewCautionText;
    public final TextView textViewIntroductionText;

    /**
     * Six LinearLayout parameters follow one another, so their order must match the fields
     * exactly, since a swap compiles silently.
     */
    public FollowListBinding(NestedScrollView root, Button buttonTopDraneBexTab, LinearLayout linearLayoutFollowAtLeastOne, LinearLayout linearLayoutFollowZero, LinearLayout linearLayoutNewArrival, LinearLayout linearLayoutNewPost, LinearLayout linearLayoutTitle, LinearLayout linearlayoutRecentProgram, RecyclerView recyclerViewFollowList, RecyclerView recyclerViewNewPostList, RecyclerView recyclerViewRecentProgramList, TextView textViewCautionText, TextView textViewIntroductionText) {
        this.root = root;
        this.buttonTopDraneBexTab = buttonTopDraneBexTab;
        this.linearLayoutFollowAtLeastOne = linearLayoutFollowAtLeastOne;
        this.linearLayoutFollowZero = linearLayoutFollowZero;
        this.linearLayoutNewArrival = linearLayoutNewArrival;
        this.linearLayoutNewPost = linearLayoutNewPost;
        this.linearLayoutTitle = linearLayoutTitle;
        this.linearlayoutRecentProgram = linearlayoutRecentProgram;
        this.recyclerViewFollowList = recyclerViewFollowList;
        this.recyclerViewNewPostList = recyclerViewNewPostList;
        this.recyclerViewRecentProgramList = recyclerViewRecentProgramList;
        this.textViewCautionText = textViewCautionText;
        this.textViewIntroductionText = textViewIntroductionText;
    }
}
