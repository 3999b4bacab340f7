/*
 * Holds typed references to the views of one movie details screen, supplied by a single
 * constructor call and kept in final fields. The constructor copies each of its 33 arguments into
 * the field of the same name, in declaration order. It does no lookup, checking or setup of its
 * own, so callers read the fields directly.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of staff_start_movie_details_activity, in the order of their ids.
 */
public final class DraneBexMovieDetailsBinding {
    public final FrameLayout root;
    public final Button buttonFollow;
    /**
     * Two more FrameLayout fields follow root, so the first parameters that share this type must
     * not be reordered, or the progress frame and the recommend frame trade places unnoticed.
     */
    public final FrameLayout frameLayoutProgressBar;
    public final FrameLayout frameLayoutRecommend;
    public final ImageView imageViewProfile;
    public final LinearLayout linearLayout;
    public final LinearLayout linearLayoutBrandInfo;
    public final LinearLayout linearLayoutLifestyleList;
    public final LinearLayout linearLayoutMovieList;
    public final LinearLayout linearLayoutRecommend;
    public final LinearLayout linearLayoutStylingList;
    public final LinearLayout linearLayoutUsingItems;
    public final NestedScrollView nestedScrollView;
    public final ProgressBar progressBarRecommend;
    /**
     * Seven RecyclerView parameters arrive consecutively. The compiler cannot catch two of them
     * being swapped, so a mismatch would only show as a list appearing in the wrong section.
     */
    public final RecyclerView recyclerViewBrandInfo;
    public final RecyclerView recyclerViewLifestyleList;
    public final RecyclerView recyclerViewMovieList;
    public final RecyclerView recyclerViewRecommend;
    public final RecyclerView recyclerViewStylingList;
    public final RecyclerView recyclerViewTags;
    public final RecyclerView recyclerViewUsingItems;
    /**
     * The TextView parameters form the longest run of one type. When adding or removing one, keep
     * the constructor in the same order as these fields, or every later text lands in the wrong
     * field.
     */
    public final TextView textViewCaution;
    public final TextView textViewComment;
    public final TextView textViewDate;
    public final TextView textViewLifestyleList;
    public final TextView textViewMovieList;
    public final TextView textViewMovieTitle;
    public final TextView textViewProfileDetails;
    public final TextView textViewProfileName;
    public final TextView textViewRecommend;
    public final TextView textViewStylingList;
    /**
     * Typed as a plain View, so any view is accepted here.
     */
    public final View viewDividerRecommend;
    /**
     * The WebView is held like any other field. This class neither loads content into it nor
     * releases it, so its lifetime belongs to whoever builds the binding.
     */
    public final WebView webViewMovie;

    /**
     * Takes every view already found. It performs no lookup and no null checks, so a missing view
     * gives a null field that fails only on first use.
     */
    public DraneBexMovieDetailsBinding(FrameLayout root, Button buttonFollow, FrameLayout frameLayoutProgressBar, FrameLayout frameLayoutRecommend, ImageView imageViewProfile, LinearLayout linearLayout, LinearLayout linearLayoutBrandInfo, LinearLayout linearLayoutLifestyleList, LinearLayout linearLayoutMovieList, LinearLayout linearLayoutRecommend, LinearLayout linearLayoutStylingList, LinearLayout linearLayoutUsingItems, NestedScrollView nestedScrollView, ProgressBar progressBarRecommend, RecyclerView recyclerViewBrandInfo, RecyclerView recyclerViewLifestyleList, RecyclerView recyclerViewMovieList, RecyclerView recyclerViewRecommend, RecyclerView recyclerViewStylingList, RecyclerView recyclerViewTags, RecyclerView recyclerViewUsingItems, TextView textViewCaution, TextView textViewComment, TextView textViewDate, TextView textViewLifestyleList, TextView textViewMovieList, TextView textViewMovieTitle, TextView textViewProfileDetails, TextView textViewProfileName, TextView textViewRecommend, TextView textViewStylingList, View viewDividerRecommend, WebView webViewMovie) {
        // Assignments follow the parameters one to one. A new field needs a parameter and an
        // assignment line here, since a final field left unassigned stops compilation.
        this.root = root;
        this.buttonFollow = buttonFollow;
        this.frameLayoutProgressBar = frameLayoutProgressBar;
        this.frameLayoutRecommend = frameLayoutRecommend;
        this.imageViewProfile = imageViewProfile;
        this.linearLayout = linearLayout;
        this.linearLayoutBrandInfo = linearLayoutBrandInfo;
        this.linearLayoutLifestyleList = linearLayoutLifestyleList;
        this.linearLayoutMovieList = linearLayoutMovieList;
        this.linearLayoutRecommend = linearLayoutRecommend;
        this.linearLayoutStylingList = linearLayoutStylingList;
        this.linearLayoutUsingItems = linearLayoutUsingItems;
        this.nestedScrollView = nestedScrollView;
        this.progressBarRecommend = progressBarRecommend;
        this.recyclerViewBrandInfo = recyclerViewBrandInfo;
        this.recyclerViewLifestyleList = recyclerViewLifestyleList;
        this.recyclerViewMovieList = recyclerViewMovieList;
        this.recyclerViewRecommend = recyclerViewRecommend;
        this.recyclerViewStylingList = recyclerViewStylingList;
        this.recyclerViewTags = recyclerViewTags;
        this.recyclerViewUsingItems = recyclerViewUsingItems;
        this.textViewCaution = textViewCaution;
        this.textViewComment = textViewComment;
        this.textViewDate = textViewDate;
        this.textViewLifestyleList = textViewLifestyleList;
        this.textViewMovieList = textViewMovieList;
        this.textViewMovieTitle = textViewMovieTitle;
        this.textViewProfileDetails = textViewProfileDetails;
        this.textViewProfileName = textViewProfileName;
        this.textViewRecommend = textViewRecommend;
        this.textViewStylingList = textViewStylingList;
        this.viewDividerRecommend = viewDividerRecommend;
        this.webViewMovie = webViewMovie;
    }
}
