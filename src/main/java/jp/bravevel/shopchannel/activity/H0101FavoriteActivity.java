/*
 * Shows the user's favorite products, loaded by a FavoriteListLoader2, as a paged ListView
 * filtered by the wish lists the user has chosen and by an out-of-stock preference.
 * refreshTitleBar builds the loader and the lists, onLoginRequired starts the first reload2, and
 * the loader reports back through onLoadStarted, onLoadFinished, onLoadError and onLoadStopped.
 * onLoadFinished copies the loader's products into prodInfoList, which the adapter shares, and
 * refreshListView then filters and redraws it. Scrolling to the end asks the loader for more pages
 * of 20 rows, and deleting a row reloads from that row's page. showHistory opens
 * H0102FavoriteSettingActivity with the wish lists and the current selection.
 */
package jp.bravevel.shopchannel.activity;

import base.ActivityResultListener;
import app.listeners.BaseActivity;
import app.listeners.ClickHandler;
import app.text.span.ViewFinder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.activity.result.contract.ActivityResultContracts;

import jp.bravevel.shopchannel.utils.AppLog;

import app.core.AppHelpers;

import androidx.activity.result.ActivityResultLauncher;

import app.ui.FavoriteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.params.FavoriteParams;
import jp.bravevel.shopchannel.params.FavoriteProdInfoParams;

import app.dialog.RatingDialog;

import search.FavoriteListLoader2;

import callbacks.RetryListener;

import app.common.AnalyticsEvents;

public class H0101FavoriteActivity extends BaseActivity implements RetryListener, AbsListView.OnScrollListener {
    public static final int DEFAULT_PAGE;
    public LinearLayout errorLayout;
    public View footerView;
    /**
     * Wish list id to name. The adapter holds this same map as wishListNames, so onLoadFinished
     * refills it in place instead of replacing it.
     */
    public HashMap idNameMap;
    public ListView listView;
    public FavoriteAdapter adapter;
    /**
     * 0 after a finished or stopped load, otherwise the value showErrorDialog returned. Values 1
     * and 2 stop onScroll from loading more, and 2 lets onLoadStarted show the footer.
     */
    public int loadState;
    public boolean loadingMore;
    /**
     * Rows shown by the adapter, which holds this same list. It is filled from the loader's
     * favoriteProds and then stripped of out-of-stock products in refreshListView.
     */
    public ArrayList prodInfoList;
    /**
     * Row index of the product whose delete is in flight. onDeleteFavorite sets it from the view
     * tag, and the delete result in onLoadFinished reads it.
     */
    public int deletePosition;
    public FavoriteListLoader2 favoriteLoader;
    /**
     * Set when the reload after a delete leaves later pages unloaded, so refreshListView starts
     * one load-more once that reload has finished.
     */
    public boolean reloadAfterDelete;
    /**
     * Page holding the deleted row, counting from 1. onLoadFinished reloads from this page after a
     * delete.
     */
    public int pageAfterDelete;
    /**
     * Blocks a second detail screen until onResume clears it.
     */
    public boolean isOpeningDetail;
    public boolean isLoaded;
    public RatingDialog showCaseDialog;

    /**
     * Wish lists whose products are shown. It is null until the first full load and is then built
     * once from preferences; an empty list makes refreshListView show the error layout.
     */
    public ArrayList selectedWishInfos;
    public ArrayList wishInfoList;

    public boolean outOfStockHidden;

    public final ActivityResultLauncher<Intent> settingLauncher;

    static {
        DEFAULT_PAGE = 0;
    }

