/*
 * Shows the detail screen for one short movie, identified by the "movieId" string extra; without
 * that extra the activity finishes at once. onCreate inflates the layout and looks up each
 * required child view, then wraps them all in a DraneBexMovieDetailsBinding. It then records
 * analytics, sets up the lists and listeners, and starts two requests whose results come back
 * through DraneBexResponseCallback objects built with this activity and an integer code. The
 * public fields (movieDetails, isFollowed, binding, the dialog tags) are the state those listeners
 * and callbacks can reach through the activity they are given. The video is loaded from
 * movieDetails.videoBody on resume and blanked on pause, and the click handlers all read
 * movieDetails.profileId.
 */
package jp.bravevel.shopchannel.activity.dranebex;

import app.common.AnalyticsEvents;
import app.common.ImageLoader;
import app.databinding.DraneBexMovieDetailsBinding;
import app.listeners.BaseActivity;
import app.login.sms.ParamMap;
import app.galsaza.MovieListParamMap;
import app.galsaza.DraneBexClickListener;
import app.galsaza.DraneBexResponseCallback;
import app.galsaza.DraneBexScrollListener;
import app.text.span.ViewFinder;
import app.web.TrackingWebView;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d_2;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.skydoves.balloon.Balloon;

import androidx.activity.result.ActivityResultLauncher;

import java.util.AbstractMap;

import app.analytics.AnalyticsTracker;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.html.DraneBexVideoHtml;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowDeleteJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFollowRegisterJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieDetailsCautionJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieDetailsJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexRecommendSetMovieJson;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;

public class DraneBexMovieDetailsActivity extends BaseActivity {

    public boolean isLoading;

    public static final int DEFAULT_VALUE = 0;

    /** Movie用WebView */
    public TrackingWebView movieLoader;

    /** バインダ */
    public DraneBexMovieDetailsBinding binding;

    /**
     * Built in a field initializer, so it runs when the activity object is constructed, before
     * onCreate. It is handed the activity itself, not a view.
     */
    public final ImageLoader requestHelper = new ImageLoader(this);

    /** 動画詳細 */
    public DraneBexMovieDetailsJson movieDetails = new DraneBexMovieDetailsJson();

    /**
     * Starts as an empty object rather than null, so code that reads it before any response
     * arrives does not hit a null reference.
     */
    public DraneBexRecommendSetMovieJson recommendSetMovie = new DraneBexRecommendSetMovieJson();

    /** 注意事項 */
    public DraneBexMovieDetailsCautionJson movieCaution = new DraneBexMovieDetailsCautionJson();

    /** フォローしているか */
    public boolean isFollowed;

    /** バルーン */
    public Balloon balloon;

    /** ネットワークエラーダイアログのタグ */
    public final String networkErrorDialogTag = "networkErrorDialog" + hashCode();

    /** JSONエラーダイアログのタグ */
    public final String jsonErrorDialogTag = "jsonErrorDialog" + hashCode();

