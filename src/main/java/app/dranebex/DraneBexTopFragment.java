/*
 * Fills a top screen with ten independently loaded sections. onCreateView looks up every required
 * view into ShopTopBinding, and onViewCreated gives each RecyclerView its layout manager and then
 * calls loadAll. loadAll sends ten requests at once behind a progress overlay: four report through
 * ResponseCallback and six through DraneBexLoadCallback. ResponseCallback sets its section's
 * loaded flag and calls updateVisibility, which acts only once all ten flags are true; it then
 * hides the overlay, cancels the timeout task and chooses between the sections and the error text.
 * buildProfileList turns profileListsByIndex into one row per qualifying profile, and onResume
 * runs it when a build was left pending.
 */
package app.dranebex;

import app.listeners.MainHandler;
import app.listeners.ParamMap;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.HashMap;

import app.common.ImageLoader;
import app.databinding.ShopTopBinding;
import app.task.TaskRunner;
import app.text.span.ViewFinder;
import app.listing.ProfileAdapter;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileBrowseHistoryJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexTagsRankingJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexTodaysCastGuestJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexTopIntroductionJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexTopProfileListJson;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroListJson;

public class DraneBexTopFragment extends BaseTopFragment {
    /**
     * Built on the main looper; loadAll posts timeoutTask through it and updateVisibility removes
     * it again.
     */
    public final MainHandler handler = new MainHandler(Looper.getMainLooper(), this);
    /**
     * Sends four of the ten requests in loadAll, and is also handed to the cast guest and profile
     * adapters.
     */
    public final ImageLoader requester = new ImageLoader(this);
    public ShopTopBinding binding;
    /**
     * Ten completion flags, one per request in loadAll. All are reset there, and updateVisibility
     * does nothing until every one is true again.
     */
    public boolean introductionLoaded;
    public boolean followListLoaded;
    public boolean castGuestLoaded;
    public boolean stylingLoaded;
    public boolean lifestyleLoaded;
    public boolean movieLoaded;
    public boolean browseHistoryLoaded;
    public int loadCount;
    public boolean topProfileLoaded;
    /**
     * When true, onResume calls buildProfileList and then clears it; loadAll resets it to false at
     * the start of each round.
     */
    public boolean profileListPending;
    public boolean tagsRankingLoaded;
    public boolean fenbetroLoaded;
    /**
     * Each parsed response starts as an empty object, so the field is not null before its first
     * response; ResponseCallback later replaces it with either a parsed object or a fresh empty
     * one.
     */
    public DraneBexTopIntroductionJson introductionJson = new DraneBexTopIntroductionJson();
    public DraneBexFollowListJson followListJson = new DraneBexFollowListJson();
    public DraneBexTodaysCastGuestJson castGuestJson = new DraneBexTodaysCastGuestJson();
    public DraneBexStylingListJson stylingListJson = new DraneBexStylingListJson();
    /**
     * Shares its type with stylingListJson because both come from the same endpoint and differ
     * only in the genre parameter.
     */
    public DraneBexStylingListJson lifestyleListJson = new DraneBexStylingListJson();
    public DraneBexMovieListJson movieListJson = new DraneBexMovieListJson();
    public DraneBexTopProfileListJson topProfileListJson = new DraneBexTopProfileListJson();
    /**
     * Raw map from a position in topProfileListJson.profileList to the profile list for that
     * position. buildProfileList looks entries up with an int index, which autoboxes to Integer,
     * so an entry is found only if its key is an Integer. It is cleared at the start of each load.
     */
    public final HashMap profileListsByIndex = new HashMap();
    public DraneBexProfileBrowseHistoryJson browseHistoryJson = new DraneBexProfileBrowseHistoryJson();
    public DraneBexTagsRankingJson tagsRankingJson = new DraneBexTagsRankingJson();
    public FenbetroListJson fenbetroListJson = new FenbetroListJson();
    /**
     * Posted with a 10000 ms delay by loadAll and removed by updateVisibility once all ten
     * sections have finished.
     */
    public final TaskRunner timeoutTask = new TaskRunner(this, 6);

    /**
     * Does nothing before onCreateView has built the binding. Otherwise it scrolls back to the top
     * and calls loadAll; if a load is still running, loadAll returns at once and only the scroll
     * takes effect.
     */
    @Override
    public final void onReady() {
        if (this.binding != null) {
            this.binding.nestedScrollViewTopDraneBex.scrollTo(0, 0);
            this.loadAll();
        }
    }

