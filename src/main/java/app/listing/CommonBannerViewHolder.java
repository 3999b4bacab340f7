/*
 * Binds a banner row view to its generated binding and keeps the owning adapter, through which
 * BannerLoadListener and RequestLayoutRunnable reach the main handler and the RecyclerView.
 */
package app.listing;

import android.view.View;

import app.databinding.ReviewViewHolder2;
import androidx.databinding.DataBindingUtil;
import recycler.BaseViewHolder;

public final class CommonBannerViewHolder
        extends BaseViewHolder {

    public final CommonBannerAdapter adapter;
    public final ReviewViewHolder2 binding;

    public CommonBannerViewHolder(CommonBannerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.binding = (ReviewViewHolder2) DataBindingUtil.bind(view);
    }
}
