/*
 * Shows the user's registered broadcast notifications in one of two lists, picked by listMode, and
 * lets the user delete entries, switch lists and open program details. onCreate binds the views
 * and reads the launch extras. fetchNoticeList and deleteSelectedNotice each record their
 * operation in loadState before sending an API task. onRetryRequired and onLoginRequired read
 * loadState to decide which request to send again. noticeItems is the list shared by the adapter,
 * the delete path and the item-click path; onDestroyCleanup nulls it, so every reader checks for
 * null first.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;
import app.listeners.ParamMap;
import app.listeners.NotificationLoadCallback;
import app.listeners.ProgramNotificationClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.common.AnalyticsEvents;

import app.ui.MultiItemAdapter;

import app.text.span.ViewFinder;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.NotificationItem;
import jp.bravevel.shopchannel.models.ProgramInfo;
import jp.bravevel.shopchannel.params.DeleteRegisteredNoticeParams;
import jp.bravevel.shopchannel.params.RegisteredNoticeListParams;

import app.databinding.ProgramNotificationBinding;

import app.analytics.AnalyticsTracker;

import listeners.ListActionListener;

import api.PurchaseHistoryOrNoticeRequest;

import app.network.ApiRequestTask;

import app.network.ApiTask;

import util.AppUtils;

import api.BravevelApiRequest;

/**
 * Row delete taps arrive through onDeleteClick (ListActionListener), and row taps arrive through
 * onItemClick, which is registered on the list view in refreshTitleBar.
 */
public class D04ProgramNotificationActivity extends BaseActivity implements ListActionListener, AdapterView.OnItemClickListener {

    public static final int INITIAL_POSITION = 0;

    /**
     * The value held in loadState picks which request onRetryRequired sends again.
     */
    private static final int LOAD_STATE_FETCH_NOTICE_LIST = 0;
    private static final int LOAD_STATE_DELETE_NOTICE = 1;

    /**
     * Assigned only in onCreate once every child view is found; every later view access goes
     * through it.
     */
    public ProgramNotificationBinding binding5;

    public MultiItemAdapter adapter;

    /**
     * Raw list whose elements are cast to NotificationItem when read; it is set to null in
     * onDestroyCleanup, so each reader guards against null.
     */
    public ArrayList noticeItems;

    // 2: registered programs, 1: registered conditions
    public int listMode = 2;

    /**
     * Serves both as the last-operation marker and as the lock object for the retry and login
     * callbacks.
     */
    public final AtomicInteger loadState = new AtomicInteger(LOAD_STATE_FETCH_NOTICE_LIST);

    /**
     * -1 means no row is selected; the value stays after a delete is sent, so a retry deletes the
     * same row.
     */
    public int selectedIndex = -1;

    /**
     * Read by showHistory to choose between finishing and starting the program list screen.
     */
    public boolean isFromD02Screen;

    public D04ProgramNotificationActivity() {
        new AtomicBoolean();
        isFromD02Screen = false;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.d04_program_notification_activity, null, false);

