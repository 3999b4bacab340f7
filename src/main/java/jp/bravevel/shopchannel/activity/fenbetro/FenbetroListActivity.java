/*
 * Shows a two-column grid of items loaded page by page from a list API, optionally filtered by one
 * of four category tags. onCreate binds and checks the layout views, records page-view analytics,
 * wires the scroll listener and filter buttons, registers an error-dialog result listener and
 * requests the first page. loadNextPage and applyTagFilter share the paging state: tag and page
 * form each request, and isLoading lets only one request start until it is cleared. applyTagFilter
 * restyles the buttons, logs the chosen tag, resets page, items and isLastPage, then asks for page
 * 1 again.
 */
package jp.bravevel.shopchannel.activity.fenbetro;

import app.common.AnalyticsEvents;
import app.databinding.ActivityBinding;
import app.listeners.BaseActivity;
import app.listeners.ResponseCallback;
import app.galsaza.ExtraParams;
import app.galsaza.ListScrollListener;
import app.galsaza.TaskCallback;
import app.text.span.ViewFinder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.d_2;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroListJson;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import jp.bravevel.shopchannel.views.common.TouchControllableRecyclerView;

import fenbetro.FenbetroFilterClickListener;
import fenbetro.detail.FenbetroListAdapter;

import app.analytics.AnalyticsTracker;

import util.AppUtils;

// Visumo一覧画面
public class FenbetroListActivity extends BaseActivity {

    public static final int DEFAULT_OFFSET = 0;

