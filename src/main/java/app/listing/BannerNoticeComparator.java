/*
 * Orders CommonBanner objects by ascending bannersAp when mode is 0, and NoticeItem objects by
 * descending start time for any other mode.
 */
package app.listing;

import java.util.Comparator;

import jp.bravevel.shopchannel.top.model.CommonBannerList;
import jp.bravevel.shopchannel.top.model.NoticeItem;

public final class BannerNoticeComparator implements Comparator {
    public final int mode;

    public BannerNoticeComparator(int value) {
        super();
        mode = value;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (mode) {
            case 0: {
                first = (CommonBannerList.CommonBanner) first;
                second = (CommonBannerList.CommonBanner) second;
                // Banners with bannersAp 3 and 5 give -2, so the banner with 3 comes first.
                return ((CommonBannerList.CommonBanner) first).getBannersAp() - ((CommonBannerList.CommonBanner) second).getBannersAp();
            }

            default: {
                first = (NoticeItem) first;
                // Comparing second to first reverses the natural order, putting the latest start
                // time first.
                return ((NoticeItem) second).getStartTime().compareTo(((NoticeItem) first).getStartTime());
            }
        }
    }
}
