/*
 * Shows a paged, two-column grid of movies from a remote list request, with sort, filter and
 * brand-info pager controls. onCreate inflates the layout, requires every listed child view,
 * builds the binding, records an analytics state, takes request parameters from the launching
 * intent (or starts with an empty map) and ends by loading the first page. loadMovies is guarded
 * by isLoading and adds paging values to the shared movieListParams map before each request.
 * Results of the sort and filter screens and of the two error dialogs are handled by
 * MovieListCallbacks instances that differ only by their integer code (0 to 3).
 */
package jp.bravevel.shopchannel.activity.dranebex;

import app.adapter.MovieAdapter2;

import app.common.AnalyticsEvents;

import app.listeners.BaseActivity;
import app.listeners.ResponseCallback;

import app.databinding.TabbedContentBinding;

import app.galsaza.MovieListCallbacks;
import app.galsaza.MovieListParamMap;

import app.analytics.AnalyticsTracker;

import app.text.span.ViewFinder;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.d_2;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import jp.bravevel.shopchannel.views.common.TouchControllableRecyclerView;

public class DraneBexMovieListActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public boolean hasMorePages;

    public boolean isLoading;

    public int loadedPage;

    public DraneBexMovieListJson movieListJson = new DraneBexMovieListJson();

    public TabbedContentBinding binding;

    /**
     * Its size decides both the next page number and whether the bottom progress bar shows.
     */
    public final ArrayList movies = new ArrayList<>();

    public String selectedSortCondition = "";

    public HashMap selectedFilterConditions = new HashMap<>();

    /**
     * Stays null until onCreate runs. loadMovies overwrites "viewNumber" and "page" in this same
     * map on every call, so other keys carry over from request to request.
     */
    public HashMap movieListParams;

    public MovieAdapter2 adapterHolder;

    /**
     * Appending hashCode() gives each activity instance its own request key for the fragment
     * result listener registered in onCreate.
     */
    public final String networkErrorDialogTag = "networkErrorDialog" + hashCode();

    public final String jsonErrorDialogTag = "jsonErrorDialog" + hashCode();

    /**
     * Registered in a field initializer so the launcher exists before the activity reaches
     * STARTED, which AndroidX requires of registerForActivityResult.
     */
    public final ActivityResultLauncher<Intent> sortLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MovieListCallbacks(this, 0));

    public final ActivityResultLauncher<Intent> filterLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MovieListCallbacks(this, 1));

    @Override
    public final void refreshTitleBar() {
        // The superclass setup runs first; the tracking call and right-button icon then apply on
        // top of it.
        super.refreshTitleBar();
        trackTitleBar(5, getString(R.string.staff_start_movie_list_title));
        titleBarView.rightButton.setImageResource(R.drawable.staff_start_top_people_tab);
    }

    /**
     * Returns at once while a load is in flight, so repeated triggers cannot stack requests. Touch
     * on the grid is switched off for the duration.
     */
    public final void loadMovies() {
        if (isLoading) {
            return;
        }

        // the bottom progress bar is only shown while loading further pages
        binding.progressBar.setVisibility(movies.isEmpty() ? View.GONE : View.VISIBLE);
        binding.touchRecyclerView.touchEnabled = false;
        isLoading = true;
        // Any open fragment dialogs, such as an earlier error dialog, are dismissed before a new
        // request starts.
        dismissFragmentDialogs();
        int loadCount = 120;
        movieListParams.put("viewNumber", loadCount);
        // next page number, derived from the movies already loaded
        movieListParams.put("page", (int) Math.ceil((double) movies.size() / (double) loadCount) + 1);
        d_2.q(this, DraneBexMovieListJson.TYPE, "https://api.retail.example/product/ssmovie/list",
                movieListParams, this, new ResponseCallback(this, 6));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only on first display, so returning from the sort or filter
        // screen is tracked again.
        AnalyticsEvents.trackViewTitle("ss_movielist", "\u30b7\u30e7\u30fc\u30c8\u52d5\u753b\u4e00\u89a7");
        clearDisplayState();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached. The root is set as the content view below,
        // once every required child has been found.
        View view = getLayoutInflater().inflate(R.layout.staff_start_movie_list_activity, null, false);
        AppBarLayout appbarLayout = (AppBarLayout) ViewFinder.findChildViewById(R.id.appbarLayout, view);
        if (appbarLayout == null) {
            // Each lookup fails fast: the first missing view throws a NullPointerException that
            // names its resource, and later views are not checked.
            throw missingViewException(view, R.id.appbarLayout);
        }
        FrameLayout frameLayoutBrandInfoNext = (FrameLayout) ViewFinder.findChildViewById(R.id.frameLayoutBrandInfoNext, view);
        if (frameLayoutBrandInfoNext == null) {
            throw missingViewException(view, R.id.frameLayoutBrandInfoNext);
        }
        FrameLayout frameLayoutBrandInfoPrev = (FrameLayout) ViewFinder.findChildViewById(R.id.frameLayoutBrandInfoPrev, view);
        if (frameLayoutBrandInfoPrev == null) {
            throw missingViewException(view, R.id.frameLayoutBrandInfoPrev);
        }
        FrameLayout frameLayoutMovieListFilter = (FrameLayout) ViewFinder.findChildViewById(R.id.frameLayoutMovieListFilter, view);
        if (frameLayoutMovieListFilter == null) {
            throw missingViewException(view, R.id.frameLayoutMovieListFilter);
        }
        FrameLayout frameLayoutMovieListSort = (FrameLayout) ViewFinder.findChildViewById(R.id.frameLayoutMovieListSort, view);
        if (frameLayoutMovieListSort == null) {
            throw missingViewException(view, R.id.frameLayoutMovieListSort);
        }
        FrameLayout frameLayoutProgressBar = (FrameLayout) ViewFinder.findChildViewById(R.id.frameLayoutProgressBar, view);
        if (frameLayoutProgressBar == null) {
            throw missingViewException(view, R.id.frameLayoutProgressBar);
        }
        LinearLayout linearLayoutBrandInfo = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutBrandInfo, view);
        if (linearLayoutBrandInfo == null) {
            throw missingViewException(view, R.id.linearLayoutBrandInfo);
        }
        LinearLayout linearLayoutSearchConditionInfo = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutSearchConditionInfo, view);
        if (linearLayoutSearchConditionInfo == null) {
            throw missingViewException(view, R.id.linearLayoutSearchConditionInfo);
        }
        ProgressBar progressBarMovieList = (ProgressBar) ViewFinder.findChildViewById(R.id.progressBarMovieList, view);
        if (progressBarMovieList == null) {
            throw missingViewException(view, R.id.progressBarMovieList);
        }
        TouchControllableRecyclerView recyclerViewMovieList = (TouchControllableRecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewMovieList, view);
        if (recyclerViewMovieList == null) {
            throw missingViewException(view, R.id.recyclerViewMovieList);
        }
        RecyclerView recyclerViewSearchCondition = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewSearchCondition, view);
        if (recyclerViewSearchCondition == null) {
            throw missingViewException(view, R.id.recyclerViewSearchCondition);
        }
        TextView textViewItemCount = (TextView) ViewFinder.findChildViewById(R.id.textViewItemCount, view);
        if (textViewItemCount == null) {
            throw missingViewException(view, R.id.textViewItemCount);
        }
        TextView textViewMovieListError = (TextView) ViewFinder.findChildViewById(R.id.textViewMovieListError, view);
        if (textViewMovieListError == null) {
            throw missingViewException(view, R.id.textViewMovieListError);
        }
        ViewPager2 viewPagerBrandInfo = (ViewPager2) ViewFinder.findChildViewById(R.id.viewPagerBrandInfo, view);
        if (viewPagerBrandInfo == null) {
            throw missingViewException(view, R.id.viewPagerBrandInfo);
        }
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout root = (FrameLayout) view;
        binding = new TabbedContentBinding(root, appbarLayout, frameLayoutBrandInfoNext, frameLayoutBrandInfoPrev,
                frameLayoutMovieListFilter, frameLayoutMovieListSort, frameLayoutProgressBar, linearLayoutBrandInfo,
                linearLayoutSearchConditionInfo, progressBarMovieList, recyclerViewMovieList,
                recyclerViewSearchCondition, textViewItemCount, textViewMovieListError, viewPagerBrandInfo);
        setContentView(root);
        AbstractMap params = new MovieListParamMap();
        params.put("channel", "ap/SS_movielist/");
        params.put("prop1", "SS \u30b7\u30e7\u30fc\u30c8\u52d5\u753b\u4e00\u89a7");
        params.put("prop2", "/SS_movielist/");
        AnalyticsTracker.trackState("ap/SS_movielist/", params);
        Intent intent = getIntent();
        if (intent.hasExtra("movieListParams")) {
            // If the extra exists but holds something other than a HashMap, this cast throws
            // ClassCastException.
            movieListParams = (HashMap) intent.getSerializableExtra("movieListParams");
        } else {
            movieListParams = new HashMap<>();
        }

        // The two lists use different layout managers: a flexbox layout for one and a two-column
        // grid for the other.
        binding.recyclerView.setLayoutManager(new FlexboxLayoutManager(this));
        binding.touchRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.touchRecyclerView.getRecycledViewPool().clear();
        // Passing this ties both listeners to the activity lifecycle, so dialog results arrive
        // only while it is at least STARTED.
        getSupportFragmentManager().setFragmentResultListener(networkErrorDialogTag, this, new MovieListCallbacks(this, 2));
        getSupportFragmentManager().setFragmentResultListener(jsonErrorDialogTag, this, new MovieListCallbacks(this, 3));
        // Called last because it reads binding and movieListParams, both set just above.
        loadMovies();
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw and the compiler
     * treats that branch as ending there.
     */
    private static NullPointerException missingViewException(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void onClickFilter(View view) {
        // isDebounced is evaluated before isLoading, so it runs on every click, even while a load
        // is in progress.
        if (ViewFinder.isDebounced(2000L) && !isLoading) {
            // The current filter selections go to the filter screen, and its result comes back
            // through filterLauncher.
            Intent intent = new Intent(this, DraneBexFilterActivity.class)
                    .putExtra("selectedFilterConditions", selectedFilterConditions)
                    .putExtra("filterKind", 1);
            launchLogin(filterLauncher, intent);
        }
    }

    public void onClickSort(View view) {
        if (ViewFinder.isDebounced(2000L) && !isLoading) {
            // Same guard as onClickFilter; the current sort value is passed and the result returns
            // through sortLauncher.
            Intent intent = new Intent(this, DraneBexSortActivity.class)
                    .putExtra("selectedSortCondition", selectedSortCondition)
                    .putExtra("sortKind", 1);
            launchLogin(sortLauncher, intent);
        }
    }

    public void onClickBrandInfoPrev(View view) {
        int currentItem = binding.viewPager.getCurrentItem();
        // On the first page nothing happens, so the index never goes below 0.
        if (currentItem > 0) {
            binding.viewPager.setCurrentItem(currentItem - 1);
        }
    }

    public void onClickBrandInfoNext(View view) {
        RecyclerView.Adapter adapter = binding.viewPager.getAdapter();
        // With no adapter set, nothing happens. Otherwise the index passed never exceeds
        // adapter.getItemCount() - 1.
        if (adapter != null) {
            int currentItem = binding.viewPager.getCurrentItem();
            // With 3 pages, index 1 moves to 2 and index 2 stays where it is.
            if (currentItem < adapter.getItemCount() - 1) {
                binding.viewPager.setCurrentItem(currentItem + 1);
            }
        }
    }

    @Override
    public final void showWishList() {
        // FLAG_ACTIVITY_CLEAR_TOP means that if the target activity is already in the task, the
        // activities above it are finished and it is reused rather than stacked again. setFlags
        // replaces any flags already set on the intent.
        startActivity(new Intent(this, TopTabViewPagerActivity.class)
                .putExtra("customAction", "draneBex")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
