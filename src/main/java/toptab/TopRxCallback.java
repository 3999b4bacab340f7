package toptab;

import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;

import jp.bravevel.shopchannel.top.model.NoticeUnreadModel;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import jp.bravevel.shopchannel.utils.AppLog;

/**
 * The top screen's stream steps. 0/1: the common banners answered (or failed): the tab contents
 * are in. 2: the unread notices, shown as the notice tab's badge. 3: the screen is ready: the
 * progress goes and the dialogs may follow. 4: a failure of those streams is logged. 5: the
 * dialogs are over: a pending deep link opens its screen.
 */
public final class TopRxCallback implements Consumer<Object> {
    public final TopTabViewPagerActivity activity;
    public final int kind;

    public TopRxCallback(TopTabViewPagerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
            case 1:
                activity.tabContentSubject.onNext(true);
                break;
            case 2:
                NoticeUnreadModel unread = (NoticeUnreadModel) value;
                activity.binding21.noticeBadge.setVisibility(unread.getCount() > 0 && activity.binding21.viewPager.getCurrentItem() != 3 ? View.VISIBLE : View.GONE);
                break;
            case 3:
                if ((Boolean) value) {
                    activity.dismissProgress();
                    activity.topReadySubject.onNext(true);
                }
                break;
            case 4:
                AppLog.e((Throwable) value);
                break;
            default:
                if ((Boolean) value && activity.getDeepLinkIntent() != null) {
                    activity.startActivity(activity.getDeepLinkIntent());
                    activity.setDeepLinkIntent(null);
                }
        }
    }
}
