/*
 * Shows a broadcast program's details in one ListView: a header with category, name, event text,
 * date/time, cast and guests; the product rows; and a footer holding a RecommendView of related
 * items. If the launching intent already carries the product list, it is shown directly. Otherwise
 * onCreate sets up a ProgramDetailLoader and ProgramDetailParams, requestProgramDetail starts the
 * load, and onDataLoaded copies the loader's items and history into the shown lists. loadState,
 * favoriteInProgress, pendingFavorites and needsNoticeRegistration are shared by the favorite,
 * notice-registration, login and retry paths, and onRetryRequired replays queued work. finish
 * writes both lists back under the same keys onCreate reads.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;
import app.listeners.FilterDialogClickListener;
import app.listeners.ProgramClickHandler;
import app.listeners.ProgramDetailFavoriteCallback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.common.AnalyticsEvents;
import app.common.DateUtils;

import app.ui.CastGuestAdapter;
import app.ui.ProductListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.ProgramInfo;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.params.FavoriteParams;
import jp.bravevel.shopchannel.params.ProgramDetailParams;
import jp.bravevel.shopchannel.params.RegisterProgramNoticeParams;
import jp.bravevel.shopchannel.views.RecommendView;

import search.ProgramDetailLoader;


import api.ShopApiRequest;
import api.BravevelApiRequest;

import app.network.ApiRequestTask;
import app.network.ApiTask;

import util.AppUtils;


/**
 * 番組詳細画面
 */
