/*
 * Supplies a ViewPager with one ProgramPageView per broadcast day, where dates maps each page
 * position to a date string. instantiateItem reuses a page from pageCache or builds one: it checks
 * that every required child exists, wires the page's loaders, buttons, list header and footer, and
 * trims the cache once it holds three or more pages. updateContentView fills a page only when it
 * is the current or pending page, unless the caller forces it. Filling sets the day text and arrow
 * state, starts the first program search if nothing is loaded, and resumes the page's downloader.
 * selectPage pauses the outgoing page's downloader, records the new page as current and pending,
 * and hands off to refreshPage, which updates a cached page or leaves the work to instantiateItem.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.common.DateUtils;
import app.common.ImageLoader;
import app.listeners.ProgramItemClickListener;
import app.listeners.ScrollListener;
import app.notification.list.ProgramDetailItem;
import app.text.span.ViewFinder;
import app.ui2.ProgramListClickListener;
import app.ui2.ProgramPageView;
import app.ui2.RecommendItemListener;
import app.ui2.RowLayout;
import binding.ActivityState;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.D02ProgramListActivity;
import jp.bravevel.shopchannel.params.ProgramSearchParams;
import jp.bravevel.shopchannel.views.RecommendView;
import app.pager.PagerAdapterBase;
import search.PagedLoader;
import search.ProgramDownloader;
import search.TypedListLoader;

public final class ProgramPagerAdapter extends PagerAdapterBase {

    public final String tag;
    public final Context context;
    public final D02ProgramListActivity activity;
    /**
     * Shared with the caller, not copied; removePage deletes a dropped page's date from it.
     */
    public final Set loadedDates;
    /**
     * Keyed by page position; lookups pass an int that boxes to Integer, so entries copied in with
     * other key types are never found.
     */
    public final HashMap dates = new HashMap<>();
    public final String initialDate;
    public final ImageLoader imageLoader;
    /**
     * Pages by position, kept across destroyItem and instantiateItem calls; only removePage evicts
     * entries.
     */
    public SparseArray pageCache;
    /**
     * currentPage is the page selectPage last chose; pendingPage names a page that
     * updateContentView should fill even when it is not current. Both start at 0.
     */
    public int currentPage;
    public int pendingPage;
    public final boolean hasCache;

    /**
     * The dates map is copied, so later changes to the caller's map do not move pages; a null map
     * leaves this adapter with no pages.
     */
    public ProgramPagerAdapter(Context ctx, ImageLoader imageLoader, HashMap dates, D02ProgramListActivity activity, HashSet loadedDates, String initialDate, boolean hasCache) {
        tag = "D02ProgramViewPagerAdapter";
        pageCache = new SparseArray();
        context = ctx;
        this.imageLoader = imageLoader;
        this.initialDate = initialDate;
        this.activity = activity;
        if (dates != null) {
            this.dates.clear();
            this.dates.putAll(dates);
        }
        this.loadedDates = loadedDates;
        this.hasCache = hasCache;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        String tag = this.tag;
        jp.bravevel.shopchannel.utils.AppLog.i(tag, "destroyItem");
        // Only detaches the view; a cached page stays in pageCache and is added back when the
        // pager asks for that position again.
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        HashMap dates = this.dates;
        // The page count is the number of dates, or zero when none were given.
        int count = dates != null ? dates.size() : 0;
        return count;
    }

    @Override
    public final Object instantiateItem(ViewPager container, int position) {
        String tag = this.tag;
        jp.bravevel.shopchannel.utils.AppLog.e(tag, "initial view program: " + position);
        SparseArray pageCache = this.pageCache;
        ProgramPageView pageView = pageCache != null ? (ProgramPageView) pageCache.get(position) : null;
        if (pageView == null) {
            // Only the first 12 characters of initialDate are passed on, and a shorter or null
            // value gives a null key; a 14-character value, for example, loses its last two
            // characters.
            String dateKey = initialDate != null && initialDate.length() >= 12 ? initialDate.substring(0, 12) : null;
            pageView = new ProgramPageView(context);
            pageView.context = context;
            pageView.imageLoader = imageLoader;
            pageView.dateKey = dateKey;
            pageView.hasCache = hasCache;
            View view = LayoutInflater.from(context).inflate(R.layout.d02_01_program_view, pageView, false);
            pageView.addView(view);
            // Every required child must exist; the first missing one is reported by its resource name
            int missingId = R.id.base_lv_result;
            if ((ListView) ViewFinder.find(R.id.base_lv_result, view) != null) {
                missingId = R.id.d02_day_program_rl;
                if ((RelativeLayout) ViewFinder.find(R.id.d02_day_program_rl, view) != null) {
                    missingId = R.id.d02_program_back_iv;
                    if ((ImageView) ViewFinder.find(R.id.d02_program_back_iv, view) != null) {
                        if ((ImageView) ViewFinder.find(R.id.d02_program_next_iv, view) != null) {
                            if ((ProgressBar) ViewFinder.find(R.id.d02_progress, view) != null) {
                                missingId = R.id.linearLayoutBroadcastDay;
                                LinearLayout broadcastDayLayout = (LinearLayout) ViewFinder.find(R.id.linearLayoutBroadcastDay, view);
                                if (broadcastDayLayout != null) {
                                    missingId = R.id.textViewBroadcastDay;
                                    TextView broadcastDayText = (TextView) ViewFinder.find(R.id.textViewBroadcastDay, view);
                                    if (broadcastDayText != null) {
                                        missingId = R.id.textViewNoResult;
                                        TextView noResultText = (TextView) ViewFinder.find(R.id.textViewNoResult, view);
                                        if (noResultText != null) {
                                            // The binding is created only after every listed child
                                            // has been found, so later code can cast container,
                                            // contentView and indicator without checks.
                                            pageView.binding = new ActivityState((RelativeLayout) view, broadcastDayLayout, broadcastDayText, noResultText, 25);
                                            pageView.detailItems = new ArrayList();
                                            pageView.loader = new TypedListLoader(context, pageView, androidx.lifecycle.ViewTreeLifecycleOwner.get(pageView));
                                            ProgramDownloader downloader = new ProgramDownloader(context, pageView);
                                            // The downloader starts with an empty window, no
                                            // reordering and this page as its list holder.
                                            downloader.windowStart = 0;
                                            downloader.windowEnd = 0;
                                            downloader.reorderNeeded = false;
                                            downloader.listHolder = pageView;
                                            pageView.downloader = downloader;
                                            // These are looked up through the page view after the
                                            // layout was added to it, so the ids resolve inside
                                            // the inflated child.
                                            pageView.nextButton = (ImageView) pageView.findViewById(R.id.d02_program_next_iv);
                                            pageView.backButton = (ImageView) pageView.findViewById(R.id.d02_program_back_iv);
                                            pageView.progressBar = (ProgressBar) pageView.findViewById(R.id.d02_progress);
                                            pageView.listView = (ListView) pageView.findViewById(R.id.base_lv_result);
                                            ((LinearLayout) pageView.binding.container).setOnClickListener(new ProgramListClickListener(pageView, 0));
                                            // Each ProgramListClickListener gets the page and a
                                            // code: 0 for the day row above, 1 for next, 2 for
                                            // back and 4 for the view-all toggle below.
                                            View nextButton = pageView.nextButton;
                                            if (nextButton != null) {
                                                nextButton.setOnClickListener(new ProgramListClickListener(pageView, 1));
                                            }
                                            View backButton = pageView.backButton;
                                            if (backButton != null) {
                                                backButton.setOnClickListener(new ProgramListClickListener(pageView, 2));
                                            }
                                            // 8 is View.GONE, so the spinner and the no-result
                                            // text start hidden.
                                            pageView.progressBar.setVisibility(8);
                                            ((TextView) pageView.binding.indicator).setVisibility(8);
                                            RowLayout header = new RowLayout(context, null);
                                            LayoutInflater.from(header.getContext()).inflate(R.layout.d0201_header_listview, header);
                                            pageView.viewAllToggle = (ImageView) header.findViewById(R.id.d02d05_toggbt_view_all_program_detail);
                                            pageView.listView.addHeaderView(header);
                                            // The header toggle starts in the selected state that
                                            // matches the page's viewAllExpanded flag.
                                            pageView.viewAllToggle.setSelected(pageView.viewAllExpanded);
                                            pageView.viewAllToggle.setOnClickListener(new ProgramListClickListener(pageView, 4));
                                            // The load-more footer is created only when a context
                                            // exists; 4 is View.INVISIBLE, so the footer keeps its
                                            // height in the list while hidden.
                                            if (context != null) {
                                                View loadMoreView = pageView.loadMoreView = LayoutInflater.from(context)
                                                        .inflate(R.layout.progress_load_more_view, null);
                                                ListView listView = pageView.listView;
                                                if (listView != null) {
                                                    listView.addFooterView(loadMoreView);
                                                    pageView.loadMoreView.setVisibility(4);
                                                }
                                            }
                                            pageView.listView.setOnScrollListener(new ScrollListener(pageView, 2));
                                            pageView.listView.setOnItemClickListener(new ProgramItemClickListener(activity));
                                            pageView.setListener(activity);
                                            SparseArray cachedPages = this.pageCache;
                                            if (cachedPages != null) {
                                                // Keep at most three pages, dropping the one farthest from the new page
                                                if (cachedPages.size() >= 3) {
                                                    int firstKey = this.pageCache.keyAt(0);
                                                    SparseArray cache = this.pageCache;
                                                    int lastKey = cache.keyAt(cache.size() - 1);
                                                    // SparseArray keys are sorted, so keyAt(0) and the
                                                    // last key are the lowest and highest cached pages.
                                                    // With pages 2, 3 and 4 cached, new page 5 evicts 2
                                                    // and new page 1 evicts 4; a position inside that
                                                    // range evicts nothing.
                                                    if (lastKey < position) {
                                                        jp.bravevel.shopchannel.utils.AppLog.i(tag, "cache: remove page " + firstKey);
                                                        removePage(firstKey);
                                                    } else if (firstKey > position) {
                                                        jp.bravevel.shopchannel.utils.AppLog.i(tag, "cache: remove page " + lastKey);
                                                        removePage(lastKey);
                                                    }
                                                }
                                                jp.bravevel.shopchannel.utils.AppLog.i(tag, "cache: add page " + position);
                                                this.pageCache.put(position, pageView);
                                            }
                                            container.addView(pageView);
                                            // Passing true means that a neighbour built ahead of
                                            // time stays blank unless it is currentPage or
                                            // pendingPage.
                                            updateContentView(pageView, position, true);
                                            return pageView;
                                        }
                                    }
                                }
                            } else {
                                missingId = R.id.d02_progress;
                            }
                        } else {
                            missingId = R.id.d02_program_next_iv;
                        }
                    }
                }
            }
            // Reports the first missing child by its resource name.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // A cached page is re-attached as it is and refreshed through the same current-page check.
        container.addView(pageView);
        updateContentView(pageView, position, true);
        return pageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == object;
    }

    /**
     * Evicts one cached page and removes that page's current date from loadedDates, so the day no
     * longer counts as loaded; an uncached position leaves loadedDates untouched.
     */
    public final void removePage(int position) {
        if (pageCache != null) {
            ProgramPageView pageView = (ProgramPageView)pageCache.get(position);
            if (pageView != null) {
                String dateString = pageView.getCurrentDate();
                if (!TextUtils.isEmpty(dateString) && loadedDates != null)
                    loadedDates.remove(dateString);
            }
            pageCache.remove(position);
        }
    }

    /**
     * onlyIfCurrent false forces the update; with true, the page is filled only when position
     * equals currentPage or pendingPage.
     */
    public final void updateContentView(ProgramPageView pageView, int position, boolean onlyIfCurrent) {
        HashMap dates = this.dates;
        if (dates != null) {
            // A position with no date yields null, which skips the text, arrows and loading but
            // still resumes the downloader below.
            String dateString = (String) dates.get(position);
            String message = new StringBuilder("updateContentView: ").append(position).append(" mCurrentPage: ")
                    .append(currentPage).append(" date: ").append(dateString).toString();
            String tag = this.tag;
            jp.bravevel.shopchannel.utils.AppLog.d(tag, message);
            boolean shouldUpdate;
            if (onlyIfCurrent) {
                shouldUpdate = position == currentPage;
                if (!shouldUpdate && position == pendingPage) {
                    jp.bravevel.shopchannel.utils.AppLog.i(tag, "mPosWaitToUpdate: " + pendingPage);
                    shouldUpdate = true;
                }
            } else {
                shouldUpdate = true;
            }
            if (shouldUpdate) {
                // With seven dates, position 0 disables the back arrow and position 6 disables
                // next; a single date disables both.
                boolean isFirst = position == 0;
                boolean isLast = position == getCount() - 1;
                if (!TextUtils.isEmpty(dateString)) {
                    pageView.currentDate = dateString;
                    TextView dateText = (TextView) pageView.binding.contentView;
                    DateFormat parseFormat = DateUtils.dateFormat;
                    Date date = null;
                    try {
                        date = parseFormat.parse(dateString);
                    } catch (Exception ex) {
                        // an unparsable date leaves the text empty
                    }
                    DateFormat displayFormat = DateUtils.displayDateFormat;
                    dateText.setText(date != null ? displayFormat.format(date) : "");
                    ((LinearLayout) pageView.binding.container).setVisibility(0);
                    // The day row was just made visible (0 is View.VISIBLE); the arrows follow
                    // isFirst and isLast.
                    pageView.backButton.setEnabled(!isFirst);
                    pageView.nextButton.setEnabled(!isLast);
                    if (pageView.loader != null) {
                        ArrayList detailItems = pageView.detailItems;
                        if (detailItems != null && detailItems.size() == 0) {
                            // Nothing loaded yet and no load running: request the first page for this day
                            if (pageView.loader.loadingType.get() == 0) {
                                // The list and the no-result text are hidden (8 is View.GONE)
                                // while the first page loads.
                                View listView = pageView.listView;
                                if (listView != null) {
                                    listView.setVisibility(8);
                                    ((TextView) pageView.binding.indicator).setVisibility(8);
                                }
                                // The search asks for page 1 with 40 rows, procDiv "0" and the
                                // page's date, and dataList is cleared first so rows from an
                                // earlier search are not kept.
                                PagedLoader pagedLoader = pageView.loader;
                                ProgramSearchParams params = new ProgramSearchParams();
                                pagedLoader.requestParams = params;
                                params.setPageNo(1);
                                ((ProgramSearchParams) pagedLoader.requestParams).setViewCount(40);
                                ((ProgramSearchParams) pagedLoader.requestParams).setProcDiv("0");
                                ((ProgramSearchParams) pagedLoader.requestParams).setOnAirDay(dateString);
                                pagedLoader.dataList.clear();
                                pagedLoader.startLoad((ProgramSearchParams) pagedLoader.requestParams);
                            }
                        } else {
                            // Reached when detailItems is null or already holds rows; the listener
                            // must be a D02ProgramListActivity, which is told the page's date.
                            RecommendItemListener listener = pageView.listener;
                            if (listener != null) {
                                ((D02ProgramListActivity) listener).selectDate(pageView.currentDate);
                            }
                        }
                    }
                }
                // Runs for every update that passes the check, re-enabling the queue that
                // selectPage disables for the page being left.
                ProgramDownloader downloader = pageView.downloader;
                if (downloader != null) {
                    jp.bravevel.shopchannel.utils.AppLog.e("DBG", "resume");
                    downloader.queueEnabled = true;
                    downloader.runNext();
                }
            }
        }
    }

    /**
     * Must read the old currentPage before overwriting it: the outgoing page's downloader is
     * paused and its recommend views refreshed, and then the new page becomes both current and
     * pending.
     */
    public final void selectPage(int page) {
        ProgramPageView pageView = (ProgramPageView)pageCache.get(currentPage);
        if (pageView != null && pageView.downloader != null) {
            pageView.downloader.queueEnabled = false;
        }
        if (pageCache != null) {
            pageView = (ProgramPageView)pageCache.get(currentPage);
            if (pageView != null) {
                String message = "release page " + currentPage;
                jp.bravevel.shopchannel.utils.AppLog.i(tag, message);
                if (pageView.detailItems != null) {
                    // Walks detailItems from last to first, skipping null entries, and asks each
                    // intro and related RecommendView to update its visible children.
                    for (int i = pageView.detailItems.size() - 1; i >= 0; i--) {
                        ProgramDetailItem detailItem = (ProgramDetailItem)pageView.detailItems.get(i);
                        if (detailItem != null) {
                            RecommendView introView = detailItem.introRecommendView;
                            if (introView != null)
                                introView.updateVisibleChildren();
                            RecommendView relatedView = detailItem.relatedRecommendView;
                            if (relatedView != null)
                                relatedView.updateVisibleChildren();
                        }
                    }
                }
            }
        }
        // Setting pendingPage as well lets instantiateItem fill the new page if the pager has not
        // built it yet.
        currentPage = page;
        pendingPage = page;
        refreshPage(page);
    }

    /**
     * If the page is not built yet, it is remembered in pendingPage so instantiateItem updates it
     * on creation. The pager is notified either way.
     */
    public final void refreshPage(int page) {
        jp.bravevel.shopchannel.utils.AppLog.i(tag, "update page: " + page);
        ProgramPageView pageView = (ProgramPageView)pageCache.get(page);
        if (pageView != null) {
            // Passes false so the cached page is filled without the current-page check.
            updateContentView(pageView, page, false);
        } else {
            pendingPage = page;
        }
        notifyDataSetChanged();
    }

}
