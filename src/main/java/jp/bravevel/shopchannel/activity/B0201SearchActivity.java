/*
 * Builds the search top screen: a keyword field with a suggestion area, a menu list made from a
 * string array, and a recycler body made from the menus of a SearchTopLoader. refreshTitleBar
 * creates the loader once, wires the keyword layout, builds the menu rows and then calls
 * buildBodyItems. onResume asks the loader to reload, and refreshSearchTop rebuilds the body from
 * the loader's current menus. buildBodyItems and onResume both dereference searchModel, so
 * refreshTitleBar must have run before either of them.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseSearchActivity;
import app.listeners.ParamMap;
import app.listeners.ResultListener;
import base.SortComparator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AnalyticsEvents;

import app.ui.ArrowIndicatorAdapter;
import app.ui.SearchBodyAdapter;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.B0201BodyItem;
import jp.bravevel.shopchannel.models.RootItem;

import handlers.ResultHandler;

import search.SearchTopLoader;

import app.analytics.AnalyticsTracker;

public class B0201SearchActivity extends BaseSearchActivity
{

    public static final int DEFAULT_INDEX = 0;
    public static final int REQUEST_CODE = 0;

    /**
     * Menu rows, one RootItem with an empty first argument per entry of R.array.b0201_menu_name;
     * replaced with a new list on every refreshTitleBar.
     */
    public ArrayList menuItems;
    public ArrowIndicatorAdapter menuAdapter;

    /**
     * Body rows in display order: a native header row, the filtered loader menus, then a
     * bottom-margin row; replaced on every build.
     */
    public ArrayList bodyItems;
    public SearchBodyAdapter bodyAdapter;

    /**
     * Created only once, in refreshTitleBar, and kept across later calls so its loaded menus
     * survive; onDestroyCleanup does not clear it.
     */
    public SearchTopLoader searchModel;

    /**
     * Drops the list and adapter references; searchModel is left in place.
     */
    @Override
    public final void onDestroyCleanup() {
        menuAdapter = null;
        menuItems = null;

        bodyAdapter = null;
        bodyItems = null;
    }

    /**
     * After the base behavior, sends a page-state tracking call with a channel and prop1/prop2
     * values, but only when isLoggedIn is true.
     */
    @Override
    public final void hideCartLayout(boolean isLoggedIn) {
        super.hideCartLayout(isLoggedIn);

        if(isLoggedIn) {
            String cv1 = "ap/ProdDetailSearch_KeyWord/";
            AbstractMap adb = new ParamMap();
            adb.put("channel", cv1);
            adb.put("prop1", "検索-キーワード検索");
            adb.put("prop2", "/ProdDetailSearch_KeyWord/");
            AnalyticsTracker.trackState(cv1, adb);
        }
    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();

        // データモデル（Model）初期化（画面表示より先に処理をする）
        if (searchModel == null) {
            // The loader starts idle: pending counter 0, not cancelled, load state 0, an empty
            // menu list and the banner flag off, with the activity and a ResultHandler (this, 4)
            // as its listener.
            ResultHandler handler = new ResultHandler(this, 4);
            SearchTopLoader loader = new SearchTopLoader();
            loader.pending = new AtomicInteger(0);
            loader.cancelled = false;
            loader.loadState = 0;
            loader.menus = new ArrayList<>();
            loader.hasSsvProducts = false;
            loader.changed = false;
            loader.activity = this;
            loader.listener = handler;
            // Assigned only after every field is set, and the null check above keeps later calls
            // on the same loader.
            searchModel = loader;
        }

        // SiteCatalyst情報 初期化
        defaultPageName = "ProdDetailSearch";
        // Inherited tracking fields, set on every call before the title is tracked.
        pageCategory = getString(R.string.SITE_CATALYST_B02_01);
        isTrackingEnabled = true;

        // タイトル
        this.trackTitleBar(1, getString(R.string.B02_01_NavigatorTitle));

        // サジェスト領域
        ViewGroup suggestionLayout = findViewById(R.id.b02_01_search_suggestion_layout);

        // キーワード入力領域の処理初期化
        keywordLayout = findViewById(R.id.b02_01_search_edit_keyword_layout);
        // Suggestions appear in suggestionLayout, and keyword events come back to this activity as
        // the listener.
        keywordLayout.setSuggestionLayout(suggestionLayout);
        keywordLayout.setEditKeyWordListener(this);

        // メインメニューデータ作成
        final String[] menuArray = getResources().getStringArray(
                R.array.b0201_menu_name);

        menuItems = new ArrayList();
        for (String aMenuArray : menuArray) {
            menuItems.add(new RootItem("", aMenuArray));
        }
        // The adapter is created on the first call only; later calls just notify it of changes.
        if (menuAdapter == null) {
            menuAdapter = new ArrowIndicatorAdapter(getApplicationContext(),
                    menuItems, null, 0);
            // All menu rows are visible and none is selected (-1).
            menuAdapter.visibleCount = menuItems.size();
            menuAdapter.selectedItem = null;
            menuAdapter.selectedPosition = -1;
        } else {
            menuAdapter.notifyDataSetChanged();
        }

        setupLayoutListener();

        // The body is built last because it reads searchModel, which exists only after the block
        // above.
        buildBodyItems();
    }

    /**
     * Rebuilds the whole body and installs a new adapter. For example, sorted menus [A,
     * UnderBanner with display "none"] give the rows Native, A, BottomMargin: A first gets isLast
     * false from the iterator, then the fix after the loop sets it to true.
     */
    public final void buildBodyItems() {
        bodyItems = new ArrayList();

        // The header row carries the loader's today's-banner flag.
        boolean isTodayBannerDisplay = this.searchModel.hasSsvProducts;
        String viewKey = "NativeViewKey";
        B0201BodyItem nativeItem = new B0201BodyItem(viewKey);
        nativeItem.setTodayBannerDisplay(isTodayBannerDisplay);
        bodyItems.add(nativeItem);

        ArrayList<B0201BodyItem> items = searchModel.menus;
        if (items != null) {
            // The sort is in place, so searchModel.menus keeps the new order.
            items.sort(new SortComparator(0));
        }

        if(items != null) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                B0201BodyItem item = (B0201BodyItem) iterator.next();
                String itemId = item.getId();
                // An UnderBanner row is kept only when its banner display value is non-empty and
                // not "none".
                if (itemId.equals("UnderBanner")) {
                    String bannerUrl = item.getUnderBannerDisplay();
                    if (TextUtils.isEmpty(bannerUrl)) {
                        continue;
                    }
                    if (bannerUrl.equals("none")) {
                        continue;
                    }
                    // The last flag is taken from the model iterator. If the final model item is a
                    // dropped UnderBanner, the last added row is flagged after the loop.
                    boolean isLast = !iterator.hasNext();
                    item.setIsLastItem(isLast);
                    bodyItems.add(item);
                    continue;
                }
                boolean isLast = !iterator.hasNext();
                item.setIsLastItem(isLast);
                bodyItems.add(item);
            }
            // A size above 1 means at least one loader row follows the header, so the last of them
            // is flagged. With a header only, nothing is flagged.
            if (bodyItems.size() > 1) {
                ((B0201BodyItem) bodyItems.get(bodyItems.size() - 1)).setIsLastItem(true);
            }
        }

        // Added after the last-row fix, so the margin row is never the flagged one.
        bodyItems.add(new B0201BodyItem("BottomMarginViewKey"));

        RecyclerView recyclerView = findViewById(R.id.recyclerViewB0201Body);
        bodyAdapter = new SearchBodyAdapter(this, bodyItems, new ResultListener(this,0));
        recyclerView.setAdapter(bodyAdapter);
    }

    /**
     * Called by SearchTopLoader when its menus or today's-banner flag changed: the body is built again.
     */
    public final void refreshSearchTop() {
        // Rebuilds from scratch, so the list and adapter are both replaced rather than updated.
        buildBodyItems();
    }

    @Override
    public final void ensureLogin() {
        // A login check runs only when this is neither the first start nor a return from a result.
        if ( !isFirstStart && !resumingFromResult ) {
            checkAndLogin();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.b02_01_search_activity);

        // 通知のハンドリング
        Intent intent = getIntent();
        // A launch from a notification triggers a login.
        if(intent.getBooleanExtra("EX_IS_FROM_NOTIFICATION", false)) {
            performLogin();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle(getString(R.string.B0201_view_name), getString(R.string.B0201_title));
        // Reloads on every resume and throws if refreshTitleBar has not yet created searchModel.
        this.searchModel.reload();
    }

    @Override
    public final void onLoginRequired() {
        // On a login requirement, only the display state is cleared.
        clearDisplayState();
    }
}
