/*
 * Asks the banner RecyclerView of a CommonBannerViewHolder for a new layout. BannerLoadListener
 * posts it with kind 0 after a successful load and kind 1 after a failed one; both kinds run the
 * same steps.
 */
package app.listing;

import androidx.recyclerview.widget.RecyclerView;

public final class RequestLayoutRunnable implements Runnable {
    public final int kind;
    public final BannerLoadListener listener;

    public RequestLayoutRunnable(BannerLoadListener listener, int kind) {
        super();
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                CommonBannerViewHolder viewHolder = listener.holder;
                RecyclerView rv = viewHolder.adapter.recyclerView;
                // A layout pass already under way is left alone rather than asked again.
                if (!rv.isInLayout()) {
                    rv.requestLayout();
                }
                return;
            }

            default: {
                CommonBannerViewHolder viewHolder = listener.holder;
                RecyclerView rv = viewHolder.adapter.recyclerView;
                if (!rv.isInLayout()) {
                    rv.requestLayout();
                }
                return;
            }
        }
    }
}
