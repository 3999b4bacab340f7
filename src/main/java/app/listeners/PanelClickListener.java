/*
 * Opens and closes a recommendation panel on a BaseRecommendActivity, ignoring clicks that
 * ViewFinder.isClickAllowed(500L) rejects. In mode 0, a hidden panel is opened (the cart button is
 * hidden first) and a visible one is hidden. Any other mode only calls animateRecommend with
 * false, and only while the panel is visible.
 */
package app.listeners;

import android.view.View;

import app.text.span.ViewFinder;

public final class PanelClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseRecommendActivity owner;

    public PanelClickListener(BaseRecommendActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                if (ViewFinder.isClickAllowed(500L)) {
                    BaseRecommendActivity activity = this.owner;
                    if (!activity.isRecommendVisible()) {
                        activity.showButtonCart(false, false);
                        // When deferredLoad is set, updateRecommendProds runs before
                        // animateRecommend, so the product refresh is requested before the panel
                        // starts opening.
                        if (activity.deferredLoad) {
                            activity.updateRecommendProds(false);
                        }
                        activity.animateRecommend(true, true, true);
                        return;
                    }
                    activity.hideRecommend(true, true);
                    return;
                }
                break;
            default:
                BaseRecommendActivity activity1 = this.owner;
                if (ViewFinder.isClickAllowed(500L)) {
                    if (!activity1.isRecommendVisible()) {
                        return;
                    }
                    activity1.animateRecommend(false, true, true);
                    return;
                }
                break;
        }
    }
}
