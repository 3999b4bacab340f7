/*
 * Keeps the important notices that have a title and builds an absolute link URL for each notice
 * from its relative apLink.
 */
package jp.bravevel.shopchannel.top.model;

import android.text.TextUtils;


import java.util.List;
import java.util.stream.Collectors;

import app.util.LazyStream;

public class ImportantNoticeList {

    public List<ImportantNotice> noticeList;

    /**
     * Filters the list passed in, not the noticeList field, and returns only notices whose title
     * is neither null nor empty.
     */
    public List<ImportantNotice> getAvailableImportantNotices(List<ImportantNotice> noticeList) {
        return LazyStream.of(noticeList).filter(ImportantNoticeList::hasTitle).collect(Collectors.toList());
    }

    private static boolean hasTitle(ImportantNotice notice) {
        return !TextUtils.isEmpty(notice.title);
    }

    public static class ImportantNotice {
        public String title;
        public String apLink;
        public String ic;

        public String getUrl() {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(apLink)) {
                sb.append("https://www.store.example");
                sb.append(apLink);
                // Picks the separator so the query stays well formed: apLink "/a?x=1" gives
                // "/a?x=1&il=MaintenanceBlock", "/a" gives "/a?il=MaintenanceBlock", and "/a?"
                // gives "/a?il=MaintenanceBlock".
                if (apLink.endsWith("?") || apLink.endsWith("&")) {
                    sb.append("il=").append("MaintenanceBlock");
                } else if (apLink.contains("?")) {
                    sb.append("&il=").append("MaintenanceBlock");
                } else {
                    sb.append("?il=").append("MaintenanceBlock");
                }
                if (!TextUtils.isEmpty(ic)) {
                    sb.append("&ic=").append(ic);
                }
            }
            // Returns an empty string when apLink is null or empty, even if ic is set.
            return sb.toString();
        }
    }
}
