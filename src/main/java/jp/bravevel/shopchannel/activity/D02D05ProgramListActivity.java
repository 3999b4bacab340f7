/*
 * Base screen for two program lists: a ProgramDataLoader fetches pages of programs,
 * onProgramListLoaded passes them to the subclass through setPrograms, and refreshProgramList
 * redraws the ListView. Scrolling to a fully visible last row asks for the next page behind a
 * footer spinner. Notice registration goes through registerNotice, which allows one request at a
 * time and queues parameter strings in pendingNotices when login is missing or an error allows a
 * retry; sendPendingNotices replays them after a later success or retry. When started from a
 * notification with no cached top menu, loadTopMenu runs first and its success callback starts
 * loadPrograms. needsReload, launchingChildScreen and fromNotification decide what loadDataScreen
 * and loadDataScreenRetry redo when the screen comes back.
 */
package jp.bravevel.shopchannel.activity;

import jp.bravevel.shopchannel.MyApplication;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.b.ProgramListAdapter;
import jp.bravevel.shopchannel.b.ProgramPagerAdapter;
import jp.bravevel.shopchannel.g.ProgramDataLoader;
import jp.bravevel.shopchannel.g.TopMenuLoader;
import jp.bravevel.shopchannel.i.LoadCallback;
import jp.bravevel.shopchannel.i.ProgramListView;
import jp.bravevel.shopchannel.l.ApiResponse;
import jp.bravevel.shopchannel.l.RegisterNoticeRequest;
import jp.bravevel.shopchannel.m.BroadcastProgramItem;
import jp.bravevel.shopchannel.m.ListItem;
import jp.bravevel.shopchannel.m.SearchProgramItem;
import jp.bravevel.shopchannel.models.MenuItem;
import jp.bravevel.shopchannel.models.ProgramInfo;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.n.ApiCallback;
import jp.bravevel.shopchannel.n.RegisterNoticeTask;
import jp.bravevel.shopchannel.params.RegisterProgramNoticeParams;
import app.analytics.AnalyticsTracker;
import jp.bravevel.shopchannel.utils.AppLog;
import jp.bravevel.shopchannel.utils.DateUtils;
import app.core.AppHelpers;
import jp.bravevel.shopchannel.utils.ProgramNavigator;
import jp.bravevel.shopchannel.utils.ViewUtils;
import jp.bravevel.shopchannel.views.EditKeyWordLayout;
import jp.bravevel.shopchannel.views.TitleBarView;

/**
 * <pre>
 * 番組一覧画面のベースアクティビティ
 * D02、D05の番組一覧表示で共通利用する。
 * </pre>
 */
