/*
 * Asks the RecyclerView behind a BannerAdapter for a new layout, reaching it through the
 * BannerViewHolder held as the ViewVisibilityCallback's target; kind 0 and any other kind run the
 * same steps.
 */
package app.listing;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ViewVisibilityCallback;

public final class RequestLayoutTask implements Runnable {

    public final ViewVisibilityCallback host;
    public final int kind;

    @Override
    public void run() {

        switch (kind) {

            case 0: {

                // The target must be a BannerViewHolder, or the cast throws ClassCastException.
                BannerViewHolder binding = (BannerViewHolder) this.host.target;

                RecyclerView recyclerView = binding.adapter.recyclerView;
                // Skipped while the RecyclerView is already laying out.
                if (!recyclerView.isInLayout())
                    recyclerView.requestLayout();

                return;
            }

            default: {

                BannerViewHolder binding = (BannerViewHolder) this.host.target;

                RecyclerView recyclerView = binding.adapter.recyclerView;
                if (!recyclerView.isInLayout())
                    recyclerView.requestLayout();
                return;
            }
        }
    }

    public RequestLayoutTask(ViewVisibilityCallback host, int kind) {
        super();
        this.kind = kind;
        this.host = host;
    }
}