    public H0101FavoriteActivity() {
        idNameMap = new HashMap<>();
        loadState = 0;
        loadingMore = false;
        reloadAfterDelete = false;
        pageAfterDelete = 0;
        isOpeningDetail = false;
        isLoaded = false;
        outOfStockHidden = false;
        // Registered in the constructor because registerForActivityResult has to be called before
        // the activity reaches STARTED. showHistory launches the settings screen through it.
        ActivityResultLauncher<Intent> launcher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultListener(this, 8));
        settingLauncher = launcher;
    }

    @Override
    public final void onDestroyCleanup() {
        if (listView != null) {
            if (adapter != null) {
                int startIndex = listView.getFirstVisiblePosition();
                int endIndex = listView.getLastVisiblePosition();
                for (int idx = 0; idx <= endIndex - startIndex; idx++) {
                    listView.getChildAt(idx);
                }
            }
        }
        // Dropping the loader makes any later onLoadFinished return early. Clearing isLoaded
        // lets onLoginRequired load again.
        favoriteLoader = null;
        adapter = null;
        idNameMap = null;
        selectedWishInfos = null;
        wishInfoList = null;
        isLoaded = false;
    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        defaultPageName = "WishList";
        pageCategory = getString(R.string.SITE_CATALYST_H01_01);
        trackTitleBar(0x41, getString(R.string.H01_01_NaviTitleText));
        titleBarView.setTextButtonText(getString(R.string.H01_01_NaviRightText));

        // The loader starts with empty product, key and wish list collections and its own request
        // params. onLoadFinished and onDeleteFavorite read and change these directly.
        FavoriteListLoader2 loader = new FavoriteListLoader2(getApplicationContext(),
                this);

        loader.prodKeys = new HashSet<>();
        loader.reloading = false;
        loader.favoriteProds = new ArrayList<>();
        loader.wishListInfos = new ArrayList<>();
        loader.requestParams = new FavoriteProdInfoParams();
        this.favoriteLoader = loader;

        this.prodInfoList = new ArrayList<>();
        this.wishInfoList = new ArrayList<>();

        View lv = this.findViewById(R.id.base_lv_result);
        this.listView = ((ListView) lv);
        this.listView.setOnScrollListener(this);

        this.errorLayout = ((LinearLayout) this.findViewById(R.id
                .h0101_ll_error));
    }

    @Override
    public final void onLoadFinished(int result) {
        // Result 4 is a delete. Its branch keeps the progress dialog up while it may start a
        // follow-up reload, and hides the dialog itself otherwise.
        if (result != 4) {
            hideProgressDialog();
        }
        // This reset runs before the null and destroyed check, so the footer and loadState are
        // cleared even when the result is dropped.
        cartEnabled = false;
        loadState = 0;
        if (footerView != null) {
            footerView.setVisibility(4);
        }

        if (favoriteLoader == null || destroyed) {
            return;
        }

        if (result == 1 || result == 2) {
            // The reload after a delete is over, so the next reload2 starts over from page 1 with
            // the selected wish lists.
            favoriteLoader.reloading = loadingMore = false;
            // The list is cleared and refilled in place because the adapter holds this list
            // object.
            if (prodInfoList != null) {
                prodInfoList.clear();
                ArrayList<ProdInfo> favoriteProds = favoriteLoader.favoriteProds;
                if (favoriteProds != null && favoriteProds.size() > 0) {
                    prodInfoList.addAll(favoriteProds);
                }
            }

            final ArrayList<RootItem> wishListInfos = favoriteLoader.wishListInfos;
            HashMap map = null;

            // Map each wish list id to its name
            if (wishListInfos != null) {
                map = new HashMap<>();
                for (final RootItem item : wishListInfos) {
                    map.put(item.getId(), item.getName());
                }
            }

            if (map != null && idNameMap != null) {
                idNameMap.clear();
                idNameMap.putAll(map);
            }

            wishInfoList = favoriteLoader.wishListInfos;

            // The selection is built once per instance. It comes from the comma-separated ids the
            // settings screen saved, in saved order, with unmatched ids skipped. When nothing is
            // saved and settings were never applied, every wish list is selected. Otherwise the
            // selection stays empty.
            if (wishInfoList != null && selectedWishInfos == null) {
                selectedWishInfos = new ArrayList<>();
                String wishInfoSelected = AppHelpers.getStringPref(getApplicationContext(),
                        "PRE_WISH_INFO_SELECTED", "");
                if (!TextUtils.isEmpty(wishInfoSelected)) {
                    String[] selectedIds = wishInfoSelected.split(",");
                    int j = 0;
                    while (j < selectedIds.length) {
                        String item = selectedIds[j];
                        for (final RootItem wish : (ArrayList<RootItem>) wishInfoList) {
                            if (wish != null && wish.getId().equals(item)) {
                                selectedWishInfos.add(wish);
                            }
                        }
                        j++;
                    }
                } else if (AppHelpers.getBooleanPref(getApplicationContext(),
                        "PRE_H01_IS_NOT_SETTING_YET", true)) {
                    selectedWishInfos.addAll(wishInfoList);
                }
            }

            isLoaded = true;

            refreshListView();
        } else if (result == 4) {
            showPopupMessage(R.string.H01_Unregister_Favorite_Success);
            // Pages needed before the removal, at 20 rows a page. For example, 41 rows give
            // (41-1)/20+1 = 3 and 40 rows give 2.
            int newPageCount = (prodInfoList.size() - 1) / 20 + 1;
            
            if (prodInfoList != null && prodInfoList.size() > deletePosition && deletePosition >= 0) {
                ProdInfo tappedInfo = (ProdInfo) prodInfoList.get(deletePosition);
                if (tappedInfo != null) {
                    ViewFinder.trackProductEvent(tappedInfo.getId(), "event17", "eVar47", "WishListDel", true, true);
                }
                prodInfoList.remove(deletePosition);

                FavoriteListLoader2 loader = this.favoriteLoader;
                // The tapped product's index in the loader's full list removes it from that list
                // and its key from prodKeys, keeping both in step with favoriteProds.
                ArrayList prods = loader.favoriteProds;
                // Locating the tapped product in the loader's own list keeps favoriteProds and
                // prodKeys consistent with the row just removed from prodInfoList.
                int index = prods != null ? prods.indexOf(tappedInfo) : -1;
                if (prods != null && prods.size() > index && index >= 0) {
                    ProdInfo origin = (ProdInfo) prods.get(index);
                    String key = FavoriteListLoader2.keyOf(origin);
                    if (!TextUtils.isEmpty(key)) {
                        loader.prodKeys.remove(key);
                    }
                    loader.favoriteProds.remove(index);
                }

                refreshListView();
            }

            // loadMorePages stays -1 whenever the loader still allows more pages. In the branch
            // below, the comparison with pageAfterDelete therefore passes for any page that
            // onDeleteFavorite set, since those pages start at 1.
            int loadMorePages = -1;
            if (!favoriteLoader.isLoadMoreAllowed()) {
                loadMorePages = newPageCount;
            }

            if (favoriteLoader.isLoadMoreAllowed()) {
                if (pageAfterDelete != loadMorePages) {
                    loadingMore = true;
                    // The request's page number is set to the deleted row's page and reloading is
                    // turned on before reload2. The next result 1 or 2 turns reloading off again.
                    Object requestParams = favoriteLoader.requestParams;
                    if (requestParams != null) {
                        ((FavoriteProdInfoParams) requestParams).setPageNo(pageAfterDelete);
                    }
                    favoriteLoader.reloading = loadingMore;
                    favoriteLoader.reload2();
                    // Example: deleting row 25 gives pageAfterDelete 2. With 41 rows before the
                    // delete, newPageCount is 3, so reloadAfterDelete is set and refreshListView
                    // fetches the next page after this reload. A delete on the last page leaves
                    // the flag false.
                    if (pageAfterDelete == newPageCount) {
                        reloadAfterDelete = false;
                    } else {
                        reloadAfterDelete = true;
                    }
                    return;
                }
            }
            // No reload follows, so the progress dialog that was left up at the top is hidden
            // here.
            reloadAfterDelete = false;
            hideProgressDialog();
        }
    }

    @Override
    public final SiteCatalystInfo buildSiteCatalystInfo() {
        SiteCatalystInfo info = super.buildSiteCatalystInfo();
        if (info != null) {
            info.seteVar4();
        }
        return info;
    }

    public final void refreshListView() {
        boolean adapterEmpty = true;

        // Rows show only when at least one wish list is selected and products remain after the
        // out-of-stock filter. Otherwise the list is set GONE and errorLayout is shown.
        if (!selectedWishInfos.isEmpty()) {
            if (prodInfoList == null) {
                return;
            }
            // Hide out-of-stock products unless the setting allows them
            if (!AppHelpers.getBooleanPref(getApplicationContext(),
                    "PRE_WISH_INFO_OUT_STOCK", false)) {
                // The loop walks backwards so a removal does not shift rows that are still
                // unchecked. A product counts as out of stock when getNoStockName is non-empty.
                // Only prodInfoList is filtered; the loader's favoriteProds keep those products.
                for (int i = prodInfoList.size() - 1; i >= 0; i--) {
                    ProdInfo prod = (ProdInfo) prodInfoList.get(i);
                    if (prod != null && !TextUtils.isEmpty(prod.getNoStockName())) {
                        prodInfoList.remove(i);
                    }
                }
            }

            if (prodInfoList.size() > 0) {
                // The adapter is created once and shares prodInfoList and idNameMap, so later
                // calls only need notifyDataSetChanged. The footer is added before setAdapter and
                // starts INVISIBLE; the scroll and load callbacks show and hide it during page
                // loads.
                if (this.adapter == null) {
                    // Setup the favorite adapter:
                    FavoriteAdapter newAdapter = new FavoriteAdapter(getBaseContext(), prodInfoList);
                    newAdapter.wishListNames = idNameMap;
                    newAdapter.activity = this;
                    this.adapter = newAdapter;
                    newAdapter.itemClickListener = new ClickHandler(this, 9);

                    LayoutInflater inflater = getLayoutInflater();
                    View footer = inflater.inflate(R.layout.progress_load_more_view, null);
                    footerView = footer;
                    this.listView.addFooterView(footer);
                    footerView.setVisibility(4);
                    this.listView.setAdapter(newAdapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

                adapterEmpty = false;
            }
        }

        if (adapterEmpty) {
            listView.setVisibility(8);
            errorLayout.setVisibility(0);
        } else {
            errorLayout.setVisibility(8);
            listView.setVisibility(0);
        }

        // Favorite dialog:
        int counter = AppHelpers.getIntPref(this, "PRE_COUNT_DIALOG_FAVORITY_ACTI");
        AppLog.e("H0101FavoriteActivity", "counter: " + counter);
        if (counter >= 20
                && AppHelpers.getBooleanPref(this, "PRE_DIALOG_SHOW_CASE", false)) {
            AppLog.e("H0101FavoriteActivity", "Show favorite");
            if (showCaseDialog == null) {
                RatingDialog dialog = new RatingDialog(this, 0);
                Window w = dialog.getWindow();
                w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                showCaseDialog = dialog;
            }
            if (showCaseDialog != null && !showCaseDialog.isShowing()) {
                showCaseDialog.show();
            }
        }

        // This is the second half of a delete whose page was not the last. After the page reload
        // has refilled the list, one load-more fetches the following page, and the flag is cleared
        // either way.
        if (reloadAfterDelete) {
            if (favoriteLoader.isLoadMoreAllowed()) {
                AppLog.e("xxx", "load more after delete");
                footerView.setVisibility(0);
                favoriteLoader.startLoadMoreFavorites();
            }
            reloadAfterDelete = false;
        }
    }

    @Override
    public final void onDialogCancel() {
        dismissDialog();
        if (showCaseDialog != null && showCaseDialog.isShowing()) {
            showCaseDialog.dismiss();
        }
    }

    /**
     * synchronized together with isOpeningDetail drops repeated taps until onResume clears the
     * flag. A null id is ignored.
     */
    public final synchronized void openProductDetail(String prodId) {
        if (prodId == null) {
            return;
        } else if (isOpeningDetail) {
            return;
        }

        isOpeningDetail = true;
        startActivity(
                new Intent(getApplicationContext(), C02ProductDetailActivity.class)
                        .putExtra("EX_PROD_NO", prodId));
    }

    @Override
    public final void onLoadStopped() {
        if (destroyed) {
            return;
        }
        hideProgressDialog();
        loadState = 0;

        // This takes back the increment onResume made to the rating dialog counter before login is
        // launched for a result.
        if (AppHelpers.getBooleanPref(this, "PRE_DIALOG_SHOW_CASE", false)) {
            int count = AppHelpers.getIntPref(this, "PRE_COUNT_DIALOG_FAVORITY_ACTI");

            AppHelpers.putIntPref(this, count - 1, "PRE_COUNT_DIALOG_FAVORITY_ACTI");
        }
        launchLoginForResult();
        cartEnabled = true;
    }

    @Override
    public final void onLoadError(ResponseError err) {
        if (destroyed) {
            return;
        }
        if (footerView != null) {
            footerView.setVisibility(4);
        }
        hideProgressDialog();
        // showErrorDialog's result becomes loadState, which blocks scroll-triggered loads when it
        // is 1 or 2. cartEnabled is true only for 2.
        int type = showErrorDialog(err, null);
        loadState = type;
        cartEnabled = (type == 2);
    }

    @Override
    public final void onLoadStarted() {
        View footer = this.footerView;
        if (footer != null) {
            int loadState = this.loadState;
            boolean cond = loadState == 2;
            // Precedence groups this as (loadState 2, rows present and more pages allowed) or
            // (footer already visible). In either case the footer stays the only indicator; with
            // no footer, or otherwise, hideLoadingIndicator runs.
            if (cond
                    && !this.prodInfoList.isEmpty()
                    && this.favoriteLoader.isLoadMoreAllowed()
                    || this.footerView.getVisibility() == 0) {
                this.footerView.setVisibility(0);
                return;
            }
        }

        this.hideLoadingIndicator();
    }

    @Override
    public final void ensureLogin() {
        // Any open dialog is dismissed before the base login check runs.
        dismissDialog();

        super.ensureLogin();
    }

    @Override
    public final void onCreate(Bundle savedInstanceData) {
        super.onCreate(savedInstanceData);
        setContentView(R.layout.h0101_favorite_activity);
        // When the screen is opened from a notification, login starts right away.
        if (getIntent().getBooleanExtra("EX_IS_FROM_NOTIFICATION", false)) {
            this.performLogin();
        }
    }

    public void onDeleteFavorite(final View view) {
        if (view == null) {
            return;
        }

        synchronized (view) {
            if (MyApplication.throttleClick(view)) {
                // The clicked view's tag is read as the row index into prodInfoList. Indexes
                // outside the list are ignored.
                deletePosition = (Integer) view.getTag();

                if (prodInfoList != null && prodInfoList.size() > deletePosition && deletePosition >= 0) {
                    ProdInfo prod = (ProdInfo) prodInfoList.get(deletePosition);
                    if (prod == null)
                        return;

                    FavoriteParams params = new FavoriteParams();
                    params.setWishListRefNo(prod.getWishListRefNo());
                    params.setProdNo(prod.getId());

                    if (favoriteLoader != null) {
                        favoriteLoader.startDelete(params);
                        // There are 20 rows a page, counting from 1: rows 0 to 19 are page 1, and
                        // row 45 is 45/20+1 = 3. This is set only when a delete request was
                        // actually started.
                        pageAfterDelete = (deletePosition / 20) + 1;
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle(
                getString(R.string.H0101_view_name),
                getString(R.string.H0101_title));

        if (showCaseDialog != null && showCaseDialog.isShowing()) {
            showCaseDialog.dismiss();
        }

        // Each resume adds one to the rating dialog counter while PRE_DIALOG_SHOW_CASE is on, and
        // refreshListView shows the dialog from 20.
        if (AppHelpers.getBooleanPref(this, "PRE_DIALOG_SHOW_CASE", false)) {
            int count = AppHelpers.getIntPref(this, "PRE_COUNT_DIALOG_FAVORITY_ACTI");

            AppHelpers.putIntPref(this, count + 1, "PRE_COUNT_DIALOG_FAVORITY_ACTI");
        }

        isOpeningDetail = false;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getVisibility() == 8) {
            return;
        }
        if (favoriteLoader == null) {
            return;
        }
        // Load-more starts only when the footer is not already showing a load, loadState is
        // neither 1 nor 2, and the last adapter item is on screen.
        if (footerView != null &&
                footerView.getVisibility() != 0 &&
                loadState != 1 &&
                loadState != 2 &&
                firstVisibleItem + visibleItemCount == totalItemCount) {
            if (totalItemCount != 0) {
                // Index childCount - footerCount - 1 is the last data row among the visible
                // children. For example, 8 children with one footer checks child 6, and that
                // child's bottom is compared with listView.getBottom().
                View visibleView = listView.getChildAt(listView.getChildCount() - listView.getFooterViewsCount() - 1);
                int bottomPosition = listView.getBottom();
                if (visibleView != null) {
                    if (visibleView.getBottom() <= bottomPosition &&
                            favoriteLoader.isLoadMoreAllowed() &&
                            favoriteLoader != null) {
                        footerView.setVisibility(0);
                        favoriteLoader.startLoadMoreFavorites();
                    }
                }
            }
        }

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final boolean isNotSearchResultPage() {
        // True until the first full load completes, and true again after onDestroyCleanup.
        return !isLoaded;
    }

    @Override
    public final void showHistory() {
        // Records the out-of-stock preference at the moment the settings screen opens.
        outOfStockHidden = AppHelpers.getBooleanPref(getApplicationContext(), "PRE_WISH_INFO_OUT_STOCK",
                false);

        // The current wish lists and selection go as extras, which H0102 reads back as
        // Serializable ArrayLists. The result comes back through settingLauncher.
        final Intent intent = new Intent(getApplicationContext(), H0102FavoriteSettingActivity.class);
        if (this.wishInfoList != null) {
            intent.putExtra("EX_WISH_INFO_LIST", this.wishInfoList);
        }
        if (this.selectedWishInfos != null) {
            intent.putExtra("EX_WISH_INFO_SELECTED", this.selectedWishInfos);
        }

        launchLogin(this.settingLauncher, intent);
    }

    @Override
    public final void onLoginRequired() {
        // The first load runs only while isLoaded is false; a full result in onLoadFinished sets
        // it.
        if (isLoaded) {
            return;
        }

        AppLog.d("H0101FavoriteActivity", "loadData");

        if (favoriteLoader != null) {
            if (prodInfoList != null) {
                // The shared list is cleared and the adapter notified, so no stale rows show while
                // reload2 runs.
                prodInfoList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (footerView != null) {
                    footerView.setVisibility(4);
                }
            }
            favoriteLoader.reload2();
        }
    }

    @Override
    public final void onRetryRequired() {
        // A retry is skipped while login is in progress, and it uses reload rather than reload2.
        if (!isLoginInProgress()) {
            if (favoriteLoader != null) {
                favoriteLoader.reload();
            }
        }
    }
}
