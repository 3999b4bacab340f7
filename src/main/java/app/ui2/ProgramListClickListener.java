/*
 * Handles clicks on a program-list page for five kinds of action code. It opens a date picker
 * limited to 30 days either side of today, pages the list forward or back, forwards recommend,
 * related and notification clicks to the page's listener by view id, and toggles the view-all
 * expansion, which also starts loading the remaining program details. The day-paging state (today,
 * currentPage, viewPager) lives on D02ProgramListActivity, reached by casting host.listener, so
 * codes 0 to 2 need that listener to be such an activity.
 */
package app.ui2;

import app.listeners.DateSetHandler;

import android.app.DatePickerDialog;
import android.view.View;

import java.time.LocalDate;
import java.util.Calendar;

import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.D02ProgramListActivity;
import app.notification.list.ProgramDetailItem;

public final class ProgramListClickListener implements View.OnClickListener {
    public final int action;
    public final ProgramPageView host;

    public ProgramListClickListener(ProgramPageView programPageView, int action) {
        this.action = action;
        this.host = programPageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                if (this.host.listener != null) {
                    D02ProgramListActivity key = (D02ProgramListActivity) this.host.listener;
                    LocalDate today = key.today;
                    // Page indexes count days from start, so currentPage 0 selects the earliest
                    // day, 30 selects today and 60 the last allowed day.
                    if (ViewFinder.canClick(500L)) {
                        LocalDate start = today.minusDays(30L);
                        LocalDate end = today.plusDays(30L);
                        LocalDate selected = start.plusDays(key.currentPage);
                        // Calendar months are zero-based while LocalDate months are one-based,
                        // hence the minus one; DateSetHandler receives start along with the
                        // activity.
                        DatePickerDialog dialog = new DatePickerDialog(key, R.style.Theme_Dialog_DatePicker, new DateSetHandler(key, start), selected.getYear(), selected.getMonthValue() - 1, selected.getDayOfMonth());
                        // The picker bounds are the start and end days as millisecond times built
                        // by Calendar.Builder in the default time zone.
                        dialog.getDatePicker().setMinDate(new Calendar.Builder().setDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth()).build().getTimeInMillis());
                        dialog.getDatePicker().setMaxDate(new Calendar.Builder().setDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth()).build().getTimeInMillis());
                        dialog.show();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (this.host.listener != null) {
                    D02ProgramListActivity timeSize = (D02ProgramListActivity) this.host.listener;
                    // Paging forward and back uses a shorter 100 ms guard than the date picker,
                    // and it moves relative to the activity's currentPage.
                    if (ViewFinder.canClick(100L)) {
                        timeSize.viewPager.setCurrentItem(timeSize.currentPage + 1);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (this.host.listener != null) {
                    D02ProgramListActivity timeSize2 = (D02ProgramListActivity) this.host.listener;
                    if (ViewFinder.canClick(100L)) {
                        timeSize2.viewPager.setCurrentItem(timeSize2.currentPage - 1);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Dispatches by clicked view id to the matching listener callback; any other id is
                // ignored.
                if (view.getId() == R.id.related_item_fl_main) {
                    this.host.listener.onRecommendItemClick(view);
                    return;
                } else if (view.getId() == R.id.related_item_ll_main) {
                    this.host.listener.onRelatedItemClick(view);
                    return;
                } else if (view.getId() == R.id.d02_list_item_function_ll) {
                    this.host.listener.onVideoNotificationClick(view);
                    return;
                } else {
                    return;
                }
            default:
                // The toggle only works once detail items are loaded and a downloader and list
                // view exist.
                if (ViewFinder.canClick(500L) && this.host.detailItems != null && !this.host.detailItems.isEmpty() && this.host.downloader != null && this.host.listView != null) {
                    // The new state is the inverse of the toggle's current selection; applyToggle
                    // plus notifyDataSetChanged refresh the list in both directions.
                    this.host.viewAllExpanded = !this.host.viewAllToggle.isSelected();
                    this.host.viewAllToggle.setSelected(this.host.viewAllExpanded);
                    if (this.host.viewAllExpanded) {
                        this.host.applyToggle(true);
                        this.host.adapter.notifyDataSetChanged();
                        // Start loading the remaining program details if not all are done yet
                        if (this.host.downloader.doneMap == null || this.host.downloader.doneMap.size() < this.host.downloader.targetCount) {
                            // busy is set before enqueuing, so a later expand does not enqueue the
                            // same tasks again, and runNext starts the queue only when no download
                            // is already running.
                            if (!this.host.downloader.busy && this.host.downloader.pendingTasks != null && !this.host.downloader.pendingTasks.isEmpty() && this.host.downloader.queue != null) {
                                this.host.downloader.busy = true;
                                // Enqueues the first targetCount pending tasks in list order.
                                for (int i = 0; i < this.host.downloader.targetCount; i++) {
                                    this.host.downloader.enqueue((ProgramDetailItem) this.host.downloader.pendingTasks.get(i));
                                }
                                if (!this.host.downloader.downloading) {
                                    this.host.downloader.runNext();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    this.host.applyToggle(false);
                    this.host.adapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
