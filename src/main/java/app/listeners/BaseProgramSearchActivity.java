/*
 * Backs the program search screens: it binds the keyword field, the result list with its load-more
 * footer and the program pager, and reacts to loader callbacks by updating the footer,
 * `cartEnabled` and `needsRetry`. `onLoadStopped` and `onLoadError` set `needsRetry`;
 * `onRetryRequired` consumes it, either re-requesting the current pager page
 * (`D02ProgramListActivity`) or reloading or extending the `listAdapter` list (other subclasses).
 * Keyword notice registration needs a login: while logged out, the content string goes to
 * `keywordQueue` and the login screen opens, and `onRetryRequired` later re-sends the queued
 * strings one at a time. `refreshTitleBar` binds the views and `listAdapter` that the callbacks
 * use, and `onDestroyCleanup` nulls the lists, which most later calls check for.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import api.ShopApiRequest;
import app.core.AppHelpers;
import handlers.ResultHandler;
import listeners.LoadListener;
import app.network.ApiRequestTask;
import app.notification.list.ProgramDetailItem;
import app.product.ProductUtils;
import search.PagedLoader;
import search.ProgramDownloader;
import search.ProgramSearchLoader;
import search.TopLoader;
import search.TypedListLoader;
import app.text.span.ViewFinder;
import app.ui.MenuAdapter;
import app.ui.ProgramPagerAdapter;
import app.ui2.KeyWordListener;
import app.ui2.ProgramPageView;
import util.AppUtils;
import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.D0203SearchProgramFilterActivity;
import jp.bravevel.shopchannel.activity.D02ProgramListActivity;
import jp.bravevel.shopchannel.activity.D05ProgramListActivity;
import jp.bravevel.shopchannel.models.ProgramInfo;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.params.RegisterProgramNoticeParams;
import jp.bravevel.shopchannel.views.EditKeyWordLayout;

public abstract class BaseProgramSearchActivity extends BaseRecommendActivity
        implements LoadListener, KeyWordListener {

    public ViewPager viewPager;
    public ProgramPagerAdapter pagerAdapter;

    public ProgramSearchLoader listAdapter;
    public MenuAdapter recommendAdapter;
    public EditKeyWordLayout keywordLayout;
    public ListView resultListView;

    /**
     * Set true when the filter screen is launched, cleared by `onLoginRequired` or when a video is
     * opened; together with `fromNotification` it decides `isNotSearchResultPage`.
     */
    public boolean returningFromFilter;
    /**
     * Set by `onLoadStopped` and by `onLoadError` when the dialog returns 2; `onRetryRequired`
     * performs one retry and clears it, and `onLoginRequired` and `onLoginResult` clear it as
     * well.
     */
    public boolean needsRetry;
    /**
     * Set true when a registration request is sent; while true, `registerKeyword` drops new
     * requests and the queue loop in `onRetryRequired` stops.
     */
    public boolean registeringKeyword;
    public boolean fromNotification;
    /**
     * True when the screen opened from a notification before `TopLoader` had a non-empty handler
     * list; it routes retries and login completion to `loadNotificationResults` and makes
     * `onResume` turn `shopInfoLoadCheck` off.
     */
    public boolean pendingNotificationSearch;
    public String notificationKeyword;
    public String keywordTitle;

    /**
     * Guards `loadNotificationResults` so that only one `TopLoader` load starts; nothing in this
     * class sets it back to false.
     */
    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    public View progressFooter;

    public Button registerKeywordButton;
    /**
     * Content strings of registrations already sent; a string in this list is never sent again by
     * `registerKeyword`.
     */
    public ArrayList pendingRegisterKeywords;
    /**
     * Content strings waiting for a login, drained by `onRetryRequired` and cleared when the login
     * result is not OK.
     */
    public ArrayList keywordQueue;
    public View horizontalDivider;
    public View searchConditionButton;
    public int pageNumber;
    /**
     * Its emptiness decides, in `onRetryRequired`, between a full reload and a load-more.
     */
    public ArrayList resultItems;

    public BaseProgramSearchActivity() {
        pendingRegisterKeywords = new ArrayList();
        keywordQueue = new ArrayList();
        pageNumber = 1;
        resultItems = new ArrayList();
    }

    @Override
    public void refreshTitleBar() {
        super.refreshTitleBar();

        // Only D05ProgramListActivity gets a ProgramSearchLoader here. While listAdapter is null,
        // onLoadFinished returns early.
        if (this instanceof D05ProgramListActivity) {
            listAdapter = new ProgramSearchLoader(this, this);
        }

        ViewGroup suggestionLayout = findViewById(R.id.d02_d05_search_suggestion_layout);
        keywordLayout = findViewById(R.id.d02_d05_search_edit_keyword_layout);
        keywordLayout.setSuggestionLayout(suggestionLayout);
        keywordLayout.setHint(getString(R.string.D02_Keyword_Hint));
        keywordLayout.setEditKeyWordListener(this);
        keywordLayout.setMaxLength(20);

        View search = findViewById(R.id.d02_program_search_iv);
        search.setOnClickListener(new ClickHandler(this, 7));

        resultListView = findViewById(R.id.base_lv_result);
        registerKeywordButton = findViewById(R.id.d05_register_keyword_btn);
        horizontalDivider = findViewById(R.id.d05_horizontal_devider);
        viewPager = findViewById(R.id.d02_d05_viewpager);

        viewPager.setVisibility(View.GONE);
        resultListView.setVisibility(View.INVISIBLE);

        resultListView.setOnScrollListener(new ScrollListener(this, 0));
        resultListView.setOnItemClickListener(new ProgramItemClickListener(this));

        searchConditionButton = findViewById(R.id.d02_d05_bt_edit_search_condition);

        // The footer is added before it is hidden so it can be shown later. onRetryRequired shows
        // it during loadMore, and onLoadStarted checks its visibility.
        progressFooter = getLayoutInflater().inflate(R.layout.progress_load_more_view, null);
        resultListView.addFooterView(progressFooter);
        progressFooter.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        // For a notification start, login begins and the search is deferred when `TopLoader` has
        // no instance or an empty handler list.
        if (intent.getBooleanExtra("EX_IS_FROM_NOTIFICATION", false)) {
            performLogin();
            fromNotification = true;
            TopLoader loader = TopLoader.instance;
            ArrayList handler = loader != null ? (ArrayList) loader.handler : null;
            if (handler == null || handler.isEmpty()) {
                pendingNotificationSearch = true;
            }
        }

        setupLayoutListener();
    }

    @Override
    public void onDestroyCleanup() {
        // After these lists are nulled, `registerKeyword`, `addPendingKeyword` and the queue drain
        // in `onRetryRequired` return early through their null checks.
        if (recommendTopView != null) {
            recommendTopView.updateVisibleChildren();
        }
        if (recommendView != null) {
            recommendView.updateVisibleChildren();
        }
        recommendProd = null;
        recommendProdItems = null;
        listAdapter = null;
        recommendAdapter = null;
        pendingRegisterKeywords = null;
        keywordQueue = null;
        resultItems = null;
    }

    @Override
    public final void onLoadStopped() {
        if (destroyed) {
            return;
        }
        // Unlike the finish and error paths, the footer is removed from layout with `GONE`;
        // `needsRetry` lets `onRetryRequired` resume the load once login completes.
        clearDisplayState();
        if (progressFooter != null) {
            progressFooter.setVisibility(View.GONE);
        }
        cartEnabled = true;
        needsRetry = true;
        launchLoginForResult();
    }

    public abstract void loadFirstPage();

    public abstract void showResults(ArrayList list);

    @Override
    public final void onLoadError(ResponseError error) {
        if (destroyed) {
            return;
        }
        clearDisplayState();
        if (progressFooter != null) {
            progressFooter.setVisibility(View.INVISIBLE);
        }
        // A dialog result of 2 marks a retry. `cartEnabled` then mirrors `needsRetry`, so it also
        // stays true when a retry was already pending from an earlier failure.
        int result = showErrorDialog(error, null);
        if (result == 2) {
            needsRetry = true;
        }
        cartEnabled = needsRetry;
    }

    @Override
    public final void onLoadStarted() {
        // The loading indicator is hidden unless the footer is showing, which is the case during a
        // load-more started by `onRetryRequired`.
        if (!(progressFooter != null && progressFooter.getVisibility() == View.VISIBLE)) {
            hideLoadingIndicator();
        }
    }

    public void onClickButton(View view) {
        // Locking on the view and checking `MyApplication.throttleClick` keeps rapid taps from
        // opening the filter screen more than once.
        synchronized (view) {
            if (MyApplication.throttleClick(view)) {
                launchFilterActivity();
            }
        }
    }

    public abstract void clearResultItems();

    @Override
    public final void ensureLogin() {
        dismissDialog();
        if (keywordLayout != null) {
            keywordLayout.collapse();
        }
        super.ensureLogin();
    }

    @Override
    public void onLoadFinished(int status, String message) {
        // Non-D05 subclasses never create `listAdapter`, so for them this callback does nothing.
        if (destroyed || listAdapter == null) {
            return;
        }
        if (progressFooter != null) {
            progressFooter.setVisibility(View.INVISIBLE);
        }
        clearDisplayState();
        cartEnabled = false;
        // `showResults` receives the loader's list before `clearResultItems` runs.
        ArrayList data = listAdapter.dataList;
        showResults(data);
        clearResultItems();
    }

    @Override
    public void onPause() {
        if (keywordLayout != null && keywordLayout.searchEditText != null) {
            IBinder token = keywordLayout.searchEditText.getWindowToken();
            AppUtils.hideKeyboard(token);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // shopInfoLoadCheck is false only while a notification search is still waiting.
        shopInfoLoadCheck = !pendingNotificationSearch;
        super.onResume();
    }

    @Override
    public final void onMenuPreOpen() {
        if (keywordLayout != null) {
            keywordLayout.collapse();
        }
    }

    @Override
    public final void onOpen() {
        showAlertDialog(getString(R.string.D02_input_keyword_max_lenght_title),
                getString(R.string.D02_input_keyword_max_lenght_message),
                getString(R.string.BUTTON_OK), null, null, null, false);
    }

    @Override
    public final void onCollapse() {
        if (searchConditionButton != null) {
            searchConditionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReset() {
        if (keywordLayout != null) {
            keywordLayout.setText("");
        }
        if (searchConditionButton != null) {
            searchConditionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showSale() {
        launchFilterActivity();
    }

    public final void launchFilterActivity() {
        Intent intent = new Intent(getApplicationContext(), D0203SearchProgramFilterActivity.class);
        // Set before `startActivity` so that `isNotSearchResultPage` reports true until
        // `onLoginRequired` or a video open clears it.
        returningFromFilter = true;
        startActivity(intent);
    }

    public final void loadNotificationResults() {
        // The check and the set happen under the same lock, so two concurrent calls cannot both
        // start a `TopLoader` load.
        synchronized (loadingFlag) {
            if (loadingFlag.get()) {
                return;
            }
            loadingFlag.set(true);
            cartEnabled = true;
            TopLoader loader = TopLoader.getInstance(new ResultHandler(this, 10), getApplicationContext());
            loader.startLoading();
        }
    }

    public void loadSearchResults() {
        // Emptying `resultItems` here means a later `onRetryRequired` chooses `reload` rather than
        // `loadMore`.
        resultItems.clear();
        clearResultItems();
        PagedLoader loader = listAdapter;
        if (loader != null) {
            loader.reload();
        }
    }

    public void onVideoNotificationClick(View view) {
        // Taps less than 500 ms apart are ignored.
        if (!ViewFinder.isClickAllowed(500L)) {
            return;
        }
        ProgramInfo info = (ProgramInfo) view.getTag();
        if (info == null) {
            return;
        }
        int viewDiv = info.getProgramViewDiv();
        // Values 1 and 2 open the program video. Value 3 registers a broadcast notice from the
        // day, start time and program name, and any other value does nothing.
        if (viewDiv == 1 || viewDiv == 2) {
            returningFromFilter = false;
            info.getProgramViewDiv();
            ProductUtils.openProgramVideo(this, info);
        } else if (viewDiv == 3) {
            String date = info.getBroadcastDay();
            String time = info.getBroadcastStartTime();
            String name = info.getProgramName();
            RegisterProgramNoticeParams params = new RegisterProgramNoticeParams();
            params.setMd(1);
            params.setPgmDate(date);
            params.setPgmStartTime(time);
            params.setKeyword(name);
            // The program name is kept as the keyword of the notice being registered.
            notificationKeyword = name;
            registerKeyword(params, false);
        }
    }

    @Override
    public boolean isNotSearchResultPage() {
        return returningFromFilter || fromNotification;
    }

    public final void registerKeyword(RegisterProgramNoticeParams params, boolean retry) {
        // A request arriving while another is in flight is dropped, not queued.
        if (pendingRegisterKeywords == null || registeringKeyword) {
            return;
        }
        synchronized (pendingRegisterKeywords) {
            Context context = getApplicationContext();
            // When logged out, the content is queued and login starts; `onRetryRequired` re-sends
            // it after login, and `onLoginResult` discards it if the login is not OK.
            boolean isLoggedIn = AppHelpers.getBooleanPref(context, "PRE_LOGIN_STATUS", false);
            if (!isLoggedIn) {
                addPendingKeyword(params);
                launchLoginForResult();
                return;
            }
            String content = params.getParamsContent();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // Content already sent is skipped, and entries are never removed here, so each content
            // string is sent at most once while the list exists.
            if (pendingRegisterKeywords.contains(content)) {
                return;
            }
            registeringKeyword = true;
            pendingRegisterKeywords.add(content);
            cartEnabled = true;

            ShopApiRequest request = new ShopApiRequest(getApplicationContext(), params, 9);
            // The `retry` flag passed in goes to the `EventBuilder` that handles the response.
            EventBuilder eventBuilder = new EventBuilder(this, retry);
            ApiRequestTask task = new ApiRequestTask(getApplicationContext(), request, eventBuilder);
            RegisterProgramNoticeParams[] emptyArray = new RegisterProgramNoticeParams[0];
            AppUtils.execute(task, emptyArray);
        }
    }

    @Override
    public void onRetryRequired() {
        // Nothing is retried while a login is still running; the next call after login does the
        // work.
        if (isLoginInProgress()) {
            return;
        }
        if (pendingNotificationSearch) {
            loadNotificationResults();
            return;
        }
        if (keywordQueue != null) {
            synchronized (keywordQueue) {
                if (!keywordQueue.isEmpty()) {
                    // Each pass removes the head before sending it. While logged in, the first
                    // string that is actually sent sets `registeringKeyword` and ends the loop, so
                    // for a queue of [A, B] with A valid, only A is sent and [B] waits for the
                    // next call.
                    while (!keywordQueue.isEmpty() && !registeringKeyword) {
                        String keyword = (String) keywordQueue.get(0);
                        RegisterProgramNoticeParams params = new RegisterProgramNoticeParams(keyword);
                        keywordQueue.remove(0);
                        registerKeyword(params, false);
                    }
                }
            }
        }
        // Queued keywords are handled on every call, but loads are only retried after an error or
        // stop set `needsRetry`.
        if (!needsRetry) {
            return;
        }
        // For the pager screen, a page without data or info repeats its list request, with
        // `onLoadStarted` called first. Otherwise the downloader resumes: an unfinished current
        // item is put back at the front and rerun, or else the next queued item runs.
        if (this instanceof D02ProgramListActivity) {
            ProgramPagerAdapter adapter = pagerAdapter;
            ProgramPageView currentPage = (ProgramPageView) adapter.pageCache.get(adapter.currentPage);
            if (currentPage != null) {
                TypedListLoader loader = currentPage.loader;
                if (loader != null && (currentPage.pageData == null || currentPage.pageInfo == null)) {
                    loader.listener.onLoadStarted();
                    loader.doRequest();
                } else {
                    ProgramDownloader downloader = currentPage.downloader;
                    if (downloader != null) {
                        jp.bravevel.shopchannel.utils.AppLog.e("DBG", "retry");
                        ProgramDetailItem item = downloader.currentTask;
                        if (item != null && !item.draneBexLoaded) {
                            downloader.queue.add(0, item);
                            downloader.runNext();
                        } else {
                            ArrayList queue = downloader.queue;
                            if (queue != null && !queue.isEmpty()) {
                                downloader.runNext();
                            }
                        }
                    }
                }
            }
        } else {
            // When there are no items yet, the list loads from the start. Otherwise the footer is
            // shown and the next page is appended, and that visible footer keeps `onLoadStarted`
            // from hiding the indicator.
            if (resultItems.isEmpty()) {
                listAdapter.reload();
            } else {
                if (progressFooter != null) {
                    progressFooter.setVisibility(View.VISIBLE);
                }
                listAdapter.loadMore();
            }
        }
        // Cleared after the retry, so each error or stop leads to at most one retry.
        needsRetry = false;
    }

    @Override
    public void onLoginRequired() {
        // After login, the deferred notification search takes priority; otherwise the first start
        // loads page one and later starts reload the search, and both return flags are then
        // cleared.
        needsRetry = false;
        pageNumber = 1;

        if (pendingNotificationSearch) {
            loadNotificationResults();
        } else {
            if (isFirstStart) {
                loadFirstPage();
            } else {
                loadSearchResults();
            }
        }
        returningFromFilter = false;
        fromNotification = false;
    }

    @Override
    public final void onLoginResult(int resultCode, Intent data) {
        needsRetry = false;
        // -1 is `Activity.RESULT_OK`; on any other result the queued keywords are dropped because
        // they cannot be registered without a login.
        if (resultCode == -1) {
            handleLoginRetry();
        } else {
            if (keywordQueue != null) {
                synchronized (keywordQueue) {
                    keywordQueue.clear();
                }
            }
        }
    }

    public final void addPendingKeyword(RegisterProgramNoticeParams params) {
        // Empty and duplicate content is ignored, so each string appears at most once in the
        // queue.
        if (params == null || keywordQueue == null) {
            return;
        }
        synchronized (keywordQueue) {
            String content = params.getParamsContent();
            if (!TextUtils.isEmpty(content)) {
                if (!keywordQueue.contains(content)) {
                    keywordQueue.add(content);
                }
            }
        }
    }
}
