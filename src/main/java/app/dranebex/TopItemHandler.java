/*
 * Handles NoticeFragment clicks and merges its loaded models, depending on how it is called. As a
 * ClickCallback, accept chooses by kind. Kind 2 reads a NoticeItem and, when
 * ViewFinder.canClick(500L) allows, starts the screen matching its type name. Kind 1 and every
 * other kind read a Banner, open its link with LinkOpener and send a tracking event. As a
 * Function5, apply stores the notice, wishlist-brand, wishlist-product and program models on the
 * owner and returns TRUE; the fifth value is not stored.
 */
package app.dranebex;

import android.content.Intent;
import android.text.TextUtils;

import io.reactivex.rxjava3.functions.Function5;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.top.model.Banner;
import jp.bravevel.shopchannel.top.model.NoticeItem;
import jp.bravevel.shopchannel.top.model.NoticeModel;
import jp.bravevel.shopchannel.top.model.ProgramModel;
import jp.bravevel.shopchannel.top.model.WishListProd;
import jp.bravevel.shopchannel.top.model.WishlistBrand;

import app.analytics.AnalyticsTracker;
import app.callbacks.ClickCallback;
import app.common.AnalyticsEvents;
import app.listeners.ArgMap;
import app.listing.NoticeAdapter;
import app.text.span.ViewFinder;
import ui.LinkOpener;

public final class TopItemHandler implements Function5, ClickCallback {
    /**
     * 2 means the clicked object is a NoticeItem; any other value means a Banner, and an object of
     * the wrong type fails the cast with ClassCastException.
     */
    public final int kind;
    public final NoticeFragment owner;

    public TopItemHandler(NoticeFragment context, int i) {
        owner = context;
        kind = i;
    }