    /**
     * Called after each section finishes. It reads the section visibilities left by the callbacks,
     * so its result depends on each section setting its own visibility before its flag is set.
     */
    public final void updateVisibility() {
        // Only act once every section has finished loading.
        if (this.introductionLoaded && this.followListLoaded && this.castGuestLoaded && this.stylingLoaded && this.lifestyleLoaded && this.movieLoaded && this.browseHistoryLoaded && this.topProfileLoaded && this.tagsRankingLoaded && this.fenbetroLoaded) {
            // Reached once per round, by whichever section finishes last; hiding the overlay also
            // reopens loadAll's guard for the next round.
            this.binding.frameLayoutProgress.setVisibility(View.GONE);
            this.handler.removeTask(this.timeoutTask);
            // The introduction text is not part of this test. If every listed section is GONE, the
            // error text shows and the introduction is hidden, even if it had loaded.
            if (this.binding.linearLayoutFollowList.getVisibility() == View.GONE && this.binding.linearLayoutTodaysCastGuest.getVisibility() == View.GONE && this.binding.linearLayoutStylingList.getVisibility() == View.GONE && this.binding.linearLayoutLifestyleList.getVisibility() == View.GONE && this.binding.linearLayoutMovieList.getVisibility() == View.GONE && this.binding.linearLayoutProfileList.getVisibility() == View.GONE && this.binding.linearLayoutProfileBrowseHistory.getVisibility() == View.GONE && this.binding.linearLayoutTagsRanking.getVisibility() == View.GONE && this.binding.linearLayoutFenbetroList.getVisibility() == View.GONE) {
                this.binding.textViewIntroductionText.setVisibility(View.GONE);
                this.binding.textViewError.setVisibility(View.VISIBLE);
            } else {
                // Each divider follows the sections above it: viewDividerLifestyle needs the
                // styling list, viewDividerMovie needs styling or lifestyle, and viewDividerFenbetro
                // needs the tags ranking.
                this.binding.viewDividerLifestyle.setVisibility(this.binding.linearLayoutStylingList.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                // Example: with styling GONE and lifestyle VISIBLE, viewDividerLifestyle becomes
                // GONE and viewDividerMovie becomes VISIBLE.
                this.binding.viewDividerMovie.setVisibility(this.binding.linearLayoutStylingList.getVisibility() != View.VISIBLE && this.binding.linearLayoutLifestyleList.getVisibility() != View.VISIBLE ? View.GONE : View.VISIBLE);
                // With tags ranking GONE, the fenbetro divider is hidden no matter what the
                // fenbetro section shows.
                this.binding.viewDividerFenbetro.setVisibility(this.binding.linearLayoutTagsRanking.getVisibility() != View.VISIBLE ? View.GONE : View.VISIBLE);
                // Cleared in this branch so an error shown by an earlier round does not remain
                // once any section has content.
                this.binding.textViewError.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts one round of ten parallel requests. It returns at once while the progress overlay is
     * visible, so calls from onReady and onViewCreated cannot overlap a running round. Otherwise
     * it resets the per-round state, shows the overlay, arms the timeout and sends every request.
     * Section visibilities from an earlier round are not reset here; each callback sets its own
     * section.
     */
    public final void loadAll() {
        // Shared page size for the styling and lifestyle requests. The movie list asks for 4 and
        // the fenbetro list for 20.
        Integer viewNumber = 18;
        // A load is already running while the progress overlay is shown.
        if (this.binding.frameLayoutProgress.getVisibility() != View.GONE) {
            return;
        }

        // All ten flags are cleared before any request goes out, so updateVisibility waits for
        // this round's ten completions rather than counting flags left over from the last round.
        this.introductionLoaded = false;
        this.followListLoaded = false;
        this.castGuestLoaded = false;
        this.stylingLoaded = false;
        this.lifestyleLoaded = false;
        this.movieLoaded = false;
        this.browseHistoryLoaded = false;
        this.loadCount = 0;
        this.topProfileLoaded = false;
        this.tagsRankingLoaded = false;
        this.fenbetroLoaded = false;
        // Emptied so buildProfileList cannot mix this round's profile lists with entries from an
        // earlier round.
        this.profileListsByIndex.clear();
        this.profileListPending = false;
        // Showing the overlay is what makes the guard above turn away further calls until
        // updateVisibility hides it again.
        this.binding.frameLayoutProgress.setVisibility(View.VISIBLE);
        // If the sections have not all finished within 10000 ms, timeoutTask runs;
        // updateVisibility removes it as soon as all ten flags are true.
        this.handler.postTask(this.timeoutTask, 10000L);
        // ResponseCallback kinds 1, 2, 3 and 0 serve the introduction, cast guest, movie and tags
        // ranking requests. DraneBexLoadCallback has its own numbering, so DraneBexLoadCallback
        // kind 2 and ResponseCallback kind 2 are unrelated.
        ResponseCallback introductionCallback = new ResponseCallback(this, 1);
        this.requester.sendWithType(this.context, DraneBexTopIntroductionJson.TYPE,
                "https://www.storefront.example/sn/ss/topIntroduction.json", null, introductionCallback);
        com.bumptech.glide.d_2.q(this.context, DraneBexFollowListJson.TYPE,
                "https://api.storefront.example/user/ssfollow/list", null, this,
                new DraneBexLoadCallback(this, 2));
        ResponseCallback castGuestCallback = new ResponseCallback(this, 2);
        this.requester.sendWithType(this.context, DraneBexTodaysCastGuestJson.TYPE,
                "https://api.storefront.example/product/sstodayscastguest", null, castGuestCallback);
        ParamMap stylingParams = new ParamMap();
        stylingParams.put("viewNumber", viewNumber);
        stylingParams.put("genre", "1");
        // The styling and lifestyle requests use the same endpoint, result type and page size.
        // Only the genre ("1" or "2") and the callback kind (3 or 5) tell them apart.
        com.bumptech.glide.d_2.q(this.context, DraneBexStylingListJson.TYPE,
                "https://api.storefront.example/product/ssstyling/list", stylingParams, this,
                new DraneBexLoadCallback(this, 3));
        ParamMap lifestyleParams = new ParamMap();
        lifestyleParams.put("viewNumber", viewNumber);
        lifestyleParams.put("genre", "2");
        com.bumptech.glide.d_2.q(this.context, DraneBexStylingListJson.TYPE,
                "https://api.storefront.example/product/ssstyling/list", lifestyleParams, this,
                new DraneBexLoadCallback(this, 5));
        ParamMap movieParams = new ParamMap();
        movieParams.put("viewNumber", 4);
        ResponseCallback movieCallback = new ResponseCallback(this, 3);
        this.requester.sendWithType(this.context, DraneBexMovieListJson.TYPE,
                "https://api.storefront.example/product/ssmovie/list", movieParams, movieCallback);
        com.bumptech.glide.d_2.q(this.context, DraneBexTopProfileListJson.TYPE,
                "https://www.storefront.example/sn/ss/topProfileList.json", null, this,
                new DraneBexLoadCallback(this, 4));
        com.bumptech.glide.d_2.q(this.context, DraneBexProfileBrowseHistoryJson.TYPE,
                "https://api.storefront.example/product/ssprofilebrowsehistory", null, this,
                new DraneBexLoadCallback(this, 0));
        ParamMap tagsRankingParams = new ParamMap();
        // Tags ranking sends contentType "1" as its only parameter and has no page size.
        tagsRankingParams.put("contentType", "1");
        ResponseCallback tagsRankingCallback = new ResponseCallback(this, 0);
        this.requester.sendWithType(this.context, DraneBexTagsRankingJson.TYPE,
                "https://api.storefront.example/product/sstagsranking", tagsRankingParams, tagsRankingCallback);
        ParamMap fenbetroParams = new ParamMap();
        fenbetroParams.put("viewNumber", 20);
        com.bumptech.glide.d_2.q(this.context, FenbetroListJson.TYPE,
                "https://api.storefront.example/product/vsmcontents/list", fenbetroParams, this,
                new DraneBexLoadCallback(this, 1));
    }

    /**
     * Inflates the layout and looks up, one nested check at a time, every view the binding needs.
     * Before each lookup, missingId is set to that view's id, so a null result falls through to
     * the throw with the first missing id. For example, a layout without buttonLifestyleList fails
     * with that resource name, and buttonMovieList is never looked up. The binding is built and
     * the view returned only when every lookup succeeds.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment framework adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.staff_start_top_fragment, container, false);
        int missingId = R.id.buttonFollowList;
        Button button1 = (Button) ViewFinder.findChildViewById(R.id.buttonFollowList, view);
        if (button1 != null) {
            missingId = R.id.buttonLifestyleList;
            Button button2 = (Button) ViewFinder.findChildViewById(R.id.buttonLifestyleList, view);
            if (button2 != null) {
                missingId = R.id.buttonMovieList;
                Button button3 = (Button) ViewFinder.findChildViewById(R.id.buttonMovieList, view);
                if (button3 != null) {
                    missingId = R.id.buttonStylingList;
                    Button button4 = (Button) ViewFinder.findChildViewById(R.id.buttonStylingList, view);
                    if (button4 != null) {
                        missingId = R.id.buttonFenbetroList;
                        Button button5 = (Button) ViewFinder.findChildViewById(R.id.buttonFenbetroList, view);
                        if (button5 != null) {
                            missingId = R.id.frameLayoutProgress;
                            FrameLayout frameLayoutProgress = (FrameLayout) ViewFinder.findChildViewById(R.id.frameLayoutProgress, view);
                            if (frameLayoutProgress != null) {
                                missingId = R.id.linearLayoutFollowList;
                                LinearLayout linearLayoutFollowList = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutFollowList, view);
                                if (linearLayoutFollowList != null) {
                                    missingId = R.id.linearLayoutLifestyleList;
                                    LinearLayout linearLayoutLifestyleList = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutLifestyleList, view);
                                    if (linearLayoutLifestyleList != null) {
                                        missingId = R.id.linearLayoutMovieList;
                                        LinearLayout linearLayoutMovieList = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutMovieList, view);
                                        if (linearLayoutMovieList != null) {
                                            missingId = R.id.linearLayoutProfileBrowseHistory;
                                            LinearLayout linearLayoutProfileBrowseHistory = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutProfileBrowseHistory, view);
                                            if (linearLayoutProfileBrowseHistory != null) {
                                                missingId = R.id.linearLayoutProfileList;
                                                LinearLayout linearLayoutProfileList = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutProfileList, view);
                                                if (linearLayoutProfileList != null) {
                                                    missingId = R.id.linearLayoutProfileListItem;
                                                    LinearLayout linearLayoutProfileListItem = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutProfileListItem, view);
                                                    if (linearLayoutProfileListItem != null) {
                                                        missingId = R.id.linearLayoutStylingList;
                                                        LinearLayout linearLayoutStylingList = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutStylingList, view);
                                                        if (linearLayoutStylingList != null) {
                                                            missingId = R.id.linearLayoutTagsRanking;
                                                            LinearLayout linearLayoutTagsRanking = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutTagsRanking, view);
                                                            if (linearLayoutTagsRanking != null) {
                                                                missingId = R.id.linearLayoutTodaysCastGuest;
                                                                LinearLayout linearLayoutTodaysCastGuest = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutTodaysCastGuest, view);
                                                                if (linearLayoutTodaysCastGuest != null) {
                                                                    missingId = R.id.linearLayoutFenbetroList;
                                                                    LinearLayout linearLayoutFenbetroList = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutFenbetroList, view);
                                                                    if (linearLayoutFenbetroList != null) {
                                                                        missingId = R.id.nestedScrollViewTopDraneBex;
                                                                        NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildViewById(R.id.nestedScrollViewTopDraneBex, view);
                                                                        if (nestedScrollView != null) {
                                                                            missingId = R.id.recyclerViewFollowList;
                                                                            RecyclerView recyclerViewFollowList = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewFollowList, view);
                                                                            if (recyclerViewFollowList != null) {
                                                                                missingId = R.id.recyclerViewLifestyleList;
                                                                                RecyclerView recyclerViewLifestyleList = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewLifestyleList, view);
                                                                                if (recyclerViewLifestyleList != null) {
                                                                                    missingId = R.id.recyclerViewMovieList;
                                                                                    RecyclerView recyclerViewMovieList = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewMovieList, view);
                                                                                    if (recyclerViewMovieList != null) {
                                                                                        missingId = R.id.recyclerViewProfileBrowseHistory;
                                                                                        RecyclerView recyclerViewProfileBrowseHistory = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewProfileBrowseHistory, view);
                                                                                        if (recyclerViewProfileBrowseHistory != null) {
                                                                                            missingId = R.id.recyclerViewStylingList;
                                                                                            RecyclerView recyclerViewStylingList = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewStylingList, view);
                                                                                            if (recyclerViewStylingList != null) {
                                                                                                missingId = R.id.recyclerViewTagsRankingList;
                                                                                                RecyclerView recyclerViewTagsRankingList = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewTagsRankingList, view);
                                                                                                if (recyclerViewTagsRankingList != null) {
                                                                                                    missingId = R.id.recyclerViewTodaysCastGuestList;
                                                                                                    RecyclerView recyclerViewTodaysCastGuestList = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewTodaysCastGuestList, view);
                                                                                                    if (recyclerViewTodaysCastGuestList != null) {
                                                                                                        missingId = R.id.recyclerViewFenbetroList;
                                                                                                        RecyclerView recyclerViewFenbetroList = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewFenbetroList, view);
                                                                                                        if (recyclerViewFenbetroList != null) {
                                                                                                            missingId = R.id.textViewError;
                                                                                                            TextView textViewError = (TextView) ViewFinder.findChildViewById(R.id.textViewError, view);
                                                                                                            if (textViewError != null) {
                                                                                                                missingId = R.id.textViewIntroductionText;
                                                                                                                TextView textViewIntroductionText = (TextView) ViewFinder.findChildViewById(R.id.textViewIntroductionText, view);
                                                                                                                if (textViewIntroductionText != null) {
                                                                                                                    missingId = R.id.viewDividerLifestyle;
                                                                                                                    View viewDividerLifestyle = ViewFinder.findChildViewById(R.id.viewDividerLifestyle, view);
                                                                                                                    if (viewDividerLifestyle != null) {
                                                                                                                        missingId = R.id.viewDividerMovie;
                                                                                                                        View viewDividerMovie = ViewFinder.findChildViewById(R.id.viewDividerMovie, view);
                                                                                                                        if (viewDividerMovie != null) {
                                                                                                                            missingId = R.id.viewDividerFenbetro;
                                                                                                                            View viewDividerFenbetro = ViewFinder.findChildViewById(R.id.viewDividerFenbetro, view);
                                                                                                                            if (viewDividerFenbetro != null) {
                                                                                                                                // The root is cast to FrameLayout, so the layout's
                                                                                                                                // root element must be one. Many arguments share a
                                                                                                                                // type (LinearLayout, RecyclerView), so their order
                                                                                                                                // must match the ShopTopBinding constructor exactly,
                                                                                                                                // because a swap would still compile.
                                                                                                                                this.binding = new ShopTopBinding((FrameLayout) view, button1, button2, button3, button4, button5, frameLayoutProgress, linearLayoutFollowList, linearLayoutLifestyleList, linearLayoutMovieList, linearLayoutProfileBrowseHistory, linearLayoutProfileList, linearLayoutProfileListItem, linearLayoutStylingList, linearLayoutTagsRanking, linearLayoutTodaysCastGuest, linearLayoutFenbetroList, nestedScrollView, recyclerViewFollowList, recyclerViewLifestyleList, recyclerViewMovieList, recyclerViewProfileBrowseHistory, recyclerViewStylingList, recyclerViewTagsRankingList, recyclerViewTodaysCastGuestList, recyclerViewFenbetroList, textViewError, textViewIntroductionText, viewDividerLifestyle, viewDividerMovie, viewDividerFenbetro);
                                                                                                                                return view;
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
            }
        }

        // Reached only when a lookup above returned null; missingId then holds the id of that
        // first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Rebuilds the profile rows from scratch. Old rows are removed first, then one row is added
     * for each position of topProfileListJson.profileList whose entry in profileListsByIndex
     * exists, has statusCode "0" and has a non-empty profileInfoList. Example: with three profiles
     * and qualifying entries only at 0 and 2, rows for 0 and 2 are added in that order and the
     * section is shown. With no qualifying entry at all, linearLayoutProfileList is hidden.
     */
    public final void buildProfileList() {
        this.binding.linearLayoutProfileListItem.removeAllViews();
        boolean hasProfiles = false;

        for (int index = 0; index < this.topProfileListJson.profileList.size(); ++index) {
            DraneBexProfileListJson profileListJson = (DraneBexProfileListJson) this.profileListsByIndex.get(index);
            // Written as "0".equals(...) so a null statusCode skips the position instead of
            // throwing. A missing entry or an empty list is skipped silently.
            if (profileListJson != null && "0".equals(profileListJson.statusCode) && !profileListJson.profileInfoList.isEmpty()) {
                hasProfiles = true;
                // The profile at the same position supplies the row label, the adapter key and the
                // button's click target.
                DraneBexTopProfileListJson.Profile profile = (DraneBexTopProfileListJson.Profile) this.topProfileListJson.profileList.get(index);
                View itemView = this.getLayoutInflater().inflate(R.layout.staff_start_top_profile_list, null, false);
                int missingId = R.id.buttonViewProfileList;
                Button buttonViewProfileList = (Button) ViewFinder.findChildViewById(R.id.buttonViewProfileList, itemView);
                if (buttonViewProfileList != null) {
                    LinearLayout itemLayout = (LinearLayout) itemView;
                    missingId = R.id.recyclerViewProfileList;
                    RecyclerView recyclerViewProfileList = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewProfileList, itemView);
                    if (recyclerViewProfileList != null) {
                        missingId = R.id.textViewCastGuestName;
                        TextView textViewCastGuestName = (TextView) ViewFinder.findChildViewById(R.id.textViewCastGuestName, itemView);
                        if (textViewCastGuestName != null) {
                            // Each row's RecyclerView gets its own horizontal manager, because a
                            // layout manager can be attached to only one RecyclerView.
                            LinearLayoutManager manager = new LinearLayoutManager(getContext());
                            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerViewProfileList.setLayoutManager(manager);
                            textViewCastGuestName.setText(profile.label);
                            ProfileAdapter adapter = new ProfileAdapter(this.context, this.requester, profileListJson.profileInfoList, profile.adobeKey);
                            recyclerViewProfileList.setAdapter(adapter);
                            // The click dispatcher carries this row's profile, so each button acts
                            // for its own row.
                            buttonViewProfileList.setOnClickListener(new ClickDispatcher(0, this, profile));
                            this.binding.linearLayoutProfileListItem.addView(itemLayout);
                            // Skips the throw below; only a row whose item views were all found
                            // gets here.
                            continue;
                        }
                    }
                }

                // Reached only when a row's lookup returned null. It stops the whole build rather
                // than adding a partial row, and rows added earlier in this call stay in place.
                String resourceName = itemView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }

        this.binding.linearLayoutProfileList.setVisibility(hasProfiles ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs a deferred profile-row build if one was marked pending, then clears the mark so later
     * resumes do not rebuild. If the build throws, the mark stays set.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (this.profileListPending) {
            this.buildProfileList();
            this.profileListPending = false;
        }

    }

    /**
     * Configures every RecyclerView before calling loadAll, so adapters set by the load callbacks
     * land on views that already have layout managers. The follow, cast guest, browse history and
     * fenbetro lists scroll horizontally. Styling, lifestyle and movie use two-column grids, and
     * tags ranking flows with FlexboxLayoutManager.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.binding.recyclerViewFollowList.setLayoutManager(manager);
        // Only the follow and fenbetro buttons get listeners here; the movie button gets one in
        // ResponseCallback once movies are shown.
        binding.buttonFollowList.setOnClickListener(new DraneBexMenuClickListener(this, 0));
        // A fresh manager is needed for each RecyclerView; reusing one already attached to another
        // RecyclerView makes RecyclerView throw.
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.binding.recyclerViewTodaysCastGuestList.setLayoutManager(manager);
        // Drops any view holders cached in this list's recycled pool before new adapters arrive.
        this.binding.recyclerViewTodaysCastGuestList.getRecycledViewPool().clear();
        this.binding.recyclerViewStylingList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        this.binding.recyclerViewLifestyleList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        this.binding.recyclerViewMovieList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        this.binding.recyclerViewMovieList.getRecycledViewPool().clear();
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.binding.recyclerViewProfileBrowseHistory.setLayoutManager(manager);
        this.binding.recyclerViewTagsRankingList.setLayoutManager(new FlexboxLayoutManager(this.context));
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.binding.recyclerViewFenbetroList.setLayoutManager(manager);
        this.binding.buttonFenbetroList.setOnClickListener(new DraneBexMenuClickListener(this, 4));
        // Comes last so the first round starts only after all managers and listeners are in place.
        this.loadAll();
    }
}