    /**
     * Returns to the top tab screen with customAction "draneBex". CLEAR_TOP finishes the
     * activities above an existing instance of that screen, this one included, instead of stacking
     * another screen on top.
     */
    @Override
    public final void showWishList() {
        final Intent intent = new Intent(this, TopTabViewPagerActivity.class);
        intent.putExtra("customAction", "draneBex");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Views of the inflated layout; assigned only in onCreate once every required child view is
     * found, and cast back to concrete view types wherever it is used.
     */
    public ActivityBinding binding20;

    /**
     * Set to true when a request starts; while it is true, loadNextPage returns at once, so
     * repeated scroll callbacks or a filter change cannot start a second request on top of the
     * first.
     */
    public boolean isLoading;
    /**
     * Reset to false whenever applyTagFilter starts a fresh list for a new tag.
     */
    public boolean isLastPage;
    /**
     * Replaced by a new empty list on every filter change rather than cleared in place.
     */
    public ArrayList items = new ArrayList();

    /**
     * Number of the last page requested; it starts at 0 and loadNextPage increments it before
     * sending, so the first request after creation or a filter reset asks for page 1, the next one
     * for page 2.
     */
    public int page = 0;
    /**
     * Current category filter, sent as the tag parameter; an empty string means no filter and
     * selects buttonTagNone in applyTagFilter.
     */
    public String tag = "";

    /**
     * Appending this instance's hashCode gives the error-dialog fragment result key registered in
     * onCreate a per-instance value.
     */
    public final String errorDialogTag = "errorDialog" + hashCode();

    public FenbetroListAdapter adapter;
    public FenbetroListJson listJson;

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    /**
     * Requests the next page for the current tag; calls made while a request is marked as loading
     * are dropped, and the list stops accepting touches from this point.
     */
    public final void loadNextPage() {
        if (isLoading) {
            return;
        }
        isLoading = true;

        // 読み込み中はリストのタッチ操作を止める
        ((TouchControllableRecyclerView) binding20.recyclerViewFenbetroList).touchEnabled = false;

        // Visumo一覧取得APIを利用する
        final ExtraParams params = new ExtraParams();
        params.put("tag", tag);
        // Pre-increment: page is advanced before it is converted, so the stored value afterwards
        // is the page just requested (0 becomes "1").
        params.put("page", String.valueOf(++page));

        d_2.q(this, FenbetroListJson.TYPE,
                "https://api.store.example/product/vsmcontents/list", params,
                this, new ResponseCallback(this, 8));
    }

    /**
     * Each category button gets the selected background only when tag equals its label, and
     * buttonTagNone only when tag is empty; a tag matching none of the four labels leaves every
     * button unselected.
     */
    public final void applyTagFilter() {
        ((ImageButton) binding20.imageButtonTagFashion).setBackgroundResource(
            "ファッション".equals(tag) ? R.drawable.fenbetro_list_filter_button_selected : R.drawable.fenbetro_list_filter_button_unselected);
        ((ImageButton) binding20.imageButtonTagBeauty).setBackgroundResource(
            "ビューティー".equals(tag) ? R.drawable.fenbetro_list_filter_button_selected : R.drawable.fenbetro_list_filter_button_unselected);
        ((ImageButton) binding20.imageButtonTagHome).setBackgroundResource(
            "ホーム".equals(tag) ? R.drawable.fenbetro_list_filter_button_selected : R.drawable.fenbetro_list_filter_button_unselected);
        ((ImageButton) binding20.imageButtonTagGourmet).setBackgroundResource(
            "グルメ".equals(tag) ? R.drawable.fenbetro_list_filter_button_selected : R.drawable.fenbetro_list_filter_button_unselected);
        ((Button) binding20.buttonTagNone).setBackgroundResource(
            TextUtils.isEmpty(tag) ? R.drawable.fenbetro_list_filter_button_selected : R.drawable.fenbetro_list_filter_button_unselected);

        // Only a chosen tag is logged, so clearing the filter sends nothing; prop38 carries an
        // English key for the four known labels, and any other tag sends prop37 alone.
        if (!TextUtils.isEmpty(tag)) {
            // タグ絞り込みの解析
            final ExtraParams params = new ExtraParams();
            params.put("prop37", "ss_vsmlist_refine");
            if ("ファッション".equals(tag)) {
                params.put("prop38", "fashion");
            } else if ("ビューティー".equals(tag)) {
                params.put("prop38", "beauty");
            } else if ("ホーム".equals(tag)) {
                params.put("prop38", "home");
            } else if ("グルメ".equals(tag)) {
                params.put("prop38", "gourmet");
            }
            AnalyticsTracker.trackAction("ss_vsmlist_refine", params);
        }

        // データを初期化して先読み込み
        items = new ArrayList();
        // Together with page = 0 this restarts paging, so the loadNextPage call below requests
        // page 1 of the new tag.
        isLastPage = false;
        page = 0;

        ((Space) binding20.viewCartSpace).setVisibility(View.GONE);
        // If an earlier request is still marked as loading, this call returns without requesting
        // the new tag's first page.
        loadNextPage();
    }

    /**
     * super.onCreate runs first; then the layout is inflated and bound, the screen is configured,
     * and the first page is requested last, after all listeners are registered.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // タイトルバーの設定などを行う前に、スーパークラスの処理を呼んでおく
        super.onCreate(savedInstanceState);

        // ビューのセットアップ
        final View view = getLayoutInflater().inflate(R.layout.fenbetro_list_activity, null, false);
        // missingId always names the view currently being looked up: each successful lookup moves
        // it to the next ID, so if, say, imageButtonTagHome is absent the chain stops with
        // missingId set to R.id.imageButtonTagHome.
        int missingId = R.id.buttonTagNone;
        Button buttonTagNone = (Button) ViewFinder.findChildViewById(R.id.buttonTagNone, view);
        if (buttonTagNone != null) {
            missingId = R.id.imageButtonTagBeauty;
            ImageButton imageButtonTagBeauty = (ImageButton) ViewFinder.findChildViewById(R.id.imageButtonTagBeauty, view);
            if (imageButtonTagBeauty != null) {
                missingId = R.id.imageButtonTagFashion;
                ImageButton imageButtonTagFashion = (ImageButton) ViewFinder.findChildViewById(R.id.imageButtonTagFashion, view);
                if (imageButtonTagFashion != null) {
                    missingId = R.id.imageButtonTagGourmet;
                    ImageButton imageButtonTagGourmet = (ImageButton) ViewFinder.findChildViewById(R.id.imageButtonTagGourmet, view);
                    if (imageButtonTagGourmet != null) {
                        missingId = R.id.imageButtonTagHome;
                        ImageButton imageButtonTagHome = (ImageButton) ViewFinder.findChildViewById(R.id.imageButtonTagHome, view);
                        if (imageButtonTagHome != null) {
                            missingId = R.id.imageViewFenbetroDescriptionBar;
                            ImageView imageViewFenbetroDescriptionBar = (ImageView) ViewFinder.findChildViewById(R.id.imageViewFenbetroDescriptionBar, view);
                            if (imageViewFenbetroDescriptionBar != null) {
                                missingId = R.id.progressBarFenbetroList;
                                ProgressBar progressBarFenbetroList = (ProgressBar) ViewFinder.findChildViewById(R.id.progressBarFenbetroList, view);
                                if (progressBarFenbetroList != null) {
                                    missingId = R.id.recyclerViewFenbetroList;
                                    TouchControllableRecyclerView recyclerViewFenbetroList = (TouchControllableRecyclerView) ViewFinder.findChildViewById(R.id.recyclerViewFenbetroList, view);
                                    if (recyclerViewFenbetroList != null) {
                                        missingId = R.id.textViewFenbetroListError;
                                        TextView textViewFenbetroListError = (TextView) ViewFinder.findChildViewById(R.id.textViewFenbetroListError, view);
                                        if (textViewFenbetroListError != null) {
                                            missingId = R.id.viewCartSpace;
                                            Space viewCartSpace = (Space) ViewFinder.findChildViewById(R.id.viewCartSpace, view);
                                            if (viewCartSpace != null) {
                                                // Reached only when all ten child views were found.
                                                binding20 = new ActivityBinding((LinearLayout) view, buttonTagNone,
                                                        imageButtonTagBeauty, imageButtonTagFashion, imageButtonTagGourmet,
                                                        imageButtonTagHome, imageViewFenbetroDescriptionBar, progressBarFenbetroList,
                                                        recyclerViewFenbetroList, textViewFenbetroListError, viewCartSpace);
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
        // Fails at once with the resource name of the first view not found, instead of leaving
        // binding20 null for the casts that follow.
        if (binding20 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(missingId));
        }
        // Set only after the binding check, so the content view is shown only for a complete
        // layout.
        setContentView(view);

        // Page-view analytics, sent once per creation of the activity.
        final ExtraParams params = new ExtraParams();
        params.put("channel", "ap/SS_vsmlist/"); // ページ名
        params.put("prop1", "SS visumo投稿一覧"); // ページ名
        params.put("prop2", "/SS_vsmlist/"); // ページ名
        AnalyticsTracker.trackState("ap/SS_vsmlist/", params);

        // ローカルナビバー
        trackTitleBar(5, getString(R.string.fenbetro_list_title));
        titleBarView.rightButton.setImageResource(R.drawable.staff_start_top_people_tab);

        // 表示幅に応じて高さを計算して画像を調整する (538:77)
        ViewGroup.LayoutParams imageLayoutParams = ((ImageView)binding20.imageViewFenbetroDescriptionBar).getLayoutParams();
        imageLayoutParams.width = AppUtils.getScreenWidth(this);
        // Keeps the bar at the 538:77 ratio of its image; integer division truncates, so a
        // 1080-pixel width gives 1080 * 77 / 538 = 154.
        imageLayoutParams.height = imageLayoutParams.width * 77 / 538;
        ((ImageView)binding20.imageViewFenbetroDescriptionBar).setLayoutParams(imageLayoutParams);

        // Visumo投稿を横2列表示にする
        ((TouchControllableRecyclerView) binding20.recyclerViewFenbetroList)
                .setLayoutManager(new GridLayoutManager(this, 2));
        // スクロールで次のページを読み込む
        ((TouchControllableRecyclerView) binding20.recyclerViewFenbetroList)
                .addOnScrollListener(new ListScrollListener(this, 3));

        ((ImageButton) binding20.imageButtonTagFashion).setOnClickListener(new FenbetroFilterClickListener(this, 0));
        ((ImageButton) binding20.imageButtonTagBeauty).setOnClickListener(new FenbetroFilterClickListener(this, 1));
        ((ImageButton) binding20.imageButtonTagHome).setOnClickListener(new FenbetroFilterClickListener(this, 2));
        ((ImageButton) binding20.imageButtonTagGourmet).setOnClickListener(new FenbetroFilterClickListener(this, 3));
        ((Button) binding20.buttonTagNone).setOnClickListener(new FenbetroFilterClickListener(this, 4));

        // リスナー登録
        final FragmentManager fm = getSupportFragmentManager();
        // Bound to this activity's lifecycle, so the fragment manager removes the listener when
        // the activity is destroyed; results arrive under errorDialogTag.
        fm.setFragmentResultListener(errorDialogTag, this, new TaskCallback(this, 3));

        // First request: tag is still empty and page is 0, so page 1 is requested without a
        // filter.
        loadNextPage();
    }

    @Override
    public final void onResume() {
        // Unlike the trackState call in onCreate, the title tracking below runs on every resume,
        // including returns from other screens.
        super.onResume();

        // AC情報
        AnalyticsEvents.trackViewTitle("ss_vsmlist", "visumo投稿一覧");
    }
}
