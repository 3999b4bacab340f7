/*
 * Routes clicks from many lists and views through one View.OnClickListener class, choosing the
 * behaviour by an integer kind fixed at construction. The target is cast to the adapter or view
 * that kind expects, and index picks an item from its list or a page in a pager. Many kinds just
 * pass index to a listener held by the adapter, and do nothing if that listener is null. Others
 * move a pager, record a filter choice, finish the sort screen with a result, or open a screen or
 * browser from a banner or notice URL. If kind and target do not match, the click throws
 * ClassCastException.
 */
package app.ui;

import app.core.MultiTypeHolder;
import app.listeners.BaseActivity;
import app.listeners.ResultListener;
import app.listeners.TaskDispatcher;
import app.adapter.FilterAdapter;
import app.adapter.ProfileHistoryAdapter;
import app.adapter.ItemClickListener;
import app.adapter.MovieAdapter2;
import app.adapter.MovieItemClickListener;
import app.adapter.DraneBexSortAdapter;
import app.adapter.StylingAdapter;
import app.adapter.StylingImageVideoAdapter;
import app.adapter.StylingItemClickListener;
import app.adapter.TagClickListener;
import app.adapter.TagListAdapter;
import app.listing.BannerAdapter;
import app.listing.ImportantNoticeAdapter;
import app.listing.NoticeAdapter;
import app.listing.ProductListAdapter;
import app.galsaza.ParamMap2;
import app.galsaza.ExtraParams;
import app.galsaza.DraneBexSortFinishListener;
import app.galsaza.StylingDetailsClickHandler;
import app.text.span.ViewFinder;
import app.ui2.FeatureSearchView;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.AbstractMap;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.callbacks.ClickCallback;
import jp.bravevel.shopchannel.activity.C0202FullPhotoActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexFilterActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexSortActivity;
import jp.bravevel.shopchannel.models.B0201BodyItemBanner;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFilterJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexSortJson;
import jp.bravevel.shopchannel.top.model.Banner;
import jp.bravevel.shopchannel.top.model.ImportantNoticeList;
import jp.bravevel.shopchannel.top.model.NoticeItem;
import jp.bravevel.shopchannel.top.model.SearchResultModel;
import jp.bravevel.shopchannel.views.C02ProductPartA;
import jp.bravevel.shopchannel.views.GalleryViewPager;
import views.ViewInflater;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the switch branch and so decides what type target must be; any value not handled by
     * a case, including 11, falls to default and treats target as a NoticeAdapter.
     */
    public final int kind;
    /**
     * Used directly as a list position or pager page with no range check, so it must be valid for
     * the target's data when the click happens.
     */
    public final int index;
    public final Object target;

    public ClickHandler(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // Kind 0: the adapter's listener field holds a ResultListener whose owner is the
                // full-photo activity, and tapping a thumbnail smooth-scrolls that activity's
                // gallery pager to index.
                ResultListener listener = (ResultListener) ((ImageStripAdapter) target).listener;
                if (listener != null) {
                    ViewPager p = (GalleryViewPager) ((C0202FullPhotoActivity) listener.owner)
                            .binding2.view1;
                    p.setCurrentItem(index, true);
                }
                break;
            }
            case 1: {
                // Kind 1 reuses the same adapter type, but its listener field holds a
                // MultiTypeHolder wrapping the product view; the product image pager jumps to
                // index without animation.
                MultiTypeHolder holder = (MultiTypeHolder) ((ImageStripAdapter) target).listener;
                if (holder != null) {
                    ((C02ProductPartA) holder.value).imagePager.setCurrentItem(index);
                }
                break;
            }
            case 2: {
                FeatureSearchView searchView = (FeatureSearchView) target;
                BaseActivity activity = searchView.activity;
                // The banner is handled only when ViewFinder.isClickAllowed(2000L) returns true;
                // otherwise the click does nothing, with no tracking and no navigation.
                if (ViewFinder.isClickAllowed(2000L)) {
                    B0201BodyItemBanner allParams = (B0201BodyItemBanner) searchView.items.get(index);
                    // The suffix is the 1-based position padded to two digits: index 0 gives "01",
                    // index 8 gives "09", index 9 gives "10".
                    final String pageName = ViewInflater.concat("ap_DrawerSearch_",
                            index < 9 ? "0" + (index + 1) : String.valueOf(index + 1));
                    final AbstractMap allParams2 = new ExtraParams();
                    // The tracked action carries the page name and the banner's ic value, and it
                    // is sent before any intent is built.
                    allParams2.put("prop37", pageName);
                    allParams2.put("prop38", allParams.ic);
                    AnalyticsTracker.trackAction(pageName, allParams2);
                    String url = allParams.getUrl();
                    final Uri uri = Uri.parse(url);
                    // Read from the URL as it is before any title is appended; only the
                    // non-app-scheme branches use it.
                    final String queryParameter = uri.getQueryParameter("extBrowser");
                    final Intent _intent;
                    // App-scheme links always open through a VIEW intent. When preview=0 and the
                    // banner has alt text, "&title=" plus that text is added unless a title is
                    // already present. Because the preview parameter exists, the URL already has a
                    // query, so "...?preview=0" becomes "...?preview=0&title=Sale".
                    if (url.startsWith("bravevel://")) {
                        if ("0".equals(uri.getQueryParameter("preview"))) {
                            final String s3 = allParams.alt;
                            if (s3 != null) {
                                if (!url.contains("&title=")) {
                                    url = ViewInflater.newBuilder(url, "&title=")
                                            .append(s3)
                                            .toString();
                                }
                            }
                        }
                        // Built from the possibly extended url string, while uri still holds the
                        // unmodified address.
                        _intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    } else {
                        // extBrowser=1 hands the unmodified URL to an external viewer. Any other
                        // value opens the in-app WebView screen, and EX_URL is set only when the
                        // URL is non-empty.
                        if ("1".equals(queryParameter)) {
                            _intent = new Intent("android.intent.action.VIEW", uri);
                        } else {
                            _intent = new Intent(activity, M01WebViewActivity.class);
                            if (!TextUtils.isEmpty(url)) {
                                _intent.putExtra("EX_URL", url);
                            }
                        }
                        // Set on both non-bravevel branches, including the external VIEW intent.
                        _intent.putExtra("EX_TITLE_BAR", "特集を探す");
                    }
                    // Launched from the search view's activity, so the new screen sits on top of
                    // the current task stack.
                    activity.startActivity(_intent);
                }
                break;
            }
            case 3: {
                FilterAdapter filterAdapter = (FilterAdapter) target;
                // Kind 3: index is one ahead of conditionList, so position 1 selects the first
                // condition and index 0 would throw. The adapter is redrawn to show the new
                // selection before the value is stored.
                filterAdapter.selectedValue = filterAdapter.filter.conditionList.get(index - 1).value;
                filterAdapter.notifyDataSetChanged();
                TaskDispatcher dispatcher = filterAdapter.listener;
                if (dispatcher != null) {
                    String value = filterAdapter.selectedValue;
                    DraneBexFilterActivity activity = (DraneBexFilterActivity) dispatcher.owner;
                    DraneBexFilterJson.Filter filter = (DraneBexFilterJson.Filter) dispatcher.arg;
                    // The choice is written into the filter activity's selectedConditions under
                    // the key of the filter carried as the dispatcher's arg, which replaces any
                    // earlier value for that key.
                    activity.selectedConditions.put(filter.key, value);
                }
                break;
            }
            case 4: {
                // Kinds 4, 5, 8 and 9 all only pass the position to the adapter's own listener,
                // each typed for its list.
                MovieItemClickListener listener = ((MovieAdapter2) target).listener;
                if (listener != null) {
                    listener.onPositionClick(index);
                }
                break;
            }
            case 5: {
                ItemClickListener listener = ((ProfileHistoryAdapter) target).listener;
                if (listener != null) {
                    listener.onPositionClick(index);
                }
                break;
            }
            case 6: {
                // Kind 6 finishes the sort screen: the chosen sort's value is looked up by index
                // and its label is tracked under an event name picked by the launching intent's
                // sortKind extra.
                DraneBexSortAdapter sortAdapter = (DraneBexSortAdapter) target;
                DraneBexSortFinishListener sortListener = sortAdapter.sortClickListener;
                String value = ((DraneBexSortJson.Sort) sortAdapter.sorts.get(index)).value;
                DraneBexSortActivity activity = sortListener.activity;
                int defaultValue = DraneBexSortActivity.DEFAULT_VALUE;
                // sortKind defaults to 0 when the extra is absent; values other than 0, 1 and 2
                // skip tracking but still return the result.
                int sortKind = activity.getIntent().getIntExtra("sortKind", 0);
                AbstractMap map = new ParamMap2();
                switch (sortKind) {
                    case 0:
                        map.put("prop37", "ss_stylinglist_sort");
                        map.put("prop38", activity.sortData.getLabelFromValue(value));
                        AnalyticsTracker.trackAction("ss_stylinglist_sort", map);
                        break;
                    case 1:
                        map.put("prop37", "ss_movielist_sort");
                        map.put("prop38", activity.sortData.getLabelFromValue(value));
                        AnalyticsTracker.trackAction("ss_movielist_sort", map);
                        break;
                    case 2:
                        map.put("prop37", "ss_profilelist_sort");
                        map.put("prop38", activity.sortData.getLabelFromValue(value));
                        AnalyticsTracker.trackAction("ss_profilelist_sort", map);
                        break;
                }

                // A result code of -1 is Activity.RESULT_OK, and the caller reads the chosen value
                // from "selectedSortCondition".
                Intent i = new Intent().putExtra("selectedSortCondition", value);
                activity.setResult(-1, i);
                activity.finish();
                break;
            }
            case 7: {
                StylingDetailsClickHandler handler = ((StylingImageVideoAdapter) target).listener;
                if (handler != null) {
                    // Kind 7 moves the styling details screen's view pager to the tapped image or
                    // video.
                    handler.activity.binding.viewPager.setCurrentItem(index);
                }
                break;
            }
            case 8: {
                StylingItemClickListener listener = ((StylingAdapter) target).listener;
                if (listener != null) {
                    listener.onPositionClick(index);
                }
                break;
            }
            case 9: {
                TagClickListener tag = ((TagListAdapter) target).listener;
                if (tag != null) {
                    tag.onPositionClick(index);
                }
                break;
            }
            case 10: {
                // Kind 10: the multi-type adapter's generic listener must be a TaskDispatcher
                // here.
                TaskDispatcher dispatcher = (TaskDispatcher) ((MultiTypeItemAdapter) target).getListener();
                if (dispatcher != null) {
                    dispatcher.onPositionClick(index);
                }
                break;
            }
            // Kind 11 was the player's option popup inside media3's PlayerControlView, which the library
            // now runs itself; nothing in the app builds it.
            case 12: {
                // Kind 12 has no null check: the adapter's listener must be a ClickCallback and
                // its data a List of Banner, or the click throws.
                MultiTypeItemAdapter listAdapter = (MultiTypeItemAdapter) target;
                ((ClickCallback) listAdapter.getListener()).accept((Banner) ((List) listAdapter.getData()).get(index));
                break;
            }
            case 13: {
                // Kinds 13, 14 and the default pass the tapped model object, not the position, to
                // a callback the adapter holds; none of them checks for null.
                BannerAdapter bannerAdapter = (BannerAdapter) target;
                bannerAdapter.callback.accept((Banner) bannerAdapter.banners.get(index));
                break;
            }
            case 14: {
                ProductListAdapter productAdapter = (ProductListAdapter) target;
                productAdapter.listener.accept((SearchResultModel.ProdInfoListModel) productAdapter.products.get(index));
                break;
            }
            case 15: {
                // Kind 15 uses the same throttle and extBrowser rule as kind 2, but starts from
                // the adapter's context. It always sets EX_URL and adds no title bar extra.
                ImportantNoticeAdapter noticeAdapter = (ImportantNoticeAdapter) target;
                Context context = noticeAdapter.context;
                if (ViewFinder.isClickAllowed(2000L)) {
                    Uri tmpUri = Uri.parse(((ImportantNoticeList.ImportantNotice) noticeAdapter.notices.get(index))
                            .getUrl());
                    Intent intent;
                    if ("1".equals(tmpUri.getQueryParameter("extBrowser"))) {
                        intent = new Intent("android.intent.action.VIEW", tmpUri);
                    } else {
                        intent = new Intent(context, M01WebViewActivity.class);
                        intent.putExtra("EX_URL", tmpUri.toString());
                    }
                    context.startActivity(intent);
                }
                break;
            }
            default: {
                NoticeAdapter noticeAdapter = (NoticeAdapter) target;
                noticeAdapter.onItemClick.accept((NoticeItem) noticeAdapter.items.get(index));
                break;
            }
        }
    }
}
