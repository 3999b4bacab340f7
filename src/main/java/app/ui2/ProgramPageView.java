package app.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewTreeLifecycleOwner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import app.analytics.AnalyticsTracker;
import app.common.DateUtils;
import app.common.ImageLoader;
import app.notification.list.ProgramDetailItem;
import app.ui.MenuAdapter;
import binding.ActivityState;
import jp.bravevel.shopchannel.activity.D02ProgramListActivity;
import jp.bravevel.shopchannel.models.ProgramInfo;
import jp.bravevel.shopchannel.models.ResponseError;
import listeners.LoadListener;
import search.ProgramDownloader;
import search.TypedListLoader;

/**
 * One day of the programme guide (a page of D02's pager, built by ProgramPagerAdapter): the day's
 * programmes from loader as expandable rows (ProgramDetailItem) under the expand-all header, whose
 * introduced products downloader fetches row by row. On today's first fill the row on air is
 * selected; a page opened on a slot (dateKey, yyyyMMddHHmm) scrolls to it and, with hasCache (the
 * "detail" extra), expands it. The views of views/D02ProgramView on the newer loaders.
 */
public final class ProgramPageView extends LinearLayout implements LoadListener {
    public Context context;
    public ImageLoader imageLoader;
    public String dateKey;
    public boolean hasCache;
    public ActivityState binding;
    public ArrayList detailItems;
    public TypedListLoader loader;
    public ProgramDownloader downloader;
    public ImageView nextButton;
    public ImageView backButton;
    public ImageView viewAllToggle;
    public boolean viewAllExpanded;
    public ProgressBar progressBar;
    public ListView listView;
    public View loadMoreView;
    public RecommendItemListener listener;
    public String currentDate;
    public BaseAdapter adapter;
    /** The day's programmes and the day they were loaded for; null until a load has finished. */
    public ArrayList pageData;
    public Object pageInfo;

    public ProgramPageView(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(RecommendItemListener listener) {
        this.listener = listener;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    /** The central progress bar shows only when the footer is not already visible. */
    @Override
    public void onLoadStarted() {
        if (loadMoreView == null || loadMoreView.getVisibility() != VISIBLE) {
            ((TextView) binding.indicator).setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onLoadError(ResponseError error) {
        hideProgress();
        if (listener instanceof LoadListener) {
            ((LoadListener) listener).onLoadError(error);
        }
    }

    @Override
    public void onLoadStopped() {
        hideProgress();
        if (listener instanceof LoadListener) {
            ((LoadListener) listener).onLoadStopped();
        }
    }

    @Override
    public void onLoadFinished(int loadType, String sortOrder) {
        hideProgress();
        ArrayList programs = new ArrayList(loader.dataList);
        pageData = programs;
        pageInfo = currentDate;
        boolean today = TextUtils.equals(currentDate, DateUtils.dateFormat.format(Calendar.getInstance().getTime()));
        boolean firstFillOfToday = today && detailItems.isEmpty();
        int selected = -1;
        int slot = -1;
        detailItems.clear();
        downloader.doneMap = new HashMap();
        downloader.queue = new ArrayList();
        downloader.pendingTasks = new ArrayList();
        downloader.startTimes = new ArrayList();
        for (int i = 0; i < programs.size(); i++) {
            ProgramInfo program = (ProgramInfo) programs.get(i);
            ProgramDetailItem item = new ProgramDetailItem(context, imageLoader, ViewTreeLifecycleOwner.get(this), program, this);
            item.clickListener = new ProgramListClickListener(this, 3);
            detailItems.add(item);
            downloader.startTimes.add(program.getBroadcastStartTime());
            if (program.getVideoLinkDispFlg() == 1) {
                downloader.pendingTasks.add(item);
            }
            String start = program.getBroadcastStartTime();
            if (dateKey != null && start != null && start.length() >= 4 && dateKey.equals(program.getBroadcastDay() + start.substring(0, 4))) {
                slot = i;
            }
        }
        // On today's first fill the row on air is selected: the one before the first programme
        // that starts after now, or the last one when all have started.
        if (firstFillOfToday && !programs.isEmpty()) {
            selected = programs.size() - 1;
            long now = System.currentTimeMillis();
            for (int i = 0; i < programs.size(); i++) {
                if (startMillis((ProgramInfo) programs.get(i)) > now) {
                    selected = Math.max(i - 1, 0);
                    break;
                }
            }
        }
        downloader.targetCount = downloader.pendingTasks.size();
        ((TextView) binding.indicator).setVisibility(programs.isEmpty() ? VISIBLE : GONE);
        listView.setVisibility(programs.isEmpty() ? GONE : VISIBLE);
        viewAllToggle.setEnabled(!programs.isEmpty());
        if (adapter == null) {
            adapter = new MenuAdapter(context, detailItems, 1);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (slot >= 0) {
            if (hasCache) {
                hasCache = false;
                onToggle((ProgramDetailItem) detailItems.get(slot));
            }
            listView.setSelection(listView.getHeaderViewsCount() + slot);
        } else if (selected >= 0) {
            listView.setSelection(listView.getHeaderViewsCount() + selected);
        }
        if (viewAllExpanded) {
            applyToggle(true);
        }
        if (listener != null) {
            ((D02ProgramListActivity) listener).selectDate(currentDate);
        }
    }

    /** Opens or closes one row; its products are fetched first when they are not loaded yet. */
    public void onToggle(ProgramDetailItem item) {
        if (item == null) {
            return;
        }
        if (!item.draneBexLoaded && downloader != null) {
            downloader.enqueue(item);
            if (!downloader.downloading) {
                downloader.queueEnabled = true;
                downloader.runNext();
            }
        }
        item.expanded = !item.expanded;
        AnalyticsTracker.trackAction(item.expanded ? "ProgramProdShow_Open" : "ProgramProdShow_Close");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Expands or collapses every row; expanding is tracked even when there is nothing to expand. */
    public void applyToggle(boolean expand) {
        if (expand) {
            AnalyticsTracker.trackAction("ProgramProdShow_All");
        }
        if (detailItems == null) {
            return;
        }
        for (Object row : detailItems) {
            ((ProgramDetailItem) row).expanded = expand;
        }
    }

    private void hideProgress() {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(INVISIBLE);
        }
        progressBar.setVisibility(GONE);
    }

    private static long startMillis(ProgramInfo program) {
        try {
            return DateUtils.minuteFormat.parse(program.getBroadcastDay() + program.getBroadcastStartTime().substring(0, 4)).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }
}