        // Bind the child views; a missing one is reported by its resource name
        int missingId = R.id.buttonToProgramSearch;
        Button buttonToProgramSearch = (Button) ViewFinder.findChildViewById(R.id.buttonToProgramSearch, root);
        if (buttonToProgramSearch != null) {
            missingId = R.id.imageViewUnderRegistrationCondition;
            ImageView imageViewUnderRegistrationCondition =
                (ImageView) ViewFinder.findChildViewById(R.id.imageViewUnderRegistrationCondition, root);
            if (imageViewUnderRegistrationCondition != null) {
                missingId = R.id.imageViewUnderRegistrationProgram;
                ImageView imageViewUnderRegistrationProgram =
                    (ImageView) ViewFinder.findChildViewById(R.id.imageViewUnderRegistrationProgram, root);
                if (imageViewUnderRegistrationProgram != null) {
                    missingId = R.id.linearLayoutConditionNoResult;
                    LinearLayout linearLayoutConditionNoResult =
                        (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutConditionNoResult, root);
                    if (linearLayoutConditionNoResult != null) {
                        missingId = R.id.listViewNotice;
                        ListView listViewNotice = (ListView) ViewFinder.findChildViewById(R.id.listViewNotice, root);
                        if (listViewNotice != null) {
                            missingId = R.id.scrollViewProgramNoResult;
                            ScrollView scrollViewProgramNoResult =
                                (ScrollView) ViewFinder.findChildViewById(R.id.scrollViewProgramNoResult, root);
                            if (scrollViewProgramNoResult != null) {
                                missingId = R.id.textViewRegistrationCondition;
                                TextView textViewRegistrationCondition =
                                    (TextView) ViewFinder.findChildViewById(R.id.textViewRegistrationCondition, root);
                                if (textViewRegistrationCondition != null) {
                                    missingId = R.id.textViewRegistrationProgram;
                                    TextView textViewRegistrationProgram =
                                        (TextView) ViewFinder.findChildViewById(R.id.textViewRegistrationProgram, root);
                                    if (textViewRegistrationProgram != null) {
                                        missingId = R.id.viewToProgram;
                                        View viewToProgram = ViewFinder.findChildViewById(R.id.viewToProgram, root);
                                        if (viewToProgram != null) {
                                            missingId = R.id.viewToProgramSearch;
                                            View viewToProgramSearch =
                                                ViewFinder.findChildViewById(R.id.viewToProgramSearch, root);
                                            if (viewToProgramSearch != null) {
                                                // The layout's root must be a LinearLayout,
                                                // otherwise this cast throws ClassCastException.
                                                LinearLayout rootLayout = (LinearLayout) root;
                                                binding5 = new ProgramNotificationBinding(rootLayout, buttonToProgramSearch,
                                                        imageViewUnderRegistrationCondition,
                                                        imageViewUnderRegistrationProgram,
                                                        linearLayoutConditionNoResult, listViewNotice,
                                                        scrollViewProgramNoResult, textViewRegistrationCondition,
                                                        textViewRegistrationProgram, viewToProgram,
                                                        viewToProgramSearch);
                                                setContentView(rootLayout);

                                                // Created empty before any load, so later null
                                                // checks pass until cleanup runs.
                                                noticeItems = new ArrayList<>();

                                                final Intent ii = getIntent();

                                                isFromD02Screen = ii.getBooleanExtra("EX_IS_FROM_D02_SCREEN", false);

                                                // Defaults to 2 when the extra is absent. A value
                                                // other than 1 or 2 skips both branches below and
                                                // leaves the underline indicators as the layout
                                                // declares them.
                                                listMode = ii.getIntExtra("mKb", 2);

                                                // Launches that come from a notification start a
                                                // login before anything else.
                                                if (ii.getBooleanExtra("EX_IS_FROM_NOTIFICATION", false)) {
                                                    performLogin();
                                                }
                                                if (listMode == 2) {
                                                    ((ImageView) binding5.imageViewUnderRegistrationProgram).setVisibility(View.VISIBLE);
                                                    ((ImageView) binding5.imageViewUnderRegistrationCondition).setVisibility(View.INVISIBLE);
                                                } else if (listMode == 1) {
                                                    ((ImageView) binding5.imageViewUnderRegistrationProgram).setVisibility(View.INVISIBLE);
                                                    ((ImageView) binding5.imageViewUnderRegistrationCondition).setVisibility(View.VISIBLE);
                                                }
                                                return;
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
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void ensureLogin() {
        // The dialog is dismissed before the base class handles login.
        dismissDialog();
        super.ensureLogin();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Sends a page-state analytics event for the current list. Any other listMode sends only
        // the title tracking below.
        if (listMode == 2) {
            AbstractMap map = new ParamMap();
            map.put("channel", "ap/ProgramNoticeRegistry_List/");
            map.put("prop1", "登録中の番組");
            map.put("prop2", "/ProgramNoticeRegistry_List/");
            AnalyticsTracker.trackState("ap/ProgramNoticeRegistry_List/", map);
        } else if (listMode == 1) {
            AbstractMap map = new ParamMap();
            map.put("channel", "ap/ProgramNoticeRegistry_AppointCondition/");
            map.put("prop1", "登録中の条件");
            map.put("prop2", "/ProgramNoticeRegistry_AppointCondition/");
            AnalyticsTracker.trackState("ap/ProgramNoticeRegistry_AppointCondition/", map);
        }
        AnalyticsEvents.trackViewTitle(getString(R.string.D0401_view_name),
                                       getString(R.string.D0401_title));
        // Set only after the title-tracking call above has run.
        isTrackingEnabled = true;

    }

    @Override
    public final void onDestroyCleanup() {
        // Any callback that arrives after this point hits the null guards in the list methods and
        // does nothing.
        adapter = null;
        noticeItems = null;
    }

    @Override
    public final void onDeleteClick(int position) {
        // The position is stored in a field, not passed on, so onRetryRequired can repeat the same
        // deletion later.
        selectedIndex = position;
        deleteSelectedNotice();
    }

    public final void deleteSelectedNotice() {
        // Rejects stale or out-of-range positions. For example, with 3 items, selectedIndex 3
        // fails size() <= selectedIndex and the method returns without a request.
        if (noticeItems == null ||
            noticeItems.size() <= selectedIndex ||
            selectedIndex < 0) {
            return;
        }

        final DeleteRegisteredNoticeParams params;
        final NotificationItem data = (NotificationItem) noticeItems.get(selectedIndex);
        // Only items with a non-empty registration sequence can be deleted. Otherwise the method
        // returns quietly and loadState keeps its previous value.
        if (data != null && !TextUtils.isEmpty(data.getRegKeywordProgInfoSeq())) {
            params = new DeleteRegisteredNoticeParams();
            params.setRegKeywordProgInfoSeq(data.getRegKeywordProgInfoSeq());
        } else {
            params = null;
        }

        if (params == null) {
            return;
        }

        hideLoadingIndicator();
        cartEnabled = true;
        // Set before the task is sent, so a retry triggered by this request repeats the delete and
        // not the fetch.
        loadState.set(LOAD_STATE_DELETE_NOTICE);

        final BravevelApiRequest request = new BravevelApiRequest(this, params, 12);
        final ApiTask task =
            new ApiTask(this, request,
                        new NotificationLoadCallback(this, 1));
        // The parameters already travel inside the request, so the task receives an empty varargs
        // array.
        AppUtils.execute(task, new DeleteRegisteredNoticeParams[0]);
    }

    public final void fetchNoticeList() {
        // Clears the old rows and hides all three containers, so stale results are not shown while
        // the new list loads.
        if (noticeItems != null) {
            noticeItems.clear();
            if (adapter != null) adapter.notifyDataSetChanged();

            ((ListView) binding5.listViewNotice).setVisibility(View.GONE);
            ((ScrollView) binding5.scrollViewProgramNoResult).setVisibility(View.GONE);
            ((LinearLayout) binding5.linearLayoutConditionNoResult).setVisibility(View.GONE);
        }

        // Called before the fetch starts, the same way the delete path calls it.
        hideLoadingIndicator();

        final RegisteredNoticeListParams list_params = new RegisteredNoticeListParams();
        // The list kind sent to the server is the current listMode.
        list_params.setKb(listMode);

        // Marks the fetch as the pending operation, so a retry or login callback fetches again.
        loadState.set(LOAD_STATE_FETCH_NOTICE_LIST);
        cartEnabled = true;

        PurchaseHistoryOrNoticeRequest request
            = new PurchaseHistoryOrNoticeRequest(this, list_params, 1);
        // The request's page field is filled from the same kind value.
        request.page = AppUtils.toInt(list_params.getKb());
        final ApiRequestTask task
            = new ApiRequestTask(this, request,
                                 new NotificationLoadCallback(this, 0));
        AppUtils.execute(task, new RegisteredNoticeListParams[0]);
    }

    /**
     * Shows either the list or the matching no-result view, depending on whether noticeItems has
     * entries. The adapter is built once and reused on later calls.
     */
    public final void updateListView() {

        // True when the list is null or empty; it picks both the adapter step and the visibility
        // branch below.
        boolean result = noticeItems == null || noticeItems.isEmpty();
        if (!result) {
            if (adapter == null) {
                MultiItemAdapter notificationAdapter = new MultiItemAdapter(this, noticeItems, 1);
                notificationAdapter.data = new ArrayList<>();
                notificationAdapter.activity = this;
                notificationAdapter.populateItems(listMode);
                adapter = notificationAdapter;

                // The footer is added before setAdapter, because older ListView versions accept
                // footers only before an adapter is attached. It starts out invisible.
                final View foot_view = getLayoutInflater().inflate(R.layout.progress_load_more_view, null);
                ((ListView) binding5.listViewNotice).addFooterView(foot_view);
                foot_view.setVisibility(View.INVISIBLE);

                ((ListView) binding5.listViewNotice).setAdapter(adapter);
            } else {
                // An existing adapter is notified first, then repopulated for the current
                // listMode.
                adapter.notifyDataSetChanged();
                adapter.populateItems(listMode);
            }
        }

        if (result) {
            // listMode 2 shows the program no-result scroll view. Any other value shows the
            // condition no-result layout.
            if (listMode == 2) {
                ((ScrollView) binding5.scrollViewProgramNoResult).setVisibility(View.VISIBLE);
                ((LinearLayout) binding5.linearLayoutConditionNoResult).setVisibility(View.GONE);
            } else {
                ((LinearLayout) binding5.linearLayoutConditionNoResult).setVisibility(View.VISIBLE);
                ((ScrollView) binding5.scrollViewProgramNoResult).setVisibility(View.GONE);
            }
            ((ListView) binding5.listViewNotice).setVisibility(View.GONE);
        } else {
            ((ListView) binding5.listViewNotice).setVisibility(View.VISIBLE);
            ((ScrollView) binding5.scrollViewProgramNoResult).setVisibility(View.GONE);
            ((LinearLayout) binding5.linearLayoutConditionNoResult).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoginRequired() {
        // Runs the fetch again only when a fetch was the last operation. A pending deletion is not
        // repeated here.
        synchronized (loadState) {
            if (loadState.get() == LOAD_STATE_FETCH_NOTICE_LIST) {
                fetchNoticeList();
            }
        }
    }

    @Override
    public final void onRetryRequired() {
        // Nothing is retried while a login is still in progress; the login callback covers the
        // fetch case.
        if (isLoginInProgress()) {
            return;
        }

        synchronized (loadState) {
            // With any value other than the two states, no request is sent.
            switch (loadState.get()) {
                case LOAD_STATE_FETCH_NOTICE_LIST:
                    fetchNoticeList();
                    break;

                case LOAD_STATE_DELETE_NOTICE:
                    deleteSelectedNotice();
                    break;
            }
        }
    }

    /**
     * Flips between the two lists, sends the analytics event for the list being entered and moves
     * the underline indicator. It does not reload the list. A listMode other than 1 or 2 is left
     * unchanged.
     */
    public final void switchListMode() {
        if (listMode == 2) {
            AbstractMap map = new ParamMap();
            map.put("channel", "ap/ProgramNoticeRegistry_AppointCondition/");
            map.put("prop1", "登録中の条件");
            map.put("prop2", "/ProgramNoticeRegistry_AppointCondition/");
            AnalyticsTracker.trackState("ap/ProgramNoticeRegistry_AppointCondition/", map);

            ((ImageView) binding5.imageViewUnderRegistrationProgram).setVisibility(View.INVISIBLE);
            ((ImageView) binding5.imageViewUnderRegistrationCondition).setVisibility(View.VISIBLE);
            listMode = 1;
        } else if (listMode == 1) {
            AbstractMap map = new ParamMap();
            map.put("channel", "ap/ProgramNoticeRegistry_List/");
            map.put("prop1", "登録中の番組");
            map.put("prop2", "/ProgramNoticeRegistry_List/");
            AnalyticsTracker.trackState("ap/ProgramNoticeRegistry_List/", map);

            ((ImageView) binding5.imageViewUnderRegistrationProgram).setVisibility(View.VISIBLE);
            ((ImageView) binding5.imageViewUnderRegistrationCondition).setVisibility(View.INVISIBLE);
            listMode = 2;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // リスナ
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void refreshTitleBar() {
        // Wires the tab, row and button listeners each time it runs, then places the two tap areas
        // using margins in proportion to the screen width.
        super.refreshTitleBar();
        if (titleBarView != null) {
            trackTitleBar(65, getString(R.string.D04_01_Title));
            titleBarView.setTextButtonImage(R.drawable.d_btn_icon_epg);
        }

        ((TextView) binding5.textViewRegistrationProgram).setOnClickListener(new ProgramNotificationClickListener(this, 0));
        ((TextView) binding5.textViewRegistrationCondition).setOnClickListener(new ProgramNotificationClickListener(this, 1));

        ((ListView) binding5.listViewNotice).setOnItemClickListener(this);

        int screenWidth = AppUtils.getScreenWidth(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((View) binding5.viewToProgram).
            getLayoutParams();

        // The int cast truncates. For a width of 1080, left = 595 (from 595.08) and right = 34
        // (from 34.56). For viewToProgram, top = 577 and bottom = 82; for viewToProgramSearch
        // below, top = 575 and bottom = 85.
        int margin_left = (int) (screenWidth * 0.551);
        int margin_right = (int) (screenWidth * 0.032);
        layoutParams.setMargins(margin_left, (int) (screenWidth * 0.535),
                                margin_right, (int) (screenWidth * 0.076));
        ((View) binding5.viewToProgram).setLayoutParams(layoutParams);
        ((View) binding5.viewToProgram).setOnClickListener(new ProgramNotificationClickListener(this, 2));

        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) ((View) binding5.viewToProgramSearch).
            getLayoutParams();
        layoutParams1.setMargins(margin_left, (int) (screenWidth * 0.533),
                                 margin_right, (int) (screenWidth * 0.079));
        ((View) binding5.viewToProgramSearch).setLayoutParams(layoutParams1);
        ((View) binding5.viewToProgramSearch).setOnClickListener(new ProgramNotificationClickListener(this, 3));
        ((Button) binding5.buttonToProgramSearch).setOnClickListener(new ProgramNotificationClickListener(this, 4));
    }

    /**
     * When this screen was opened from D02ProgramListActivity, finishing returns to it. Otherwise
     * a new instance of that screen is started.
     */
    @Override
    public final void showHistory() {
        if (isFromD02Screen) {
            finish();
        } else {
            startActivity(new Intent(this, D02ProgramListActivity.class));
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
                                  long id) {
        // Only the program list (listMode 2) opens details; taps in the condition list are
        // ignored.
        if (listMode != 2) {
            return;
        }

        // Also catches positions outside the data, such as a tap on the footer view, whose
        // position equals size().
        if (noticeItems == null || noticeItems.size() <= position || position < 0) {
            return;
        }

        final NotificationItem data = (NotificationItem) noticeItems.get(position);
        if (data == null) {
            return;
        }

        // Only items whose transition flag equals 1 can be opened.
        if (data.getTransitionEnableFlg() != 1) {
            return;
        }

        final Intent ii = new Intent(this, D03ProgramDetailActivity.class);
        // The detail screen receives a ProgramInfo built from the tapped item, under the "ex
        // program info" key.
        ii.putExtra("ex program info", new ProgramInfo(data));
        startActivity(ii);
    }
}
