/*
 * Runs a screen showing one styling post, chosen by the "stylingId" string extra of the launching
 * intent, and closes at once when that extra is null or empty. onCreate checks every view of the
 * layout, builds the binding, reports analytics, opens a tracking page, lays out the lists, and
 * then passes the details and caution endpoints to d_2.q, each with its own
 * StylingDetailsResponseHandler. Click handlers read details.profileId to open profile, movie or
 * styling list screens. The following flag decides both how updateFollowButton draws the follow
 * button and which follow endpoint onClickFollow uses. The tracking page made in onCreate is torn
 * down in onDestroy.
 */
package jp.bravevel.shopchannel.activity.dranebex;

import app.listeners.BaseActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.common.AnalyticsEvents;
import app.common.ImageLoader;

import com.bumptech.glide.d_2;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.skydoves.balloon.Balloon;

import app.galsaza.ExtraParams;
import app.galsaza.ParamMap2;
import app.galsaza.StylingDetailsCallback;
import app.galsaza.StylingDetailsClickHandler;
import app.galsaza.StylingDetailsResponseHandler;

import androidx.activity.result.ActivityResultLauncher;

import app.text.span.ViewFinder;

import app.adapter.StylingImageVideoAdapter;

import java.util.AbstractMap;

import app.web.TrackingWebView;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowDeleteJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowRegisterJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexRecommendSetStylingJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingDetailsCautionJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingDetailsJson;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;

import app.databinding.DetailScrollBinding;

import util.AppUtils;

import app.analytics.AnalyticsTracker;

/**
 * Its fields are public, and every listener and handler object built here is given this activity,
 * so the state below is shared between the activity and those objects.
 */
public class DraneBexStylingDetailsActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public DetailScrollBinding binding;

    public StylingImageVideoAdapter imageVideoAdapter;
    public final ImageLoader imageLoader = new ImageLoader(this);

    public boolean loaded;

    /**
     * These start as empty instances rather than null, so a tap that reads details.profileId
     * before any response has been handled does not dereference null.
     */
    public DraneBexStylingDetailsJson details = new DraneBexStylingDetailsJson();
    public DraneBexRecommendSetStylingJson recommendSet = new DraneBexRecommendSetStylingJson();
    public DraneBexStylingDetailsCautionJson caution = new DraneBexStylingDetailsCautionJson();
    /**
     * Read by updateFollowButton and onClickFollow; nothing in this class sets it, so the false
     * default draws the "follow" state until something else changes it.
     */
    public boolean following;

    /**
     * Appending hashCode makes these fragment result keys differ between activity instances, so
     * each instance's listeners only get results posted under its own keys.
     */
    public final String networkErrorDialogTag = "networkErrorDialog" + hashCode();
    public final String jsonErrorDialogTag = "jsonErrorDialog" + hashCode();

    public TrackingWebView trackingWebView;

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches the STARTED state; calling it later from a click would throw.
     */
    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new StylingDetailsClickHandler(this, 0));

    public Balloon balloon;

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        trackTitleBar(5, getString(R.string.staff_start_styling_details_title));
        titleBarView.rightButton.setImageResource(R.drawable.staff_start_top_people_tab);
    }


    /**
     * Only redraws the button from the current flag, so it must be called again after following
     * changes; text, text colour and background are all set in both branches, so no styling from
     * the other state is left behind.
     */
    public final void updateFollowButton() {
        if (following) {
            binding.actionButton.setText(R.string.staff_start_common_follow_button_followed);
            binding.actionButton.setTextColor(Color.parseColor("#2f2f2f"));
            binding.actionButton.setBackgroundResource(R.drawable.staff_start_followed_button);
        } else {
            binding.actionButton.setText(R.string.staff_start_common_follow_button_follow);
            binding.actionButton.setTextColor(Color.WHITE);
            binding.actionButton.setBackgroundResource(R.drawable.staff_start_follow_button);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View content = getLayoutInflater().inflate(R.layout.staff_start_styling_details_activity, null, false);

        // Look up every view of the layout; the first missing one is reported by its resource name.
        DetailScrollBinding viewBinding = null;
        // missingId is updated before each lookup, so after a break it still holds the ID that
        // failed; for example, if imageViewProfile is absent, the loop stops there and the
        // exception names that resource.
        int missingId = R.id.buttonFollow;
        // Breaking out of the labeled block skips building the binding, which leaves viewBinding
        // null and signals the failure to the check below.
        bind:
        {
            Button buttonFollow = (Button) ViewFinder.findChildViewById(missingId, content);
            if (buttonFollow == null) break bind;
            missingId = R.id.frameLayoutProgressBar;
            FrameLayout frameLayoutProgressBar = (FrameLayout) ViewFinder.findChildViewById(missingId, content);
            if (frameLayoutProgressBar == null) break bind;
            missingId = R.id.frameLayoutRecommend;
            FrameLayout frameLayoutRecommend = (FrameLayout) ViewFinder.findChildViewById(missingId, content);
            if (frameLayoutRecommend == null) break bind;
            missingId = R.id.imageViewProfile;
            ImageView imageViewProfile = (ImageView) ViewFinder.findChildViewById(missingId, content);
            if (imageViewProfile == null) break bind;
            missingId = R.id.linearLayout;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(missingId, content);
            if (linearLayout == null) break bind;
            missingId = R.id.linearLayoutBrandInfo;
            LinearLayout linearLayoutBrandInfo = (LinearLayout) ViewFinder.findChildViewById(missingId, content);
            if (linearLayoutBrandInfo == null) break bind;
            missingId = R.id.linearLayoutLifestyleList;
            LinearLayout linearLayoutLifestyleList = (LinearLayout) ViewFinder.findChildViewById(missingId, content);
            if (linearLayoutLifestyleList == null) break bind;
            missingId = R.id.linearLayoutMovieList;
            LinearLayout linearLayoutMovieList = (LinearLayout) ViewFinder.findChildViewById(missingId, content);
            if (linearLayoutMovieList == null) break bind;
            missingId = R.id.linearLayoutRecommend;
            LinearLayout linearLayoutRecommend = (LinearLayout) ViewFinder.findChildViewById(missingId, content);
            if (linearLayoutRecommend == null) break bind;
            missingId = R.id.linearLayoutStylingImageVideoNext;
            LinearLayout linearLayoutStylingImageVideoNext = (LinearLayout) ViewFinder.findChildViewById(missingId, content);
            if (linearLayoutStylingImageVideoNext == null) break bind;
            missingId = R.id.linearLayoutStylingImageVideoPrev;
            LinearLayout linearLayoutStylingImageVideoPrev = (LinearLayout) ViewFinder.findChildViewById(missingId, content);
            if (linearLayoutStylingImageVideoPrev == null) break bind;
            missingId = R.id.linearLayoutStylingLifestyle;
            LinearLayout linearLayoutStylingLifestyle = (LinearLayout) ViewFinder.findChildViewById(missingId, content);
            if (linearLayoutStylingLifestyle == null) break bind;
            missingId = R.id.linearLayoutStylingList;
            LinearLayout linearLayoutStylingList = (LinearLayout) ViewFinder.findChildViewById(missingId, content);
            if (linearLayoutStylingList == null) break bind;
            missingId = R.id.linearLayoutUsingItems;
            LinearLayout linearLayoutUsingItems = (LinearLayout) ViewFinder.findChildViewById(missingId, content);
            if (linearLayoutUsingItems == null) break bind;
            missingId = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildViewById(missingId, content);
            if (nestedScrollView == null) break bind;
            missingId = R.id.progressBarRecommend;
            ProgressBar progressBarRecommend = (ProgressBar) ViewFinder.findChildViewById(missingId, content);
            if (progressBarRecommend == null) break bind;
            missingId = R.id.recyclerViewBrandInfo;
            RecyclerView recyclerViewBrandInfo = (RecyclerView) ViewFinder.findChildViewById(missingId, content);
            if (recyclerViewBrandInfo == null) break bind;
            missingId = R.id.recyclerViewLifestyleList;
            RecyclerView recyclerViewLifestyleList = (RecyclerView) ViewFinder.findChildViewById(missingId, content);
            if (recyclerViewLifestyleList == null) break bind;
            missingId = R.id.recyclerViewMovieList;
            RecyclerView recyclerViewMovieList = (RecyclerView) ViewFinder.findChildViewById(missingId, content);
            if (recyclerViewMovieList == null) break bind;
            missingId = R.id.recyclerViewRecommend;
            RecyclerView recyclerViewRecommend = (RecyclerView) ViewFinder.findChildViewById(missingId, content);
            if (recyclerViewRecommend == null) break bind;
            missingId = R.id.recyclerViewStylingImageVideoList;
            RecyclerView recyclerViewStylingImageVideoList = (RecyclerView) ViewFinder.findChildViewById(missingId, content);
            if (recyclerViewStylingImageVideoList == null) break bind;
            missingId = R.id.recyclerViewStylingList;
            RecyclerView recyclerViewStylingList = (RecyclerView) ViewFinder.findChildViewById(missingId, content);
            if (recyclerViewStylingList == null) break bind;
            missingId = R.id.recyclerViewTags;
            RecyclerView recyclerViewTags = (RecyclerView) ViewFinder.findChildViewById(missingId, content);
            if (recyclerViewTags == null) break bind;
            missingId = R.id.recyclerViewUsingItems;
            RecyclerView recyclerViewUsingItems = (RecyclerView) ViewFinder.findChildViewById(missingId, content);
            if (recyclerViewUsingItems == null) break bind;
            missingId = R.id.textViewCaution;
            TextView textViewCaution = (TextView) ViewFinder.findChildViewById(missingId, content);
            if (textViewCaution == null) break bind;
            missingId = R.id.textViewComment;
            TextView textViewComment = (TextView) ViewFinder.findChildViewById(missingId, content);
            if (textViewComment == null) break bind;
            missingId = R.id.textViewDate;
            TextView textViewDate = (TextView) ViewFinder.findChildViewById(missingId, content);
            if (textViewDate == null) break bind;
            missingId = R.id.textViewLifestyleList;
            TextView textViewLifestyleList = (TextView) ViewFinder.findChildViewById(missingId, content);
            if (textViewLifestyleList == null) break bind;
            missingId = R.id.textViewMovieList;
            TextView textViewMovieList = (TextView) ViewFinder.findChildViewById(missingId, content);
            if (textViewMovieList == null) break bind;
            missingId = R.id.textViewProfileDetails;
            TextView textViewProfileDetails = (TextView) ViewFinder.findChildViewById(missingId, content);
            if (textViewProfileDetails == null) break bind;
            missingId = R.id.textViewProfileName;
            TextView textViewProfileName = (TextView) ViewFinder.findChildViewById(missingId, content);
            if (textViewProfileName == null) break bind;
            missingId = R.id.textViewRecommend;
            TextView textViewRecommend = (TextView) ViewFinder.findChildViewById(missingId, content);
            if (textViewRecommend == null) break bind;
            missingId = R.id.textViewStylingList;
            TextView textViewStylingList = (TextView) ViewFinder.findChildViewById(missingId, content);
            if (textViewStylingList == null) break bind;
            missingId = R.id.viewDividerRecommend;
            View viewDividerRecommend = ViewFinder.findChildViewById(missingId, content);
            if (viewDividerRecommend == null) break bind;
            missingId = R.id.viewPagerStylingImageVideo;
            ViewPager2 viewPagerStylingImageVideo = (ViewPager2) ViewFinder.findChildViewById(missingId, content);
            if (viewPagerStylingImageVideo == null) break bind;

            // Reached only when every lookup returned a view; the root is cast to FrameLayout, so
            // a layout with a different root type fails here with a ClassCastException rather than
            // the missing-view message.
            viewBinding = new DetailScrollBinding((FrameLayout) content,
                    buttonFollow, frameLayoutProgressBar, frameLayoutRecommend, imageViewProfile, linearLayout,
                    linearLayoutBrandInfo, linearLayoutLifestyleList, linearLayoutMovieList, linearLayoutRecommend,
                    linearLayoutStylingImageVideoNext, linearLayoutStylingImageVideoPrev, linearLayoutStylingLifestyle,
                    linearLayoutStylingList, linearLayoutUsingItems, nestedScrollView, progressBarRecommend,
                    recyclerViewBrandInfo, recyclerViewLifestyleList, recyclerViewMovieList, recyclerViewRecommend,
                    recyclerViewStylingImageVideoList, recyclerViewStylingList, recyclerViewTags, recyclerViewUsingItems,
                    textViewCaution, textViewComment, textViewDate, textViewLifestyleList, textViewMovieList,
                    textViewProfileDetails, textViewProfileName, textViewRecommend, textViewStylingList,
                    viewDividerRecommend, viewPagerStylingImageVideo);
        }
        // Failing fast here keeps the binding fields non-null for every later method that reads
        // them.
        if (viewBinding == null) {
            String resourceName = content.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = viewBinding;
        // The content view is set from the same inflated tree the binding was built from, so the
        // binding's views are the ones on screen.
        setContentView(content);

        String stylingId = getIntent().getStringExtra("stylingId");

        // TextUtils.isEmpty treats null and "" alike, so both a missing extra and an empty one
        // close the screen before any analytics, tracking page or layout setup runs.
        if (TextUtils.isEmpty(stylingId)) {
            // This screen can not be opened without styling ID.
            finish();
            // On this path trackingWebView stays null; an activity that finishes inside onCreate
            // goes straight to onDestroy, which is why onDestroy checks for null.
            return;
        }

        // Send screen view analytics event.
        AbstractMap params = new ParamMap2();
        params.put("channel", "ap/SS_stylingdetail/");
        params.put("prop1", "SS 投稿詳細");
        params.put("prop2", "/SS_stylingdetail/");
        AnalyticsTracker.trackState("ap/SS_stylingdetail/", params);

        // The page is loaded with the styling ID, and the instance is kept in a field so onDestroy
        // can release it.
        trackingWebView = new TrackingWebView(this, 0);
        trackingWebView.loadTrackingPage("1", stylingId);

        // The image / video pager is as wide as the screen with a 3:4 aspect ratio.
        ViewGroup.LayoutParams layoutParams = binding.viewPager.getLayoutParams();
        int width = AppUtils.getScreenWidth(this);
        layoutParams.width = width;
        // Multiplying before dividing keeps precision in integer arithmetic: a width of 1080 gives
        // 1440, and 1081 gives 4324 / 3 = 1441, where 1081 / 3 * 4 would give 1440.
        layoutParams.height = width * 4 / 3;
        binding.viewPager.setLayoutParams(layoutParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Only listE scrolls horizontally; the grid lists below use 2 or 3 columns and listG wraps
        // its items with a flexbox layout.
        binding.listE.setLayoutManager(layoutManager);
        // OR-ing the flag adds an underline while keeping any paint flags that are already set.
        binding.textG.setPaintFlags(binding.textG.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.listG.setLayoutManager(new FlexboxLayoutManager(this));
        binding.listH.setLayoutManager(new GridLayoutManager(this, 2));
        binding.listD.setLayoutManager(new GridLayoutManager(this, 2));
        binding.listF.setLayoutManager(new GridLayoutManager(this, 3));
        binding.listB.setLayoutManager(new GridLayoutManager(this, 3));
        binding.listC.setLayoutManager(new GridLayoutManager(this, 3));
        binding.listC.getRecycledViewPool().clear();
        // The scroll listener is given the styling ID and this activity, and the same callback
        // class also serves as the network error dialog result listener.
        binding.scrollContent.setOnScrollChangeListener(new StylingDetailsCallback(this, stylingId));

        // Listen for results of the error dialogs.
        getSupportFragmentManager().setFragmentResultListener(networkErrorDialogTag, this, new StylingDetailsCallback(this, stylingId));
        // Tying both listeners to this activity as lifecycle owner means results are delivered
        // only while it is at least STARTED, and the listeners are removed when it is destroyed.
        getSupportFragmentManager().setFragmentResultListener(jsonErrorDialogTag, this, new StylingDetailsClickHandler(this, 5));

        dismissFragmentDialogs();

        // Trigger requests to obtain some data for drawing the screen.
        AbstractMap detailsParams = new ParamMap2();
        // The details call carries stylingId as its only parameter; the caution call below passes
        // null params because that document is the same for every post.
        detailsParams.put("stylingId", stylingId);
        // Each call gets a separate StylingDetailsResponseHandler built with a different integer,
        // so details and caution results reach different handling.
        d_2.q(this, DraneBexStylingDetailsJson.TYPE, "https://api.retail-app.example/product/ssstyling/detail", detailsParams, this, new StylingDetailsResponseHandler(this, 5));
        d_2.q(this, DraneBexStylingDetailsCautionJson.TYPE, "https://www.retail-app.example/sn/ss/stylingDetail_caution.json", null, this, new StylingDetailsResponseHandler(this, 3));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers the early return in onCreate, where the tracking page is never
        // created.
        if (trackingWebView != null) trackingWebView.destroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reported on every resume rather than in onCreate, so returning to this screen from a
        // child screen counts as a new view.
        AnalyticsEvents.trackViewTitle("ss_stylingdetail", "投稿詳細");
        clearDisplayState();
    }

    @Override
    public final void showWishList() {
        Intent intent = new Intent(this, TopTabViewPagerActivity.class);
        // setFlags replaces any existing flags with FLAG_ACTIVITY_CLEAR_TOP, so if the tab screen
        // is already in the task, the activities above it, this one included, are finished and it
        // is brought forward.
        startActivity(intent.putExtra("customAction", "draneBex").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void onClickMovieList(View view){
        // Runs only when ViewFinder.canClick(2000L) returns true; the four navigation handlers and
        // onClickFollow share this gate, but the pager Prev/Next buttons do not.
        if(ViewFinder.canClick(2000L)) {
            AbstractMap props = new ParamMap2();
            props.put("prop37", "ss_stylingdetail_movie_all");
            props.put("prop38", "ss_postermovie_all");
            AnalyticsTracker.trackAction("ss_stylingdetail_movie_all", props);
            Intent intent = new Intent(this, DraneBexMovieListActivity.class);
            ParamMap2 listParams = new ParamMap2();
            // Uses whatever profileId details holds when the tap happens; before the details
            // response is handled that is the value from the empty instance.
            listParams.put("profileId", details.profileId);
            startActivity(intent.putExtra("movieListParams", listParams));
        }
    }

    public void onClickLifestyleList(View view) {
        if(ViewFinder.canClick(2000L)) {
            AbstractMap props = new ParamMap2();
            props.put("prop37", "ss_stylingdetail_other_all");
            props.put("prop38", "ss_posterstyling_all");
            AnalyticsTracker.trackAction("ss_stylingdetail_other_all", props);
            Intent intent = new Intent(this, DraneBexStylingListActivity.class);
            ParamMap2 listParams = new ParamMap2();
            listParams.put("profileId", details.profileId);
            // The lifestyle and styling lists open the same list activity and differ only in this
            // genre value, "2" here and "1" in onClickStylingList.
            listParams.put("genre", "2");
            startActivity(intent.putExtra("stylingListParams", listParams));
        }
    }

    public void onClickStylingList(View view){
        if(ViewFinder.canClick(2000L)) {
            AbstractMap props = new ParamMap2();
            props.put("prop37", "ss_stylingdetail_other_all");
            props.put("prop38", "ss_posterstyling_all");
            AnalyticsTracker.trackAction("ss_stylingdetail_other_all", props);
            Intent intent = new Intent(this, DraneBexStylingListActivity.class);
            ParamMap2 listParams = new ParamMap2();
            listParams.put("profileId", details.profileId);
            listParams.put("genre", "1");
            startActivity(intent.putExtra("stylingListParams", listParams));
        }
    }

    public void onClickProfile(View view) {
        if(ViewFinder.canClick(2000L)) {
            // Send tap analytics event.
            AbstractMap props = new ParamMap2();
            props.put("prop37", "ss_stylingdetail_poster");
            props.put("prop38", "ss_poster");
            AnalyticsTracker.trackAction("ss_stylingdetail_poster", props);

            // The profile ID is passed as a plain string extra, unlike the list screens, which
            // receive a parameter map.
            startActivity(new Intent(this, DraneBexProfileDetailsActivity.class).
                    putExtra("profileId", details.profileId));
        }
    }

    public void onClickFollow(View view) {
        if(ViewFinder.canClick(2000L)) {
            // The current flag picks the request: a followed poster is sent to the delete
            // endpoint, an unfollowed one to the register endpoint, each with its own handler.
            if (following) {
                // The button is disabled before the request so a second tap cannot start another
                // request for the same change; nothing in this method enables it again.
                binding.actionButton.setEnabled(false);
                AbstractMap params = new ExtraParams();
                params.put("profileId", details.profileId);
                d_2.q(this, DraneBexFollowDeleteJson.TYPE, "https://api.retail-app.example/user/ssfollow/del", params, this, new StylingDetailsResponseHandler(this, 1));
            } else {
                binding.actionButton.setEnabled(false);
                AbstractMap params = new ParamMap2();
                params.put("profileId", details.profileId);
                d_2.q(this, DraneBexFollowRegisterJson.TYPE, "https://api.retail-app.example/user/ssfollow/reg", params, this, new StylingDetailsResponseHandler(this, 2));
            }
        }
    }

    public void onClickStylingImageVideoPrev(View view) {
        int index = binding.viewPager.getCurrentItem();
        // At the first page (index 0) the tap does nothing, so the pager never moves below zero.
        if (index > 0){
            binding.viewPager.setCurrentItem(index - 1);
        }
    }

    public void onClickStylingImageVideoNext(View view) {
        RecyclerView.Adapter<?> adapter = binding.viewPager.getAdapter();
        // Before any adapter is set the tap is ignored, so this is safe to call before the details
        // have been shown.
        if (adapter != null) {
            int index = binding.viewPager.getCurrentItem();
            // Moves only while a later page exists; with 4 items the last index is 3, and 3 < 3 is
            // false, so the pager stays there.
            if (index < adapter.getItemCount() - 1) {
                binding.viewPager.setCurrentItem(index + 1);
            }
        }
    }
}
