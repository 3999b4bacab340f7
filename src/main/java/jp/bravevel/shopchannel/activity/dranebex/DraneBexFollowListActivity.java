/*
 * Shows the staff follow list screen, which draws only after four pieces of data are all marked
 * loaded: an introduction text, a caution text, new-arrival info and the follow list. onCreate
 * binds every required view, sets up the two horizontal new-arrival lists and the listeners, then
 * passes four URLs on, each with its response type and its own numbered FollowListResponseHandler.
 * The four loaded flags and four JSON fields are the shared state. updateScreen does nothing until
 * all flags are true, then uses followListJson.statusCode to choose between the followed-list
 * layout and the zero-follow layout. showWishList and isNotSearchResultPage override base-class
 * hooks.
 */
package jp.bravevel.shopchannel.activity.dranebex;

import app.listeners.BaseActivity;
import app.listeners.ClickHandler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galsaza.ParamMap;

import app.common.AnalyticsEvents;
import app.common.HttpMethod;

import app.galsaza.FollowListCallback;
import app.galsaza.FollowListResponseHandler;

import androidx.activity.result.ActivityResultLauncher;

import app.text.span.ViewFinder;

import app.adapter.FollowListAdapter;
import app.adapter.FollowNewArrivalAdapter;

import app.dialog.NoticeMailAppealDialog;

import app.databinding.FollowListBinding;

import com.bumptech.glide.d_2;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowListCautionJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowListIntroductionJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowNewArrivalInfoJson;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;

import app.analytics.AnalyticsTracker;

import recycler.ScrollListener;

/**
 * スタッフスタートフォローリスト画面
 */
public class DraneBexFollowListActivity extends BaseActivity {

