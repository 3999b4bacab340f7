/*
 * Shows a list of post details after three responses have arrived: the detail list, a caution
 * message and review settings. onCreate starts all three through d_2.q, with
 * FenbetroDetailsCallback modes 1, 2 and 0. refreshAdapter does nothing until the three loaded
 * flags are true, then either creates the adapter or pads its per-row state and refreshes it. When
 * mediaId and userName are both given, a TrackingWebView also loads a page built from them. Audio
 * focus is requested in onStart and given up in onStop, and the web view is destroyed in
 * onDestroy.
 */
package jp.bravevel.shopchannel.activity.fenbetro;

import app.analytics.AnalyticsTracker;
import app.common.AnalyticsEvents;
import util.AppUtils;
import app.databinding.MovieStylingBinding;
import app.listeners.BaseActivity;
import app.galsaza.ExtraParams;
import app.text.span.ViewFinder;
import app.web.AuthWebViewClient;
import app.web.TrackingWebView;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.review.ReviewJson;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroDetailCautionJson;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroDetailListJson;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;

import fenbetro.AudioFocusListener;
import fenbetro.FenbetroDetailsCallback;
import fenbetro.FenbetroResultListener;
import fenbetro.detail.FenbetroDetailsAdapter;

/**
 * Visumo投稿詳細画面です。
 */
public class FenbetroDetailsActivity extends BaseActivity {

    public static final int initialPage = 0;

    public MovieStylingBinding binding;
    public final ArrayList items = new ArrayList<>();
    /**
     * Its message is passed to the adapter when the adapter is first created.
     */
    public FenbetroDetailCautionJson caution = new FenbetroDetailCautionJson();
    /**
     * Its count string sets the adapter's review limit; see refreshAdapter.
     */
    public ReviewJson reviewJson = new ReviewJson();

