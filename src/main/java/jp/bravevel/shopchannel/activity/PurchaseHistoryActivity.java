/*
 * Shows purchase history as an expandable list of orders, each with its products. Users can pick a
 * display period, load further pages, and jump from a product to order detail, order change, brand
 * search or review pages. A PurchaseReviewLoader kept in presenter runs the loads and calls back
 * into onLoadStarted, onLoadFinished, onLoadError, onLoadStopped and the retry and login hooks.
 * onLoadFinished copies the loader's allReviews into orderItems, marks date boundaries and binds
 * the adapter. Click handlers read an int[] {orderIndex, productIndex} tag from the tapped view.
 * The suppressReload flag decides whether onLoginRequired resets and reloads the list, and
 * analytics page info depends on currentPage and stoppedInBackground.
 */
package jp.bravevel.shopchannel.activity;

import app.actions.CloseClickListener;

import app.listeners.BaseActivity;
import app.listeners.DialogDismissClickListener;
import app.listeners.ExpandableGroupClickBlocker;
import app.listeners.HighlightTouchListener;
import app.listeners.MultiActionDialogListener;
import app.listeners.PurchaseHistoryCallback;
import app.listeners.PurchaseHistoryCancelListener;
import app.listeners.PurchaseHistoryClickListener;
import app.listeners.ScrollListener;
import app.listeners.VisibilityAnimationListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.AnalyticsEvents;

import app.ui.PurchaseHistoryAdapter;

import api.BravevelApiRequest;

import jp.bravevel.shopchannel.utils.AppLog;

import search.PurchaseReviewLoader;
import search.TopLoader;

import app.network.ApiTask;

import app.text.span.ViewFinder;

import callbacks.RetryListener;

import util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.models.PurchaseHistoryInfo;
import jp.bravevel.shopchannel.models.PurchaseItemInfo;
import jp.bravevel.shopchannel.models.PurchaseOrderItem;
import jp.bravevel.shopchannel.models.PurchaseTermItem;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.models.UserReviewItem;
import jp.bravevel.shopchannel.params.PurchaseHistoryParams;
import jp.bravevel.shopchannel.params.ReviewGetParams;
import jp.bravevel.shopchannel.params.SearchProdParams;

