/*
 * Shows a day-by-day program schedule in a ViewPager, one page per date from 30 days before to 30
 * days after the day the activity was created. refreshTitleBar fills pageDates (page index to date
 * string) and finds the page for the selected date. clearResultItems builds the
 * ProgramPagerAdapter from that map the first time and then selects currentPage; onPageSelected
 * updates currentPage and keywordTitle and calls it again. reloadPages drops the adapter and the
 * loaded-date set so the next clearResultItems rebuilds them. selectDate uses loadedDates to
 * refresh a neighbouring page. onResume and onPause switch the current page's download queue on
 * and off, and onResume also starts the recommendation loader.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.ParamMap;
import app.listeners.BaseProgramSearchActivity;
import app.listeners.ProgramListResultCallback;
import app.listeners.ProgramRecommendCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;

import app.common.DateUtils;
import app.common.ImageLoader;
import app.common.AnalyticsEvents;

import jp.bravevel.shopchannel.utils.AppLog;


import app.ui.ProgramPagerAdapter;

import app.text.span.ViewFinder;


import app.ui2.RecommendItemListener;
import app.ui2.ProgramPageView;

import app.notification.list.ProgramDetailItem;
import app.notification.list.ListRow;

import loader.RetryClickListener;

import app.core.AppHelpers;

import search.ProgramDownloader;

import app.analytics.AnalyticsTracker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.params.ProgramRecommendParams;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import jp.bravevel.shopchannel.views.EditKeyWordLayout;
import jp.bravevel.shopchannel.views.TitleBarView;

/**
 * Acts as the pager's page-change listener and as the click target for recommended and related
 * items shown in the pages.
 */
public class D02ProgramListActivity extends BaseProgramSearchActivity implements ViewPager.OnPageChangeListener, RecommendItemListener {