    // フォローリスト取得済み
    public boolean followListLoaded = false;
    // ご案内文言取得済み
    public boolean introductionLoaded = false;
    // 注意文言取得済み
    public boolean cautionLoaded = false;
    // 新着情報取得済み
    public boolean newArrivalInfoLoaded = false;
    // フォローリスト
    public DraneBexFollowListJson followListJson;
    // ご案内文言
    public DraneBexFollowListIntroductionJson introductionJson;
    // 注意文言
    public DraneBexFollowListCautionJson cautionJson;
    // 新着情報
    public DraneBexFollowNewArrivalInfoJson newArrivalInfoJson;
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * The hashCode suffix keeps this instance's error-dialog tag distinct; onCreate registers a
     * fragment result listener under it.
     */
    public final String errorDialogTag = "errorDialog" + hashCode();
    /**
     * Registering in a field initializer meets the androidx rule that registerForActivityResult be
     * called before the activity is started. Results are handled by a FollowListCallback.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FollowListCallback(this));
    public FollowListBinding binding;

    /**
     * Calling this after each piece of data arrives draws only once the last one is in, because
     * the gate needs all four flags. Past the gate, all four JSON fields and both new-arrival
     * lists are used without null checks. So each flag may become true only after its field has
     * been set.
     */
    public final void updateScreen() {
        if (introductionLoaded && cautionLoaded && newArrivalInfoLoaded && followListLoaded) {
            // Only a statusCode of exactly "0" shows the followed-list layout. Any other value,
            // including null, takes the zero-follow branch.
            if ("0".equals(followListJson.statusCode)) {
                // Sends the display flag with the shown code and a FollowListCallback, then swaps
                // the zero-follow layout for the list layout.
                NoticeMailAppealDialog.sendDisplayFlag(this, "06", new FollowListCallback(this));
                binding.linearLayoutFollowZero.setVisibility(View.GONE);
                binding.linearLayoutFollowAtLeastOne.setVisibility(View.VISIBLE);

                RecyclerView recyclerView = binding.recyclerViewFollowList;
                FollowListAdapter adapter;
                adapter = new FollowListAdapter(this, followListJson.followList);
                recyclerView.setAdapter(adapter);

                FollowNewArrivalAdapter newPostAdapter;
                // Each new-arrival section is shown only when its list has entries. For example,
                // with 3 new posts and no recent programs, the post section is shown and the
                // program section hidden, so the check below sees one visible section and takes
                // its else branch.
                if (!newArrivalInfoJson.newPostingNewArrivalList.isEmpty()) {
                    binding.linearLayoutNewPost.setVisibility(View.VISIBLE);
                    newPostAdapter = new FollowNewArrivalAdapter(newArrivalInfoJson.newPostingNewArrivalList, true);
                    binding.recyclerViewNewPostList.setAdapter(newPostAdapter);
                } else {
                    binding.linearLayoutNewPost.setVisibility(View.GONE);
                }

                FollowNewArrivalAdapter recentProgramAdapter;
                if (!newArrivalInfoJson.recentProgramNewArrivalList.isEmpty()) {
                    binding.linearlayoutRecentProgram.setVisibility(View.VISIBLE);
                    recentProgramAdapter = new FollowNewArrivalAdapter(newArrivalInfoJson.recentProgramNewArrivalList, false);
                    binding.recyclerViewRecentProgramList.setAdapter(recentProgramAdapter);
                } else {
                    binding.linearlayoutRecentProgram.setVisibility(View.GONE);
                }

                // This reads back the visibilities just set. When both sections are hidden, the
                // introduction, caution and whole new-arrival container are hidden whatever their
                // messages say.
                if (binding.linearLayoutNewPost.getVisibility() == View.GONE &&  binding.linearlayoutRecentProgram.getVisibility() == View.GONE) {
                    binding.linearLayoutTitle.setBackgroundColor(-1);
                    binding.textViewIntroductionText.setVisibility(8);
                    binding.textViewCautionText.setVisibility(8);
                    binding.linearLayoutNewArrival.setVisibility(8);
                } else {
                    // TextUtils.isEmpty treats null as empty, so a null message hides its text
                    // view just as "" does.
                    if (!TextUtils.isEmpty(introductionJson.message)) {
                        binding.textViewIntroductionText.setVisibility(View.VISIBLE);
                        binding.textViewIntroductionText.setText(introductionJson.message);
                    } else {
                        binding.textViewIntroductionText.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(cautionJson.message)) {
                        binding.textViewCautionText.setVisibility(View.VISIBLE);
                        binding.textViewCautionText.setText(cautionJson.message);
                    } else {
                        binding.textViewCautionText.setVisibility(View.GONE);
                    }
                }
            } else {
                // This records event87 under "ss_followlist_zero" and shows only the zero layout.
                // The new-arrival, introduction and caution views are left as they were.
                AbstractMap params = new ParamMap();
                params.put("&&events", "event87");
                AnalyticsTracker.trackAction("ss_followlist_zero", params);
                binding.linearLayoutTitle.setBackgroundColor(-1);
                binding.linearLayoutFollowAtLeastOne.setVisibility(View.GONE);
                binding.linearLayoutFollowZero.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView attaches the root once every required view has
        // been found.
        View rootView = getLayoutInflater().inflate(R.layout.staff_start_follow_list_activity, null, false);

        // Before each lookup, id is set to the resource being looked up, and each success nests
        // one level deeper. The success path returns at the end, so the throw after the chain runs
        // only when a view is missing, and id then names the first missing view. For example, if
        // linearLayoutNewPost is absent, id still holds R.id.linearLayoutNewPost when control
        // leaves the chain, and the message carries that resource name.
        int id = R.id.buttonTopDraneBexTab;
        Button buttonDraneBexTab = (Button) ViewFinder.findChildViewById(id, rootView);
        if (buttonDraneBexTab != null) {
            id = R.id.linearLayoutFollowAtLeastOne;
            LinearLayout linearLayoutFollowAtLeastOne = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (linearLayoutFollowAtLeastOne != null) {
                id = R.id.linearLayoutFollowList;
                LinearLayout linearLayoutFollowList = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
                if (linearLayoutFollowList != null) {
                    id = R.id.linearLayoutFollowZero;
                    LinearLayout linearLayoutFollowZero = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
                    if (linearLayoutFollowZero != null) {
                        id = R.id.linearLayoutNewArrival;
                        LinearLayout linearLayoutNewArrival = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
                        if (linearLayoutNewArrival != null) {
                            id = R.id.linearLayoutNewPost;
                            LinearLayout linearLayoutNewPost = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
                            if (linearLayoutNewPost != null) {
                                id = R.id.linearLayoutTitle;
                                LinearLayout linearLayoutTitle = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
                                if (linearLayoutTitle != null) {
                                    id = R.id.linearlayoutRecentProgram;
                                    LinearLayout linearLayoutRecentProgram = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
                                    if (linearLayoutRecentProgram != null) {
                                        id = R.id.recyclerViewFollowList;
                                        RecyclerView recyclerViewFollowList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
                                        if (recyclerViewFollowList != null) {
                                            id = R.id.recyclerViewNewPostList;
                                            RecyclerView recyclerViewNewPostList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
                                            if (recyclerViewNewPostList != null) {
                                                id = R.id.recyclerViewRecentProgramList;
                                                RecyclerView recyclerViewRecentProgramList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
                                                if (recyclerViewRecentProgramList != null) {
                                                    id = R.id.textViewCautionText;
                                                    TextView textViewCautionText = (TextView) ViewFinder.findChildViewById(id, rootView);
                                                    if (textViewCautionText != null) {
                                                        id = R.id.textViewIntroductionText;
                                                        TextView textViewIntroductionText = (TextView) ViewFinder.findChildViewById(id, rootView);
                                                        if (textViewIntroductionText != null) {
                                                            // The layout root must be a NestedScrollView; its
                                                            // scroll-change listener is set further down.
                                                            NestedScrollView scrollView = (NestedScrollView) rootView;
                                                            binding = new FollowListBinding(scrollView, buttonDraneBexTab, linearLayoutFollowAtLeastOne, linearLayoutFollowZero, linearLayoutNewArrival, linearLayoutNewPost, linearLayoutTitle, linearLayoutRecentProgram, recyclerViewFollowList, recyclerViewNewPostList, recyclerViewRecentProgramList, textViewCautionText, textViewIntroductionText);
                                                            setContentView(scrollView);
                                                            trackTitleBar(5, getString(R.string.staff_start_follow_list_title));
                                                            titleBarView.rightButton.setImageResource(R.drawable.staff_start_top_people_tab);
                                                            AbstractMap params = new ParamMap();
                                                            params.put("channel", "ap/SS_followlist/");
                                                            params.put("prop1", "SS フォローリスト");
                                                            params.put("prop2", "/SS_followlist/");
                                                            AnalyticsTracker.trackState("ap/SS_followlist/", params);

                                                            // The new-post and recent-program lists each get
                                                            // their own LinearLayoutManager, because one layout
                                                            // manager can serve only one RecyclerView. Both
                                                            // scroll horizontally.
                                                            LinearLayoutManager recyclerManager = new LinearLayoutManager(this);
                                                            recyclerManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                                            binding.recyclerViewNewPostList.setLayoutManager(recyclerManager);
                                                            LinearLayoutManager recentProgramManager = new LinearLayoutManager(this);
                                                            recentProgramManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                                            binding.recyclerViewRecentProgramList.setLayoutManager(recentProgramManager);
                                                            ScrollListener listener = new ScrollListener(this);
                                                            binding.recyclerViewFollowList.addOnScrollListener(listener);
                                                            binding.buttonTopDraneBexTab.setOnClickListener(new ClickHandler(this, 19));
                                                            binding.root.setOnScrollChangeListener(new FollowListCallback(this));
                                                            // Error-dialog results for this instance arrive
                                                            // under errorDialogTag and go to a
                                                            // FollowListCallback.
                                                            FragmentManager supportManager = getSupportFragmentManager();
                                                            FollowListCallback callback = new FollowListCallback(this);
                                                            supportManager.setFragmentResultListener(errorDialogTag, this, callback);
                                                            // Each call pairs a response type and URL with a
                                                            // FollowListResponseHandler given its own number: 3
                                                            // for the introduction, 0 for the caution, 1 for
                                                            // new-arrival info and 2 for the follow list.
                                                            HttpMethod type = DraneBexFollowListIntroductionJson.TYPE;
                                                            FollowListResponseHandler introductionHandler = new FollowListResponseHandler(this, 3);
                                                            d_2.q(this, type, "https://www.retailer.example/sn/ss/followList_introduction.json", null, this, introductionHandler);
                                                            type = DraneBexFollowListCautionJson.TYPE;
                                                            FollowListResponseHandler cautionHandler = new FollowListResponseHandler(this, 0);
                                                            d_2.q(this, type, "https://www.retailer.example/sn/ss/followList_caution.json", null, this, cautionHandler);
                                                            // Only this flag is cleared here, right before its
                                                            // call. The other three are false only through their
                                                            // field initializers.
                                                            newArrivalInfoLoaded = false;
                                                            type = DraneBexFollowNewArrivalInfoJson.TYPE;
                                                            FollowListResponseHandler arrivalInfoHandler = new FollowListResponseHandler(this, 1);
                                                            d_2.q(this, type, "https://api.retailer.example/user/ssfollow/newarrivalinfo", null, this, arrivalInfoHandler);
                                                            type = DraneBexFollowListJson.TYPE;
                                                            FollowListResponseHandler listHandler = new FollowListResponseHandler(this, 2);
                                                            d_2.q(this, type, "https://api.retailer.example/user/ssfollow/list", null, this, listHandler);
                                                            // Leaving here on success skips the missing-view
                                                            // throw after the lookup chain.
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
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The view title is tracked on every resume, not only the first, so each return to this
        // screen is recorded again.
        AnalyticsEvents.trackViewTitle("ss_followlist", "フォローリスト");
    }

    @Override
    public final void showWishList() {
        // Opens the top tab screen with customAction "draneBex" and the flags set below.
        Intent intent = new Intent(this, TopTabViewPagerActivity.class);
        intent.putExtra("customAction", "draneBex");
        intent.setFlags(67108864);
        startActivity(intent);
    }

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }
}
