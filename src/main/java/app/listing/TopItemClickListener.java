/*
 * Handles clicks for three kinds of top-screen items, where kind chooses how owner and item are
 * cast: 0 means a TodaysCastGuestAdapter with a profile record, 1 means a MultiTypeItemAdapter
 * with a ProductViewHolder2, and any other value means a CommonBannerViewHolder with a banner.
 * Each branch acts only when ViewFinder.isClickAllowed(2000L) returns true. Kind 0 logs an
 * analytics action and opens the profile screen, kind 1 opens the product detail screen through
 * the top fragment's context, and the banner branch opens the banner's target and then logs an
 * event.
 */
package app.listing;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.AbstractMap;

import app.analytics.AnalyticsTracker;
import app.dialog.StringParamMap;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileDetailsActivity;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexTodaysCastGuestJson;
import jp.bravevel.shopchannel.top.model.CommonBannerList;
import jp.bravevel.shopchannel.top.model.TodaysProductItem;
import app.listeners.ResultListener;
import app.text.span.ViewFinder;
import app.dranebex.BaseTopFragment;
import app.dranebex.TopDataObserver;
import app.dranebex.TopFragment;
import app.ui.MultiTypeItemAdapter;

public final class TopItemClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch; if it does not match the owner and item types, the click fails with
     * a ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final Object item;

    public TopItemClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TodaysCastGuestAdapter castGuestAdapter = (TodaysCastGuestAdapter) this.owner;
                DraneBexTodaysCastGuestJson.ProfileInfo record = (DraneBexTodaysCastGuestJson.ProfileInfo) this.item;
                Context context = castGuestAdapter.context;
                // A rejected click skips both tracking and navigation and breaks out of the
                // switch.
                if (ViewFinder.isClickAllowed(2000L)) {
                    AbstractMap params = new StringParamMap();
                    params.put("prop37", "ss_ssTop_performer");
                    params.put("prop38", "ss_poster");
                    AnalyticsTracker.trackAction("ss_ssTop_performer", params);

                    Intent intent = new Intent(context, DraneBexProfileDetailsActivity.class);
                    intent.putExtra("profileId", record.profileId);
                    context.startActivity(intent);
                    return;
                }
                break;
            case 1:
                MultiTypeItemAdapter productAdapter = (MultiTypeItemAdapter) this.owner;
                ProductViewHolder2 holder = (ProductViewHolder2) this.item;
                ResultListener listener = (ResultListener) productAdapter.getListener();
                // With no listener set, the click is ignored before the click check runs.
                if (listener != null) {
                    // This is read before the click check, so holder.binding must already be
                    // assigned.
                    TodaysProductItem product = holder.binding.getProduct();
                    // The listener's owner must be a TopDataObserver whose target is a
                    // TopFragment, and that fragment's context starts the product screen.
                    BaseTopFragment fragment = (TopFragment) ((TopDataObserver) listener.owner).getTarget();
                    if (ViewFinder.isClickAllowed(2000L)) {
                        Intent intent = new Intent(fragment.context, C02ProductDetailActivity.class);
                        intent.putExtra("EX_PROD_NO", product.prodNo);
                        fragment.context.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
            default:
                CommonBannerViewHolder bannerHolder = (CommonBannerViewHolder) this.owner;
                CommonBannerList.CommonBanner banner = (CommonBannerList.CommonBanner) this.item;
                CommonBannerAdapter adapter = bannerHolder.adapter;
                if (ViewFinder.isClickAllowed(2000L)) {
                    // Opening comes before the tracking call, and both are skipped when the click
                    // check fails.
                    adapter.imageLoader.open(banner.getAlt(), banner.getParameterizedUrl(), banner.getKey(), banner.getParameter());
                    ViewFinder.trackEvent(adapter.sourceName, banner.getIc());
                }
        }
    }
}
