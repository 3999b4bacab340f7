/*
 * Receives the results of the program notification screen's requests and updates that screen's
 * shared state: the noticeItems list, loadState, cartEnabled and the list view. Mode 0 handles a
 * list result, rebuilding noticeItems with section headers; any other mode handles a Boolean
 * result that removes the item at selectedIndex. onResult is the success path, onRetryResult shows
 * the parser's error through showErrorDialog, and onFinishLoading calls clearDisplayState then
 * launchLoginForResult. onResult and onRetryResult drop any response that has no parser or arrives
 * after the screen is destroyed.
 */
package app.listeners;

import android.text.TextUtils;

import java.util.ArrayList;

import api.BaseResponseParser;
import app.network.ActivityHooks;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.D04ProgramNotificationActivity;
import jp.bravevel.shopchannel.models.NotificationItem;

public final class NotificationLoadCallback implements ActivityHooks {
    public final int mode;
    public final D04ProgramNotificationActivity activity;

    /**
     * Mode 0 makes onResult cast its object to an ArrayList of NotificationItem; any other mode
     * casts it to Boolean.
     */
    public NotificationLoadCallback(D04ProgramNotificationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFinishLoading(BaseResponseParser baseResponseParser) {
        switch (this.mode) {
            case 0: {
                BaseActivity baseActivity = this.activity;
                baseActivity.clearDisplayState();
                baseActivity.launchLoginForResult();
                return;
            }
            default: {
                BaseActivity baseActivity = this.activity;
                // Only the non-list mode calls handleLoginRetry, and only once the screen is destroyed, before the
                // login screen opens.
                if (baseActivity.destroyed) {
                    baseActivity.handleLoginRetry();
                }
                baseActivity.clearDisplayState();
                baseActivity.launchLoginForResult();
                return;
            }
        }
    }

    @Override
    public final void onRetryResult(BaseResponseParser baseResponseParser) {
        // Both modes handle an error the same way, so the mode makes no difference here.
        switch (this.mode) {
            case 0: {
                // Responses with no parser, or that arrive once the screen is destroyed, are dropped. Otherwise
                // loadState returns to 0 and cartEnabled clears, unless showErrorDialog returns 2.
                if (baseResponseParser != null && !this.activity.destroyed) {
                    D04ProgramNotificationActivity notificationActivity = this.activity;
                    notificationActivity.clearDisplayState();
                    if (notificationActivity.showErrorDialog(baseResponseParser.error, null) != 2) {
                        notificationActivity.loadState.set(0);
                        notificationActivity.cartEnabled = false;
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                if (baseResponseParser != null && !this.activity.destroyed) {
                    D04ProgramNotificationActivity notificationActivity = this.activity;
                    notificationActivity.clearDisplayState();
                    if (notificationActivity.showErrorDialog(baseResponseParser.error, null) != 2) {
                        notificationActivity.loadState.set(0);
                        notificationActivity.cartEnabled = false;
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onResult(Object obj, BaseResponseParser baseResponseParser) {
        switch (this.mode) {
            case 0: {
                ArrayList arrayList = (ArrayList) obj;
                // A null parser or a destroyed screen drops the result without touching loadState
                // or cartEnabled.
                if (baseResponseParser != null && !this.activity.destroyed) {
                    D04ProgramNotificationActivity notificationActivity = this.activity;
                    notificationActivity.clearDisplayState();
                    // z ends as cartEnabled: it stays true only when status is 3 and
                    // showErrorDialog returns 2, in which case loadState is also left as it is.
                    boolean z = true;
                    // Status 1 with a list rebuilds noticeItems in place; if noticeItems is null
                    // nothing is rebuilt or redrawn, yet the load still counts as finished.
                    if (baseResponseParser.status == 1 && arrayList != null) {
                        if (notificationActivity.noticeItems != null) {
                            notificationActivity.noticeItems.clear();
                            String str = "";
                            if (!arrayList.isEmpty()) {
                                // listMode 2 sorts by the date string followed by the time string,
                                // e.g. "0312"+"0930" before "0312"+"1400" before "0313"+"0800",
                                // and marks the earliest item as the first date header.
                                if (notificationActivity.listMode == 2) {
                                    arrayList.sort(java.util.Comparator.comparing((NotificationItem item) -> item.getPgmDateMMDD() + item.getPgmStartTimeHHMM()));
                                    NotificationItem firstItem = (NotificationItem) arrayList.get(0);
                                    if (firstItem != null) {
                                        str = firstItem.getPgmDateMMDD();
                                        firstItem.setId("*SECTION_ID*");
                                        notificationActivity.noticeItems.add(firstItem);
                                    }
                                } else {
                                    // Other list modes start with one blank item carrying the
                                    // section id as the list's only header.
                                    NotificationItem sectionItem = new NotificationItem();
                                    sectionItem.setId("*SECTION_ID*");
                                    notificationActivity.noticeItems.add(sectionItem);
                                }
                            }
                            for (NotificationItem notificationItem : (ArrayList<NotificationItem>) arrayList) {
                                if (notificationItem != null) {
                                    // In listMode 2 each change of date turns the original item
                                    // into a header, and the item is then added again as a copy;
                                    // e.g. dates 0312, 0312, 0313 give header, copy, copy, header,
                                    // copy. The first item's date already matches str, so it is
                                    // not made a header twice.
                                    if (!str.equalsIgnoreCase(notificationItem.getPgmDateMMDD()) && notificationActivity.listMode == 2) {
                                        str = notificationItem.getPgmDateMMDD();
                                        notificationItem.setId("*SECTION_ID*");
                                        notificationActivity.noticeItems.add(notificationItem);
                                    }
                                    // listMode 1 copies only items that are not sections; a
                                    // listMode other than 1 or 2 adds nothing here.
                                    if ((!notificationItem.isSection() && notificationActivity.listMode == 1) || notificationActivity.listMode == 2) {
                                        notificationActivity.noticeItems.add(new NotificationItem(notificationItem));
                                    }
                                }
                            }
                            notificationActivity.updateListView();
                        }
                        z = false;
                    } else if (baseResponseParser.status != 3 || notificationActivity.showErrorDialog(baseResponseParser.error, null) != 2) {
                        z = false;
                    }
                    notificationActivity.cartEnabled = z;
                    if (!notificationActivity.cartEnabled) {
                        notificationActivity.loadState.set(0);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                Boolean bool = (Boolean) obj;
                if (baseResponseParser != null && !this.activity.destroyed) {
                    D04ProgramNotificationActivity notificationActivity = this.activity;
                    notificationActivity.clearDisplayState();
                    boolean z = true;
                    // Status 1 with true removes the selected row; status 1 with false goes to the
                    // error branch like any other status.
                    if (baseResponseParser.status == 1 && bool) {
                        if (notificationActivity.noticeItems != null) {
                            int i = notificationActivity.selectedIndex;
                            // Nothing is removed when selectedIndex is past the end of
                            // noticeItems; loadState is still reset and the list redrawn.
                            if (notificationActivity.noticeItems.size() > i) {
                                // Also drop the date header when the removed item was the only one under it
                                boolean removeSection = false;
                                // The header check needs i > 0 so that the row at i-1 exists; the
                                // header goes when it sits just above the item and the item is
                                // last or the next row has a different date, e.g. [H0312, A0312,
                                // H0313, B0313] with i = 1 removes A and H0312.
                                if (notificationActivity.noticeItems != null && notificationActivity.noticeItems.size() > i && i >= 0 && i > 0) {
                                    NotificationItem item = (NotificationItem) notificationActivity.noticeItems.get(i);
                                    if (item != null) {
                                        NotificationItem previousItem = (NotificationItem) notificationActivity.noticeItems.get(i - 1);
                                        if (previousItem != null && previousItem.isSection()) {
                                            if (i >= notificationActivity.noticeItems.size() - 1) {
                                                removeSection = true;
                                            } else {
                                                NotificationItem nextItem = (NotificationItem) notificationActivity.noticeItems.get(i + 1);
                                                if (!(nextItem == null || TextUtils.isEmpty(item.getPgmDateMMDD()))) {
                                                    removeSection = !TextUtils.equals(nextItem.getPgmDateMMDD(), item.getPgmDateMMDD());
                                                }
                                            }
                                        }
                                    }
                                }
                                // The item goes first and the header at selectedIndex-1 second;
                                // only rows after the item shift, so the header index stays valid.
                                notificationActivity.noticeItems.remove(notificationActivity.selectedIndex);
                                if (removeSection && notificationActivity.selectedIndex > 0) {
                                    notificationActivity.noticeItems.remove(notificationActivity.selectedIndex - 1);
                                }
                            }
                        }
                        if (notificationActivity.listMode == 2) {
                            notificationActivity.showPopupMessage(R.string.D02_Delete_Notice_Success);
                        }
                        // Unlike mode 0, a successful removal resets loadState and redraws before
                        // cartEnabled is set.
                        notificationActivity.loadState.set(0);
                        notificationActivity.updateListView();
                        z = false;
                    } else if (baseResponseParser.status != 3 || notificationActivity.showErrorDialog(baseResponseParser.error, null) != 2) {
                        z = false;
                    }
                    notificationActivity.cartEnabled = z;
                    if (!notificationActivity.cartEnabled) {
                        notificationActivity.loadState.set(0);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
