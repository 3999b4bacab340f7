/*
 * Shows a three-column grid of profiles fetched page by page, under a horizontal strip of recently
 * browsed profiles. onCreate builds the view binding, reports an analytics state and reads the
 * query parameters from the starting intent. It then requests the browse history and the first
 * page of profiles. Sort and filter screens are started through launchers registered in the
 * constructor, and each result comes back to a ProfileListResultHandler chosen by an integer
 * selector. The loading flag is set before each list request; while it is set, further page loads
 * and sort or filter taps are ignored.
 */
package jp.bravevel.shopchannel.activity.dranebex;

import app.listeners.BaseActivity;


import okhttp3.OkHttpClient;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DraneBexProfileAdapter;
import app.common.HttpMethod;
import app.common.ImageLoader;
import app.common.AnalyticsEvents;
import app.galsaza.ParamMap2;
import app.galsaza.ProfileListCallback;
import app.galsaza.ProfileListResultHandler;
import app.text.span.ViewFinder;

import com.bumptech.glide.d_2;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;

import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileBrowseHistoryJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileListJson;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import jp.bravevel.shopchannel.views.common.TouchControllableRecyclerView;

import databinding.StaffStartProfileListBinding;

import app.analytics.AnalyticsTracker;

public class DraneBexProfileListActivity extends BaseActivity {

    /**
     * Request helper bound to this activity; DraneBexSortActivity uses the same type's
     * sendWithType to load its data.
     */
    public final ImageLoader requester;

    public int pageNumber;

    /**
     * Starts as an empty DraneBexProfileListJson, so it is never null before the first response
     * arrives.
     */
    public  DraneBexProfileListJson profileList;

    /**
     * Profiles loaded so far. Its size decides which page loadProfileList asks for next, so it
     * must only grow by whole pages.
     */
    public final ArrayList profiles;

    /**
     * Current sort choice; it is sent to DraneBexSortActivity as "selectedSortCondition" and
     * starts empty.
     */
    public String sortCondition;

    /**
     * Current filter choices; they are sent to DraneBexFilterActivity as
     * "selectedFilterConditions".
     */
    public HashMap filterConditions;

    /**
     * Appending hashCode makes the tag distinct for each activity instance. The tag also serves as
     * the fragment result key, so this instance's listener gets only its own dialog's results.
     */
    public final String networkErrorDialogTag;

    public final String jsonErrorDialogTag;

    public final ActivityResultLauncher<Intent> sortLauncher;

    public  DraneBexProfileAdapter adapter;

    public  StaffStartProfileListBinding binding;

    /**
     * Stays null until onCreate fills it from the intent or creates an empty map, so
     * loadProfileList must not run before onCreate.
     */
    public  HashMap queryParams;

    /**
     * Guards against overlapping list requests; loadProfileList, onClickFilter and onClickSort all
     * check it.
     */
    public boolean loading;

    public boolean initialized;

    public final ActivityResultLauncher<Intent> filterLauncher;

    public static final int DEFAULT_VALUE = 0;

    public DraneBexProfileListActivity() {
        super();
        ImageLoader requester = new ImageLoader(this);

        this.requester = requester;
        DraneBexProfileListJson profileListJson = new DraneBexProfileListJson();

        profileList = profileListJson;
        profiles = new ArrayList();
        sortCondition = "";
        filterConditions = new HashMap();
        networkErrorDialogTag = "networkErrorDialog" + hashCode();
        jsonErrorDialogTag = "jsonErrorDialog" + hashCode();
        // The result launchers are registered in the constructor because AndroidX requires
        // registration before the activity reaches STARTED. Selector 0 routes sort results and
        // selector 1 routes filter results.
        ActivityResultLauncher<Intent> sortResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileListResultHandler(this, 0));

        sortLauncher = sortResultLauncher;