public class D03ProgramDetailActivity extends BaseActivity implements AbsListView.OnScrollListener {
    /**
     * Assigned in refreshTitleBar; buildHeaderView adds the header and footer to it and sets the
     * adapter, so it must be set before the header is built.
     */
    public ListView resultListView;
    /**
     * Passed to ProductListAdapter when the product rows are created; onDestroyCleanup sets it to
     * null.
     */
    public HashSet seenIds = new HashSet<>();
    /**
     * Product numbers whose favorite request was already sent; addFavorite locks on it and drops a
     * second request for the same product number.
     */
    public HashSet favoriteInProgress = new HashSet<>();
    /**
     * Product numbers queued for favoriting; onRetryRequired replays and removes them, and a
     * failed login clears them.
     */
    public ArrayList pendingFavorites = new ArrayList<>();
    /**
     * When true, onRetryRequired retries the program notice registration instead of the queued
     * favorites; it is reset at the end of each retry and on a failed login.
     */
    public boolean needsNoticeRegistration = false;
    public ProductListAdapter resultAdapter;
    public ProgramDetailLoader dataLoader;
    /**
     * Returned from isNotSearchResultPage; when true, onLoginRequired reloads the detail before
     * clearing it. Both item click handlers reset it before opening a product.
     */
    public boolean pendingReload = false;
    public ProgramDetailParams detailParams;
    public ProgramInfo programInfo;
    public TextView categoryText;
    public TextView programNameText;
    public TextView eventText;
    public ImageView functionImage;
    public LinearLayout castLayout;
    public TextView castLabelText;
    public LinearLayout guestLayout;
    public TextView guestLabelText;
    public LinearLayout itemLayout;
    public TextView sectionText;
    public View dividerView;
    public TextView dateTimeText;
    public ArrayList infoList;
    public CastGuestAdapter guestAdapter;
    public CastGuestAdapter castAdapter;
    /**
     * Load state: onCreate and onLoginResult set 1 to request a load, and onDataLoaded resets it
     * to 0. requestProgramDetail loads only in state 1, and onRetryRequired re-requests in state 1
     * or 2.
     */
    public final AtomicInteger loadState = new AtomicInteger(0);
    public View headerView;
    public RecommendView recommendView;
    public static final int DEFAULT_VALUE = 0;
    public ArrayList relatedList;
    public View footerSpacer;
    /**
     * Broadcast day followed directly by start time; it is sent as the load parameter and used for
     * the analytics sub-category.
     */
    public String tlcstDateTime = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_lv_activity);

        // The intent may carry lists saved by finish under these keys, which lets the screen show
        // without a network load.
        final Intent intent = getIntent();
        if (intent != null) {
            programInfo = (ProgramInfo) intent.getSerializableExtra("ex program info");
            infoList = (ArrayList) intent.getSerializableExtra("EX_PROGRAM_DETAIL_INFO_LIST");
            relatedList = (ArrayList) intent.getSerializableExtra("EX_PROGRAM_DETAIL_RELATED_LIST");
        }

        // Missing lists become empty ones, so later code can rely on non-null lists and an empty
        // product list means a load is needed.
        if (infoList == null) {
            infoList = new ArrayList();
        }
        if (relatedList == null) {
            relatedList = new ArrayList();
        }
        boolean needsLoad = infoList.isEmpty();

        // Empty parts are skipped. For example, day "D" with an empty start time gives "D", and
        // both present give "DT".
        if (programInfo != null) {
            tlcstDateTime = "";
            if (!TextUtils.isEmpty(programInfo.getBroadcastDay())) {
                tlcstDateTime += programInfo.getBroadcastDay();
            }
            if (!TextUtils.isEmpty(programInfo.getBroadcastStartTime())) {
                tlcstDateTime += programInfo.getBroadcastStartTime();
            }
        }

        if (needsLoad) {
            jp.bravevel.shopchannel.utils.AppLog.d("D03ProgramDetailActivity", "LOAD PROGRAM DETAIL");

            // Without program info no loader or params are created, so requestProgramDetail
            // returns at its null guard and no header is built.
            if (programInfo != null) {
                if (dataLoader == null) {
                    Context applicationContext = getApplicationContext();
                    // Every loader field is set explicitly, and the loader gets a reference back
                    // to this activity.
                    ProgramDetailLoader loader = new ProgramDetailLoader();
                    loader.state = new AtomicInteger(0);
                    loader.items = new ArrayList<>();
                    loader.history = new ArrayList<>();
                    loader.done = false;
                    loader.retryMode = 0;
                    loader.context = applicationContext;
                    loader.activity = this;
                    dataLoader = loader;
                }
                // Always asks for the first page of 40 items for this broadcast.
                detailParams = new ProgramDetailParams();
                detailParams.setPageNo(1);
                detailParams.setViewCount(40);
                detailParams.setTlcstdatetime(tlcstDateTime);
            }
            loadState.set(1);
            requestProgramDetail();
        } else {
            jp.bravevel.shopchannel.utils.AppLog.i("D03ProgramDetailActivity", "ONLY SHOW PROGRAM DETAIL");
            buildHeaderView();
        }
    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();

        // Site Catalyst
        defaultPageName = "ProgramDetail";
        pageCategory = getString(R.string.SITE_CATALYST_D03_01);

        // Registers the screen's nav title with the analytics tracking in the base activity, then
        // looks up the list view and makes this activity its scroll listener.
        trackTitleBar(1,
                getString(R.string.D03_01_ProgramDetailNavTitle));
        resultListView = (ListView)findViewById(R.id.base_lv_result);
        resultListView.setOnScrollListener((android.widget.AbsListView.OnScrollListener)this);
    }

    @Override
    public final SiteCatalystInfo buildSiteCatalystInfo() {
        // Adds the broadcast key as the page sub-category only when it is non-empty; otherwise the
        // base implementation builds the info unchanged.
        if (!TextUtils.isEmpty(tlcstDateTime)) {
            pageSubCategory = "tlcstdatetime=" + tlcstDateTime;
        }
        return super.buildSiteCatalystInfo();
    }

    /**
     * 番組詳細を取得する
     */
    public final void requestProgramDetail() {

        // The params and loader are null when no program info arrived and after onDestroyCleanup,
        // so the call does nothing then.
        if (detailParams == null || loadState == null || dataLoader == null) {
            return;
        }

        // Both lists are emptied before loading. updateRelatedSection runs right away, so the
        // footer shows the empty related list while the load is pending.
        if (loadState.get() == 1) {
            if (infoList != null) {
                infoList.clear();
            }
            if (relatedList != null) {
                relatedList.clear();
                updateRelatedSection();
            }
            dataLoader.loadData(detailParams);
        }
    }

    /**
     * お気に入りを追加
     * 
     * @param params
     */
    public final void addFavorite(FavoriteParams params) {
        // After onDestroyCleanup the set is null and the request is dropped.
        if (favoriteInProgress == null) {
            return;
        }
        clearDisplayState();
        // Checking and adding inside one lock keeps repeated taps on the same product down to one
        // API request. Entries are not removed here.
        synchronized (favoriteInProgress) {
            if (!favoriteInProgress.contains(params.getProdNo())) {
                cartEnabled = true;
                favoriteInProgress.add(params.getProdNo());
                // Sends the favorite request with request code 15, and the callback gets mode 1.
                // AppUtils.execute starts the task with an empty parameter array.
                BravevelApiRequest apiRequest = new BravevelApiRequest(
                        getApplicationContext(), params, 15);
                ApiTask task = new ApiTask(getApplicationContext(), apiRequest,
                        new ProgramDetailFavoriteCallback(this, 1));
                AppUtils.execute(task, new FavoriteParams[0]);
            } else {
                return;
            }
        }
    }

    /**
     * 番組情報をマイ番へ登録
     */
    public final void registerProgramNotice() {
        // Needs the program info for the date, start time and keyword, and returns if the loader
        // was cleared by onDestroyCleanup.
        if (programInfo == null || dataLoader == null) {
            return;
        }
        cartEnabled = true;
        RegisterProgramNoticeParams params = new RegisterProgramNoticeParams();
        params.setMd(1);
        params.setPgmDate(programInfo.getBroadcastDay());
        params.setPgmStartTime(programInfo.getBroadcastStartTime());
        params.setKeyword(programInfo.getProgramName());
        // Sent with request code 9, and the callback gets mode 0, unlike the favorite path.
        ShopApiRequest apiRequest = new ShopApiRequest(
                getApplicationContext(), params, 9);
        ApiRequestTask task = new ApiRequestTask(getApplicationContext(),
                apiRequest, new ProgramDetailFavoriteCallback(this, 0));
        AppUtils.execute(task, new RegisterProgramNoticeParams[0]);
    }

    @Override
    public final void onLoginResult(int resultCode, Intent data) {

        // A cancelled or failed login discards all queued retries: both the pending favorites and
        // the notice registration.
        if (resultCode != RESULT_OK) {
            synchronized (pendingFavorites) {
                pendingFavorites.clear();
            }
            needsNoticeRegistration = false;
            return;
        }
        // A successful login marks a load as requested before handing over to handleLoginRetry.
        loadState.set(1);
        handleLoginRetry();
    }

    @Override
    public final boolean isNotSearchResultPage() {
        return pendingReload;
    }

    @Override
    public final void onLoginRequired() {
        // Reloads only when pendingReload is set, and clears the flag in both cases, so a second
        // call does not reload again.
        if (pendingReload) {
            loadState.set(1);
            requestProgramDetail();
        }
        pendingReload = false;
    }

    public final void onDataLoaded() {

        // Resets loadState to 0 so a later requestProgramDetail does nothing until a new load is
        // requested.
        clearDisplayState();
        cartEnabled = false;
        loadState.set(0);
        if (dataLoader != null) {

            // set loaded data
            ArrayList d = dataLoader.items;
            // Refills the existing lists in place instead of replacing them. The list object given
            // to ProductListAdapter and returned by finish stays the same.
            if (d != null && infoList != null) {
                infoList.clear();
                infoList.addAll(d);
            }

            ArrayList re = dataLoader.history;
            if (re != null && relatedList != null) {
                relatedList.clear();
                relatedList.addAll(re);
            }
        }
        buildHeaderView();
    }

    public final void onError(ResponseError result) {
        clearDisplayState();
        // The dialog's result code decides cartEnabled: it is true only when the code is 2.
        int errorCode = showErrorDialog(result,
                new FilterDialogClickListener(this, 2));
        cartEnabled = errorCode == 2;
    }

    @Override
    public final void onRetryRequired() {

        // Does nothing while a login is still in progress; the retry is expected to come again
        // after it ends.
        if (isLoginInProgress()) {
            return;
        }

        if (needsNoticeRegistration) {
            registerProgramNotice();
        } else {
            // Notice registration and favorite replay are exclusive: a pending notice registration
            // wins and the queued favorites stay queued.
            if (pendingFavorites != null) {
                synchronized (pendingFavorites) {
                    if (pendingFavorites.size() != 0) {
                        // Iterates over a snapshot because each product is removed from
                        // pendingFavorites inside the loop. Indexing the live list would skip
                        // entries, for example the second of two.
                        ArrayList pd = new ArrayList();
                        pd.addAll(pendingFavorites);
                        for (int i = 0; i < pd.size(); i++) {
                            String productNo = (String)pd.get(i);
                            FavoriteParams favoriteParams = new FavoriteParams();
                            favoriteParams.setProdNo(productNo);
                            pendingFavorites.remove(productNo);
                            // Runs while holding the pendingFavorites lock, so addFavorite takes
                            // the favoriteInProgress lock inside it.
                            addFavorite(favoriteParams);
                        }
                    }
                }
            }
        }

        // In state 0 there is nothing to reload, and only the display state is cleared.
        if (loadState.get() == 1 || loadState.get() == 2) {
            requestProgramDetail();
        } else {
            clearDisplayState();
        }

        needsNoticeRegistration = false;
    }

    @Override
    public final void retryLoad() {
        // Clears the display state, sends the user to login and sets cartEnabled to true; the
        // login outcome arrives in onLoginResult.
        clearDisplayState();
        launchLoginForResult();
        cartEnabled = true;
    }

    /**
     * お気に入りボタン押下時のリスナ
     * 
     * @param v
     */
    public void onRegisterFavorite(View v) {
        if (v == null) {
            return;
        }
        // The button's tag holds the row index into infoList. Out-of-range indexes and null rows
        // are ignored.
        int index = (Integer)v.getTag();
        if (infoList == null || infoList.size() <= index || index < 0) {
            return;
        }
        ProdInfo item = (ProdInfo)infoList.get(index);
        if (item == null) {
            return;
        }
        String productNo = item.getId();
        FavoriteParams favoriteParams = new FavoriteParams();
        favoriteParams.setProdNo(productNo);
        addFavorite(favoriteParams);
    }

    /**
     * ヘッダーとフッター追加してアダプタをセットする。
     */
    public final void buildHeaderView() {

        // アダプタがnullの場合、ヘッダーとフッター追加してアダプタをセットする
        if (resultAdapter == null) {
            LayoutInflater vi = (LayoutInflater)getLayoutInflater();
            View tempHeaderView = vi.inflate(R.layout.d03_program_header, null);
            categoryText = (TextView)tempHeaderView
                    .findViewById(R.id.d03_program_tv_category);
            programNameText = (TextView)tempHeaderView
                    .findViewById(R.id.d03_program_tv_program_name);

            eventText = (TextView)tempHeaderView
                    .findViewById(R.id.d03_program_tv_event);
            functionImage = (ImageView)tempHeaderView
                    .findViewById(R.id.d03_program_iv_fuction);
            castLabelText = (TextView)tempHeaderView
                    .findViewById(R.id.d03_program_cast_tv_cast);
            guestLabelText = (TextView)tempHeaderView
                    .findViewById(R.id.textViewProgramGuest);
            sectionText = (TextView)tempHeaderView
                    .findViewById(R.id.d03_program_tv_section);
            dividerView = tempHeaderView
                    .findViewById(R.id.d03_program_view_divider);
            castLayout = (LinearLayout)tempHeaderView
                    .findViewById(R.id.d03_program_ll_program_cast);
            guestLayout = (LinearLayout)tempHeaderView
                    .findViewById(R.id.linearLayoutProgramGuest);
            dateTimeText = (TextView)tempHeaderView
                    .findViewById(R.id.d03_program_cast_tv_date_time);
            itemLayout = (LinearLayout)tempHeaderView
                    .findViewById(R.id.d03_program_ll_item);

            functionImage.setOnClickListener(new ProgramClickHandler(this, 2));

            headerView = tempHeaderView;
            // The header and footer are added before setAdapter, as older ListView versions
            // require.
            resultListView.addHeaderView(headerView);

            if (programInfo != null) {
                AppUtils.setText(categoryText, programInfo.getProgramCategory());
                AppUtils.setText(eventText, programInfo.getEventDtl());
                AppUtils.setText(programNameText, programInfo.getProgramName());
                int programViewDiv = programInfo.getProgramViewDiv();
                if (functionImage != null) {
                    // View division 1 or 2 shows the play icon and 3 shows the alarm icon. Any
                    // other value hides the button.
                    if (programViewDiv == 1 || programViewDiv == 2) {
                        functionImage
                                .setImageResource(R.drawable.d_d02_play_btn);
                        functionImage.setVisibility(View.VISIBLE);
                    } else if (programViewDiv == 3) {
                        functionImage
                                .setImageResource(R.drawable.d_d02_alarm_btn);
                        functionImage.setVisibility(View.VISIBLE);
                    } else {
                        functionImage.setVisibility(View.GONE);
                    }
                }

                if (itemLayout != null) {
                    // Only division 2 gets the on-air background; all other values reset it to
                    // transparent.
                    if (programViewDiv == 2) {
                        itemLayout
                                .setBackgroundColor(getColor(R.color.d02_program_on_air_background));
                    } else {
                        itemLayout.setBackgroundColor(Color.TRANSPARENT);
                    }
                }

                String dayText = null;
                Context applicationContext = getApplicationContext();
                if (applicationContext != null && programInfo != null) {
                    String day = programInfo.getBroadcastDay();
                    if (!TextUtils.isEmpty(day)) {
                        day = DateUtils.formatDate(applicationContext, day);
                    } else {
                        day = "";
                    }
                    String time = programInfo.getBroadcastStartTimeDisp();
                    if (!TextUtils.isEmpty(time)) {
                        // Three spaces separate the day from the time only when both exist. For
                        // example, day "A" and time "B" give "A   B" plus the comma string; with
                        // no time only the day, possibly empty, is shown.
                        if (!TextUtils.isEmpty(day)) {
                            day = day + "   ";
                        }
                        dayText = day
                                + time
                                + applicationContext
                                        .getResources()
                                        .getString(R.string.common_comma);
                    } else {
                        dayText = day;
                    }
                }

                AppUtils.setText(dateTimeText, dayText);

                if (castAdapter == null) {
                    castAdapter = new CastGuestAdapter(getApplicationContext(),
                            programInfo.getProgramCasts(), 0);
                } else {
                    castAdapter.notifyDataSetChanged();
                }
                // fillLayoutWithAdapter sets the layout's visibility, and the label then follows
                // it, so the "cast" label disappears when no cast rows are produced.
                fillLayoutWithAdapter(castAdapter, castLayout);
                if (castLayout.getVisibility() == View.VISIBLE) {
                    castLabelText.setVisibility(View.VISIBLE);
                } else {
                    castLabelText.setVisibility(View.GONE);
                }

                if (guestAdapter == null) {
                    guestAdapter = new CastGuestAdapter(getApplicationContext(),
                            programInfo.getProgramGuests(), 1);
                } else {
                    guestAdapter.notifyDataSetChanged();
                }
                fillLayoutWithAdapter(guestAdapter, guestLayout);
                if (guestLayout.getVisibility() == View.VISIBLE) {
                    guestLabelText.setVisibility(View.VISIBLE);
                } else {
                    guestLabelText.setVisibility(View.GONE);
                }
            }

            recommendView = new RecommendView(getBaseContext(), null);

            // The recommend content gets a bottom margin equal to the cart button height, so its
            // last items stay clear of that space.
            View parentLayout = recommendView.contentLayout;
            if (parentLayout != null) {
                LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams)parentLayout
                        .getLayoutParams();
                parentParams.setMargins(parentParams.leftMargin,
                                        parentParams.topMargin,
                                parentParams.rightMargin,
                                recommendView
                                        .getResources()
                                        .getDimensionPixelSize(
                                                R.dimen.cart_button_height));
            }
            recommendView.setHorizontalScrollBarEnabled(true);
            recommendView.setOnClickListener(new ProgramClickHandler(this, 1));
            
            LinearLayout footerLayout = new LinearLayout(this);
            final AbsListView.LayoutParams nlp = new AbsListView.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(nlp);

            // A spacer as tall as the cart button, hidden at first; updateRelatedSection shows it
            // only when there are no related items.
            footerSpacer = new View(this);
            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(
                            R.dimen.cart_button_height));
            footerSpacer.setLayoutParams(spacerParams);
            footerSpacer.setVisibility(View.GONE);
            footerLayout.addView(footerSpacer);
            footerLayout.addView(recommendView);
            resultListView.addFooterView(footerLayout);
            updateRelatedSection();

            resultAdapter = new ProductListAdapter(this.getBaseContext(),
                    infoList, 3, seenIds, true, false);
            resultAdapter.clickListener = new ProgramClickHandler(this, 0);
            resultListView.setAdapter(resultAdapter);
        } else {
            resultAdapter.notifyDataSetChanged();

            updateRelatedSection();
        }

        // The products section title shows only when there are product rows. The divider becomes
        // INVISIBLE rather than GONE, so it keeps its space.
        if (sectionText != null
                && resultAdapter != null) {
            if (resultAdapter.getCount() > 0) {
                sectionText.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            } else {
                sectionText.setVisibility(View.GONE);
                dividerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onItemClick(View v) {
        if (v == null) {
            return;
        }
        // Locking on the view and calling MyApplication.throttleClick means rapid repeated taps
        // are dropped when throttleClick returns false.
        synchronized (v) {
            if (!MyApplication.throttleClick(v)) {
                return;
            }

            int index = (Integer)v.getTag();
            if (infoList == null || infoList.size() <= index || index < 0) {
                return;
            }

            if (infoList.get(index) != null) {
                String p = ((ProdInfo)infoList.get(index)).getId();
                Intent intent = new Intent(getApplicationContext(),
                        C02ProductDetailActivity.class);
                // The product number is added only when non-empty, but the product detail screen
                // opens in either case.
                if (!TextUtils.isEmpty(p)) {
                    intent.putExtra("EX_PROD_NO", p);
                }
                pendingReload = false;
                startActivity(intent);
            }
        }
    }

    /**
     * Both scroll callbacks do nothing; the listener is only registered in refreshTitleBar.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onRelatedItemClick(View v) {

        if (v == null) {
            return;
        }
        synchronized (v) {
            if (!MyApplication.throttleClick(v)) {
                return;
            }
            String productNo = "";
            // Only a RecommendTag on the view gives a product number; any other tag leaves it
            // empty, so no extra is added.
            if (v.getTag() instanceof RecommendTag) {
                RecommendTag tag = (RecommendTag)v.getTag();
                if (tag != null) {
                    productNo = tag.getProductNo();
                }
            }
            Intent intent = new Intent(getApplicationContext(),
                    C02ProductDetailActivity.class);
            if (!TextUtils.isEmpty(productNo)) {
                intent.putExtra("EX_PROD_NO", productNo);
            }
            pendingReload = false;
            startActivity(intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle(getString(R.string.D0301_view_name), getString(R.string.D0301_title));
    }

    public final void updateRelatedSection() {
        // Before the header has been built there is no RecommendView, and only the spacer is
        // hidden.
        if (recommendView == null) {
            if (footerSpacer != null) {
                footerSpacer.setVisibility(View.GONE);
            }
            return;
        }

        recommendView.setTitle(getString(R.string.D03_related_tv));
        recommendView.setDividerVisible(true);
        recommendView.setIsShowSSVIcon(true);
        recommendView.setItemsWithFeature(relatedList, true, false);
        if (footerSpacer != null) {
            // The spacer reserves the cart button height at the bottom only when the related list
            // is null or empty.
            if (relatedList != null && !relatedList.isEmpty()) {
                footerSpacer.setVisibility(View.GONE);
            } else {
                footerSpacer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the parent from every adapter row, each created fresh with no convert view. Null
     * rows are skipped, so 3 rows with one null give 2 children. The parent is visible only if at
     * least one child was added, and a count of 0 hides it.
     */
    public static void fillLayoutWithAdapter(BaseAdapter adapter,
            LinearLayout parent) {
        if (adapter == null || parent == null) {
            return;
        }
        parent.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            LinearLayout item = (LinearLayout)adapter.getView(i, null, null);
            if (item != null) {
                parent.addView(item);
            }
        }
        if (parent.getChildCount() > 0) {
            parent.setVisibility(View.VISIBLE);
        } else {
            parent.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroyCleanup() {

        if (resultListView != null && resultAdapter != null) {
            int firstVis = resultListView.getFirstVisiblePosition();
            int lastVis = resultListView.getLastVisiblePosition();
            for (int i = 0; i <= lastVis - firstVis; i++) {
                resultListView.getChildAt(i);
            }
        }

        // Releases the RecommendView after asking it to update its visible children.
        if (recommendView != null) {
            recommendView.updateVisibleChildren();
            recommendView = null;
        }

        // Nulling these makes later callbacks stop at the null guards in requestProgramDetail,
        // addFavorite and registerProgramNotice.
        dataLoader = null;
        infoList = null;
        relatedList = null;
        resultAdapter = null;
        detailParams = null;
        seenIds = null;
        favoriteInProgress = null;
        pendingFavorites = null;
    }

    @Override
    public final void finish() {
        // Stores the current lists in the launching intent and returns it as the RESULT_OK result,
        // using the same keys onCreate reads to skip loading.
        final Intent intent = getIntent();
        if (intent != null) {
            if (infoList != null) {
                intent.putExtra("EX_PROGRAM_DETAIL_INFO_LIST", infoList);
            }
            if (relatedList != null) {
                intent.putExtra("EX_PROGRAM_DETAIL_RELATED_LIST",
                        relatedList);
            }
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