public class PurchaseHistoryActivity extends BaseActivity implements RetryListener {
    public static final int NONE = 0;
    public PurchaseReviewLoader presenter;
    /**
     * The same list instance is handed to PurchaseHistoryAdapter in onLoadFinished, so it is
     * cleared and refilled in place rather than replaced, and notifyDataSetChanged is enough to
     * redraw.
     */
    public ArrayList<PurchaseOrderItem> orderItems = new ArrayList();
    /**
     * Taken from the loader's pendingParams after each list load; null until the first load
     * finishes, and until then the period dialog and order detail links do nothing.
     */
    public PurchaseHistoryInfo historyInfo;
    public PurchaseHistoryAdapter listAdapter;
    public ExpandableListView purchaseListView;
    /**
     * Index into historyInfo.getDisplayTerms(); onLoginRequired resets it to 0 when it reloads,
     * and updateDisplayPeriodLabel ignores values out of range.
     */
    public int selectedPeriodIndex;
    /**
     * Set by purchaseLinkOnClick together with pendingPurchaseItem and purchaseLinkView, read by
     * onLoginResult, and cleared on every onResume.
     */
    public boolean purchaseLinkPending;
    public PurchaseItemInfo pendingPurchaseItem;
    /**
     * When true, the next onLoginRequired resets the period and reloads from page 1; handlers set
     * it false before opening screens after which the list should stay as it is.
     */
    public boolean suppressReload = true;
    /**
     * One-shot gate for sendSiteCatalystPageView, so at most one page view is sent per finished
     * load or return from background.
     */
    public boolean pendingReload;
    public ImageView toTopButton;
    public Animation fadeInAnimation2;
    public Animation fadeOutAnimation2;
    /**
     * One-based page count reported to analytics; resetAndReload sets it back to 1 and
     * onLoadFinished raises it when a load adds orders.
     */
    public int currentPage = 1;
    /**
     * Footer spinner created together with the adapter on the first finished load, so it is null
     * before that and every use checks for null.
     */
    public View loadMoreView;
    public LinearLayout emptyView;
    public View purchaseLinkView;
    public View reviewTargetView;
    /**
     * Once set, startBackgroundTask returns at once, so the top loader is started at most once per
     * activity.
     */
    public final AtomicBoolean requestInFlight = new AtomicBoolean();
    /**
     * Set by onStop and cleared by onResume after start-up tracking; while set,
     * buildSiteCatalystInfo reports page 1.
     */
    public boolean stoppedInBackground;
    /**
     * Set in onCreate only for notification launches with no top-loader data; the login and retry
     * hooks then start the background task instead of loading history, and onResume turns tracking
     * off.
     */
    public boolean fromNotification;
    public AlertDialog displayPeriodDialog;

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        this.defaultPageName = "PurchaseHistory";
        String prop5 = getString(jp.bravevel.shopchannel.R.string.SITE_CATALYST_F02_01);
        this.pageCategory = prop5;
        this.purchaseListView = (ExpandableListView) findViewById(jp.bravevel.shopchannel.R.id.f02_lv_purchase);
        this.emptyView = (LinearLayout) findViewById(jp.bravevel.shopchannel.R.id.f02_ll_empty_purchase_listview);
        this.toTopButton = (ImageView) findViewById(jp.bravevel.shopchannel.R.id.f02_iv_to_top);
        TextView emptyNoteButton = (TextView) this.emptyView.findViewById(jp.bravevel.shopchannel.R.id.f02_tv_note);
        emptyNoteButton.setOnClickListener(new PurchaseHistoryClickListener(this, 1));
        LinearLayout emptyScopeView = (LinearLayout) this.emptyView.findViewById(jp.bravevel.shopchannel.R.id.f02_ll_display_period);
        emptyScopeView.setOnClickListener(new PurchaseHistoryClickListener(this, 0));
        trackTitleBar(1, getString(jp.bravevel.shopchannel.R.string.F02_01_title));
        View headerView = getLayoutInflater().inflate(jp.bravevel.shopchannel.R.layout.f02_01_header, null);
        if (headerView != null) {
            // The header goes in here, before onLoadFinished calls setAdapter; list views on older
            // Android versions reject headers added after an adapter is set. Passing false makes
            // the header not selectable.
            this.purchaseListView.addHeaderView(headerView, (Object) null, false);
            TextView noteButton = (TextView) headerView.findViewById(jp.bravevel.shopchannel.R.id.f02_tv_note);
            noteButton.setOnClickListener(new PurchaseHistoryClickListener(this, 1));
            LinearLayout headerScopeView = (LinearLayout) headerView.findViewById(jp.bravevel.shopchannel.R.id.f02_ll_display_period);
            headerScopeView.setOnClickListener(new PurchaseHistoryClickListener(this, 0));
        }
        // The list shows emptyView by itself whenever it has no adapter or the adapter is empty,
        // which covers the time before the first load finishes.
        this.purchaseListView.setEmptyView(this.emptyView);
        this.purchaseListView.setOnScrollListener(new ScrollListener(this, 1));
        this.purchaseListView.setOnGroupClickListener(new ExpandableGroupClickBlocker());
        this.toTopButton.setOnClickListener(new CloseClickListener(this, 4));
    }

    @Override
    public final SiteCatalystInfo buildSiteCatalystInfo() {
        // Adds the page number as prop10 and sets one event when any product carries a given order
        // status code. Example: after two extra page loads, currentPage 3 gives prop10 "3", but
        // right after returning from background it is "1".
        SiteCatalystInfo siteInfo = super.buildSiteCatalystInfo();
        if (siteInfo == null) {
            return null;
        }
        if (this.stoppedInBackground) {
            siteInfo.setProp10("1");
        } else {
            siteInfo.setProp10(this.currentPage + "");
        }
        if (this.orderItems != null) {
            boolean isCancelProgress = false;
            // The nested loops stop at the first matching product, so the event is set once
            // however many products match.
            Iterator<PurchaseOrderItem> it = this.orderItems.iterator();
            while (it.hasNext()) {
                for (PurchaseItemInfo item : it.next().getProdPurchaseInfos()) {
                    if ("16F0".equals(item.getOrderStatusCode1())) {
                        isCancelProgress = true;
                        break;
                    }
                }
                if (isCancelProgress) {
                    break;
                }
            }
            if (isCancelProgress) {
                siteInfo.setEvents("event65");
            }
        }
        return siteInfo;
    }

    @Override
    public final void sendSiteCatalystPageView() {
        // Sends only when a load or resume has armed the flag, then disarms it, so repeated calls
        // from the base class do not send duplicate page views.
        if (this.pendingReload) {
            super.sendSiteCatalystPageView();
            this.pendingReload = false;
        }
    }

    /**
     * The tag here is an Integer order index, not an int[] pair. A missing tag passes null, which
     * openOrderDetail ignores. The handler runs only when MyApplication.throttleClick(v) returns
     * true.
     */
    public void bnCancerOrChangeDateOnClick(View v) {
        if (v == null) {
            return;
        }
        synchronized (v) {
            if (MyApplication.throttleClick(v)) {
                Integer position = (Integer) v.getTag();
                openOrderDetail(position == null ? null : getPurchaseOrder(position.intValue()));
            }
        }
    }

    /**
     * Opens a fixed web page and clears suppressReload, so coming back from it does not reset the
     * list or the chosen period.
     */
    public void tvNoteOnClick(View v) {
        if (v == null) {
            return;
        }
        synchronized (v) {
            if (MyApplication.throttleClick(v)) {
                Intent intent = new Intent(getApplicationContext(), M01WebViewActivity.class);
                intent.putExtra("EX_URL", "https://www.retailer.example/sp/cmn/e/account/s_O-11_01-CAUTION");
                this.suppressReload = false;
                super.startActivity(intent);
            }
        }
    }

    /**
     * Opens the period picker; showDisplayPeriodDialog does nothing until historyInfo has been
     * loaded.
     */
    public void llDisplayScopeOnClick(View v) {
        if (v == null) {
            return;
        }
        synchronized (v) {
            if (MyApplication.throttleClick(v)) {
                showDisplayPeriodDialog();
            }
        }
    }

    /**
     * Stores the tapped product and its view, raises purchaseLinkPending and starts API request 19
     * with a PurchaseHistoryCallback. onLoginResult later reads these fields to choose where to
     * go.
     */
    public void purchaseLinkOnClick(View v) {
        if (v == null) {
            return;
        }
        synchronized (v) {
            if (MyApplication.throttleClick(v)) {
                int[] position = (int[]) v.getTag();
                // A missing tag, or one with fewer than two entries, leaves pendingPurchaseItem
                // null, so no request is made.
                this.pendingPurchaseItem = (position == null || position.length < 2) ? null : getPurchaseItem(position[0], position[1]);
                this.purchaseLinkView = v;
                if (this.pendingPurchaseItem != null) {
                    this.purchaseLinkPending = true;
                    showLoadingIndicator();
                    BravevelApiRequest request = new BravevelApiRequest(getApplicationContext(), 19);
                    AppUtils.execute(new ApiTask(getApplicationContext(), request, new PurchaseHistoryCallback(this)), new Void[0]);
                }
            }
        }
    }

    @Override
    public final void onDestroyCleanup() {
        this.presenter = null;
        this.listAdapter = null;
    }

    @Override
    public final boolean shouldShowCart() {
        return false;
    }

    @Override
    public final boolean isNotSearchResultPage() {
        return true;
    }

    @Override
    public final void onLoadStopped() {
        if (destroyed) {
            return;
        }
        AppLog.i("DBG", "loadmore finish, has login");
        hideLoadingIndicator();
        if (this.loadMoreView != null) {
            this.loadMoreView.setVisibility(4);
        }
        this.cartEnabled = true;
        launchLoginForResult();
    }

    @Override
    public final void onLoadError(ResponseError error) {
        if (destroyed) {
            return;
        }
        AppLog.i("DBG", "loadmore finish, has error");
        hideLoadingIndicator();
        if (this.loadMoreView != null) {
            this.loadMoreView.setVisibility(4);
        }
        if (showErrorDialog(error, null) == 2) {
            this.cartEnabled = true;
        } else {
            this.cartEnabled = false;
            BaseExpandableListAdapter adapter = this.listAdapter;
            if (adapter == null || adapter.isEmpty()) {
                setEmptyTextVisible(true);
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the message keeps its space in the empty layout when
     * hidden.
     */
    public final void setEmptyTextVisible(boolean visible) {
        LinearLayout emptyViewLayout = this.emptyView;
        if (emptyViewLayout != null) {
            TextView emptyViewMessage = (TextView) emptyViewLayout.findViewById(jp.bravevel.shopchannel.R.id.f02_tv_empty_listview);
            if (emptyViewMessage != null) {
                if (visible) {
                    emptyViewMessage.setVisibility(View.VISIBLE);
                } else {
                    emptyViewMessage.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public final void onLoadStarted() {
        if (this.loadMoreView != null && ((this.orderItems != null && !this.orderItems.isEmpty() && this.presenter.isLoadMoreAllowed()) || this.loadMoreView.getVisibility() == 0)) {
            this.loadMoreView.setVisibility(View.VISIBLE);
        } else {
            setEmptyTextVisible(false);
            showLoadingIndicator();
        }
    }

    @Override
    public final void onLoginRequired() {
        if (this.fromNotification) {
            startBackgroundTask();
            return;
        }
        if (this.suppressReload && this.presenter != null) {
            AtomicInteger loadingState = this.presenter.loadingState;
            if (loadingState != null && loadingState.get() == 4) {
                return;
            }
            // Selecting term 0 and clearing the dates and page makes the reload fetch the loader's
            // default period from page 1, and the label is updated to match.
            this.selectedPeriodIndex = 0;
            updateDisplayPeriodLabel();
            if (this.presenter.requestParams != null) {
                ((PurchaseHistoryParams) this.presenter.requestParams).setPage(1);
                ((PurchaseHistoryParams) this.presenter.requestParams).setFromDate(null);
                ((PurchaseHistoryParams) this.presenter.requestParams).setToDate(null);
            }
            resetAndReload();
        } else {
            BaseExpandableListAdapter adapter = this.listAdapter;
            if (adapter == null || adapter.isEmpty()) {
                setEmptyTextVisible(true);
            }
        }
        // Re-armed here, so the next call reloads unless a handler clears it again; the early
        // returns above skip this.
        this.suppressReload = true;
    }

    @Override
    public final void onRetryRequired() {
        if (!isLoginInProgress()) {
            if (this.fromNotification) {
                startBackgroundTask();
                return;
            }
            synchronized (this.presenter.loadingState) {
                if (this.presenter.loadingState.get() <= 0) {
                    switch (this.presenter.loadType) {
                        case 1:
                            this.presenter.startLoadFavorites((PurchaseHistoryParams) this.presenter.requestParams);
                            break;
                        case 2:
                            this.presenter.startLoadMoreFavorites();
                            break;
                        case 4:
                            if (this.presenter.reviewParams != null) {
                                this.presenter.startReviewData(this.presenter.reviewParams);
                                break;
                            }
                            break;
                    }
                }
            }
            // Returns when login was requested or the low bit of the loading state is set;
            // otherwise it falls through to onLoginRequired, which may reset and reload the list.
            if (this.loginRequested || (this.presenter.loadingState != null && (this.presenter.loadingState.get() & 1) == 1)) {
                return;
            }
            onLoginRequired();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(jp.bravevel.shopchannel.R.layout.f02_purchase_history_activity);
        this.stoppedInBackground = false;
        if (this.presenter == null) {
            PurchaseReviewLoader loader = new PurchaseReviewLoader(getApplicationContext(), this);
            loader.reviewData = null;
            loader.reviewParams = null;
            loader.allReviews = new ArrayList<>();
            loader.todayOrders = new ArrayList<>();
            loader.pastOrders = new ArrayList<>();
            this.presenter = loader;
        }
        Intent intent = getIntent();
        // For a notification launch it starts login, and sets fromNotification only when the top
        // loader has no instance or an empty handler list.
        if (intent.getBooleanExtra("EX_IS_FROM_NOTIFICATION", false)) {
            performLogin();
            TopLoader topLoader = TopLoader.instance;
            ArrayList spots = topLoader != null ? (ArrayList) topLoader.handler : null;
            if (spots == null || spots.size() == 0) {
                this.fromNotification = true;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        String label = getString(jp.bravevel.shopchannel.R.string.F0202_view_name);
        AnalyticsEvents.trackViewTitle(label, getString(jp.bravevel.shopchannel.R.string.F0202_title));
        this.purchaseLinkPending = false;
        this.pendingPurchaseItem = null;
        this.purchaseLinkView = null;
        // Tracking stays off for notification launches.
        this.isTrackingEnabled = !this.fromNotification;
        // trackStartUp runs while stoppedInBackground is still set, so
        // buildSiteCatalystInfo reports page 1 during that call; the flag is cleared afterwards.
        if (this.stoppedInBackground) {
            this.pendingReload = true;
            trackStartUp();
            this.stoppedInBackground = false;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.stoppedInBackground = true;
    }

    @Override
    public final void onLoginResult(int resultCode, Intent data) {
        super.onLoginResult(resultCode, data);
        if (resultCode == -1) {
            if (this.purchaseLinkPending && this.pendingPurchaseItem != null) {
                if (this.pendingPurchaseItem.getPurchaseLinkDiv() == 1) {
                    // purchaseLinkView is the view tapped in purchaseLinkOnClick; onResume nulls
                    // it, so this path relies on no resume happening between the tap and this
                    // result.
                    int[] position = (int[]) this.purchaseLinkView.getTag();
                    if (position != null && position.length >= 2) {
                        openOrderDetail(getPurchaseOrder(position[0]));
                        return;
                    }
                    return;
                }
                if (this.pendingPurchaseItem.getPurchaseLinkDiv() == 2) {
                    Intent intent = new Intent(getApplicationContext(), M01WebViewActivity.class);
                    if (!TextUtils.isEmpty("www.retailer.example") && !TextUtils.isEmpty("https://www.retailer.example/sp/AuEzpayInit.do")) {
                        intent.putExtra("EX_URL", "https://www.retailer.example/sp/AuEzpayInit.do");
                    }
                    super.startActivity(intent);
                }
            }
        }
    }

    /**
     * Returns null for an empty order list, a null order or an empty product list. The indices are
     * otherwise passed straight to get, so callers must supply positions that are in range.
     */
    public final PurchaseItemInfo getPurchaseItem(int orderIndex, int productIndex) {
        if (this.orderItems == null || this.orderItems.size() == 0) {
            return null;
        }
        PurchaseOrderItem order = this.orderItems.get(orderIndex);
        if (order == null) {
            return null;
        }
        ArrayList<PurchaseItemInfo> productList = order.getProdPurchaseInfos();
        if (productList == null || productList.size() == 0) {
            return null;
        }
        return productList.get(productIndex);
    }

    /**
     * Returns null only for a missing or empty list; an index out of range is not checked here.
     */
    public final PurchaseOrderItem getPurchaseOrder(int index) {
        if (this.orderItems == null || this.orderItems.size() == 0) {
            return null;
        }
        PurchaseOrderItem order = this.orderItems.get(index);
        return order;
    }

    /**
     * Opens product search limited to the product's brand. A one-element brand list of (code,
     * name), search type 2, preview 2 and the brand name as title go in the intent. suppressReload
     * is cleared so the list stays when coming back, and two analytics events are then sent.
     */
    public final void openBrandSearch(PurchaseItemInfo product) {
        if (product == null) {
            return;
        }
        Intent searchIntent = new Intent(getApplicationContext(), SearchProductActivity.class);
        ArrayList<RootItem> brandList = new ArrayList<>();
        brandList.add(new RootItem(product.getBrandCd(), product.getBrandName()));
        if (brandList.size() > 0) {
            searchIntent.putExtra("EX_PROD_SELECTED_BRAND_LIST", brandList);
        }
        SearchProdParams searchParams = new SearchProdParams();
        searchParams.setBrandCode(product.getBrandCd());
        searchParams.setPreview(2);
        searchIntent.putExtra("EX_SEARCH_TYPE", 2);
        searchIntent.putExtra("EX_TITLE_BAR", product.getBrandName());
        searchIntent.putExtra("EX_SEARCH_PROD_PARAMS", searchParams);
        this.suppressReload = false;
        super.startActivity(searchIntent);
        ViewFinder.trackEvent("PurchaseHistory", "BrandProd");
        AnalyticsEvents.trackViewBrand(product.getBrandCd());
    }

    /**
     * Uses the same {orderIndex, productIndex} tag as the other product buttons; a bad tag passes
     * null, which openBrandSearch ignores.
     */
    public void tvShowBrandItemsOnClick(View v) {
        if (v == null) {
            return;
        }
        synchronized (v) {
            if (MyApplication.throttleClick(v)) {
                int[] position = (int[]) v.getTag();
                openBrandSearch(position == null || position.length < 2 ? null : getPurchaseItem(position[0], position[1]));
            }
        }
    }

    @Override
    public final void ensureLogin() {
        setEmptyTextVisible(false);
        super.ensureLogin();
    }

    @Override
    public final void checkAndLogin() {
        if (!isLoginInProgress() && MyApplication.isInitialized) {
            this.suppressReload = true;
        }
        super.checkAndLogin();
    }

    /**
     * Does nothing without an order or loaded historyInfo. It builds a query from rcptNo, the
     * order's page number and the history's from and to dates, then opens it in the web view.
     */
    public final void openOrderDetail(PurchaseOrderItem order) {
        if (order != null && this.historyInfo != null) {
            String url = null;
            Map<String, String> params = new HashMap<>();
            params.put("rcptNo", order.getRcptNo());
            params.put("selectedPageNo", String.valueOf(order.getPage()));
            params.put("fromDate", this.historyInfo.getFromDate());
            params.put("toDate", this.historyInfo.getToDate());
            StringBuilder paramBuilder = new StringBuilder();
            // i counts the pairs already written, so "&" goes only between pairs. Example:
            // rcptNo=R1, selectedPageNo=2 gives "rcptNo=R1&selectedPageNo=2" in HashMap iteration
            // order, which is not fixed.
            int i = 0;
            for (String key : params.keySet()) {
                if (i > 0) {
                    paramBuilder.append("&");
                }
                paramBuilder.append(String.format("%s=%s", key, params.get(key)));
                i++;
            }
            url = "https://www.retailer.example/sp/PurchaseHistoryDetail.do?" + ((Object) paramBuilder);
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(getApplicationContext(), M01WebViewActivity.class);
                intent.putExtra("EX_URL", url);
                // Only an order placed today leaves suppressReload set, so returning from its
                // detail page reloads the list; older orders keep the list as it is.
                this.suppressReload = order.isPurchaseToday();
                super.startActivity(intent);
            }
        }
    }

    /**
     * Does nothing before refreshTitleBar has found the button. Each 300 ms fade is loaded on
     * first use and reused after that; the listener modes 0 and 1 tell the fade-in and fade-out
     * apart.
     */
    public final void setScrollTopVisible(boolean visible) {
        if (this.toTopButton != null) {
            if (visible) {
                if (this.fadeInAnimation2 == null) {
                    this.fadeInAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), jp.bravevel.shopchannel.R.anim.fade_in);
                    this.fadeInAnimation2.setDuration(300L);
                    this.fadeInAnimation2.setAnimationListener(new VisibilityAnimationListener(this, 0));
                }
                if (this.fadeInAnimation2 != null) {
                    this.toTopButton.startAnimation(this.fadeInAnimation2);
                    return;
                }
                return;
            }
            if (this.fadeOutAnimation2 == null) {
                this.fadeOutAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), jp.bravevel.shopchannel.R.anim.fade_out);
                this.fadeOutAnimation2.setZAdjustment(0);
                this.fadeOutAnimation2.setDuration(300L);
                this.fadeOutAnimation2.setAnimationListener(new VisibilityAnimationListener(this, 1));
            }
            if (this.fadeOutAnimation2 != null) {
                this.toTopButton.startAnimation(this.fadeOutAnimation2);
            }
        }
    }

    /**
     * Writes the selected term's label into the period value field, once through the activity and
     * once inside emptyView, because both layouts carry that field. A missing history, missing
     * terms or an index out of range leave the labels unchanged.
     */
    public final void updateDisplayPeriodLabel() {
        if (this.historyInfo != null) {
            ArrayList<PurchaseTermItem> terms = this.historyInfo.getDisplayTerms();
            if (terms != null && terms.size() > this.selectedPeriodIndex && this.selectedPeriodIndex >= 0) {
                PurchaseTermItem term = terms.get(this.selectedPeriodIndex);
                if (term != null) {
                    TextView periodText = (TextView) findViewById(jp.bravevel.shopchannel.R.id.f02_tv_display_period_value);
                    AppUtils.setText(periodText, term.getTermLabel());
                    if (this.emptyView != null) {
                        TextView emptyTextView = (TextView) this.emptyView.findViewById(jp.bravevel.shopchannel.R.id.f02_tv_display_period_value);
                        AppUtils.setText(emptyTextView, term.getTermLabel());
                    }
                }
            }
        }
    }

    /**
     * Builds one label per term; null terms and empty labels stay null entries, so positions still
     * match term indices. The dialog preselects selectedPeriodIndex and receives the term list
     * through its positive-button listener. It is kept in a field so onDialogCancel can dismiss
     * it.
     */
    public final void showDisplayPeriodDialog() {
        if (this.historyInfo != null) {
            ArrayList<PurchaseTermItem> terms = this.historyInfo.getDisplayTerms();
            if (terms != null && terms.size() != 0) {
                int size = terms.size();
                String[] termLabels = new String[size];
                for (int i = 0; i < size; i++) {
                    if (terms.get(i) != null) {
                        String label = terms.get(i).getTermLabel();
                        if (!TextUtils.isEmpty(label)) {
                            termLabels[i] = label;
                        }
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setSingleChoiceItems(termLabels, this.selectedPeriodIndex, new DialogDismissClickListener(4));
                builder.setTitle(jp.bravevel.shopchannel.R.string.F02_01_display_period_dialog_title);
                builder.setPositiveButton(jp.bravevel.shopchannel.R.string.BUTTON_DECISION, new MultiActionDialogListener(3, this, terms));
                builder.setOnCancelListener(new PurchaseHistoryCancelListener());
                this.displayPeriodDialog = builder.create();
                if (this.displayPeriodDialog.getListView() != null) {
                    this.displayPeriodDialog.getListView().setOnTouchListener(new HighlightTouchListener(1));
                }
                this.displayPeriodDialog.show();
            }
        }
    }

    @Override
    public final void onLoadFinished(int action) {
        if (!destroyed && this.presenter != null) {
            switch (action) {
                case 1:
                case 2:
                    if (this.loadMoreView != null) {
                        this.loadMoreView.setVisibility(4);
                    }
                    hideLoadingIndicator();
                    this.cartEnabled = false;
                    if (this.orderItems == null) {
                        this.orderItems = new ArrayList();
                    } else {
                        int oldSize = this.orderItems.size();
                        int newSize = this.presenter.allReviews.size();
                        // currentPage goes up only when orders were already shown and the loader
                        // now holds more of them; newSize is the loader's count. Example: 20 rows
                        // shown and 40 held by the loader gives 20 < 40, so page 1 becomes 2. On
                        // the first load (0 rows) the page stays at 1.
                        if (oldSize < newSize && oldSize > 0) {
                            this.currentPage++;
                        }
                        // Because the list is cleared and refilled from allReviews, the loader's
                        // list must hold every order to show, not just the newest page.
                        this.orderItems.clear();
                    }
                    if (this.presenter.allReviews != null) {
                        this.orderItems.addAll(this.presenter.allReviews);
                    }
                    // Mark the first order of each display date.
                    if (this.orderItems != null && !this.orderItems.isEmpty()) {
                        PurchaseOrderItem order = this.orderItems.get(0);
                        order.setFirstOrderInDay(true);
                        String lastOrderYMD = order.getDispOrderYMD();
                        int count = this.orderItems.size();
                        // Compares each order with the previous date seen. Example: dates A, A, B,
                        // B, A mark true, false, true, false, true. The first order's date must
                        // not be null, because equals is called on it.
                        for (int i = 1; i < count; i++) {
                            PurchaseOrderItem order2 = this.orderItems.get(i);
                            if (order2 != null) {
                                if (!lastOrderYMD.equals(order2.getDispOrderYMD())) {
                                    order2.setFirstOrderInDay(true);
                                    lastOrderYMD = order2.getDispOrderYMD();
                                } else {
                                    order2.setFirstOrderInDay(false);
                                }
                            }
                        }
                    }
                    this.historyInfo = (PurchaseHistoryInfo) this.presenter.pendingParams;
                    if (this.orderItems != null && this.purchaseListView != null) {
                        // The first finished load creates the footer and adapter; the footer is
                        // added before setAdapter. Later loads only notify the existing adapter.
                        if (this.listAdapter == null) {
                            this.loadMoreView = getLayoutInflater().inflate(jp.bravevel.shopchannel.R.layout.progress_load_more_view, null);
                            this.purchaseListView.addFooterView(this.loadMoreView);
                            this.loadMoreView.setVisibility(4);
                            this.listAdapter = new PurchaseHistoryAdapter(this, this.orderItems);
                            this.listAdapter.clickListener = new PurchaseHistoryClickListener(this, 2);
                            this.purchaseListView.setAdapter(this.listAdapter);
                        } else {
                            this.listAdapter.notifyDataSetChanged();
                        }
                        // Every group is expanded after each load, so all products show under
                        // their orders.
                        for (int i2 = 0; i2 < this.listAdapter.getGroupCount(); i2++) {
                            this.purchaseListView.expandGroup(i2);
                        }
                        // Arming the flag right before sending gives exactly one page view for
                        // this load.
                        this.pendingReload = true;
                        sendSiteCatalystPageView();
                        if (this.listAdapter == null || this.listAdapter.isEmpty()) {
                            setEmptyTextVisible(true);
                        }
                    }
                    updateDisplayPeriodLabel();
                    return;
                case 3:
                default:
                    return;
                // Builds a new review from the order and product found at reviewTargetView's tag
                // and opens the post form. suppressReload is cleared so the list stays after
                // returning. A missing review result, view or valid tag does nothing.
                case 4:
                    hideLoadingIndicator();
                    this.cartEnabled = false;
                    if (this.presenter.reviewData != null && this.reviewTargetView != null) {
                        Intent intent = new Intent(getApplicationContext(), C0402PostFormActivity.class);
                        UserReviewItem review = new UserReviewItem();
                        int[] position = (int[]) this.reviewTargetView.getTag();
                        if (position != null && position.length >= 2) {
                            PurchaseOrderItem order3 = getPurchaseOrder(position[0]);
                            if (order3 != null) {
                                review.setRcptNo(order3.getRcptNo());
                                review.setDispRcptNo(order3.getDispRcptNo());
                            }
                            PurchaseItemInfo productItem = getPurchaseItem(position[0], position[1]);
                            if (productItem != null) {
                                review.setOrderDetailSeq(productItem.getOrderDetailSeq());
                                review.setDispOrderDetailSeq(productItem.getDispOrderDetailSeq());
                                review.setReqprNo(productItem.getReqProductNo());
                            }
                            intent.putExtra("EX_IS_WRITE_NEW_REVIEW", true);
                            intent.putExtra("EX_PROD_REVIEW_ITEM", review);
                            this.suppressReload = false;
                            super.startActivity(intent);
                            return;
                        }
                        return;
                    }
                    return;
            }
        }
    }

    @Override
    public final void onDialogCancel() {
        // Also closes the period dialog if it is still showing.
        dismissDialog();
        if (this.displayPeriodDialog != null && this.displayPeriodDialog.isShowing()) {
            this.displayPeriodDialog.dismiss();
        }
    }

    /**
     * Goes back to page 1, empties the shown list and hides the footer. Then it starts a
     * first-page load, creating default request params when none exist.
     */
    public final void resetAndReload() {
        if (this.presenter == null) {
            return;
        }
        this.currentPage = 1;
        if (this.orderItems != null && !this.orderItems.isEmpty()) {
            this.orderItems.clear();
            if (this.listAdapter != null) {
                this.listAdapter.notifyDataSetChanged();
            }
            if (this.loadMoreView != null) {
                this.loadMoreView.setVisibility(4);
            }
        }
        PurchaseReviewLoader loader = this.presenter;
        if (loader.requestParams == null) {
            loader.requestParams = new PurchaseHistoryParams();
        }
        // loadType 1 makes onRetryRequired repeat a first-page load if this one needs a retry.
        loader.loadType = 1;
        loader.startLoadFavorites((PurchaseHistoryParams) loader.requestParams);
    }

    // Starts the top loader only once; later calls are ignored while the flag is set.
    public final void startBackgroundTask() {
        // The check and the set happen under one lock, so two calls at the same time cannot both
        // start the loader.
        synchronized (this.requestInFlight) {
            if (this.requestInFlight.get()) {
                return;
            } else {
                this.requestInFlight.set(true);
            }
            TopLoader.getInstance(new PurchaseHistoryCallback(this), getApplicationContext()).startLoading();
        }
    }

    public void createNewReviewOnClick(View v) {
        // The view is kept so that onLoadFinished case 4 can read its position tag when the review
        // data arrive.
        this.reviewTargetView = v;
        int[] position = (int[]) v.getTag();
        // A review load starts only when the tag is valid and both the order and the product
        // exist; presenter must still be set, which it no longer is after onDestroyCleanup.
        if (position != null && position.length >= 2) {
            PurchaseOrderItem order = getPurchaseOrder(position[0]);
            PurchaseItemInfo productItem = getPurchaseItem(position[0], position[1]);
            if (order != null && productItem != null) {
                ReviewGetParams reviewParams = new ReviewGetParams(order.getDispRcptNo(), productItem.getDispOrderDetailSeq(), productItem.getReqProductNo());
                this.presenter.startReviewData(reviewParams);
            }
        }
    }

    /**
     * Unlike the other handlers, this has no throttle or null check on v. It opens a web page only
     * when the product's getOvsCancelDiv() is 1.
     */
    public void onCancelOrder(View v) {
        int[] position = (int[]) v.getTag();
        if (position != null && position.length >= 2) {
            PurchaseOrderItem order = getPurchaseOrder(position[0]);
            PurchaseItemInfo productItem = getPurchaseItem(position[0], position[1]);
            if (order != null && productItem != null && productItem.getOvsCancelDiv() == 1) {
                String url = null;
                Map<String, String> params = new HashMap<>();
                params.put("rcptNo", order.getRcptNo());
                params.put("reqPrNo", productItem.getReqProductNo());
                params.put("reqPrSNos", productItem.getReqProductSeqNos());
                params.put("reqPrSSubNos", productItem.getReqProductSeqSubNos());
                StringBuilder paramBuilder = new StringBuilder();
                int i = 0;
                // Joins the four request values with "&" the same way as openOrderDetail, in
                // HashMap order. suppressReload is not changed here, so it keeps whatever value it
                // had.
                for (String key : params.keySet()) {
                    if (i > 0) {
                        paramBuilder.append("&");
                    }
                    paramBuilder.append(String.format("%s=%s", key, params.get(key)));
                    i++;
                }
                url = "https://www.retailer.example/sp/OrderChgPastProductInit.do?" + ((Object) paramBuilder);
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(getApplicationContext(), M01WebViewActivity.class);
                    intent.putExtra("EX_URL", url);
                    super.startActivity(intent);
                }
            }
        }
    }
}