public abstract class D02D05ProgramListActivity extends BaseRecommendScrollActivity implements ProgramListView,
        TitleBarView.TitleBarListener, EditKeyWordLayout.KeyWordListener {

    /** ログ用タグ */
    private static final String TAG = D02D05ProgramListActivity.class.getSimpleName();

    /** 番組情報 */
    protected ArrayList<ListItem> programItems2 = new ArrayList<ListItem>();

    /** プログラム一覧アダプター */
    protected ProgramListAdapter adapter;

    /** 一覧ビュー */
    protected ListView listView2;

    protected TextView headerText;

    /** 検索条件変更ビュー */
    protected View editConditionView;

    /** 継続読み込みビュー */
    private View loadMoreView;

    /** キーワードレイアウト */
    protected EditKeyWordLayout keywordLayout;

    /**
     * Keyword field that subclasses share; nothing in this class reads or writes it.
     */
    protected String currentKeyword;

    /** 通知登録時の計測用キーワード */
    private String pendingKeyword;

    /** 再読み込み要求フラグ */
    protected boolean needsReload = false;

    /** 子画面に遷移中か？ */
    protected boolean launchingChildScreen = false;

    /** ページ番号 */
    protected int pageNumber = 1;

    /** プログラムローダー（リロードのために保持） */
    protected ProgramDataLoader programLoader;

    /**
     * Keyword registration button and its divider; showKeywordRegister makes both visible.
     */
    protected Button registerKeywordButton;
    protected View horizontalDivider;

    /** トップメニューをロードするかのフラグ */
    protected boolean needsTopMenuLoad = false;
    /** トップメニューのロード中フラグ */
    private AtomicBoolean topMenuLoading = new AtomicBoolean(false);
    /** 番組通知登録中リスト */
    private ArrayList<String> requestingNotices = new ArrayList<String>();
    /** 次回登録予定の通知リスト */
    private ArrayList<String> pendingNotices = new ArrayList<String>();

    /** 通知から起動されたか */
    protected boolean fromNotification = false;

    /** 番組一覧のページャー */
    protected ViewPager viewPager;
    protected ProgramPagerAdapter pagerAdapter;

    /**
     * When true, loadDataScreenRetry reloads pagerAdapter instead of the ListView loader.
     */
    private boolean pagerMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, which inflates the layout from this id.
        layoutId = R.layout.d02d05_program_list_activity;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared before any result is handled, so a reload flagged by onRetryLoad or onLoadError
        // does not carry into the next retry.
        needsReload = false;
        if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                // Any result other than RESULT_OK for request 9 drops the queued notices so they
                // are not sent later.
                retryLoad();
            } else {
                // ログインしなかったので保持した通知登録をクリア
                if (pendingNotices != null) {
                    synchronized (pendingNotices) {
                        pendingNotices.clear();
                    }
                }
            }
        } else if (requestCode == 13) {
            // For request 13, an OK result carries the Intent to start next; launchingActivity is
            // set before startActivity.
            if (resultCode == RESULT_OK) {
                launchingActivity = true;
                startActivity(data);
            }
        }
    }

    @Override
    public void onRetryLoad() {
        // Loader callback asking for login: it hides the footer, marks the load as failed and
        // flags needsReload before opening the login screen.
        if (finished) {
            return;
        }
        dismissProgress();
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }
        setLoadFailed(true);
        needsReload = true;
        startLoginActivity();
    }

    @Override
    public void onLoadError(final ResponseError error) {
        if (finished) {
            return;
        }
        dismissProgress();
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.INVISIBLE);
        }
        // A return of 2 from showErrorDialog flags a reload, and setLoadFailed mirrors that flag,
        // so other errors leave the screen in a non-failed state.
        int errorRet = showErrorDialog(error, null);
        if (errorRet == 2) {
            needsReload = true;
        }
        setLoadFailed(needsReload);
    }

    @Override
    public void onProgramListLoaded(String api, int offset) {
        // The api and offset arguments are not used; the whole list from programLoader is handed
        // to the subclass. programLoader is null after releaseView, so late callbacks stop here.
        if (finished || programLoader == null) {
            return;
        }
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.INVISIBLE);
        }
        dismissProgress();
        setLoadFailed(false);
        setPrograms(programLoader.getPrograms());
        refreshProgramList();
    }

    @Override
    protected void releaseView() {
        // Nulls the shared lists and the loader; callbacks that arrive later check these for null
        // before touching them.
        super.releaseView();
        programLoader = null;
        adapter = null;
        requestingNotices = null;
        pendingNotices = null;
        this.programItems2 = null;
    }

    @Override
    public void showKeywordTooLongError() {
        // キーワード長超過エラー
        showDialog(getString(R.string.D02_input_keyword_max_lenght_title),
                getString(R.string.D02_input_keyword_max_lenght_message), getString(R.string.BUTTON_OK), null, null,
                null, false);
    }

    @Override
    public void hideEditConditionView() {
        if (editConditionView != null) {
            editConditionView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupView() {
        super.setupView();

        // Suggestions for the keyword box are drawn in a separate layout that the keyword view is
        // given here.
        ViewGroup suggestionLayout = (ViewGroup) findViewById(R.id.d02_d05_search_suggestion_layout);
        keywordLayout = (EditKeyWordLayout) findViewById(R.id.d02_d05_search_edit_keyword_layout);
        keywordLayout.setSuggestionLayout(suggestionLayout);
        keywordLayout.setHint(getString(R.string.D02_Keyword_Hint));
        keywordLayout.setEditKeyWordListener(this);
        keywordLayout.setMaxLength(20);

        findViewById(R.id.d02_program_search_iv).setOnClickListener(this::onClickButton);
        // 番組データローダー
        programLoader = new ProgramDataLoader(getApplicationContext(), this);

        listView2 = (ListView) findViewById(R.id.base_lv_result);
        registerKeywordButton = (Button) findViewById(R.id.d05_register_keyword_btn);
        horizontalDivider = (View) findViewById(R.id.d05_horizontal_devider);

        viewPager = (ViewPager) findViewById(R.id.d02_d05_viewpager);
        viewPager.setVisibility(View.GONE);

        // The list starts hidden and the pager starts gone; this class does not show either again.
        listView2.setVisibility(View.INVISIBLE);
        // リストビューのスクロールリスナー
        listView2.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            }

            // Paging trigger: with 15 adapter rows (14 programs plus the footer), firstVisibleItem
            // 10 and visibleItemCount 5 make 15, so the view just above the footer is checked.
            // Only if its bottom fits within the list and the loader has another page is the
            // footer shown and loadNextPage called.
            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                if (programLoader == null || loadMoreView == null) {
                    return;
                }
                // A visible footer means a page request is running; this blocks a second request
                // while scrolling continues.
                if (loadMoreView.getVisibility() == View.VISIBLE) {
                    return;
                }

                // 最後の行までスクロールしたら次のページを読み込む。
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    // 最後の項目が表示しきれているか確認する
                    final View lastItem = listView2.getChildAt(listView2.getChildCount() - listView2
                            .getFooterViewsCount() - 1);
                    // A partly clipped last row does not count as reaching the end.
                    if (lastItem != null && lastItem.getBottom() <= listView2.getBottom()) {
                        if (programLoader.hasNextPage()) {
                            loadMoreView.setVisibility(View.VISIBLE);
                            programLoader.loadNextPage();
                        }
                    }
                }
            }
        });
        // リストビューのアイテムクリックリスナー
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // アイテムの型をチェックする。
                if (programItems2 == null || programItems2.size() <= position || position < 0) {
                    return;
                }
                final ListItem baseItem = programItems2.get(position);
                if (baseItem == null || !baseItem.isSelectable()) {
                    return;
                }

                final Intent intent = new Intent(getApplicationContext(), D03ProgramDetailActivity.class);
                ProgramInfo exProgramInfo = null;
                // Only these two item types carry ProgramInfo; other selectable items open the
                // detail screen with no extra.
                if (baseItem instanceof BroadcastProgramItem) {
                    exProgramInfo = ((BroadcastProgramItem) baseItem).getProgramInfo();
                } else if (baseItem instanceof SearchProgramItem) {
                    exProgramInfo = ((SearchProgramItem) baseItem).getProgramInfo();
                }
                if (exProgramInfo != null) {
                    // Intentに番組情報を追加する。
                    intent.putExtra("ex program info", exProgramInfo);
                }
                // Makes shouldLoadData true when the user returns from the detail screen.
                launchingChildScreen = true;
                startActivity(intent);
            }
        });

        // 条件編集
        editConditionView = findViewById(R.id.d02_d05_bt_edit_search_condition);

        // The footer is added here, before refreshProgramList first calls setAdapter.
        addLoadMoreFooter();

        final Intent intent = getIntent();
        // 通知から起動された場合
        if (intent != null && intent.getBooleanExtra("EX_IS_FROM_NOTIFICATION", false)) {
            startForceUpdateVersion();
            fromNotification = true;
            final ArrayList<MenuItem> menu = TopMenuLoader.getMenuItems();
            if (menu == null || menu.size() == 0) {
                needsTopMenuLoad = true;
                AppLog.debug(TAG, "need to load top menu");
            }
            // A cid extra is used as the tracking id; without one, a fixed default is used.
            // useDefaultCid is set back to true after trackStartUp, so the custom-cid flag applies
            // only to that one call.
            if (!TextUtils.isEmpty(intent.getStringExtra("cid"))) {
                trackingCid = intent.getStringExtra("cid");
                useDefaultCid = false;
            } else {
                trackingCid = "ap_ps_pg";
                useDefaultCid = true;
            }
            trackStartUp();
            useDefaultCid = true;
        }

        initKeyboardListener();
    }

    private void addLoadMoreFooter() {
        // Inflated with no parent and kept INVISIBLE, so it holds its space; VISIBLE means a page
        // load is running.
        loadMoreView = getLayoutInflater().inflate(R.layout.progress_load_more_view, null);
        listView2.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.INVISIBLE);
    }

    private void queuePendingNotice(final RegisterProgramNoticeParams params) {
        // Queue entries are param content strings, which sendPendingNotices rebuilds into params.
        // Empty strings and duplicates are skipped, so one notice is queued only once.
        if (params == null || pendingNotices == null) {
            return;
        }
        synchronized (pendingNotices) {
            final String paramsStr = params.getParamsContent();
            if (!TextUtils.isEmpty(paramsStr) && !pendingNotices.contains(paramsStr)) {
                pendingNotices.add(paramsStr);
            }
        }
    }

    /**
     * Each pass takes the head of the queue and passes it to registerNotice; once that starts a
     * request, noticeRequestInFlight ends the loop. The remaining entries wait for the success
     * callback, which calls this method again.
     */
    private void sendPendingNotices() {
        if (pendingNotices == null) {
            return;
        }
        synchronized (pendingNotices) {
            if (pendingNotices.size() == 0) {
                return;
            }
            // 登録待ちの通知を順に登録する
            while (pendingNotices.size() > 0 && !noticeRequestInFlight) {
                final RegisterProgramNoticeParams pendingNotice = new RegisterProgramNoticeParams(pendingNotices.get(0));
                pendingNotices.remove(0);
                registerNotice(pendingNotice, false);
            }
        }
    }

    private void loadTopMenu() {
        AppLog.debug(TAG, "startLoadTopMenu");
        // topMenuLoading stops a second load while one is running. The load is marked failed until
        // onLoaded clears it, so an interrupted attempt counts as failed.
        synchronized (topMenuLoading) {
            if (topMenuLoading.get()) {
                return;
            }
            topMenuLoading.set(true);
            setLoadFailed(true);
            TopMenuLoader.create(new LoadCallback() {

                @Override
                public void showLoading() {
                    if (finished) {
                        return;
                    }
                    showProgress(R.string.PROGRESS_LOADING);
                }

                @Override
                public void onLoaded() {
                    if (finished || topMenuLoading == null) {
                        return;
                    }
                    synchronized (topMenuLoading) {
                        // Clearing needsTopMenuLoad lets loadDataScreen and the retry path go
                        // straight to loading programs from now on.
                        topMenuLoading.set(false);
                        needsTopMenuLoad = false;
                        loadPrograms();
                        refreshTopMenu();
                        dismissProgress();
                        setLoadFailed(false);
                    }
                }

                @Override
                public void onLoadError(final ResponseError err) {
                    if (finished || topMenuLoading == null) {
                        return;
                    }
                    synchronized (topMenuLoading) {
                        topMenuLoading.set(false);
                        dismissProgress();
                        // needsTopMenuLoad stays true here, so the next loadDataScreenRetry tries
                        // the top menu again.
                        setLoadFailed(isRetryError(err, null));
                    }
                }

                @Override
                public void onRetryLoad() {
                    if (finished || topMenuLoading == null) {
                        return;
                    }
                    synchronized (topMenuLoading) {
                        topMenuLoading.set(false);
                        dismissProgress();
                        startLoginActivity();
                    }
                }
            }, getApplicationContext()).start();
        }
    }

    @Override
    protected void checkLoginState() {

        // ダイアログを閉じる
        dismissDialog();

        // The dialog and the suggestion list are closed before the base class checks login state.
        if (keywordLayout != null) {
            keywordLayout.hideSuggestion();
        }

        super.checkLoginState();
    }

    /**
     * データを読み込む。
     */
    @Override
    protected void loadDataScreen() {
        super.loadDataScreen();
        needsReload = false;
        // A full load restarts paging from page 1.
        pageNumber = 1;
        if (needsTopMenuLoad) {
            loadTopMenu();
        } else {
            // keepCurrentList comes from the base class: when true, the subclass loads without
            // clearing; otherwise the list is emptied first.
            if (keepCurrentList) {
                loadPrograms();
            } else {
                clearAndReload();
            }
        }
        // Both flags are used once: they feed shouldLoadData for this return and are then reset.
        launchingChildScreen = false;
        fromNotification = false;
    }

    protected void clearAndReload() {
        // The adapter wraps this same list object, so clearing it and refreshing shows an empty
        // list and hides the footer before the first page arrives.
        programItems2.clear();
        refreshProgramList();
        programLoader.loadFirstPage();
    }

    @Override
    protected boolean shouldLoadData() {
        return launchingChildScreen || fromNotification;
    }

    @Override
    protected void loadDataScreenRetry() {
        super.loadDataScreenRetry();
        // Order of work: skip if a load is already running, otherwise load the top menu if it is
        // still needed, otherwise send queued notices and then resume the list if a reload was
        // flagged.
        if (isLoading()) {
            // already loading need not reload
        } else if (needsTopMenuLoad) {
            loadTopMenu();
        } else {
            sendPendingNotices();

            if (needsReload) {
                if (pagerMode) {
                    pagerAdapter.reload();
                } else {
                    // With no items yet, paging restarts at the first page. Otherwise the footer
                    // is shown and the next page is requested, so rows already loaded stay on
                    // screen.
                    if (programItems2.isEmpty()) {
                        programLoader.loadFirstPage();
                    } else {
                        if (loadMoreView != null) {
                            loadMoreView.setVisibility(View.VISIBLE);
                        }
                        programLoader.loadNextPage();
                    }
                }
                needsReload = false;
            }
        }
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the base class sees it; while the top menu is pending, the
        // load is left to loadTopMenu and the retry path.
        if (needsTopMenuLoad) {
            loadOnResume = false;
        } else {
            loadOnResume = true;
        }
        super.onResume();
    }

    /**
     * 番組通知登録
     *
     * @param param     リクエストプレメータ
     * @param isOnAdRsv 計測をPrgInfo_osuで送るならtrue
     */
    protected void registerNotice(RegisterProgramNoticeParams param, final boolean isOnAdRsv) {
        // A call made while another registration is in flight is ignored, not queued.
        if (param == null || requestingNotices == null || noticeRequestInFlight) {
            return;
        }
        synchronized (requestingNotices) {
            // When the stored login flag is false, the notice is queued and login is requested;
            // queued notices are sent on a later retry or after a success.
            if (!AppHelpers.getBooleanPref(getApplicationContext(), "PRE_LOGIN_STATUS", false)) {
                // 通知登録を追加してログイン要求
                queuePendingNotice(param);
                // ログイン要求
                startLoginActivity();
                return;
            }
            final String paramsStr = param.getParamsContent();
            // requestingNotices holds the content strings of requests in progress, so the same
            // notice cannot be sent twice at once.
            if (TextUtils.isEmpty(paramsStr) || requestingNotices.contains(paramsStr)) {
                return;
            }
            // Set before the task starts and cleared first in every callback, before any early
            // return.
            noticeRequestInFlight = true;
            AppLog.debug(TAG, "mNoticeRequesting: " + requestingNotices.toString());
            requestingNotices.add(paramsStr);
            // The screen counts as failed while the request runs; the success branch or a
            // non-retry error clears it.
            setLoadFailed(true);
            final RegisterNoticeRequest request = new RegisterNoticeRequest(getApplicationContext(), param);
            final RegisterNoticeTask task = new RegisterNoticeTask(getApplicationContext(), request,
                    new ApiCallback<Boolean>() {

                        @Override
                        public void onResponse(final Boolean isSuccess, final ApiResponse response) {
                            noticeRequestInFlight = false;
                            if (finished || response == null || requestingNotices == null) {
                                return;
                            }
                            synchronized (requestingNotices) {
                                // The key to remove is taken from the params stored in the
                                // response, so it matches the string added before the request.
                                final RegisterProgramNoticeParams params = (RegisterProgramNoticeParams) response.getParams();
                                if (params == null) {
                                    return;
                                }
                                requestingNotices.remove(params.getParamsContent());
                                if (isSuccess != null && isSuccess) {
                                    setLoadFailed(false);
                                    // The date and start time are joined with no separator and
                                    // formatted for the event. If both are empty, as for keyword
                                    // registration, pendingKeyword is sent instead; isOnAdRsv
                                    // picks the event name.
                                    String time = "";
                                    if (!TextUtils.isEmpty(params.getPgmDate())) {
                                        time += (params.getPgmDate());
                                    }
                                    if (!TextUtils.isEmpty(params.getPgmStartTime())) {
                                        time += (params.getPgmStartTime());
                                    }
                                    if (isOnAdRsv) {
                                        if (!TextUtils.isEmpty(time)) {
                                            AnalyticsTracker.trackEvent(DateUtils.formatDateTime(time), "PrgInfo_osu");
                                        } else {
                                            AnalyticsTracker.trackEvent(pendingKeyword, "PrgInfo_osu");
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(time)) {
                                            AnalyticsTracker.trackEvent(DateUtils.formatDateTime(time), "PrgInfo");
                                        } else {
                                            AnalyticsTracker.trackEvent(pendingKeyword, "PrgInfo");
                                        }
                                    }
                                    showToast(R.string.D02_Register_Notice_Success, false);
                                    // After a success, the next queued notice is sent, so the
                                    // queue drains one request at a time.
                                    sendPendingNotices();
                                } else if (response.getStatus() == 3) {
                                    int errorRet = showErrorDialog(response.getError(), null);
                                    if (errorRet == 2) {
                                        queuePendingNotice(params);
                                    } else {
                                        setLoadFailed(false);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(final ApiResponse response) {
                            noticeRequestInFlight = false;
                            if (finished || response == null) {
                                return;
                            }
                            synchronized (requestingNotices) {
                                final RegisterProgramNoticeParams params = (RegisterProgramNoticeParams) response.getParams();
                                if (params == null) {
                                    return;
                                }
                                requestingNotices.remove(params.getParamsContent());
                                final int errorRet = showErrorDialog(response.getError(), null);
                                if (errorRet == 2) {
                                    queuePendingNotice(params);
                                } else {
                                    setLoadFailed(false);
                                }
                            }
                        }

                        @Override
                        public void onLoginRequired(final ApiResponse response) {
                            noticeRequestInFlight = false;
                            if (finished || response == null) {
                                return;
                            }
                            synchronized (requestingNotices) {
                                final RegisterProgramNoticeParams params = (RegisterProgramNoticeParams) response.getParams();
                                if (params == null) {
                                    return;
                                }
                                requestingNotices.remove(params.getParamsContent());
                                // The notice is queued before login; if login does not return OK,
                                // handleActivityResult clears the queue.
                                queuePendingNotice(params);
                                startLoginActivity();
                            }
                        }

                    });
            ViewUtils.executeTask(task, new RegisterProgramNoticeParams[0]);
        }
    }

    /**
     * Allows one registration request at a time; registerNotice and sendPendingNotices both check
     * it.
     */
    private boolean noticeRequestInFlight = false;

    /** キーワード登録 **/
    public void registerKeyword(String keyword, int position, String dispKey) {
        // Keyword registration: md is 0 and keykb carries the position. With no date or time set,
        // the success event always uses dispKey through pendingKeyword.
        RegisterProgramNoticeParams param = new RegisterProgramNoticeParams();
        // 0固定
        param.setMd(0);
        param.setKeykb(position);
        param.setKeyword(keyword);
        pendingKeyword = dispKey;
        AppLog.debug("xxx", "registerKey : " + position);
        registerNotice(param, false);
    }

    /**
     * 番組の通知ボタン押下時
     */
    public void onVideoNotificationClick(View target) {
        // The view's tag holds the ProgramInfo. Values 1 and 2 of programViewDiv open the program,
        // 3 registers a broadcast notice, and any other value does nothing.
        ProgramInfo info = (ProgramInfo) target.getTag();
        if (info == null) {
            return;
        }

        if (info.getProgramViewDiv() == 1 || info.getProgramViewDiv() == 2) {
            // Cleared so that returning from the opened program does not make shouldLoadData true.
            launchingChildScreen = false;
            ProgramNavigator.openProgram(this, info.getProgramViewDiv(), info);
        } else if (info.getProgramViewDiv() == 3) {
            registerBroadcastNotice(info.getBroadcastDay(), info.getBroadcastStartTime(), info.getProgramName());
        }
    }

    /**
     * 放送番組用
     *
     * @param day     放送日
     * @param time    時間
     * @param keyword キーワード
     */
    public void registerBroadcastNotice(String day, String time, String keyword) {
        // Broadcast registration: md is 1 and the day and start time are set, so a success event
        // uses the formatted time instead of the keyword.
        RegisterProgramNoticeParams param = new RegisterProgramNoticeParams();
        param.setMd(1);
        param.setPgmDate(day);
        param.setPgmStartTime(time);
        param.setKeyword(keyword);

        pendingKeyword = keyword;
        registerNotice(param, false);
    }

    protected void openFilterScreen() {
        final Intent intent = new Intent(getApplicationContext(), D0203SearchProgramFilterActivity.class);
        // Makes shouldLoadData true when the user returns from the filter screen.
        launchingChildScreen = true;
        startActivity(intent);
    }

    public void setPagerMode(boolean pagerMode) {
        this.pagerMode = pagerMode;
    }

    @Override
    public void onFilterRequested() {
        openFilterScreen();
    }

    @Override
    public void showLoading() {
        // While the footer spinner shows a page load, the full-screen progress dialog is not
        // shown.
        if (loadMoreView != null && loadMoreView.getVisibility() == View.VISIBLE) {
            // 追加読み込み中はプログレスを表示しない
            return;
        }
        showProgress(R.string.PROGRESS_LOADING);
    }

    @Override
    protected void onPause() {
        if (keywordLayout != null) {
            keywordLayout.pause();
        }
        super.onPause();
    }

    @Override
    protected void onMenuOpening() {
        if (keywordLayout != null) {
            keywordLayout.hideSuggestion();
        }
        super.onMenuOpening();
    }

    @Override
    public void clearSearch() {
        if (keywordLayout != null) {
            // Empties the keyword and shows the condition edit view again, undoing
            // hideEditConditionView.
            keywordLayout.setText("");
        }
        if (editConditionView != null) {
            editConditionView.setVisibility(View.VISIBLE);
        }
    }

    public void onClickButton(View target) {
        synchronized (target) {
            // startClickView disables the view for 500 ms, so repeated taps in that time open only
            // one filter screen.
            if (!MyApplication.startClickView(target)) {
                return;
            }
            openFilterScreen();
        }
    }

    /** プログラムを配置 **/
    abstract void setPrograms(ArrayList<ProgramInfo> programs);

    /**
     * プログラムロード
     */
    protected abstract void loadPrograms();

    // 番組リストを更新
    protected void refreshProgramList() {
        // programItems2 is null only after releaseView.
        if (programItems2 == null) {
            // リストが未設定の場合は何もしない
            return;
        }
        // The adapter is created once over the shared programItems2 list; later calls only notify
        // it, so subclasses must change that same list object.
        if (adapter == null) {
            adapter = new ProgramListAdapter(getBaseContext(), programItems2);
            listView2.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // An empty list hides the footer so it shows no spinner with no rows above it.
        if (programItems2.isEmpty()) {
            if (loadMoreView != null) {
                loadMoreView.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void showKeywordRegister(int of) {
        // Only 0 shows the keyword registration controls; any other value leaves their visibility
        // as it is.
        if (of == 0) {
            registerKeywordButton.setVisibility(View.VISIBLE);
            horizontalDivider.setVisibility(View.VISIBLE);
            findViewById(R.id.d05_keyword_ll).setVisibility(View.VISIBLE);
        }
    }
}
