/*
 * Shows a paged list of styling posts in a two-column grid, with a ViewPager2 stepped by next and
 * previous buttons and with filter and sort screens. onCreate looks up every view, builds the
 * binding and logs the screen state. It then takes the request map from the launching intent and
 * starts the first load. loadStylingList writes the page size and the next page number into that
 * shared requestParams map and passes it to d_2.q with a ResponseCallback. While isLoading is set,
 * a second load is refused and the filter and sort buttons do nothing. Results from the filter and
 * sort screens and from the two error dialogs come back through StylingListCallback instances
 * created with modes 0 to 3.
 */
package jp.bravevel.shopchannel.activity.dranebex;

import app.adapter.StylingAdapter;
import app.analytics.AnalyticsTracker;
import app.common.AnalyticsEvents;
import app.databinding.TabbedContentBinding;
import app.listeners.BaseActivity;
import app.listeners.ResponseCallback;
import app.galsaza.ExtraParams;
import app.galsaza.StylingListCallback;
import app.text.span.ViewFinder;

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

import java.util.ArrayList;
import java.util.HashMap;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import jp.bravevel.shopchannel.views.common.TouchControllableRecyclerView;

/**
 * スタッフスタート:投稿一覧画面
 */
public class DraneBexStylingListActivity extends BaseActivity {

    public static final int initialPage = 0;