    @Override
    public void accept(Object obj) {
        Banner banner;
        switch (kind) {
            case 1:
                banner = (Banner) obj;
                // Title, URL, key and parameter go to LinkOpener; the tracking label is the image
                // string with the site prefix removed, so getImage must not return null.
                new LinkOpener(owner.context).open(
                    banner.getTitle(),
                    banner.getUrl(),
                    banner.getKey(),
                    banner.getParameter());

                // トラッキングを送信する。 ----------
                ViewFinder.trackEvent(
                    "ap_Top_Campaign_banner",
                    banner.getImage().replace("https://www.store.example", ""));
                break;

            case 2:
                NoticeItem notice = (NoticeItem) obj;
                // When canClick(500L) returns false, the tap is dropped entirely: no screen opens
                // and nothing is marked read.
                if (ViewFinder.canClick(500L)) {
                    // TextUtils.equals accepts null, so a notice with a null type name matches no
                    // branch, and a type that matches none opens nothing.
                    if (TextUtils.equals(notice.getTypeName(), owner.getString(R.string.a01_03_notice_type_notice))) {
                        owner.startActivity(
                            new Intent().setClassName(owner.context, "jp.bravevel.shopchannel.activity.J0102NoticeInfoDetailActivity")
                                .putExtra(
                                    "NoticeInfoNumber",
                                    notice.getId()
                                ));

                        // リスト表示をアップデートする。 ----------
                        notice.setUnread(false);

                        // The clicked notice is already marked read; the list is searched for the
                        // entry with the same ID so that its row is marked too and redrawn with
                        // notifyItemChanged.
                        androidx.recyclerview.widget.RecyclerView.Adapter adapter = owner.binding.noticeListView.getAdapter();
                        // With a different adapter, or none, the list update is skipped, but the
                        // detail screen has already been opened.
                        if (adapter instanceof NoticeAdapter) {
                            NoticeAdapter noticeAdapter = (NoticeAdapter) adapter;
                            ArrayList items = noticeAdapter.items;

                            // 同じIDを持つ項目の位置を探す。
                            int position = -1;
                            // The search stops at the first matching ID; later entries with the
                            // same ID keep their unread state.
                            for (int index = 0; index < items.size(); index++) {
                                if (TextUtils.equals(((NoticeItem) items.get(index)).getId(), notice.getId())) {
                                    position = index;
                                    break;
                                }
                            }
                            // With no entry of that ID, this throws NoSuchElementException after
                            // the detail screen was started and the clicked notice changed.
                            if (position < 0) {
                                throw new NoSuchElementException("No value present");
                            }
                            ((NoticeItem) items.get(position)).setUnread(false);
                            noticeAdapter.notifyItemChanged(position);
                        }
                    } else if (TextUtils.equals(
                        notice.getTypeName(),
                        owner.getString(R.string.a01_03_notice_type_wishlist_prod))) {
                        // A wishlist product opens the product detail screen, passing the notice
                        // ID as the product number.
                        owner.startActivity(
                            new Intent().setClassName(owner.context, "jp.bravevel.shopchannel.activity.C02ProductDetailActivity").putExtra("EX_PROD_NO", notice.getId()));
                    } else if (TextUtils.equals(
                        notice.getTypeName(),
                        owner.getString(R.string.a01_03_notice_type_notice_program))) {
                        // A program notice passes its broadcast start date-time under an extra
                        // named for a year-to-minute value.
                        owner.startActivity(
                            new Intent().setClassName(owner.context, "jp.bravevel.shopchannel.activity.D02ProgramListActivity")
                                .putExtra(
                                    "extra_yyyymmddhhmm",
                                    notice.getBroadcastStartDateTime()
                                ));
                    } else if (TextUtils.equals(
                        notice.getTypeName(),
                        owner.getString(R.string.a01_03_notice_type_wishlist_brand))) {
                        // A brand visit is tracked first; the search then uses the notice ID as
                        // brand code, preview 2, and the notice title for the title bar.
                        AnalyticsEvents.trackViewBrand(notice.getId());

                        SearchProdParams params = new SearchProdParams();
                        params.setBrandCode(notice.getId());
                        params.setPreview(2);
                        
                        owner.startActivity(
                            new Intent().setClassName(owner.context, "jp.bravevel.shopchannel.activity.SearchProductActivity")
                                .putExtra(
                                    "EX_SEARCH_PROD_PARAMS",
                                    params
                                )
                                .putExtra(
                                    "EX_TITLE_BAR",
                                    notice.getTitle()
                                ));
                    } else if (TextUtils.equals(
                        notice.getTypeName(),
                        owner.getString(R.string.a01_03_notice_type_staff_start_follow))) {
                        // The follow-list notice records an analytics state with two props before
                        // opening the follow list.
                        AbstractMap params = new ArgMap();
                        params.put("prop37", "ss_notice_follow_newarrivals");
                        params.put("prop38", "ss_followlist");
                        AnalyticsTracker.trackState("ss_notice_follow_newarrivals", params);

                        owner.startActivity(
                            new Intent().setClassName(owner.context, "jp.bravevel.shopchannel.activity.dranebex.DraneBexFollowListActivity"));
                    } else if (TextUtils.equals(notice.getTypeName(), "FIXED_POSTAGE")) {
                        // This type is matched against the literal FIXED_POSTAGE rather than a
                        // string resource, and the web view opens the notice's forward URL.
                        owner.startActivity(
                            new Intent().setClassName(owner.context, "jp.bravevel.shopchannel.activity.M01WebViewActivity")
                                .putExtra("EX_URL", notice.getForwardUrl()));
                    }
                }
                break;

            default:
                // Same handling as kind 1; the kind 3 handlers created by BannerConsumer arrive
                // here.
                banner = (Banner) obj;
                new LinkOpener(owner.context).open(
                    banner.getTitle(),
                    banner.getUrl(),
                    banner.getKey(),
                    banner.getParameter());

                // トラッキングを送信する。 ----------
                ViewFinder.trackEvent(
                    "ap_Top_Campaign_banner",
                    banner.getImage().replace("https://www.store.example", ""));
                break;
        }
    }

    @Override
    public Object apply(Object obj, Object wishlistBrand, Object wishListProd, Object programModel, Object compaignBanner) {
        NoticeFragment owner = this.owner;
        // The arguments must come in this order: notice, wishlist brand, wishlist product,
        // program, banner; a mismatched type throws ClassCastException.
        owner.noticeModel = (NoticeModel) obj;
        owner.wishlistBrand = (WishlistBrand) wishlistBrand;
        owner.wishListProd = (WishListProd) wishListProd;
        owner.programModel = (ProgramModel) programModel;

        // The result is Boolean.TRUE whatever the inputs.
        return Boolean.TRUE;
    }
}
