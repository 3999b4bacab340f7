/*
 * Shows one day of broadcast programs as an expandable list, with previous/next day buttons and a
 * net-live banner in the list header. loadDate sets the shown date and, when no rows are held yet,
 * asks ProgramDataLoader to search that date, plus NetLiveStatusLoader for today's status;
 * otherwise it hands the date to the ProgramEventListener. onProgramsLoaded rebuilds the rows with
 * setPrograms, passes them to ProgramListPresenter, and ends in updateList, which binds the
 * adapter and scrolls. The presenter fetches item details when scrolling stops, when one item is
 * opened, or when the toggle-all button expands every row. The items list is shared by the
 * adapter, the presenter and the toggle handlers, so each change to it is followed by
 * notifyDataSetChanged.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import d.a.a.g_2;

import java.util.ArrayList;
import java.util.Calendar;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.adapters.ProgramListAdapter;
import jp.bravevel.shopchannel.presenters.NetLiveStatusLoader;
import jp.bravevel.shopchannel.presenters.ProgramDataLoader;
import jp.bravevel.shopchannel.presenters.ProgramListPresenter;
import jp.bravevel.shopchannel.interfaces.NetLiveListener;
import jp.bravevel.shopchannel.interfaces.ProgramListView;
import jp.bravevel.shopchannel.items.BroadcastProgramItem;
import jp.bravevel.shopchannel.items.ListItem;
import jp.bravevel.shopchannel.models.NetLiveProgram;
import jp.bravevel.shopchannel.models.NetLiveStatus;
import jp.bravevel.shopchannel.models.ProgramInfo;
import jp.bravevel.shopchannel.models.ResponseError;
import app.analytics.AnalyticsTracker;
import jp.bravevel.shopchannel.utils.AppLog;
import jp.bravevel.shopchannel.utils.DateUtils;
import jp.bravevel.shopchannel.utils.ViewUtils;

public class D02ProgramView extends LinearLayout implements ProgramListView, BroadcastProgramItem.ItemActionListener, ProgramListPresenter.PresenterCallback, NetLiveListener {
    /**
     * Kept from init; addFooter and updateList return early while it is null.
     */
    private Context context;
    /**
     * Compared by isOnFilterDate with the broadcast day plus the first four characters of a
     * program's start time; set only by the date constructor and null otherwise.
     */
    private String filterDate;
    private ProgramDataLoader dataLoader;
    private NetLiveStatusLoader netLiveLoader;
    /**
     * Holds only BroadcastProgramItem rows, because setPrograms adds nothing else, and the casts
     * in this class rely on that; the same list is given to the adapter and the presenter.
     */
    private ArrayList<ListItem> items;
    private ListView listView;
    private ProgramListAdapter adapter;
    private ImageView nextButton, backButton;
    private TextView dayText;
    /**
     * Last non-empty date passed to loadDate; comparing it with DateUtils.getToday() decides
     * whether the live status is loaded and whether setPrograms picks an initial row.
     */
    private String currentDate;
    private ProgramEventListener listener;
    /**
     * Index into items that updateList scrolls to, shifted past the header views; -1 means no
     * scroll.
     */
    private int selectedPosition = 0;
    private ProgramListPresenter presenter = null;
    private ProgressBar progressBar;
    private View footerView;
    private D02NetLiveBanner netLiveBanner;
    private String logTag = "D02ProgramView";
    /**
     * Mirrors the toggle-all button's selected state.
     */
    private boolean expanded = false;
    private ImageView toggleButton;
    private TextView noResultText;
    /**
     * When true, the next updateList with a position of zero or more expands that row; openItemAt
     * clears it so this happens only once.
     */
    private boolean autoOpenPending;

    /**
     * Layout-inflation constructor: filterDate stays null and autoOpenPending false, so no program
     * is auto-opened.
     */
    public D02ProgramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * date is matched by isOnFilterDate after the first load; autoOpen asks for the matching
     * program to be expanded.
     */
    public D02ProgramView(Context context, String date, boolean autoOpen) {
        super(context);
        filterDate = date;
        autoOpenPending = autoOpen;
        init(context);
    }

    private void refreshList() {
        // Passing -1 makes updateList neither open a row nor scroll to one; only selectedPosition
        // is applied.
        updateList(-1);
    }

    /**
     * Routes a row's click by view id; unlike the day buttons this calls listener without a check,
     * so setListener must run before rows can be clicked. Other ids are ignored.
     */
    private void dispatchItemClick(View v) {
        switch (v.getId()) {
            case R.id.related_item_fl_main:
                listener.onRecommendItemClick(v);
                break;
            case R.id.related_item_ll_main:
                listener.onRelatedItemClick(v);
                break;
            case R.id.d02_list_item_function_ll:
                listener.onVideoNotificationClick(v);
                break;
        }
    }

    /**
     * Nothing to do here: setPrograms shows the no-result text and updateList hides the list when
     * the rows are empty.
     */
    @Override
    public void onDataSetEmpty() {

    }

    /**
     * With an empty URL or no banner, the banner's visibility is left as it was, so a hidden
     * banner stays hidden.
     */
    private void loadBanner(String urlImage) {
        if (!TextUtils.isEmpty(urlImage) && netLiveBanner != null) {
            if (netLiveBanner.getVisibility() == GONE) {
                netLiveBanner.setVisibility(VISIBLE);
            }
            netLiveBanner.setUrlImage(urlImage);
            netLiveBanner.loadImage();
        }
    }

    /**
     * Both flags mean disabled: true turns the button off.
     */
    private void setNavButtonsEnabled(boolean backButtonDisabled, boolean nextButtonDisabled) {
        if (backButtonDisabled) {
            backButton.setEnabled(false);
        } else {
            backButton.setEnabled(true);
        }

        if (nextButtonDisabled) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    /**
     * The footer starts INVISIBLE; showLoading treats a visible footer as a load-more in progress
     * and then skips the central progress bar.
     */
    private void addFooter() {
        if (context == null) {
            return;
        }
        footerView = LayoutInflater.from(context).inflate(R.layout.progress_load_more_view, null);
        if (listView != null) {
            listView.addFooterView(footerView);
            footerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called from init before updateList sets the adapter; the toggle button starts with the
     * current expanded state.
     */
    private void addHeader() {
        D0201HeaderView viewHeader = new D0201HeaderView(context);
        netLiveBanner = (D02NetLiveBanner) viewHeader.findViewById(R.id.d0205_net_live_banner);
        netLiveBanner.setForeground(true);
        toggleButton = (ImageView) viewHeader.findViewById(R.id.d02d05_toggbt_view_all_program_detail);

        listView.addHeaderView(viewHeader);
        toggleButton.setSelected(expanded);
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is dropped when MyApplication.disableClickTemporarily returns false, or
                // when there are no rows, presenter or list yet.
                synchronized (v) {
                    if (!MyApplication.disableClickTemporarily(v)) {
                        return;
                    }
                    if (items == null || items.isEmpty() || presenter == null
                            || listView == null)
                        return;

                    // The new state is the inverse of the button's selection, so the button and
                    // expanded stay in step.
                    expanded = !toggleButton.isSelected();
                    toggleButton.setSelected(expanded);
                    if (expanded) {
                        // toggle to have all items expanded
                        setAllItemsExpanded(true);
                        adapter.notifyDataSetChanged();
                        // Expanding all starts a full load unless one is already running;
                        // collapsing loads nothing.
                        if (!presenter.isLoadingAll()) {
                            presenter.loadAll();
                        }
                    } else {
                        // toggle to have all items collapsed.
                        setAllItemsExpanded(false);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });


    }

    /**
     * position is an index into items, not a ListView position. The row is expanded, its details
     * are fetched only if not loaded yet, and the pending auto-open is cleared.
     */
    private void openItemAt(int position) {
        final BroadcastProgramItem item = (BroadcastProgramItem) items.get(position);

        item.setExpanded(true);
        adapter.notifyDataSetChanged();

        if (presenter != null && !item.isLoaded()) {
            presenter.loadItem(item);
        }

        autoOpenPending = false;
        AnalyticsTracker.trackAction("ProgramProdShow_Open");
    }

    /**
     * Order matters: the layout must be inflated before the findViewById calls, and the header and
     * footer are added before updateList first sets the adapter. The loaders and the presenter all
     * report back to this view.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.d02_01_program_view, this);
        items = new ArrayList<>();
        dataLoader = new ProgramDataLoader(context, this);
        netLiveLoader = new NetLiveStatusLoader(context, this);
        presenter = new ProgramListPresenter(context, this, this);
        dayText = (TextView) findViewById(R.id.d02_program_day_tv);
        nextButton = (ImageView) findViewById(R.id.d02_program_next_iv);
        backButton = (ImageView) findViewById(R.id.d02_program_back_iv);
        progressBar = (ProgressBar) findViewById(R.id.d02_progress);
        noResultText = (TextView) findViewById(R.id.d02_d05_no_result_tv);
        listView = (ListView) findViewById(R.id.base_lv_result);

        if (nextButton != null) {
            nextButton.setOnClickListener(view -> onNextClick(view));
        }

        if (backButton != null) {
            backButton.setOnClickListener(view -> onPreviousClick(view));
        }

        // Neither the spinner nor the no-result text shows until loadDate or showLoading asks for
        // them.
        progressBar.setVisibility(View.GONE);
        noResultText.setVisibility(View.GONE);

        addHeader();
        addFooter();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only when scrolling stops are the rows on screen requested. Example: with one
                // header, first visible 0 and last visible 5 give start -1, clamped to 0, and end
                // 4.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                        && presenter != null && presenter.isVisibleLoadingEnabled()) {
                    // Item positions exclude the header views added to the list view.
                    int start = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
                    if (start < 0) {
                        start = 0;
                    }

                    int end = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
                    presenter.loadVisibleItems(start, end);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void onNextClick(View v) {
        if (listener != null) {
            listener.onNextDayImageClick(v);
        }
    }

    private void onPreviousClick(View v) {
        if (listener != null) {
            listener.onPreviousDayImageClick(v);
        }
    }

    /**
     * With a null filterDate nothing matches, because the built string is never null. Only the
     * first four characters of the start time take part, so the start time must be at least that
     * long.
     */
    private boolean isOnFilterDate(int index, ProgramInfo program) {
        String itemDate = program.getBroadcastDay() + program.getBroadcastStartTime().substring(0, 4);
        return TextUtils.equals(itemDate, filterDate);
    }

    private void onFilteredItem(d.a.a.c_2 result) {
        updateList(result.a());
    }

    /**
     * Forwards to the presenter; pauseLoading below is its counterpart.
     */
    public void resumeLoading() {
        if (presenter != null) {
            presenter.resume();
        }
    }

    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Calls recycle on every row, from last to first; the list itself is not cleared, so the
     * adapter still holds the rows.
     */
    public void recycleItems() {
        if (items == null) {
            return;
        }

        for (int i = items.size() - 1; i >= 0; i--) {
            BroadcastProgramItem item = (BroadcastProgramItem) items.get(i);

            if (item != null) {
                item.recycle();
            }
        }
    }

    public void pauseLoading() {
        if (presenter != null) {
            presenter.pause();
        }
    }

    /**
     * Shows the given date and loads its programs if none are loaded yet,
     * otherwise asks the listener to load the date.
     *
     * @param date          The date need to load.
     * @param showProgress  Only logged.
     * @param isFirstDate   Disables the back button when true.
     * @param isLatestDate  Disables the next button when true.
     */
    public void loadDate(String date, boolean showProgress, boolean isFirstDate, boolean isLatestDate) {
        AppLog.debug(logTag, "setDateToLoadData of: " + date + " show progress: " + showProgress);
        // An empty date returns before the label, buttons or currentDate change.
        if (TextUtils.isEmpty(date)) {
            return;
        }

        currentDate = date;
        dayText.setText(DateUtils.formatDisplayDate(date));
        dayText.setVisibility(View.VISIBLE);

        setNavButtonsEnabled(isFirstDate, isLatestDate);

        if (dataLoader == null) {
            return;
        }

        // A search runs only while no rows are held and the loader can load; a view that already
        // shows a day passes the date to listener.onDateRequested instead.
        if (items != null && items.size() == 0) {
            if (dataLoader.canLoad()) {
                AppLog.info(logTag, "searchProgramByDate: "
                        + date);

                // The list and the no-result text stay hidden until the search result arrives.
                if (listView != null && noResultText != null) {
                    listView.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                }

                dataLoader.searchProgramByDate(date);

                // The net-live banner status is requested only for today's date.
                if (TextUtils.equals(currentDate, DateUtils.getToday())) {
                    netLiveLoader.loadStatus();
                }

            }
        } else {

            if (listener != null) {
                AppLog.info(logTag, "call load next or previous of: " + date);
                listener.onDateRequested(currentDate);
            }
        }
    }

    /**
     * Callback from ProgramDataLoader. Rows are rebuilt by setPrograms before the presenter
     * receives them and before updateList binds them.
     */
    @Override
    public void onProgramsLoaded(String date, int index) {
        if (dataLoader == null) {
            return;
        }

        if (footerView != null) {
            footerView.setVisibility(View.INVISIBLE);
        }
        progressBar.setVisibility(View.GONE);

        // A fresh list, so a null result from the loader becomes an empty list and setPrograms
        // shows the no-result text.
        ArrayList<ProgramInfo> programList = new ArrayList<>();

        if (dataLoader.getPrograms() != null) {
            programList.addAll(dataLoader.getPrograms());
        }

        setPrograms(programList);

        if (listener != null) {
            listener.onDateRequested(currentDate);
        }

        if (presenter != null) {
            presenter.setItems(items);
        }

        // isOnFilterDate is the test applied to each program; onFilteredItem and refreshList are
        // the two outcomes, and both end in updateList.
        d.a.a.f_2 foundEntry = g_2.x(programList).h((intIndex, pairValue) -> isOnFilterDate(intIndex, pairValue));
        foundEntry.c((d.a.a.h.c_2<d.a.a.c_2>) pair -> onFilteredItem(pair));
        foundEntry.b(() -> refreshList());
    }

    /**
     * position is an index into items of a row to open and select, or negative for none. An empty
     * list hides the ListView, disables the toggle-all button and hides the footer. The adapter is
     * created once and only notified afterwards.
     */
    protected void updateList(int position) {
        if (items == null || context == null) {
            return;
        }

        if (items.isEmpty()) {
            if (listView != null) {
                listView.setVisibility(GONE);
            }

            if (toggleButton != null) {
                toggleButton.setEnabled(false);
            }

            if (footerView != null) {
                footerView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (listView != null) {
                listView.setVisibility(VISIBLE);
            }

            if (toggleButton != null) {
                toggleButton.setEnabled(true);
            }
        }

        if (adapter == null) {
            adapter = new ProgramListAdapter(context,
                    items);
            listView.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }

        // Scrolls to the row that setPrograms picked, skipping the header views.
        if (selectedPosition != -1) {
            listView.setSelection(listView.getHeaderViewsCount()
                    + selectedPosition);
        }
        if (position >= 0) {
            if (autoOpenPending) {
                openItemAt(position);
            }
            // Adds one for the single header that addHeader puts in; this runs after the
            // selectedPosition scroll, so this target wins.
            listView.setSelection(position + 1);
        }

        AppLog.debug("measureTime", "D0201-FINISH update layout " + System.currentTimeMillis());
    }

    /**
     * Until an adapter is bound, reloading goes through dataLoader; after that the presenter
     * reloads item data.
     */
    public void reloadData() {
        if (dataLoader != null && (items == null || adapter == null)) {
            dataLoader.reload();
            return;
        }

        if (presenter != null) {
            presenter.reload();
        }
    }

    /**
     * A null status or program hides the banner. ViewUtils.getBannerType picks which image URL of
     * arrival to load; any type outside 1 to 4 hides the banner.
     */
    public void updateBanner(NetLiveStatus liveStatus, NetLiveProgram arrival) {
        if ((liveStatus == null) || (arrival == null)) {
            netLiveBanner.setVisibility(GONE);

            return;
        }

        int status = ViewUtils.getBannerType(liveStatus);
        switch (status) {
            case 1:
                loadBanner(arrival.getNetLiveOnAir());
                break;
            case 2:
                loadBanner(arrival.getNetLiveArchive());
                break;
            case 3:
                loadBanner(arrival.getNetLiveTeaser());
                break;
            case 4:
                loadBanner(arrival.getNetLiveLanding());
                break;

            default:
                netLiveBanner.setVisibility(GONE);
                break;
        }
    }

    /**
     * selectedPosition is chosen before items.clear(), so the emptiness check sees the previous
     * rows: a row is picked only on the first fill for today's date, and -1 is used otherwise.
     */
    protected void setPrograms(ArrayList<ProgramInfo> programs) {
        if (items == null) {
            return;
        }

        if (programs == null) {
            return;
        }

        if (items.isEmpty()
                && TextUtils.equals(currentDate, DateUtils.getToday())) {
            selectedPosition = 0;
        } else {
            selectedPosition = -1;
        }
        items.clear();

        if (!programs.isEmpty()) {
            noResultText.setVisibility(GONE);

            long currentTime = Calendar.getInstance().getTimeInMillis();
            int selectedPositionFound = -1;
            // The pick is the last program that has started by now. Example: starts at 10:00,
            // 11:00 and 12:00 with the time now 11:30; index 2 is the first one in the future, so
            // index 1 is chosen. If the first program is still in the future, 0 is chosen.
            for (int i = 0; i < programs.size(); i++) {
                final ProgramInfo programInfo = programs.get(i);

                if (selectedPosition != -1 && selectedPositionFound < 0) {
                    long itemStartTime = DateUtils.toMillis(
                            programInfo.getBroadcastDay() + programInfo.getBroadcastStartTime());

                    if (itemStartTime > currentTime) {
                        selectedPositionFound = i - 1;

                        if (selectedPositionFound < 0) {
                            selectedPositionFound = 0;
                        }

                        selectedPosition = selectedPositionFound;
                    }
                }

                BroadcastProgramItem programItem = new BroadcastProgramItem(context, LayoutInflater.from(context), programInfo, this);
                programItem.setOnItemClickListener(view -> dispatchItemClick(view));
                items.add(programItem);
            }

            // When every program has already started, the last row is chosen.
            if (selectedPosition != -1 && selectedPositionFound < 0) {
                selectedPosition = (programs.size() - 1);
            }

        } else {
            noResultText.setVisibility(VISIBLE);
        }
    }

    /**
     * Presenter callback; the central spinner is shown only while the load-more footer is not
     * visible.
     */
    @Override
    public void showLoading() {
        if (footerView == null || footerView.getVisibility() != VISIBLE) {
            if (noResultText != null) {
                noResultText.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also tells the listener that currentDate has finished loading.
     */
    @Override
    public void hideLoading() {
        if (footerView != null) {
            footerView.setVisibility(View.INVISIBLE);
        }
        progressBar.setVisibility(View.GONE);

        if (listener != null) {
            listener.onDateLoaded(currentDate);
        }
    }

    /**
     * The listener gets a null retry click handler along with the error and date.
     */
    @Override
    public void onError(ResponseError responseError) {
        if (footerView != null) {
            footerView.setVisibility(View.INVISIBLE);
        }
        progressBar.setVisibility(View.GONE);

        if (listener != null) {
            listener.onErrorShown(responseError, null, currentDate);
        }
    }

    /**
     * Details are requested before the open state flips, whichever way it goes. The list is
     * refreshed only when a row opens while not displayed.
     */
    @Override
    public void onItemToggled(BroadcastProgramItem item) {
        if (item == null) {
            return;
        }

        if (presenter != null && !item.isLoaded()) {
            presenter.loadItem(item);
        }

        if (item.isOpen()) {
            item.setOpen(false);
            AnalyticsTracker.trackAction("ProgramProdShow_Close");
        } else {
            item.setOpen(true);
            AnalyticsTracker.trackAction("ProgramProdShow_Open");
            if (!item.isDisplayed()) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Refreshes only when position lies inside the visible item range. Example: first visible 3
     * and last visible 8 with one header give range 2 to 7, so position 9 is ignored.
     */
    @Override
    public void onItemVisibilityChanged(BroadcastProgramItem item, int position) {
        if (listView == null || adapter == null) {
            return;
        }

        // Item positions exclude the header views added to the list view.
        int start = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        if (start < 0) {
            start = 0;
        }

        int end = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();

        if (end < position) {
            return;
        }

        if (position < start) {
            return;
        }

        if (item.isOpen() && !item.isDisplayed()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Any status error hides the banner through updateBanner's null path.
     */
    @Override
    public void onLiveStatusError(ResponseError error, int retryAttempt) {
        updateBanner(null, null);
    }

    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * The expand-all tracking event fires even when the method then returns early for missing
     * rows, adapter or list. The caller must notify the adapter afterwards.
     */
    protected void setAllItemsExpanded(boolean expand) {
        if (expand) {
            AnalyticsTracker.trackAction("ProgramProdShow_All");
        }

        if (items == null || adapter == null || listView == null) {
            return;
        }

        for (int i = 0, n = items.size(); i < n; i++) {
            BroadcastProgramItem item = (BroadcastProgramItem) items.get(i);

            if (item == null) {
                continue;
            }

            if (expand) {
                // have all items expanded.
                item.setExpanded(true);
            } else {
                // have all items collapsed.
                item.setExpanded(false);
            }
        }
    }

    /**
     * The status argument is ignored; the banner is rebuilt from the loader's current status and
     * program.
     */
    @Override
    public void onNetLiveStatusChanged(int status) {
        if (netLiveLoader != null) {
            updateBanner(netLiveLoader.getStatus(),
                    netLiveLoader.getProgram());
        }
    }

    /**
     * time must be the broadcast day plus the full start time, not the four-character form that
     * isOnFilterDate uses; with no rows the result is false.
     */
    public boolean hasProgramAt(String time) {
        for (ListItem item : items) {
            BroadcastProgramItem broadcastProgramItem = (BroadcastProgramItem) item;
            String programTime = broadcastProgramItem.getProgramInfo().getBroadcastDay()
                    + broadcastProgramItem.getProgramInfo().getBroadcastStartTime();

            if (TextUtils.equals(time, programTime)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Implemented by the host. The click, date-requested, loaded and error callbacks here check
     * for a null listener, but the row callbacks from dispatchItemClick do not.
     */
    public interface ProgramEventListener {
        void onDateLoaded(String date);
        void onDateRequested(String date);
        void onErrorShown(ResponseError error, OnClickListener retryClick, String date);

        void onNextDayImageClick(View v);
        void onPreviousDayImageClick(View v);

        void onRecommendItemClick(View v);
        void onRelatedItemClick(View v);
        void onVideoNotificationClick(View v);
    }

    public void setListener(ProgramEventListener listener) {
        this.listener = listener;
    }

}