    public static final int INITIAL_INDEX = 0;
    public ProgramRecommendCallback actionListener;
    public RetryClickListener recommendLoader;
    /**
     * hasBroadcastTime becomes true only when the intent carries a non-empty extra_yyyymmddhhmm.
     * shouldRefresh is set by each onPageSelected and cleared by the first idle scroll state after
     * it.
     */
    public boolean hasBroadcastTime, shouldRefresh = true;
    /**
     * The first 8 characters are used as the page date; the whole string is matched against a
     * program's broadcast day plus start time only when it has at least 14 characters.
     */
    public String broadcastTime;
    /**
     * Keys are Integer page indexes and values are strings from DateUtils.dateFormat; the same map
     * object is handed to the adapter, so both see the same dates.
     */
    public HashMap pageDates = new HashMap();
    /**
     * Dates already passed to selectDate; reloadPages empties it and onDestroyCleanup sets it to
     * null, so readers check for null.
     */
    public HashSet loadedDates = new HashSet();
    /**
     * Fixed when the activity object is created, so the 61-day range does not move if the activity
     * stays open past midnight.
     */
    public final LocalDate today = LocalDate.now();
    /**
     * todayPage is the index whose date equals getSelectedDate(), which is the broadcast day when
     * one was given; it stays 0 if no page date matches.
     */
    public int todayPage, currentPage;
    /**
     * Sent with the next analytics state in onResume, then emptied so it is reported only once.
     */
    public String pendingProp52 = "";
    public final ImageLoader pageSelector = new ImageLoader(this);
    /**
     * Used by showHistory to open the notification screen through launchLogin; results go to
     * ProgramListResultCallback variant 0.
     */
    public final ActivityResultLauncher<Intent> notificationLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProgramListResultCallback(this, 0));
    /**
     * Read from the "detail" extra and passed unchanged to the adapter.
     */
    public boolean showDetail;

    /**
     * Registers a second result callback (variant 1) during construction, as the AndroidX result
     * API requires registration before the activity starts; the returned launcher is not kept.
     */
    public D02ProgramListActivity() {
        this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProgramListResultCallback(this, 1));
    }

    /**
     * Besides releasing the maps and adapter, detaches the listener so the pager no longer calls
     * back into a finished activity.
     */
    @Override
    public final void onDestroyCleanup() {
        super.onDestroyCleanup();
        this.pageDates = null;
        this.loadedDates = null;
        this.pagerAdapter = null;
        ViewPager viewPager = this.viewPager;
        if(viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        // Reads the broadcast time before keywordTitle is set below, because getSelectedDate
        // depends on it.
        if(!TextUtils.isEmpty(this.getIntent().getStringExtra("extra_yyyymmddhhmm"))) {
            this.hasBroadcastTime = true;
            this.broadcastTime = this.getIntent().getStringExtra("extra_yyyymmddhhmm");
        }

        this.showDetail = this.getIntent().getBooleanExtra("detail", false);
        if(this.titleBarView != null) {
            this.trackTitleBar(105, this.getString(R.string.D02_01_Title));
            TitleBarView titleBarView = this.titleBarView;
            View textButton = titleBarView.textButton;
            ImageView searchButton = titleBarView.searchButton;
            if(searchButton != null) {
                searchButton.setImageResource(R.drawable.d_actionbar_epg_search);
            }

            if(textButton != null) {
                textButton.setBackgroundResource(R.drawable.d_btn_icon_bell);
            }

            // The text button is hidden and the bell icon from the title bar layout is shown
            // instead, with clicks routed to the title bar view itself.
            textButton.setVisibility(View.GONE);
            ImageView bellIcon = (ImageView)titleBarView.findViewById(R.id.title_bar_iv_icon_bell);
            bellIcon.setVisibility(View.VISIBLE);
            bellIcon.setOnClickListener(titleBarView);
        }

        this.findViewById(R.id.d02_d05_ll_search_edit_keyword).setVisibility(View.GONE);
        ViewPager viewPager = this.viewPager;
        if(viewPager != null) {
            viewPager.setVisibility(View.VISIBLE);
            viewPager = this.viewPager;
            if(viewPager != null) {
                // Removing before adding keeps the listener registered only once if this method
                // runs again.
                viewPager.removeOnPageChangeListener(this);
                this.viewPager.addOnPageChangeListener(this);
            }
        }

        // keywordTitle must be set before the loop so the matching page can be recorded in
        // todayPage.
        this.keywordTitle = this.getSelectedDate();
        LocalDate baseDate = this.today;
        LocalDate startDate = baseDate.minusDays(30);
        // Calendar months are zero-based, hence getMonthValue() - 1; both calendars carry only a
        // date, so they compare equal on the same day.
        Calendar calendar = new Calendar.Builder().setDate(startDate.getYear(), startDate.getMonthValue() - 1, startDate.getDayOfMonth()).build();
        LocalDate endDate = baseDate.plusDays(30);
        Calendar endCalendar = new Calendar.Builder().setDate(endDate.getYear(), endDate.getMonthValue() - 1, endDate.getDayOfMonth()).build();
        // One page per day, up to and including the last day
        for(int page = 0; true; ++page) {
            // Worked example: pages start at today minus 30 days. The loop keeps going while
            // calendar is before endCalendar, and also on the same day as endCalendar, so it
            // produces pages 0 to 60 (61 days), with today at page 30. The next day fails both
            // checks and the method returns.
            if(!calendar.before(endCalendar)) {
                SimpleDateFormat shortFormat = DateUtils.shortDateTimeFormat;
                boolean sameDay;
                if(endCalendar == null) {
                    AppLog.d("DateUtils", "isToday() get null param");
                    sameDay = false;
                }
                else {
                    sameDay = endCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && endCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && endCalendar.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH);
                }

                if(!sameDay) {
                    return;
                }
            }

            Date date = calendar.getTime();
            DateFormat dateFormat = DateUtils.dateFormat;
            // A date that formats to an empty string gets no map entry, leaving a gap at that
            // index.
            String day = date == null ? "" : dateFormat.format(date);
            if(!TextUtils.isEmpty(day)) {
                this.pageDates.put(page, day);
                if(day.equals(this.keywordTitle)) {
                    this.todayPage = page;
                }
            }

            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Reloads whenever the shown page's date differs from the selected date. This covers the user
     * having swiped to another day, and the current date having changed since keywordTitle was
     * set.
     */
    @Override
    public final void onTrackingReady() {
        if(!this.keywordTitle.equalsIgnoreCase(this.getSelectedDate())) {
            this.reloadPages();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void showMenu() {
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing top screen in the task is
        // brought back and the activities above it are closed.
        this.startActivity(new Intent(this, TopTabViewPagerActivity.class).setFlags(67108864));
    }

    /**
     * The adapter is created only when none exists. If setCurrentItem leads to onPageSelected,
     * that nested call finds the adapter already set and only selects the page.
     */
    @Override
    public final void clearResultItems() {
        if(this.pagerAdapter == null) {
            Context context = this.getBaseContext();
            HashMap dates = this.pageDates;
            HashSet loaded = this.loadedDates;
            String broadcast = this.broadcastTime;
            boolean detail = this.showDetail;
            ImageLoader pageSelector = this.pageSelector;
            ProgramPagerAdapter adapter = new ProgramPagerAdapter(context, pageSelector, dates, this, loaded, broadcast, detail);
            this.pagerAdapter = adapter;
            this.viewPager.setAdapter(adapter);
            this.viewPager.setCurrentItem(this.currentPage);
        }

        this.pagerAdapter.selectPage(this.currentPage);
    }

    @Override
    public final void loadFirstPage() {
        // Resets the view to the selected date's page, the same way reloadPages does but without
        // discarding the adapter.
        this.keywordTitle = this.getSelectedDate();
        this.currentPage = this.todayPage;
        this.clearResultItems();
    }

    @Override
    public final void loadSearchResults() {
        // Rebuilds the pages only after coming back from a filter or keyword search, or when
        // opened from a notification.
        if(this.returningFromFilter || this.fromNotification) {
            this.reloadPages();
        }
    }

    @Override
    public final void showResults(ArrayList results) {
    }

    /**
     * Records the date, then, for the broadcast day, checks that the requested program is present
     * and restarts the screen if it is not. Otherwise it refreshes at most one neighbouring page:
     * the day after keywordTitle if that is not yet loaded, or else the day before.
     */
    public final void selectDate(String date) {
        HashSet dates = this.loadedDates;
        if(dates != null && !dates.contains(date)) {
            this.loadedDates.add(date);
        }

        // substring(0, 8) assumes a non-empty broadcastTime has at least 8 characters.
        if(!TextUtils.isEmpty(this.broadcastTime) && TextUtils.equals(this.broadcastTime.substring(0, 8), date)) {
            ProgramPagerAdapter adapter = this.pagerAdapter;
            String broadcast = this.broadcastTime;
            boolean found = false;
            if(!TextUtils.isEmpty(broadcast) && broadcast.length() >= 14) {
                // Scans every cached page; found is reset for each page showing the broadcast day,
                // so the last such page in cache order decides the result.
                for(int index = 0; index < adapter.pageCache.size(); ++index) {
                    ProgramPageView page = (ProgramPageView)adapter.pageCache.valueAt(index);
                    if(page != null) {
                        String currentDate = page.getCurrentDate();
                        String broadcastDay = broadcast.substring(0, 8);
                        if(!TextUtils.isEmpty(currentDate) && TextUtils.equals(currentDate, broadcastDay)) {
                            // The last page of that day decides whether the program was found
                            found = false;
                            for(Object item: page.detailItems) {
                                ProgramDetailItem detailItem = (ProgramDetailItem)(ListRow)item;
                                // A program matches when its broadcast day and start time, joined
                                // with no separator, equal the whole broadcastTime string.
                                if(TextUtils.equals(broadcast, detailItem.programInfo.getBroadcastDay() + detailItem.programInfo.getBroadcastStartTime())) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            if(!found) {
                // The new intent carries no extras, so the restarted screen has no broadcast time
                // and opens on the current date; finish() removes this instance.
                this.startActivity(new Intent(this.getApplicationContext(), D02ProgramListActivity.class));
                this.finish();
                return;
            }
        }

        HashSet loaded = this.loadedDates;
        if(loaded != null) {
            String nextDay = "";
            Date selected = DateUtils.parseCompactDate(this.keywordTitle);
            if(selected != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selected);
                calendar.add(Calendar.DATE, 1);
                nextDay = DateUtils.dateFormat.format(calendar.getTime());
            }

            if(!loaded.contains(nextDay)) {
                ProgramPagerAdapter adapter = this.pagerAdapter;
                if(adapter != null) {
                    HashMap adapterDates = adapter.dates;
                    // Refreshes the next page only if the adapter has a date for it; on the last
                    // page (index 60) the map has no entry and nothing happens.
                    if(adapterDates != null && !TextUtils.isEmpty(((CharSequence)adapterDates.get(adapter.currentPage + 1)))) {
                        adapter.refreshPage(adapter.currentPage + 1);
                        // Returning here means the previous day is not checked in the same call.
                        return;
                    }
                }
            }
            else {
                HashSet loadedAgain = this.loadedDates;
                String previousDay = "";
                Date selectedAgain = DateUtils.parseCompactDate(this.keywordTitle);
                if(selectedAgain != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(selectedAgain);
                    calendar.add(Calendar.DATE, -1);
                    previousDay = DateUtils.dateFormat.format(calendar.getTime());
                }

                // Reached only when the next day is already loaded; it refreshes the previous page
                // if that one is missing, under the same date-exists check.
                if(!loadedAgain.contains(previousDay)) {
                    ProgramPagerAdapter adapter = this.pagerAdapter;
                    if(adapter != null && adapter.dates != null && !TextUtils.isEmpty(((CharSequence)adapter.dates.get(adapter.currentPage - 1)))) {
                        adapter.refreshPage(adapter.currentPage - 1);
                    }
                }
            }
        }
    }

    @Override
    public void onClickButton(View view) {
        // Taps are gated by MyApplication.throttleClick; only the program search icon opens the
        // filter screen.
        synchronized(view) {
            if(MyApplication.throttleClick(view) && view.getId() == R.id.d02_program_search_iv) {
                this.launchFilterActivity();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // count is the number of recommended programs requested, passed as a string in
        // ProgramRecommendParams.
        int count = 10;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.d02d05_program_list_activity);
        this.pendingProp52 = this.getIntent().getStringExtra("prop52");
        this.actionListener = new ProgramRecommendCallback(this);
        // A second ProgramRecommendCallback is created for the loader, separate from the one kept
        // in actionListener.
        ProgramRecommendCallback recommendCallback = new ProgramRecommendCallback(this);
        RetryClickListener loaderInstance = new RetryClickListener();
        // A counter of 0 marks the loader as idle; onResume checks it before starting a request.
        loaderInstance.counter = new AtomicInteger(0);
        loaderInstance.params = null;
        loaderInstance.lastResult = null;
        loaderInstance.extra = null;
        loaderInstance.active = false;
        loaderInstance.host = this;
        loaderInstance.callback = recommendCallback;
        this.recommendLoader = loaderInstance;
        loaderInstance.params = new ProgramRecommendParams("z_pg_recommend_program", String.valueOf(count), null);
        // When a broadcast time is already known, the display state is cleared first through
        // onLoginRequired.
        if(this.hasBroadcastTime) {
            this.onLoginRequired();
        }
    }

    @Override
    public final void onLoginRequired() {
        // Clears this screen's display state before the base class handles the login requirement;
        // onRetryRequired follows the same order.
        this.clearDisplayState();
        super.onLoginRequired();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only the current page's downloader is paused; queueEnabled is set back to true and the
        // queue restarted in onResume.
        ProgramPagerAdapter adapter = this.pagerAdapter;
        if(adapter != null) {
            ProgramPageView page = (ProgramPageView)adapter.pageCache.get(adapter.currentPage);
            if(page != null) {
                ProgramDownloader downloader = page.downloader;
                if(downloader != null) {
                    downloader.queueEnabled = false;
                }
            }
        }
    }

    @Override
    public void onRecommendItemClick(View view) {
        // The click is ignored unless ViewFinder.isClickAllowed permits it. The view's tag must be
        // a RecommendTag with a non-empty product number before the product detail screen opens.
        if(ViewFinder.isClickAllowed(0x1F4L)) {
            Object tag = view.getTag();
            if(tag instanceof RecommendTag) {
                String productNo = ((RecommendTag)tag).getProductNo();
                if(!TextUtils.isEmpty(productNo)) {
                    this.startActivity(new Intent(this.getApplicationContext(), C02ProductDetailActivity.class).putExtra("EX_PROD_NO", productNo));
                }
            }
        }
    }

    @Override
    public void onRelatedItemClick(View view) {
        // Behaves the same as onRecommendItemClick for related items.
        if(ViewFinder.isClickAllowed(0x1F4L)) {
            Object tag = view.getTag();
            if(tag instanceof RecommendTag) {
                String productNo = ((RecommendTag)tag).getProductNo();
                if(!TextUtils.isEmpty(productNo)) {
                    this.startActivity(new Intent(this.getApplicationContext(), C02ProductDetailActivity.class).putExtra("EX_PROD_NO", productNo));
                }
            }
        }
    }

    @Override
    public final void onRetryRequired() {
        this.clearDisplayState();
        super.onRetryRequired();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ParamMap params = new ParamMap();
        params.put("channel", "ap/ProgramProdShow/");
        params.put("prop1", "番組表");
        params.put("prop2", "/ProgramProdShow/");
        // prop52 from the launching intent is added once, then cleared so later resumes do not
        // repeat it.
        if(!TextUtils.isEmpty(this.pendingProp52)) {
            params.put("prop52", this.pendingProp52);
            this.pendingProp52 = "";
        }

        AnalyticsTracker.trackState("ap/ProgramProdShow/", params);
        AnalyticsEvents.trackViewTitle(this.getString(R.string.D0201_view_name), this.getString(R.string.D0201_title));
        ProgramPagerAdapter adapter = this.pagerAdapter;
        if(adapter != null) {
            SparseArray pages = adapter.pageCache;
            if(pages != null) {
                ProgramPageView page = (ProgramPageView)pages.get(adapter.currentPage);
                if(page != null) {
                    ProgramDownloader downloader = page.downloader;
                    if(downloader != null) {
                        AppLog.e("DBG", "resume");
                        downloader.queueEnabled = true;
                        // Re-enables the current page's download queue and runs the next queued
                        // download, undoing onPause.
                        downloader.runNext();
                    }
                }
            }
        }

        // Before the application is initialised, the recommendation area is hidden.
        if(!MyApplication.isInitialized) {
            this.hideRecommend(false, false);
            this.recommendViewNew.setVisibility(View.GONE);
        }

        // The recommendation request runs only when a loader exists and the stored
        // PRE_LOGIN_STATUS preference is true.
        if(this.recommendLoader != null && AppHelpers.getBooleanPref(this, "PRE_LOGIN_STATUS", false)) {
            RetryClickListener requestLoader = this.recommendLoader;
            AtomicInteger counter = (AtomicInteger)requestLoader.counter;
            if(counter != null && requestLoader.callback != null) {
                // Checking and setting the counter inside one lock prevents two quick resumes from
                // both starting a request.
                synchronized(counter) {
                    // Start the request only when none is running
                    if(((AtomicInteger)requestLoader.counter).get() <= 0) {
                        ((AtomicInteger)requestLoader.counter).set(1);
                        requestLoader.startRequest();
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        String prefix = "refresh page ";
        ProgramPagerAdapter adapter = this.pagerAdapter;
        // State 0 is ViewPager.SCROLL_STATE_IDLE. The current page's list is redrawn once after
        // each page selection, when scrolling settles, and then shouldRefresh is turned off.
        if(adapter != null && state == 0 && this.shouldRefresh) {
            SparseArray pages = adapter.pageCache;
            if(pages != null) {
                ProgramPageView page = (ProgramPageView)pages.get(adapter.currentPage);
                if(page != null) {
                    AppLog.i(adapter.tag, prefix + adapter.currentPage);
                    BaseAdapter listAdapter = page.adapter;
                    if(listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }

            this.shouldRefresh = false;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        this.shouldRefresh = true;
        this.currentPage = position;
        // keywordTitle becomes the selected page's date, or null if that index has no entry in
        // pageDates.
        this.keywordTitle = (String)this.pageDates.get(position);
        this.clearResultItems();
    }

    @Override
    public final void onSubmit(String text) {
        // Both a submit and every text change pass the text to searchByKeyword, which ignores
        // empty text.
        this.searchByKeyword(text);
    }

    @Override
    public final void onSuggest(String text) {
    }

    @Override
    public final void onTextChanged(String text) {
        this.searchByKeyword(text);
    }

    /**
     * Collapses the keyword box if it is focused, or if it is unfocused with the cancel button
     * showing. It then discards the cached pages, the adapter and the loaded dates, so
     * clearResultItems builds a fresh adapter on todayPage. pageDates and todayPage are kept from
     * refreshTitleBar.
     */
    public final void reloadPages() {
        EditKeyWordLayout keywordLayout = this.keywordLayout;
        if(keywordLayout != null) {
            if(!keywordLayout.searchEditText.isFocused() && keywordLayout.cancelButton != null && keywordLayout.cancelButton.getVisibility() == View.VISIBLE) {
                this.keywordLayout.collapse();
            }
            else if(keywordLayout.searchEditText.isFocused()) {
                this.keywordLayout.collapse();
            }
        }

        ProgramPagerAdapter adapter = this.pagerAdapter;
        if(adapter != null && adapter.pageCache != null) {
            adapter.pageCache.clear();
            adapter.pageCache = null;
        }

        this.pagerAdapter = null;
        HashSet loaded = this.loadedDates;
        if(loaded != null) {
            loaded.clear();
        }

        this.keywordTitle = this.getSelectedDate();
        this.currentPage = this.todayPage;
        this.clearResultItems();
    }

    public final void searchByKeyword(String keyword) {
        if(!TextUtils.isEmpty(keyword)) {
            RootItem rootItem = new RootItem();
            rootItem.setName(keyword);
            // Setting returningFromFilter makes loadSearchResults rebuild the pages when the user
            // comes back.
            this.returningFromFilter = true;
            // Opens the result list with search type 6 and a RootItem named after the keyword.
            this.startActivity(new Intent(this.getApplicationContext(), D05ProgramListActivity.class).putExtra("EX_SEARCH_TYPE", 6).putExtra("EX_SELECTED_PROGRAM_FILTER_OBJECT", rootItem));
            EditKeyWordLayout keywordLayout = this.keywordLayout;
            if(keywordLayout != null) {
                keywordLayout.collapse();
            }
        }
    }

    @Override
    public final void showHistory() {
        // Also sets returningFromFilter, so the schedule reloads after returning from the
        // notification screen.
        this.returningFromFilter = true;
        Intent intent = new Intent(this, D04ProgramNotificationActivity.class).putExtra("EX_IS_FROM_D02_SCREEN", true);
        this.launchLogin(this.notificationLauncher, intent);
    }

    public final String getSelectedDate() {
        // With a broadcast time, returns its first 8 characters; otherwise it returns the current
        // date. This value must match the DateUtils.dateFormat output for todayPage to be found in
        // refreshTitleBar.
        return this.hasBroadcastTime ? this.broadcastTime.substring(0, 8) : DateUtils.currentDateString();
    }
}