    public String mediaTag;
    /**
     * The hashCode suffix makes the key differ per activity instance. It is the fragment result
     * key for FenbetroResultListener mode 0, and the next tag serves mode 1.
     */
    public final String errorDialogTag = "errorDialog" + hashCode();
    public final String instagramDialogTag = "instagramDialog" + hashCode();
    /**
     * Incremented before each use, so the first detail request sends page "1".
     */
    public int page;
    /**
     * Copied into the adapter's hideProgress each time refreshAdapter runs.
     */
    public boolean showInstagram;
    /**
     * refreshAdapter needs all three of these flags to be true. This class only reads them.
     */
    public boolean isDetailsLoaded;
    public boolean isCautionLoaded;
    public boolean isReviewLoaded;
    public TrackingWebView webView;
    /**
     * Holds a focus request only while focus has been granted, so onStop gives up only a request
     * that succeeded.
     */
    public AudioFocusRequest audioFocusRequest;

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Only the RecyclerView is required. If it is missing, a NullPointerException naming its
        // ID is thrown before anything else is set up.
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.fenbetro_details_activity, null, false);
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerView, view);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.recyclerView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout root = (LinearLayout) view;
        binding = new MovieStylingBinding(root, recyclerView, 3);
        setContentView(root);

        trackTitleBar(5, getString(R.string.fenbetro_details_title));
        titleBarView.rightButton.setImageResource(R.drawable.staff_start_top_people_tab);

        ExtraParams param = new ExtraParams();
        param.put("channel", "ap/SS_vsmdetail/");
        param.put("prop1", "SS visumo投稿詳細");
        param.put("prop2", "/SS_vsmdetail/");
        AnalyticsTracker.trackState("ap/SS_vsmdetail/", param);

        // The web view is created only when both extras are non-empty. Otherwise webView stays
        // null, which onDestroy checks.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mediaId")) &&
                !TextUtils.isEmpty(getIntent().getStringExtra("userName"))) {
            webView = new TrackingWebView(this, 1);
            String mediaId = getIntent().getStringExtra("mediaId");
            String userName = getIntent().getStringExtra("userName");
            // The page address is the fixed base followed by mediaId, an underscore and userName,
            // so mediaId "m1" and userName "u" give "m1_u".
            String parameter = mediaId + "_" + userName;
            String dranebexStylingUrl = "https://www.tvstore.example/sn/ss/vsm/photoclick.html?mediaid=";
            // Runs with the same address before loadUrl further down.
            AppUtils.syncCookies(webView.getContext(), dranebexStylingUrl + parameter, null, null);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new AuthWebViewClient(1));
            webView.loadUrl(dranebexStylingUrl + parameter);
        }
        FenbetroResultListener resultListener = new FenbetroResultListener(this, 0);
        getSupportFragmentManager().setFragmentResultListener(errorDialogTag, this, resultListener);

        FenbetroResultListener instagramListener = new FenbetroResultListener(this, 1);
        getSupportFragmentManager().setFragmentResultListener(instagramDialogTag, this, instagramListener);

        // 投稿詳細API
        ExtraParams params = new ExtraParams();
        // The intent extra is read as cLogicId but sent under the key clogicId.
        params.put("clogicId", getIntent().getStringExtra("cLogicId"));
        params.put("mediaId", getIntent().getStringExtra("mediaId"));
        params.put("userId", getIntent().getStringExtra("userId"));

        String tag = getIntent().getStringExtra("tag");

        if (!TextUtils.isEmpty(tag)) {
            params.put("tag", tag);
        }
        String prno = getIntent().getStringExtra("reqprno");

        if (!TextUtils.isEmpty(prno)) {
            params.put("reqprno", prno);
        }
        // Pre-increment moves page from 0 to 1 and sends it as a string.
        params.put("page", String.valueOf(++page));
        FenbetroDetailsCallback callback = new FenbetroDetailsCallback(this, 1);
        d_2.q(
                this,
                FenbetroDetailListJson.TYPE,
                "https://api.tvstore.example/product/vsmcontents/detaillist",
                params,
                this,
                callback);
        // The caution and review fetches send no parameters. Their callbacks use modes 2 and 0,
        // and the detail list uses mode 1.
        d_2.q(
                this,
                FenbetroDetailCautionJson.TYPE,
                "https://www.tvstore.example/sn/ss/fenbetroDetail_caution.json",
                null,
                this,
                new FenbetroDetailsCallback(this, 2));
        d_2.q(
                this,
                ReviewJson.TYPE,
                "https://www.tvstore.example/sn/review/review.json",
                null,
                this,
                new FenbetroDetailsCallback(this, 0));
    }

    /**
     * Returns without effect until details, caution and review are all loaded. The first time, it
     * builds the adapter. Afterwards it keeps the same adapter and only grows its per-row lists.
     */
    public final void refreshAdapter() {
        if (isDetailsLoaded && isCautionLoaded && isReviewLoaded) {
            // 投稿リストの取得後Adapter生成
            if (binding.recyclerView.getAdapter() == null) {
                // Default review limit used when reviewJson.count is missing or not a whole
                // number. For example, "5" gives 5, while null or "abc" throws and leaves 2.
                int maxReviewNumber = 2;
                try {
                    maxReviewNumber = Integer.parseInt(reviewJson.count);
                } catch (Exception e) {
                    // keep the default count
                }
                FenbetroDetailsAdapter fenbetroAdapter = new FenbetroDetailsAdapter(
                        items,
                        caution.message,
                        maxReviewNumber,
                        this);

                fenbetroAdapter.hideProgress = showInstagram;
                binding.recyclerView.setAdapter(fenbetroAdapter);
            } else {
                // 投稿リストの更新後AdapterData更新
                final RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();

                if (adapter instanceof FenbetroDetailsAdapter) {
                    FenbetroDetailsAdapter fenbetroAdapter = (FenbetroDetailsAdapter) adapter;
                    List<Integer> prodListHeights = fenbetroAdapter.relatedItemHeights;
                    List<Boolean> captionExpanded = fenbetroAdapter.captionExpanded;
                    List details = fenbetroAdapter.contents;

                    // Pads captionExpanded with false up to the size of contents, without touching
                    // existing entries. For example, 25 contents and 20 flags gets 5 false values
                    // added, so earlier rows keep their expanded state.
                    if (captionExpanded.size() < details.size()) {
                        captionExpanded.addAll(
                                Stream.generate(() -> false)
                                        .limit(details.size() - captionExpanded.size())
                                        .collect(Collectors.toList()));
                    }
                    // Same padding for relatedItemHeights, using 0 for new rows.
                    if (prodListHeights.size() < details.size()) {
                        prodListHeights.addAll(
                                Stream.generate(() -> 0)
                                        .limit(details.size() - prodListHeights.size())
                                        .collect(Collectors.toList()));
                    }
                    fenbetroAdapter.hideProgress = showInstagram;
                    fenbetroAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle("ss_vsmdetail","visumo投稿詳細");
    }

    @Override
    public final void showWishList() {
        Intent intent = new Intent(this, TopTabViewPagerActivity.class);
        intent.putExtra("customAction", "draneBex");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only present when onCreate built it. Destroying it after super.onDestroy releases the
        // WebView.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new AudioFocusRequest is built on every start, for full media focus with movie
        // content. AudioFocusListener mode 0 is told of later focus changes.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build();
        AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setOnAudioFocusChangeListener(new AudioFocusListener(this, 0))
                .build();

        int result = audioManager.requestAudioFocus(request);

        // A request that is not granted is dropped, which leaves audioFocusRequest null so onStop
        // has nothing to abandon.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusRequest = request;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Clearing the field after abandoning means a second onStop without a new grant does
        // nothing.
        if (audioFocusRequest != null) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
            audioFocusRequest = null;
        }
    }

}