    /**
     * クリエイト
     * 
     * @param savedInstanceState
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // スーパークラス
        super.onCreate(savedInstanceState);

        // レイアウトの展開
        View root = getLayoutInflater().inflate(R.layout.staff_start_movie_details_activity, null, false);

        // 見つからなかったビューのID
        int missingId;

        // Each lookup sets missingId first, then breaks out of this labelled block at the first
        // view that is not found. A full success returns from inside the block, so the throw after
        // it runs only when a view is missing. For example, if textViewDate were absent, missingId
        // would still hold R.id.textViewDate and the exception message would name that view.
        bind:
        {
            // The assignment must come before its lookup. If the order were swapped, a failure
            // would report the id of the previous view instead of the missing one.
            missingId = R.id.buttonFollow;
            // The cast only checks the type of a view that exists; a view with the right id but
            // the wrong class fails here with a ClassCastException, not the missing-view
            // exception.
            Button buttonFollow = (Button) ViewFinder.findChildViewById(R.id.buttonFollow, root);
            if (buttonFollow == null) {
                break bind;
            }
            missingId = R.id.frameLayoutProgressBar;
            FrameLayout frameLayoutProgressBar = (FrameLayout) ViewFinder.findChildViewById(R.id.frameLayoutProgressBar, root);
            if (frameLayoutProgressBar == null) {
                break bind;
            }
            missingId = R.id.frameLayoutRecommend;
            FrameLayout frameLayoutRecommend = (FrameLayout) ViewFinder.findChildViewById(R.id.frameLayoutRecommend, root);
            if (frameLayoutRecommend == null) {
                break bind;
            }
            missingId = R.id.imageViewProfile;
            ImageView imageViewProfile = (ImageView) ViewFinder.findChildViewById(R.id.imageViewProfile, root);
            if (imageViewProfile == null) {
                break bind;
            }
            missingId = R.id.linearLayout;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayout, root);
            if (linearLayout == null) {
                break bind;
            }
            missingId = R.id.linearLayoutBrandInfo;
            LinearLayout linearLayoutBrandInfo = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutBrandInfo, root);
            if (linearLayoutBrandInfo == null) {
                break bind;
            }
            missingId = R.id.linearLayoutLifestyleList;
            LinearLayout linearLayoutLifestyleList = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutLifestyleList, root);
            if (linearLayoutLifestyleList == null) {
                break bind;
            }
            missingId = R.id.linearLayoutMovieList;
            LinearLayout linearLayoutMovieList = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutMovieList, root);
            if (linearLayoutMovieList == null) {
                break bind;
            }
            missingId = R.id.linearLayoutRecommend;
            LinearLayout linearLayoutRecommend = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutRecommend, root);
            if (linearLayoutRecommend == null) {
                break bind;
            }
            missingId = R.id.linearLayoutStylingList;
            LinearLayout linearLayoutStylingList = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutStylingList, root);
            if (linearLayoutStylingList == null) {
                break bind;
            }
            missingId = R.id.linearLayoutUsingItems;
            LinearLayout linearLayoutUsingItems = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutUsingItems, root);
            if (linearLayoutUsingItems == null) {
                break bind;
            }
            missingId = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildViewById(R.id.nestedScrollView, root);
            if (nestedScrollView == null) {
                break bind;
            }
            missingId = R.id.progressBarRecommend;
            ProgressBar progressBarRecommend = (ProgressBar) ViewFinder.findChildViewById(R.id.progressBarRecommend, root);
            if (progressBarRecommend == null) {
                break bind;
            }
            missingId = R.id.recyclerViewBrandInfo;
            RecyclerView recyclerViewBrandInfo = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewBrandInfo, root);
            if (recyclerViewBrandInfo == null) {
                break bind;
            }
            missingId = R.id.recyclerViewLifestyleList;
            RecyclerView recyclerViewLifestyleList = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewLifestyleList, root);
            if (recyclerViewLifestyleList == null) {
                break bind;
            }
            missingId = R.id.recyclerViewMovieList;
            RecyclerView recyclerViewMovieList = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewMovieList, root);
            if (recyclerViewMovieList == null) {
                break bind;
            }
            missingId = R.id.recyclerViewRecommend;
            RecyclerView recyclerViewRecommend = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewRecommend, root);
            if (recyclerViewRecommend == null) {
                break bind;
            }
            missingId = R.id.recyclerViewStylingList;
            RecyclerView recyclerViewStylingList = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewStylingList, root);
            if (recyclerViewStylingList == null) {
                break bind;
            }
            missingId = R.id.recyclerViewTags;
            RecyclerView recyclerViewTags = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewTags, root);
            if (recyclerViewTags == null) {
                break bind;
            }
            missingId = R.id.recyclerViewUsingItems;
            RecyclerView recyclerViewUsingItems = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewUsingItems, root);
            if (recyclerViewUsingItems == null) {
                break bind;
            }
            missingId = R.id.textViewCaution;
            TextView textViewCaution = (TextView) ViewFinder.findChildViewById(R.id.textViewCaution, root);
            if (textViewCaution == null) {
                break bind;
            }
            missingId = R.id.textViewComment;
            TextView textViewComment = (TextView) ViewFinder.findChildViewById(R.id.textViewComment, root);
            if (textViewComment == null) {
                break bind;
            }
            missingId = R.id.textViewDate;
            TextView textViewDate = (TextView) ViewFinder.findChildViewById(R.id.textViewDate, root);
            if (textViewDate == null) {
                break bind;
            }
            missingId = R.id.textViewLifestyleList;
            TextView textViewLifestyleList = (TextView) ViewFinder.findChildViewById(R.id.textViewLifestyleList, root);
            if (textViewLifestyleList == null) {
                break bind;
            }
            missingId = R.id.textViewMovieList;
            TextView textViewMovieList = (TextView) ViewFinder.findChildViewById(R.id.textViewMovieList, root);
            if (textViewMovieList == null) {
                break bind;
            }
            missingId = R.id.textViewMovieTitle;
            TextView textViewMovieTitle = (TextView) ViewFinder.findChildViewById(R.id.textViewMovieTitle, root);
            if (textViewMovieTitle == null) {
                break bind;
            }
            missingId = R.id.textViewProfileDetails;
            TextView textViewProfileDetails = (TextView) ViewFinder.findChildViewById(R.id.textViewProfileDetails, root);
            if (textViewProfileDetails == null) {
                break bind;
            }
            missingId = R.id.textViewProfileName;
            TextView textViewProfileName = (TextView) ViewFinder.findChildViewById(R.id.textViewProfileName, root);
            if (textViewProfileName == null) {
                break bind;
            }
            missingId = R.id.textViewRecommend;
            TextView textViewRecommend = (TextView) ViewFinder.findChildViewById(R.id.textViewRecommend, root);
            if (textViewRecommend == null) {
                break bind;
            }
            missingId = R.id.textViewStylingList;
            TextView textViewStylingList = (TextView) ViewFinder.findChildViewById(R.id.textViewStylingList, root);
            if (textViewStylingList == null) {
                break bind;
            }
            missingId = R.id.viewDividerRecommend;
            // The divider is kept as a plain View with no cast, so any view class with this id is
            // accepted.
            View viewDividerRecommend = ViewFinder.findChildViewById(R.id.viewDividerRecommend, root);
            if (viewDividerRecommend == null) {
                break bind;
            }
            missingId = R.id.webViewMovie;
            // This is the last required view. Reaching the lines below means every lookup above
            // returned non-null.
            WebView webViewMovie = (WebView) ViewFinder.findChildViewById(R.id.webViewMovie, root);
            if (webViewMovie == null) {
                break bind;
            }

            // バインダの作成
            FrameLayout rootLayout = (FrameLayout) root;
            // The root is cast to FrameLayout, so the layout's top element must be a FrameLayout.
            // The views are passed in the order the binding constructor declares them.
            binding = new DraneBexMovieDetailsBinding(rootLayout, buttonFollow, frameLayoutProgressBar,
                    frameLayoutRecommend, imageViewProfile, linearLayout, linearLayoutBrandInfo,
                    linearLayoutLifestyleList, linearLayoutMovieList, linearLayoutRecommend, linearLayoutStylingList,
                    linearLayoutUsingItems, nestedScrollView, progressBarRecommend, recyclerViewBrandInfo,
                    recyclerViewLifestyleList, recyclerViewMovieList, recyclerViewRecommend, recyclerViewStylingList,
                    recyclerViewTags, recyclerViewUsingItems, textViewCaution, textViewComment, textViewDate,
                    textViewLifestyleList, textViewMovieList, textViewMovieTitle, textViewProfileDetails,
                    textViewProfileName, textViewRecommend, textViewStylingList, viewDividerRecommend, webViewMovie);
            // 設定
            setContentView(rootLayout);

            // 動画ID 取得
            String movieId = getIntent().getStringExtra("movieId");

            // TextUtils.isEmpty treats both null and "" as empty, so a missing extra and a blank
            // one both end the screen here.
            if (TextUtils.isEmpty(movieId)) {

                // 無い場合
                finish();
                // The layout and binding are already set at this point, but no tracking, WebView
                // loader or request has started. movieLoader therefore stays null, which is why
                // onDestroy checks it.
                return;
            }

            // トラッキング(画面)
            AbstractMap param = new MovieListParamMap();
            // The channel value is the same string passed as the state name to trackState below.
            param.put("channel", "ap/SS_moviedetail/");
            param.put("prop1", "SS ショート動画詳細");
            param.put("prop2", "/SS_moviedetail/");

            AnalyticsTracker.trackState("ap/SS_moviedetail/", param);

            // トラッキング(WebView)
            movieLoader = new TrackingWebView(this, 0);
            // The movie id read from the intent is passed on here, so this loader only starts once
            // that id is known to be non-empty.
            movieLoader.loadTrackingPage("11", movieId);

            // WebView 設定
            binding.webViewMovie.getSettings().setJavaScriptEnabled(true);

            // 設定.アンダーライン
            binding.textViewProfileName.setPaintFlags(binding.textViewProfileName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // RecyclerView設定
            binding.recyclerViewTags.setLayoutManager(new FlexboxLayoutManager(this));
            // Used items and the recommendation grid use two columns; the movie, styling and
            // lifestyle lists below use three.
            binding.recyclerViewUsingItems.setLayoutManager(new GridLayoutManager(this, 2));
            binding.recyclerViewRecommend.setLayoutManager(new GridLayoutManager(this, 2));
            binding.recyclerViewMovieList.setLayoutManager(new GridLayoutManager(this, 3));
            // Clears any recycled item views held by the movie list's pool before an adapter is
            // attached.
            binding.recyclerViewMovieList.getRecycledViewPool().clear();
            binding.recyclerViewStylingList.setLayoutManager(new GridLayoutManager(this, 3));
            binding.recyclerViewLifestyleList.setLayoutManager(new GridLayoutManager(this, 3));

            // スクロールリスナ設定
            binding.nestedScrollView.setOnScrollChangeListener(new DraneBexScrollListener(this, movieId));

            // フラグメント
            FragmentManager fm;

            // ネットワークエラーダイアログ設定
            fm = getSupportFragmentManager();
            // A separate DraneBexScrollListener instance, not the one attached to the scroll view,
            // receives results posted under the network-error tag. The tag includes hashCode(), so
            // each activity instance listens on its own key, and the listener is tied to this
            // activity's lifecycle.
            fm.setFragmentResultListener(networkErrorDialogTag, this, new DraneBexScrollListener(this, movieId));

            // JSONエラーダイアログ
            fm = getSupportFragmentManager();
            // Results from the JSON-error dialog go to a DraneBexClickListener built with code 3,
            // again keyed by a tag unique to this instance.
            fm.setFragmentResultListener(jsonErrorDialogTag, this, new DraneBexClickListener(this, 3));

            // 通信開始
            showLoadingIndicator();

            // 通信
            AbstractMap detailParams = new MovieListParamMap();
            // The only request parameter is the movie id from the intent.
            detailParams.put("movieId", movieId);
            // The detail request is passed its parameters, this activity twice, and a callback
            // built with code 2. The caution request that follows passes null parameters and code
            // 4. Both are issued one after the other, and nothing here orders their replies.
            d_2.q(this, DraneBexMovieDetailsJson.TYPE, "https://api.store.example/product/ssmovie/detail"
                    , detailParams, this, new DraneBexResponseCallback(this, 2));

            // 通信
            d_2.q(this, DraneBexMovieDetailsCautionJson.TYPE, "https://www.store.example/sn/ss/movieDetail_caution.json"
                    , null, this, new DraneBexResponseCallback(this, 4));
            // Leaving here skips the throw below, which is reached only through a break.
            return;
        }

        // getResourceName returns the full package:type/entry form of the id, so the message shows
        // which layout entry was not found.
        String resourceName = root.getResources().getResourceName(missingId);
        // The NullPointerException is thrown on purpose, which keeps the activity from running
        // with a half-built binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * レジューム
     */
    @Override
    public final void onResume() {

        // スーパークラス
        super.onResume();

        // トラッキング
        AnalyticsEvents.trackViewTitle("ss_moviedetail", "ショート動画詳細");

        // 表示状態 クリア
        clearDisplayState();

        // videoBody is empty until the detail data has been stored in movieDetails. The first
        // onResume after onCreate therefore loads nothing here, while later resumes reload the
        // video that onPause blanked.
        if (!TextUtils.isEmpty(movieDetails.videoBody)) {

            // Any exception from building or loading the HTML is swallowed. The WebView then keeps
            // its previous content, which is about:blank after a pause.
            try {

                // 動画 HTML
                String videoHtml = DraneBexVideoHtml.getDivVideoHtml(this, movieDetails.videoBody);

                // 動画 設定
                binding.webViewMovie.loadDataWithBaseURL(null, videoHtml, "text/html", "utf-8", null);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * ポーズ
     */
    @Override
    public final void onPause() {

        // スーパークラス
        super.onPause();

        // Replacing the page with about:blank unloads the video page, so nothing keeps playing
        // while the screen is not in front. onResume rebuilds it from movieDetails.
        binding.webViewMovie.loadUrl("about:blank");
    }

    /**
     * デストロイ
     */
    @Override
    public final void onDestroy() {

        // スーパークラス
        super.onDestroy();

        // The null check covers the early finish in onCreate for a missing movieId, where
        // movieLoader is never created but onDestroy still runs.
        if (movieLoader != null) {

            // 解放
            movieLoader.destroy();
        }
    }

    /**
     * タイトルバー 更新
     */
    @Override
    public final void refreshTitleBar() {

        // スーパークラス
        super.refreshTitleBar();

        // タイトル設定
        trackTitleBar(5, getString(R.string.staff_start_movie_details_title));

        // タブアイコン設定
        titleBarView.rightButton.setImageResource(R.drawable.staff_start_top_people_tab);
    }

    /**
     * スタッフスタート トップへ移動
     */
    @Override
    public final void showWishList() {

        // Intentの作成
        Intent intent = new Intent(this, TopTabViewPagerActivity.class);

        // 設定.カスタムアクション
        intent.putExtra("customAction", "draneBex");
        // 設定.フラグ
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // 開始.Activity
        startActivity(intent);
    }

    /**
     * フォローボタン 更新
     */
    public final void updateFollowButton() {
        // The button's look is derived only from isFollowed. Followed shows the dark-grey text on
        // the followed background; not followed shows white text on the follow background.
        if (isFollowed) {
            binding.buttonFollow.setText(R.string.staff_start_common_follow_button_followed);
            binding.buttonFollow.setTextColor(Color.parseColor("#2f2f2f"));
            binding.buttonFollow.setBackgroundResource(R.drawable.staff_start_followed_button);
        } else {
            binding.buttonFollow.setText(R.string.staff_start_common_follow_button_follow);
            binding.buttonFollow.setTextColor(Color.WHITE);
            binding.buttonFollow.setBackgroundResource(R.drawable.staff_start_follow_button);
        }
    }

    /**
     * フォロー クリック時
     * 
     * @param view
     */
    public void onClickFollow(View view) {

        // Returns with no effect when ViewFinder.isClickAllowed(2000L) reports false; the same
        // guard opens every click handler below.
        if (!ViewFinder.isClickAllowed(2000L)) return;

        // The branch is chosen from isFollowed as it is now, and this method does not change that
        // flag. Tapping while followed sends the delete request, otherwise the register request.
        if (isFollowed) {
            // 無効化
            binding.buttonFollow.setEnabled(false);
            // 解除通信
            AbstractMap params = new MovieListParamMap();
            // profileId comes from movieDetails. Until the detail response has filled it, this is
            // whatever the freshly constructed DraneBexMovieDetailsJson holds.
            params.put("profileId", movieDetails.profileId);
            // The button is disabled before the request is sent, and nothing in this method
            // enables it again. Code 1 is passed for delete and code 0 for register, so the
            // callback can tell the two replies apart.
            d_2.q(this, DraneBexFollowDeleteJson.TYPE, "https://api.store.example/user/ssfollow/del",
                    params, this,
                    new DraneBexResponseCallback(this, 1));
        } else {
            // 無効化
            binding.buttonFollow.setEnabled(false);
            // 登録通信
            AbstractMap params = new MovieListParamMap();
            // Register sends the same single profileId parameter as the delete branch.
            params.put("profileId", movieDetails.profileId);
            // The register call takes the same argument list as the delete call except for the
            // result type, the endpoint and the callback code.
            d_2.q(this, DraneBexFollowRegisterJson.TYPE, "https://api.store.example/user/ssfollow/reg",
                    params, this,
                    new DraneBexResponseCallback(this, 0));
        }
    }

    /**
     * 他の動画 クリック時
     * 
     * @param view
     */
    public void onClickMovieList(View view) {

        // All four navigation handlers follow the same sequence: guard, track the action, then
        // start the target activity with the profile id from movieDetails.
        if (!ViewFinder.isClickAllowed(2000L)) return;

        // トラッキング
        ParamMap param = new ParamMap();
        // prop37 holds the same string passed as the action name below; prop38 is the secondary
        // value.
        param.put("prop37", "ss_moviedetail_other_all");
        param.put("prop38", "ss_postermovie_all");

        // The action is tracked before the Intent is built, so it is recorded whether or not the
        // next screen starts.
        AnalyticsTracker.trackAction("ss_moviedetail_other_all", param);

        // Intentの作成
        Intent intent = new Intent(this, DraneBexMovieListActivity.class);
        // Listパラメータ
        ParamMap listParams = new ParamMap();
        // The id is wrapped in a ParamMap under "movieListParams", not placed directly on the
        // Intent as onClickProfile does.
        listParams.put("profileId", movieDetails.profileId);

        // 設定.Extra
        intent.putExtra("movieListParams", listParams);

        // 開始.Activity
        startActivity(intent);
    }

    /**
     * ライフスタイル一覧 クリック時
     * 
     * @param view
     */
    public void onClickLifestyleList(View view) {

        // Same guard as the other click handlers; a click that the guard rejects is neither
        // tracked nor navigated.
        if (!ViewFinder.isClickAllowed(2000L)) return;

        // トラッキング
        AbstractMap param = new MovieListParamMap();
        // These tracking values are the same strings that onClickStylingList sends.
        param.put("prop37", "ss_moviedetail_styling_all");
        param.put("prop38", "ss_posterstyling_all");

        // The action name repeats the prop37 value set above.
        AnalyticsTracker.trackAction("ss_moviedetail_styling_all", param);

        // Intentの作成
        Intent intent = new Intent(this, DraneBexStylingListActivity.class);
        // Listパラメータ
        MovieListParamMap listParams = new MovieListParamMap();
        // The target is DraneBexStylingListActivity, the same screen onClickStylingList opens. The
        // lists are told apart only by the genre value below.
        listParams.put("profileId", movieDetails.profileId);
        // genre "2" selects this list; onClickStylingList sends "1" to the same activity under the
        // same extra key.
        listParams.put("genre", "2");

        // 設定.Extra
        intent.putExtra("stylingListParams", listParams);

        // 開始.Activity
        startActivity(intent);
    }

    /**
     * スタイリング一覧 クリック時
     * 
     * @param view
     */
    public void onClickStylingList(View view) {

        // The repeated guard means a quick second tap is dropped before any tracking or navigation
        // happens.
        if (!ViewFinder.isClickAllowed(2000L)) return;

        // トラッキング
        AbstractMap param = new MovieListParamMap();
        // prop37 holds the action name passed to trackAction; prop38 is the secondary value.
        param.put("prop37", "ss_moviedetail_styling_all");
        param.put("prop38", "ss_posterstyling_all");

        // Tracked with the same name as onClickLifestyleList.
        AnalyticsTracker.trackAction("ss_moviedetail_styling_all", param);

        // Intentの作成
        Intent intent = new Intent(this, DraneBexStylingListActivity.class);
        // Listパラメータ
        MovieListParamMap listParams = new MovieListParamMap();
        // The profileId is read at tap time, so it reflects whatever movieDetails holds at that
        // moment.
        listParams.put("profileId", movieDetails.profileId);
        // genre "1" is the only parameter that differs from onClickLifestyleList.
        listParams.put("genre", "1");

        // 設定.Extra
        intent.putExtra("stylingListParams", listParams);

        // 開始.Activity
        startActivity(intent);
    }

    /**
     * プロフィール クリック時
     * 
     * @param view
     */
    public void onClickProfile(View view) {

        // The profile screen opens only when the guard allows the click.
        if (!ViewFinder.isClickAllowed(2000L)) return;

        // トラッキング
        ParamMap param = new ParamMap();
        // prop37 again holds the action name; prop38 is the poster value.
        param.put("prop37", "ss_moviedetail_poster");
        param.put("prop38", "ss_poster");

        // The action is tracked before the profile screen is started.
        AnalyticsTracker.trackAction("ss_moviedetail_poster", param);

        // Intentの作成
        Intent intent = new Intent(this, DraneBexProfileDetailsActivity.class);

        // 設定.プロフィールID
        intent.putExtra("profileId", movieDetails.profileId);

        // 開始.Activity
        startActivity(intent);
    }

    /**
     * アクティビティ実行ランチャー
     */
    public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DraneBexClickListener(this, 4));
}