        ActivityResultLauncher<Intent> filterResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileListResultHandler(this, 1));

        filterLauncher = filterResultLauncher;
    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        // The title text comes from the profile-list title string; the right title-bar button gets
        // the people-tab icon.
        trackTitleBar(5, getString(jp.bravevel.shopchannel.R.string.staff_start_profile_list_title));
        titleBarView.rightButton.setImageResource(jp.bravevel.shopchannel.R.drawable.staff_start_top_people_tab);
    }

    public final void loadBrowseHistory() {
        ((AppBarLayout) binding.appBarLayout).setExpanded(true);
        HttpMethod type = DraneBexProfileBrowseHistoryJson.TYPE;
        ProfileListCallback callback = new ProfileListCallback(this, 0);
        OkHttpClient options = ImageLoader.client;

        // Sends no query parameters. The response goes to ProfileListCallback with selector 0,
        // which keeps it apart from the page responses that use selector 1.
        d_2.q(this, type, "https://api.retail-app.example/product/ssprofilebrowsehistory", null, this, callback);
    }

    public final void loadProfileList() {
        // Returning early while a request is running keeps two requests from asking for the same
        // page.
        if (loading) return;

        View progressView = (ProgressBar) binding.progressBar;
        ArrayList list = profiles;
        // The inline progress bar is only shown once the list already has items
        progressView.setVisibility(list.isEmpty() ? 8 : 0);

        ((TouchControllableRecyclerView) binding.profileListRecycler).touchEnabled = false;
        loading = true;
        dismissFragmentDialogs();
        // Asks for 120 items per page; this must match the 120.0 divisor below or the page number
        // will be wrong.
        queryParams.put("viewNumber", 120);

        // Next page is ceil(count / 120) + 1. With 0 items the result is page 1, with 120 items
        // page 2, and with 130 items ceil(1.08) + 1 = page 3.
        queryParams.put("page", (int) Math.ceil(list.size() / 120.0) + 1);

        HttpMethod type = DraneBexProfileListJson.TYPE;
        HashMap params = queryParams;
        ProfileListCallback callback = new ProfileListCallback(this, 1);
        OkHttpClient options = ImageLoader.client;

        // Sends the accumulated queryParams, including any extras from the intent. The response
        // goes to ProfileListCallback with selector 1.
        d_2.q(this, type, "https://api.retail-app.example/product/ssprofile/list", params, this, callback);
    }

    public void onClickFilter(View view) {
        // Opens the filter screen only when ViewFinder.isClickAllowed(2000L) returns true and no
        // list request is running.
        if (ViewFinder.isClickAllowed(2000L) && !loading) {
            // filterKind 2 tells DraneBexFilterActivity which list it is filtering; the current
            // conditions are passed along so they can be shown.
            Intent intent = new Intent(this, DraneBexFilterActivity.class).putExtra("selectedFilterConditions", filterConditions).putExtra("filterKind", 2);
            launchForResult(filterLauncher, intent);
        }
    }

    public void onClickSort(View view) {
        // Same guard as onClickFilter. sortKind 2 makes DraneBexSortActivity load the profile sort
        // options and report the profile-list sort analytics state.
        if (ViewFinder.isClickAllowed(2000L) && !loading) {
            Intent intent = new Intent(this, DraneBexSortActivity.class).putExtra("selectedSortCondition", sortCondition).putExtra("sortKind", 2);
            launchForResult(sortLauncher, intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = getLayoutInflater()
                .inflate(jp.bravevel.shopchannel.R.layout.staff_start_profile_list_activity, null, false);
        // missingId is updated before each lookup, so if a lookup returns null the exception at
        // the end names that view. Each nested check passes only when the view before it was
        // found.
        int missingId = jp.bravevel.shopchannel.R.id.appbarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(jp.bravevel.shopchannel.R.id.appbarLayout, view);
        if (appBarLayout != null) {
            missingId = jp.bravevel.shopchannel.R.id.frameLayoutProfileListFilter;
            FrameLayout filterLayout = (FrameLayout) ViewFinder.findChildViewById(jp.bravevel.shopchannel.R.id.frameLayoutProfileListFilter, view);
            if (filterLayout != null) {
                missingId = jp.bravevel.shopchannel.R.id.frameLayoutProfileListSort;
                FrameLayout sortLayout = (FrameLayout) ViewFinder.findChildViewById(jp.bravevel.shopchannel.R.id.frameLayoutProfileListSort, view);
                if (sortLayout != null) {
                    missingId = jp.bravevel.shopchannel.R.id.linearLayoutProfileBrowseHistory;
                    LinearLayout browseHistoryLayout = (LinearLayout) ViewFinder.findChildViewById(jp.bravevel.shopchannel.R.id.linearLayoutProfileBrowseHistory, view);
                    if (browseHistoryLayout != null) {
                        missingId = jp.bravevel.shopchannel.R.id.linearLayoutSearchConditionInfo;
                        LinearLayout searchConditionInfoLayout = (LinearLayout) ViewFinder.findChildViewById(jp.bravevel.shopchannel.R.id.linearLayoutSearchConditionInfo, view);
                        if (searchConditionInfoLayout != null) {
                            missingId = jp.bravevel.shopchannel.R.id.progressBarProfileList;
                            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(jp.bravevel.shopchannel.R.id.progressBarProfileList, view);
                            if (progressBar != null) {
                                missingId = jp.bravevel.shopchannel.R.id.recyclerViewProfileBrowseHistory;
                                RecyclerView browseHistoryRecycler = (RecyclerView) ViewFinder.findChildViewById(jp.bravevel.shopchannel.R.id.recyclerViewProfileBrowseHistory, view);
                                if (browseHistoryRecycler != null) {
                                    missingId = jp.bravevel.shopchannel.R.id.recyclerViewProfileList;
                                    TouchControllableRecyclerView profileListRecycler = (TouchControllableRecyclerView) ViewFinder.findChildViewById(jp.bravevel.shopchannel.R.id.recyclerViewProfileList, view);
                                    if (profileListRecycler != null) {
                                        missingId = jp.bravevel.shopchannel.R.id.recyclerViewSearchCondition;
                                        RecyclerView searchConditionRecycler = (RecyclerView) ViewFinder.findChildViewById(jp.bravevel.shopchannel.R.id.recyclerViewSearchCondition, view);
                                        if (searchConditionRecycler != null) {
                                            missingId = jp.bravevel.shopchannel.R.id.textViewItemCount;
                                            TextView itemCountText = (TextView) ViewFinder.findChildViewById(jp.bravevel.shopchannel.R.id.textViewItemCount, view);
                                            if (itemCountText != null) {
                                                missingId = jp.bravevel.shopchannel.R.id.textViewProfileListError;
                                                TextView errorText = (TextView) ViewFinder.findChildViewById(jp.bravevel.shopchannel.R.id.textViewProfileListError, view);
                                                if (errorText != null) {
                                                    LinearLayout rootLayout = (LinearLayout) view;
                                                    // The binding is filled field by field from the
                                                    // views found above, and later methods reach the
                                                    // views only through it.
                                                    StaffStartProfileListBinding newBinding = new StaffStartProfileListBinding(0);
                                                    newBinding.root = rootLayout;
                                                    newBinding.appBarLayout = appBarLayout;
                                                    newBinding.filterLayout = filterLayout;
                                                    newBinding.sortLayout = sortLayout;
                                                    newBinding.browseHistoryLayout = browseHistoryLayout;
                                                    newBinding.searchConditionInfoLayout = searchConditionInfoLayout;
                                                    newBinding.progressBar = progressBar;
                                                    newBinding.browseHistoryRecycler = browseHistoryRecycler;
                                                    newBinding.profileListRecycler = profileListRecycler;
                                                    newBinding.searchConditionRecycler = searchConditionRecycler;
                                                    newBinding.itemCountText = itemCountText;
                                                    newBinding.errorText = errorText;
                                                    binding = newBinding;
                                                    setContentView(rootLayout);
                                                    AbstractMap map = new ParamMap2();
                                                    // Analytics page state for the profile list; the
                                                    // channel key and the tracked state name use the
                                                    // same value.
                                                    map.put("channel", "ap/SS_profilelist/");
                                                    map.put("prop1", "SS プロフィール一覧");
                                                    map.put("prop2", "/SS_profilelist/");
                                                    AnalyticsTracker.trackState("ap/SS_profilelist/", map);
                                                    Intent intent = getIntent();

                                                    // A serialized HashMap passed by the caller becomes
                                                    // the starting query, so callers can preset search
                                                    // parameters; page and viewNumber are overwritten on
                                                    // every load.
                                                    if (intent.hasExtra("profileListParams")) {
                                                        queryParams = (HashMap) intent.getSerializableExtra("profileListParams");
                                                    } else {
                                                        queryParams = new HashMap();
                                                    }
                                                    // The history strip scrolls horizontally; its layout
                                                    // manager is set before the history request starts.
                                                    LinearLayoutManager manager = new LinearLayoutManager(this);
                                                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                                    ((RecyclerView) binding.browseHistoryRecycler).setLayoutManager(manager);
                                                    loadBrowseHistory();
                                                    ((RecyclerView) binding.searchConditionRecycler).setLayoutManager(new FlexboxLayoutManager(this));
                                                    ((TouchControllableRecyclerView) binding.profileListRecycler).setLayoutManager(new GridLayoutManager(this, 3));
                                                    ((TouchControllableRecyclerView) binding.profileListRecycler).getRecycledViewPool().clear();

                                                    // Results from the network-error and JSON-error
                                                    // dialogs are keyed by this instance's tags and
                                                    // handled with selectors 2 and 3.
                                                    getSupportFragmentManager().setFragmentResultListener(networkErrorDialogTag, this, new ProfileListResultHandler(this, 2));

                                                    getSupportFragmentManager().setFragmentResultListener(jsonErrorDialogTag, this, new ProfileListResultHandler(this, 3));
                                                    // The first page is requested last, after
                                                    // queryParams and every layout manager are ready.
                                                    loadProfileList();
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the message includes that view's resource
        // name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reports the screen view on every resume, not only on the first creation.
        AnalyticsEvents.trackViewTitle("ss_profilelist", "プロフィール一覧");
        clearDisplayState();
    }

    @Override
    public final void showWishList() {
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing TopTabViewPagerActivity in
        // the task is reused and the activities above it are finished. The "draneBex" customAction
        // is passed to that screen.
        startActivity(new Intent(this, TopTabViewPagerActivity.class).putExtra("customAction", "draneBex").setFlags(67108864));
    }
}