    public TabbedContentBinding binding;
    /**
     * loadStylingList derives the next page number from the size of this list and checks whether
     * it is empty, so its size must match the number of entries already fetched.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Sent to the sort screen as the selectedSortCondition extra; it starts empty.
     */
    public String sortCondition = "";
    /**
     * Sent to the filter screen as the selectedFilterConditions extra.
     */
    public HashMap filterConditions = new HashMap<>();
    /**
     * Null until onCreate assigns it, so loadStylingList must not run earlier. Each load
     * overwrites viewNumber and page in this map, which may be the very map taken from the
     * launching intent.
     */
    public HashMap requestParams;
    /**
     * Set to true by loadStylingList and never cleared there. It blocks further loads and the
     * filter and sort buttons until something else resets it.
     */
    public boolean isLoading;
    public boolean paused;
    /**
     * The hashCode suffix makes the key differ per activity instance. onCreate uses it as the
     * fragment result key for StylingListCallback mode 2, and the next tag does the same for mode
     * 3.
     */
    public final String networkErrorDialogTag = "networkErrorDialog" + hashCode();
    public final String jsonErrorDialogTag = "jsonErrorDialog" + hashCode();
    /**
     * Registering in a field initializer runs before the activity reaches STARTED, which AndroidX
     * requires of registerForActivityResult. Sort results go to StylingListCallback mode 0, and
     * filter results on the next launcher go to mode 1.
     */
    public final ActivityResultLauncher<Intent> sortLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new StylingListCallback(this, 0));
    public final ActivityResultLauncher<Intent> filterLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new StylingListCallback(this, 1));
    public DraneBexStylingListJson stylingListJson = new DraneBexStylingListJson();
    public int currentPage;
    public StylingAdapter pagerAdapter;

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        trackTitleBar(5, getString(R.string.staff_start_styling_list_title));
        titleBarView.rightButton.setImageResource(R.drawable.staff_start_top_people_tab);
    }

    /**
     * Requests the next page from d_2.q. Calls made while a load is running return at once, so
     * rapid repeats send a single request.
     */
    public final void loadStylingList() {
        if (isLoading) {
            return;
        }

        binding.progressBar.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        // Touch on the list is switched off for the length of the load, together with the
        // isLoading flag set on the next line.
        binding.touchRecyclerView.touchEnabled = false;
        isLoading = true;
        dismissFragmentDialogs();

        // Page size sent as viewNumber. The page number below relies on the same value.
        int perPage = 120;

        requestParams.put("viewNumber", perPage);
        // Next page is the number of full or partial pages already held, plus one. For example, 0
        // items gives page 1, 120 gives ceil(1.0)+1 = 2, and 121 gives ceil(1.008)+1 = 3.
        requestParams.put("page", (int) Math.ceil((double) items.size() / perPage) + 1);

        d_2.q(
                this,
                DraneBexStylingListJson.TYPE,
                "https://api.tvstore.example/product/ssstyling/list",
                requestParams,
                this,
                new ResponseCallback(this, 7));
    }

    /**
     * Moves the pager one item forward. It does nothing when the pager has no adapter or already
     * shows its last item.
     */
    public void onClickBrandInfoNext(View view) {
        RecyclerView.Adapter adapter = binding.viewPager.getAdapter();

        if (adapter != null) {
            int currentItem = binding.viewPager.getCurrentItem();
            if (currentItem < adapter.getItemCount() - 1) {
                binding.viewPager.setCurrentItem(currentItem + 1);
            }
        }
    }

    /**
     * Moves the pager one item back, and stops at index 0.
     */
    public void onClickBrandInfoPrev(View view) {
        int currentItem = binding.viewPager.getCurrentItem();

        if (currentItem > 0) {
            binding.viewPager.setCurrentItem(currentItem - 1);
        }
    }

    /**
     * Opens the filter screen only when ViewFinder.isClickAllowed(2000) returns true and no load
     * is running. The current conditions go along so the screen can show them, and filterKind is
     * 0. The intent and filterLauncher are handed to launchLogin.
     */
    public void onClickFilter(View view) {
        if (ViewFinder.isClickAllowed(2000) && !isLoading) {
            Intent intent = new Intent(this, DraneBexFilterActivity.class)
                    .putExtra("selectedFilterConditions", filterConditions)
                    .putExtra("filterKind", 0);
            launchLogin(filterLauncher, intent);
        }
    }

    /**
     * Same gate as onClickFilter. It opens the sort screen with the current sortCondition and
     * sortKind 0, through sortLauncher.
     */
    public void onClickSort(View view) {
        if (ViewFinder.isClickAllowed(2000) && !isLoading) {
            Intent intent = new Intent(this, DraneBexSortActivity.class)
                    .putExtra("selectedSortCondition", sortCondition)
                    .putExtra("sortKind", 0);
            launchLogin(sortLauncher, intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.staff_start_styling_list_activity, null, false);
        // Look up every required child view; the first one missing is reported below
        int missingId = R.id.appbarLayout;
        AppBarLayout appbarLayout = (AppBarLayout) ViewFinder.findChildViewById(R.id.appbarLayout, view);
        if (appbarLayout != null) {
            missingId = R.id.frameLayoutBrandInfoNext;
            FrameLayout frameLayoutBrandInfoNext = (FrameLayout) ViewFinder.findChildViewById(
                    R.id.frameLayoutBrandInfoNext, view);
            if (frameLayoutBrandInfoNext != null) {
                missingId = R.id.frameLayoutBrandInfoPrev;
                FrameLayout frameLayoutBrandInfoPrev = (FrameLayout) ViewFinder.findChildViewById(
                        R.id.frameLayoutBrandInfoPrev, view);
                if (frameLayoutBrandInfoPrev != null) {
                    missingId = R.id.frameLayoutProgressBar;
                    FrameLayout frameLayoutProgressBar = (FrameLayout) ViewFinder.findChildViewById(
                            R.id.frameLayoutProgressBar, view);
                    if (frameLayoutProgressBar != null) {
                        missingId = R.id.frameLayoutStylingListFilter;
                        FrameLayout frameLayoutStylingListFilter = (FrameLayout) ViewFinder.findChildViewById(
                                R.id.frameLayoutStylingListFilter, view);
                        if (frameLayoutStylingListFilter != null) {
                            missingId = R.id.frameLayoutStylingListSort;
                            FrameLayout frameLayoutStylingListSort = (FrameLayout) ViewFinder.findChildViewById(
                                    R.id.frameLayoutStylingListSort, view);
                            if (frameLayoutStylingListSort != null) {
                                missingId = R.id.linearLayoutBrandInfo;
                                LinearLayout linearLayoutBrandInfo = (LinearLayout) ViewFinder.findChildViewById(
                                        R.id.linearLayoutBrandInfo, view);
                                if (linearLayoutBrandInfo != null) {
                                    missingId = R.id.linearLayoutSearchConditionInfo;
                                    LinearLayout linearLayoutSearchConditionInfo = (LinearLayout) ViewFinder
                                            .findChildViewById(R.id.linearLayoutSearchConditionInfo, view);
                                    if (linearLayoutSearchConditionInfo != null) {
                                        missingId = R.id.progressBarStylingList;
                                        ProgressBar progressBarStylingList = (ProgressBar) ViewFinder
                                                .findChildViewById(R.id.progressBarStylingList, view);
                                        if (progressBarStylingList != null) {
                                            missingId = R.id.recyclerViewSearchCondition;
                                            RecyclerView recyclerViewSearchCondition = (RecyclerView) ViewFinder
                                                    .findChildViewById(R.id.recyclerViewSearchCondition, view);
                                            if (recyclerViewSearchCondition != null) {
                                                missingId = R.id.recyclerViewStylingList;
                                                TouchControllableRecyclerView recyclerViewStylingList =
                                                        (TouchControllableRecyclerView) ViewFinder
                                                                .findChildViewById(R.id.recyclerViewStylingList, view);
                                                if (recyclerViewStylingList != null) {
                                                    missingId = R.id.textViewItemCount;
                                                    TextView textViewItemCount = (TextView) ViewFinder
                                                            .findChildViewById(R.id.textViewItemCount, view);
                                                    if (textViewItemCount != null) {
                                                        missingId = R.id.textViewStylingListError;
                                                        TextView textViewStylingListError = (TextView) ViewFinder
                                                                .findChildViewById(R.id.textViewStylingListError, view);
                                                        if (textViewStylingListError != null) {
                                                            missingId = R.id.viewPagerBrandInfo;
                                                            ViewPager2 viewPagerBrandInfo = (ViewPager2) ViewFinder
                                                                    .findChildViewById(R.id.viewPagerBrandInfo, view);
                                                            if (viewPagerBrandInfo != null) {
                                                                // The layout root is cast to FrameLayout, so a
                                                                // layout whose root is another type would throw
                                                                // ClassCastException here.
                                                                FrameLayout root = (FrameLayout) view;
                                                                binding = new TabbedContentBinding(root, appbarLayout,
                                                                        frameLayoutBrandInfoNext,
                                                                        frameLayoutBrandInfoPrev,
                                                                        frameLayoutProgressBar,
                                                                        frameLayoutStylingListFilter,
                                                                        frameLayoutStylingListSort,
                                                                        linearLayoutBrandInfo,
                                                                        linearLayoutSearchConditionInfo,
                                                                        progressBarStylingList,
                                                                        recyclerViewSearchCondition,
                                                                        recyclerViewStylingList,
                                                                        textViewItemCount,
                                                                        textViewStylingListError,
                                                                        viewPagerBrandInfo);
                                                                setContentView(root);

                                                                ExtraParams param = new ExtraParams();
                                                                param.put("channel", "ap/SS_stylinglist/");
                                                                param.put("prop1", "SS 投稿一覧");
                                                                param.put("prop2", "/SS_stylinglist/");
                                                                // Logs the screen state once per creation, with
                                                                // channel and page props taken from the same fixed
                                                                // names.
                                                                AnalyticsTracker.trackState("ap/SS_stylinglist/", param);

                                                                Intent intent = getIntent();

                                                                // A launching screen can preset request parameters
                                                                // through the stylingListParams extra. Without it
                                                                // the request starts from an empty map.
                                                                if (intent.hasExtra("stylingListParams")) {
                                                                    requestParams = (HashMap) intent.getSerializableExtra("stylingListParams");
                                                                } else {
                                                                    requestParams = new HashMap<>();
                                                                }

                                                                binding.recyclerView.setLayoutManager(
                                                                        new FlexboxLayoutManager(this));
                                                                // The touch-controllable list uses a two-column
                                                                // grid, and the search-condition list uses a flexbox
                                                                // layout.
                                                                binding.touchRecyclerView.setLayoutManager(
                                                                        new GridLayoutManager(this, 2));
                                                                binding.touchRecyclerView.getRecycledViewPool().clear();

                                                                // The listener is tied to this activity's lifecycle.
                                                                // Dialog results arriving under either tag reach
                                                                // StylingListCallback mode 2 or 3 while the activity
                                                                // is at least started.
                                                                getSupportFragmentManager().setFragmentResultListener(networkErrorDialogTag, this,
                                                                        new StylingListCallback(this, 2));
                                                                getSupportFragmentManager().setFragmentResultListener(jsonErrorDialogTag, this,
                                                                        new StylingListCallback(this, 3));
                                                                // Must come after requestParams is assigned above,
                                                                // because loadStylingList writes into it.
                                                                loadStylingList();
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
                }
            }
        }
        // Reached only when a lookup returned null. missingId then holds the ID of the first
        // missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        // Sends the view-title event on every resume, not only on creation, then calls
        // clearDisplayState.
        super.onResume();
        AnalyticsEvents.trackViewTitle("ss_stylinglist", "投稿一覧");
        clearDisplayState();
    }

    @Override
    public final void showWishList() {
        Intent intent = new Intent(this, TopTabViewPagerActivity.class);
        intent.putExtra("customAction", "draneBex");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
