/*
 * An RxJava consumer that fills or hides a NoticeFragment's small-banner section, with kind
 * choosing the branch. Kinds 0 and 2 read the value as a CompaignBanner. When it has small
 * banners, they show the section with a BannerAdapter whose clicks go to a TopItemHandler of kind
 * 1 or 3; otherwise they hide the section. Kind 1 and every other kind hide the section without
 * reading the value.
 */
package app.dranebex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.functions.Consumer;

import app.listing.BannerAdapter;
import jp.bravevel.shopchannel.top.model.CompaignBanner;

public final class BannerConsumer implements Consumer {
    public final int kind;
    public final NoticeFragment owner;

    public BannerConsumer(NoticeFragment context, int type) {
        owner = context;
        kind = type;
    }

    @Override
	public final void accept(Object obj) {
        CompaignBanner banner;
		switch (kind) {
            case 0:
                banner = (CompaignBanner) obj;
                // getSmallBanners is dereferenced here, so it must not return null; an empty list
                // hides the section rather than showing an empty strip.
                if (!banner.getSmallBanners().isEmpty()) {
                    owner.binding.smallBannerLayout.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = owner.binding.smallBannerList;
                    recyclerView.setAdapter(
                        new BannerAdapter(
                            owner.context,
                            recyclerView,
                            banner.getSmallBanners(),
                            new TopItemHandler(owner, 1)));
                } else {
                    owner.binding.smallBannerLayout.setVisibility(View.GONE);
                }
                return;

            case 1:
                // The value is never cast or read in this branch, so any object, null included, is
                // accepted.
                owner.binding.smallBannerLayout.setVisibility(View.GONE);
                return;

            case 2:
                banner = (CompaignBanner) obj;
                if (!banner.getSmallBanners().isEmpty()) {
                    owner.binding.smallBannerLayout.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = owner.binding.smallBannerList;
                    recyclerView.setAdapter(
                        new BannerAdapter(
                            owner.context,
                            recyclerView,
                            banner.getSmallBanners(),
                            new TopItemHandler(owner, 3)));
                } else {
                    owner.binding.smallBannerLayout.setVisibility(View.GONE);
                }
                return;

            default:
                owner.binding.smallBannerLayout.setVisibility(View.GONE);
                return;
        }
	}
}
