/*
 * Dispatches clicks for a BottomBannerView by action code. Codes 0 and 1 scroll the banner one way
 * or the other, but only when ViewFinder.isClickAllowed(500L) lets the click through. Code 2
 * forwards the clicked view to the banner listener's large-item handler, and any other code
 * forwards it to the small-item handler.
 */
package app.ui2;

import android.view.View;

import app.text.span.ViewFinder;

import jp.bravevel.shopchannel.views.BottomBannerView;

public final class BottomBannerClickListener implements View.OnClickListener {
    public final int action;
    public final BottomBannerView bannerView;

    public BottomBannerClickListener(BottomBannerView bottomBannerView, int i) {
        this.action = i;
        this.bannerView = bottomBannerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BottomBannerView bottomBannerView = this.bannerView;
                int defaultValue = BottomBannerView.INITIAL_PAGE;
                if (ViewFinder.isClickAllowed(500L)) {
                    bottomBannerView.scrollBanner(true);
                }
                return;
            case 1:
                BottomBannerView bottomBannerView2 = this.bannerView;
                int defaultValue2 = BottomBannerView.INITIAL_PAGE;
                if (ViewFinder.isClickAllowed(500L)) {
                    bottomBannerView2.scrollBanner(false);
                }
                return;
            case 2:
                BottomBannerView bottomBannerView3 = this.bannerView;
                // A null bannerListener turns the click into a no-op.
                if (bottomBannerView3.bannerListener != null) {
                    bottomBannerView3.bannerListener.onBannerItemClick(view);
                    return;
                }
                return;
            // Any code other than 0, 1 or 2 ends up here.
            default:
                BottomBannerView bottomBannerView4 = this.bannerView;
                if (bottomBannerView4.bannerListener != null) {
                    bottomBannerView4.bannerListener.onSmallBannerItemClick(view);
                    return;
                }
                return;
        }
    }
}
