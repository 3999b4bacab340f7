/*
 * Shows one profile's detail screen and lets the user follow or unfollow it. onCreate looks up
 * every view, builds the binding, and reads "profileId" from the launching intent, closing the
 * screen when it is absent. It then registers dialog-result and scroll listeners and requests the
 * profile details, handing the response to a ProfileDetailsCallback. The click handlers read the
 * loaded profileDetails to send follow requests, open list screens with the profile id, or show a
 * confirmation dialog whose result comes back through the listener registered under that dialog's
 * tag. onResume, refreshTitleBar and showWishList hook analytics, the title bar and the top-tab
 * screen into the base activity's lifecycle.
 */
package jp.bravevel.shopchannel.activity.dranebex;

import app.listeners.BaseActivity;

import okhttp3.OkHttpClient;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AnalyticsEvents;
import app.common.ImageLoader;
import app.common.HttpMethod;

import com.skydoves.balloon.Balloon;

import app.galsaza.MovieListParamMap;
import app.galsaza.ParamMap2;
import app.galsaza.ProfileDetailsCallback;
import app.galsaza.ProfileDetailsClickHandler;

import text.TextUtils2;

import androidx.activity.result.ActivityResultLauncher;

import app.text.span.ViewFinder;

import app.dialog.AlertDialogFragment;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowDeleteJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowRegisterJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileDetailsJson;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;

import app.databinding.ScreenBinding;

import app.analytics.AnalyticsTracker;

/**
 * Every click handler and the follow request read profileDetails, so the detail response has to
 * replace it before those actions carry real ids.
 */
public class DraneBexProfileDetailsActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public ScreenBinding binding;
    /**
     * Copied from the intent in onCreate and sent only in the detail request; the follow and list
     * actions use profileDetails.profileId instead.
     */
    public String profileId;
    /**
     * Nothing in this class assigns this flag. It picks which follow endpoint onClickFollow calls
     * and how updateFollowButton draws the button.
     */
    public boolean following;
    public Balloon balloon;
    /**
     * Bound to the main looper, so any work posted to it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ImageLoader requestHelper = new ImageLoader(this);
    /**
     * Starts as an empty instance rather than null, so handlers that fire before the detail
     * response arrives read its empty fields instead of dereferencing null.
     */
    public DraneBexProfileDetailsJson profileDetails = new DraneBexProfileDetailsJson();
    /**
     * Each tag ends with this instance's hashCode(). The same string is passed to both
     * AlertDialogFragment.show and setFragmentResultListener, so a dialog's result reaches only
     * the listener registered under its own tag.
     */
    public final String instagramDialogTag = "instagramDialog" + hashCode();
    public final String twitterDialogTag = "twitterDialog" + hashCode();
    public final String facebookDialogTag = "facebookDialog" + hashCode();
    public final String youtubeDialogTag = "youtubeDialog" + hashCode();
    public final String networkErrorDialogTag = "networkErrorDialog" + hashCode();
    public final String jsonErrorDialogTag = "jsonErrorDialog" + hashCode();
    /**
     * Registered in a field initializer, so registration happens during construction. AndroidX
     * requires registerForActivityResult to be called before the activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileDetailsClickHandler(this, 8));

    /**
     * Only reads the following field, so the caller must set it first. The followed state gets
     * dark text on the followed drawable, and the unfollowed state gets white text on the follow
     * drawable.
     */
    public final void updateFollowButton() {
        if (following) {
            binding.button.setText(R.string.staff_start_common_follow_button_followed);
            binding.button.setTextColor(Color.parseColor("#2f2f2f"));
            binding.button.setBackgroundResource(R.drawable.staff_start_followed_button);
        } else {
            binding.button.setText(R.string.staff_start_common_follow_button_follow);
            binding.button.setTextColor(Color.WHITE);
            binding.button.setBackgroundResource(R.drawable.staff_start_follow_button);
        }
    }

    /**
     * Opens the profile list filtered by this profile's type, after logging an analytics action.
     */
    public void onClickCastGuest(View view) {
        // Each click handler in this class does its work only when allowClick(2000L) returns true;
        // otherwise the tap is ignored.
        if (ViewFinder.allowClick(2000L)) {
            // The action name is built by TextUtils2.concat from "ss_profiledetail_", the profile
            // type and "_all". It is used both as prop37 and as the tracked action name.
            String af = TextUtils2.concat("ss_profiledetail_", profileDetails.profileType, "_all");
            AbstractMap map = new MovieListParamMap();
            map.put("prop37", af);
            // Built with plain Java concatenation. A profileType of "staff" gives "ss_staff_all",
            // and a null profileType gives "ss_null_all".
            map.put("prop38", "ss_" + profileDetails.profileType + "_all");
            AnalyticsTracker.trackAction(af, map);
            Intent intent = new Intent(this, DraneBexProfileListActivity.class);
            MovieListParamMap params = new MovieListParamMap();
            // The list screen receives the profile type under the key "castguest" inside the
            // "profileListParams" extra. Both key names must match what
            // DraneBexProfileListActivity reads.
            params.put("castguest", profileDetails.profileType);
            startActivity(intent.putExtra("profileListParams", params));
        }
    }

    /**
     * Shows the shared SNS confirmation dialog. Only the tag differs from the other SNS handlers,
     * and it decides which result listener from onCreate receives the answer.
     */
    public void onClickFacebook(View view) {
        if (ViewFinder.allowClick(2000L)) {
            AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.dialog_sns_title), getString(R.string.dialog_sns_message), getString(R.string.dialog_sns_positive_button), getString(R.string.dialog_sns_negative_button), true, facebookDialogTag);
        }
    }

    /**
     * Chooses the endpoint from the current following flag: delete when already following,
     * register otherwise.
     */
    public void onClickFollow(View view) {
        if (ViewFinder.allowClick(2000L)) {
            if (following) {
                // The button is disabled before the request is sent, and nothing in this method
                // enables it again.
                binding.button.setEnabled(false);
                // The HTTP method comes from the response model's TYPE constant. The register
                // branch below uses DraneBexFollowRegisterJson.TYPE in the same way.
                HttpMethod type = DraneBexFollowDeleteJson.TYPE;
                AbstractMap params = new ParamMap2();
                // Sends the id from the loaded details, not the profileId field read from the
                // intent. Before the detail response arrives, this is whatever the empty
                // DraneBexProfileDetailsJson holds.
                params.put("profileId", profileDetails.profileId);
                // The delete request passes 2 to its callback, the register request passes 0, and
                // the detail request in onCreate passes 1.
                ProfileDetailsCallback callback = new ProfileDetailsCallback(this, 2);
                OkHttpClient client = ImageLoader.client;
                // Passes the activity twice, along with the method, endpoint, parameter map and
                // callback. The register branch makes the same call with its own endpoint and
                // callback.
                com.bumptech.glide.d_2.q(this, type, "https://api.tvstore.example/user/ssfollow/del", params, this, callback);
            } else {
                binding.button.setEnabled(false);
                HttpMethod type = DraneBexFollowRegisterJson.TYPE;
                AbstractMap params = new ParamMap2();
                params.put("profileId", profileDetails.profileId);
                ProfileDetailsCallback callback = new ProfileDetailsCallback(this, 0);
                OkHttpClient client = ImageLoader.client;
                com.bumptech.glide.d_2.q(this, type, "https://api.tvstore.example/user/ssfollow/reg", params, this, callback);
            }
        }
    }

    public void onClickInstagram(View view) {
        if (ViewFinder.allowClick(2000L)) {
            AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.dialog_sns_title), getString(R.string.dialog_sns_message), getString(R.string.dialog_sns_positive_button), getString(R.string.dialog_sns_negative_button), true, instagramDialogTag);
        }
    }

    /**
     * Opens the same styling list screen as onClickStylingList and logs the same analytics keys.
     * Only the "genre" value differs: "2" here and "1" there.
     */
    public void onClickLifestyleList(View view) {
        if (ViewFinder.allowClick(2000L)) {
            AbstractMap map = new MovieListParamMap();
            map.put("prop37", "ss_profiledetail_styling_all");
            map.put("prop38", "ss_posterstyling_all");
            AnalyticsTracker.trackAction("ss_profiledetail_styling_all", map);
            Intent intent = new Intent(this, DraneBexStylingListActivity.class);
            MovieListParamMap params = new MovieListParamMap();
            params.put("profileId", profileDetails.profileId);
            // The list screen receives profileId and genre inside the "stylingListParams" extra.
            params.put("genre", "2");
            startActivity(intent.putExtra("stylingListParams", params));
        }
    }

    /**
     * Opens the movie list for this profile. The id travels under "profileId" inside the
     * "movieListParams" extra.
     */
    public void onClickMovieList(View view) {
        if (ViewFinder.allowClick(2000L)) {
            AbstractMap map = new MovieListParamMap();
            map.put("prop37", "ss_profiledetail_movie_all");
            map.put("prop38", "ss_postermovie_all");
            AnalyticsTracker.trackAction("ss_profiledetail_movie_all", map);
            Intent intent = new Intent(this, DraneBexMovieListActivity.class);
            MovieListParamMap params = new MovieListParamMap();
            params.put("profileId", profileDetails.profileId);
            startActivity(intent.putExtra("movieListParams", params));
        }
    }

    /**
     * Logs the styling analytics action, then opens the styling list with genre "1" for this
     * profile.
     */
    public void onClickStylingList(View view) {
        if (ViewFinder.allowClick(2000L)) {
            AbstractMap map = new MovieListParamMap();
            map.put("prop37", "ss_profiledetail_styling_all");
            map.put("prop38", "ss_posterstyling_all");
            AnalyticsTracker.trackAction("ss_profiledetail_styling_all", map);
            Intent intent = new Intent(this, DraneBexStylingListActivity.class);
            MovieListParamMap params = new MovieListParamMap();
            params.put("profileId", profileDetails.profileId);
            params.put("genre", "1");
            startActivity(intent.putExtra("stylingListParams", params));
        }
    }

    /**
     * Same dialog as the other SNS handlers. Its twitterDialogTag routes the result to the handler
     * registered with 2 in onCreate.
     */
    public void onClickTwitter(View view) {
        if (ViewFinder.allowClick(2000L)) {
            AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.dialog_sns_title), getString(R.string.dialog_sns_message), getString(R.string.dialog_sns_positive_button), getString(R.string.dialog_sns_negative_button), true, twitterDialogTag);
        }
    }

    /**
     * Same dialog as the other SNS handlers. Its youtubeDialogTag routes the result to the handler
     * registered with 4 in onCreate.
     */
    public void onClickYoutube(View view) {
        if (ViewFinder.allowClick(2000L)) {
            AlertDialogFragment.show(getSupportFragmentManager(), getString(R.string.dialog_sns_title), getString(R.string.dialog_sns_message), getString(R.string.dialog_sns_positive_button), getString(R.string.dialog_sns_negative_button), true, youtubeDialogTag);
        }
    }

    /**
     * Builds the screen, then either starts the detail request or finishes when no profile id was
     * passed.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root is attached only when setContentView runs below.
        View inflate = getLayoutInflater().inflate(R.layout.staff_start_profile_details_activity, null, false);
        // i always holds the id of the view currently being looked up. If a lookup returns null,
        // control falls through every nesting level to the throw at the end, which names that id.
        // For example, a layout without textViewName fails with i = R.id.textViewName.
        int i = R.id.buttonFollow;
        Button button = (Button) ViewFinder.findView(R.id.buttonFollow, inflate);
        if (button != null) {
            i = R.id.frameLayoutProgressBar;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(R.id.frameLayoutProgressBar, inflate);
            if (frameLayout != null) {
                i = R.id.imageViewFacebook;
                ImageView imageView = (ImageView) ViewFinder.findView(R.id.imageViewFacebook, inflate);
                if (imageView != null) {
                    i = R.id.imageViewInstagram;
                    ImageView imageView2 = (ImageView) ViewFinder.findView(R.id.imageViewInstagram, inflate);
                    if (imageView2 != null) {
                        i = R.id.imageViewStaffProfileIcon;
                        ImageView imageView3 = (ImageView) ViewFinder.findView(R.id.imageViewStaffProfileIcon, inflate);
                        if (imageView3 != null) {
                            i = R.id.imageViewTwitter;
                            ImageView imageView4 = (ImageView) ViewFinder.findView(R.id.imageViewTwitter, inflate);
                            if (imageView4 != null) {
                                i = R.id.imageViewYoutube;
                                ImageView imageView5 = (ImageView) ViewFinder.findView(R.id.imageViewYoutube, inflate);
                                if (imageView5 != null) {
                                    i = R.id.linearLayout;
                                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(R.id.linearLayout, inflate);
                                    if (linearLayout != null) {
                                        i = R.id.linearLayoutBrandInfo;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(R.id.linearLayoutBrandInfo, inflate);
                                        if (linearLayout2 != null) {
                                            i = R.id.linearLayoutLifestyleList;
                                            LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findView(R.id.linearLayoutLifestyleList, inflate);
                                            if (linearLayout3 != null) {
                                                i = R.id.linearLayoutMovieList;
                                                LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findView(R.id.linearLayoutMovieList, inflate);
                                                if (linearLayout4 != null) {
                                                    i = R.id.linearLayoutProgramList;
                                                    LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findView(R.id.linearLayoutProgramList, inflate);
                                                    if (linearLayout5 != null) {
                                                        i = R.id.linearLayoutStylingList;
                                                        LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findView(R.id.linearLayoutStylingList, inflate);
                                                        if (linearLayout6 != null) {
                                                            i = R.id.nestedScrollView;
                                                            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findView(R.id.nestedScrollView, inflate);
                                                            if (nestedScrollView != null) {
                                                                i = R.id.recyclerViewBrandInfo;
                                                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(R.id.recyclerViewBrandInfo, inflate);
                                                                if (recyclerView != null) {
                                                                    i = R.id.recyclerViewLifestyleList;
                                                                    RecyclerView recyclerView2 = (RecyclerView) ViewFinder.findView(R.id.recyclerViewLifestyleList, inflate);
                                                                    if (recyclerView2 != null) {
                                                                        i = R.id.recyclerViewMovieList;
                                                                        RecyclerView recyclerView3 = (RecyclerView) ViewFinder.findView(R.id.recyclerViewMovieList, inflate);
                                                                        if (recyclerView3 != null) {
                                                                            i = R.id.recyclerViewProgramList;
                                                                            RecyclerView recyclerView4 = (RecyclerView) ViewFinder.findView(R.id.recyclerViewProgramList, inflate);
                                                                            if (recyclerView4 != null) {
                                                                                i = R.id.recyclerViewStylingList;
                                                                                RecyclerView recyclerView5 = (RecyclerView) ViewFinder.findView(R.id.recyclerViewStylingList, inflate);
                                                                                if (recyclerView5 != null) {
                                                                                    i = R.id.textViewHeight;
                                                                                    TextView textView = (TextView) ViewFinder.findView(R.id.textViewHeight, inflate);
                                                                                    if (textView != null) {
                                                                                        i = R.id.textViewLifestyleList;
                                                                                        TextView textView2 = (TextView) ViewFinder.findView(R.id.textViewLifestyleList, inflate);
                                                                                        if (textView2 != null) {
                                                                                            i = R.id.textViewMovieList;
                                                                                            TextView textView3 = (TextView) ViewFinder.findView(R.id.textViewMovieList, inflate);
                                                                                            if (textView3 != null) {
                                                                                                i = R.id.textViewName;
                                                                                                TextView textView4 = (TextView) ViewFinder.findView(R.id.textViewName, inflate);
                                                                                                if (textView4 != null) {
                                                                                                    i = R.id.textViewProfileComment;
                                                                                                    TextView textView5 = (TextView) ViewFinder.findView(R.id.textViewProfileComment, inflate);
                                                                                                    if (textView5 != null) {
                                                                                                        i = R.id.textViewStaffAge;
                                                                                                        TextView textView6 = (TextView) ViewFinder.findView(R.id.textViewStaffAge, inflate);
                                                                                                        if (textView6 != null) {
                                                                                                            i = R.id.textViewStaffProfileCastGuest;
                                                                                                            TextView textView7 = (TextView) ViewFinder.findView(R.id.textViewStaffProfileCastGuest, inflate);
                                                                                                            if (textView7 != null) {
                                                                                                                i = R.id.textViewStylingList;
                                                                                                                TextView textView8 = (TextView) ViewFinder.findView(R.id.textViewStylingList, inflate);
                                                                                                                if (textView8 != null) {
                                                                                                                    i = R.id.textViewStylingPostCount;
                                                                                                                    TextView textView9 = (TextView) ViewFinder.findView(R.id.textViewStylingPostCount, inflate);
                                                                                                                    if (textView9 != null) {
                                                                                                                        // Casting the root to FrameLayout requires the
                                                                                                                        // layout's root element to be a FrameLayout;
                                                                                                                        // otherwise this throws ClassCastException.
                                                                                                                        FrameLayout frameLayout2 = (FrameLayout) inflate;
                                                                                                                        // The binding is built only after all twenty-eight
                                                                                                                        // child lookups succeed, so none of its view fields
                                                                                                                        // is null.
                                                                                                                        binding = new ScreenBinding(frameLayout2, button, frameLayout, imageView, imageView2, imageView3, imageView4, imageView5, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, nestedScrollView, recyclerView, recyclerView2, recyclerView3, recyclerView4, recyclerView5, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9);
                                                                                                                        setContentView(frameLayout2);
                                                                                                                        // A missing extra gives null, and TextUtils.isEmpty
                                                                                                                        // treats null the same as "", so both cases end in
                                                                                                                        // finish() below.
                                                                                                                        String stringExtra = getIntent().getStringExtra("profileId");
                                                                                                                        profileId = stringExtra;
                                                                                                                        if (!TextUtils.isEmpty(stringExtra)) {
                                                                                                                            AbstractMap map = new MovieListParamMap();
                                                                                                                            // The page-view analytics record is sent only when a
                                                                                                                            // profile id is present, before any view setup.
                                                                                                                            map.put("channel", "ap/SS_profiledetail/");
                                                                                                                            map.put("prop1", "SS プロフィール詳細");
                                                                                                                            map.put("prop2", "/SS_profiledetail/");
                                                                                                                            AnalyticsTracker.trackState("ap/SS_profiledetail/", map);
                                                                                                                            // labelG is the binding field read here; its paint
                                                                                                                            // flags are ORed, so any flags already set are kept.
                                                                                                                            TextView textView10 = binding.labelG;
                                                                                                                            // 8 is Paint.UNDERLINE_TEXT_FLAG
                                                                                                                            textView10.setPaintFlags(textView10.getPaintFlags() | 8);
                                                                                                                            // The four SNS listeners are bound to this activity
                                                                                                                            // as lifecycle owner. Each receives the result of
                                                                                                                            // the dialog shown with its tag and gets its own
                                                                                                                            // handler number, 1 to 4.
                                                                                                                            getSupportFragmentManager().setFragmentResultListener(instagramDialogTag, this, new ProfileDetailsClickHandler(this, 1));
                                                                                                                            getSupportFragmentManager().setFragmentResultListener(twitterDialogTag, this, new ProfileDetailsClickHandler(this, 2));
                                                                                                                            getSupportFragmentManager().setFragmentResultListener(facebookDialogTag, this, new ProfileDetailsClickHandler(this, 3));
                                                                                                                            getSupportFragmentManager().setFragmentResultListener(youtubeDialogTag, this, new ProfileDetailsClickHandler(this, 4));
                                                                                                                            // The first RecyclerView gets a LinearLayoutManager
                                                                                                                            // with orientation 0, and its recycled view pool is
                                                                                                                            // cleared right after the manager is set.
                                                                                                                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                                                                                                                            linearLayoutManager.setOrientation(0);
                                                                                                                            ((RecyclerView) binding.dividerK).setLayoutManager(linearLayoutManager);
                                                                                                                            ((RecyclerView) binding.dividerK).getRecycledViewPool().clear();
                                                                                                                            ((RecyclerView) binding.dividerL).setLayoutManager(new GridLayoutManager(this, 3));
                                                                                                                            ((RecyclerView) binding.dividerI).setLayoutManager(new GridLayoutManager(this, 3));
                                                                                                                            ((RecyclerView) binding.dividerJ).setLayoutManager(new GridLayoutManager(this, 3));
                                                                                                                            ((RecyclerView) binding.dividerJ).getRecycledViewPool().clear();
                                                                                                                            ((NestedScrollView) binding.dividerG).setOnScrollChangeListener(new ProfileDetailsClickHandler(this, 5));
                                                                                                                            // The error-dialog listeners are registered before
                                                                                                                            // the request goes out, so a failing response has a
                                                                                                                            // listener to report to.
                                                                                                                            getSupportFragmentManager().setFragmentResultListener(networkErrorDialogTag, this, new ProfileDetailsClickHandler(this, 6));
                                                                                                                            getSupportFragmentManager().setFragmentResultListener(jsonErrorDialogTag, this, new ProfileDetailsClickHandler(this, 7));
                                                                                                                            // Runs before the detail request, so any dialogs
                                                                                                                            // held by the base class are dismissed before the
                                                                                                                            // new load starts.
                                                                                                                            dismissFragmentDialogs();
                                                                                                                            // The detail request uses the id from the intent.
                                                                                                                            // The response reaches the callback created with 1,
                                                                                                                            // which can fill profileDetails.
                                                                                                                            HttpMethod type = DraneBexProfileDetailsJson.TYPE;
                                                                                                                            AbstractMap params = new ParamMap2();
                                                                                                                            params.put("profileId", profileId);
                                                                                                                            ProfileDetailsCallback callback = new ProfileDetailsCallback(this, 1);
                                                                                                                            OkHttpClient client = ImageLoader.client;
                                                                                                                            // return skips the finish() below. Only an empty or
                                                                                                                            // missing id reaches that call.
                                                                                                                            com.bumptech.glide.d_2.q(this, type, "https://api.tvstore.example/product/ssprofile/detail", params, this, callback);
                                                                                                                            return;
                                                                                                                        }
                                                                                                                        // Closes the screen without any request or listener
                                                                                                                        // registration when no profile id was given.
                                                                                                                        finish();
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
        // Reached only when one of the view lookups returned null. getResourceName turns the saved
        // id i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Runs on every return to this screen, including coming back from the list screens, so the
     * view title is tracked again each time.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle("ss_profiledetail", "プロフィール詳細");
        // Called after the tracking, on every resume.
        clearDisplayState();
    }

    /**
     * Extends the base title bar with this screen's title and right-button image.
     */
    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        // Sends the title text from the staff_start_profile_details_title string resource along
        // with the value 5.
        trackTitleBar(5, getString(R.string.staff_start_profile_details_title));
        // Runs after super.refreshTitleBar(), so this image takes precedence over any image the
        // base call set on the right button.
        titleBarView.rightButton.setImageResource(R.drawable.staff_start_top_people_tab);
    }

    /**
     * Opens the top tab screen with customAction "draneBex" instead of a wish list, passing the
     * flags value 67108864 to the intent.
     */
    @Override
    public final void showWishList() {
        startActivity(new Intent(this, TopTabViewPagerActivity.class).putExtra("customAction", "draneBex").setFlags(67108864));
    }
}
