/*
 * Handles taps on product detail part A by action code. Codes 0 and 1 step the image pager back or
 * forward and stop at either end. Code 2 toggles between picture and video display and then
 * re-requests recommendations for the current position. Any other code registers a favorite
 * through the detail activity, but only when ViewFinder.isClickAllowed(500L) lets the click
 * through.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.listeners.ProductDetailBaseActivity;
import app.text.span.ViewFinder;

import jp.bravevel.shopchannel.views.C02ProductPartA;

public final class ProductPartAClickListener implements View.OnClickListener {
    public final int action;
    public final C02ProductPartA productPart;

    public ProductPartAClickListener(C02ProductPartA c02ProductPartA, int i) {
        this.action = i;
        this.productPart = c02ProductPartA;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ViewPager2 viewPager2 = this.productPart.imagePager;
                int currentItem = viewPager2.getCurrentItem();
                // At item 0 nothing moves, so the pager never goes below its first page.
                if (currentItem > 0) {
                    viewPager2.setCurrentItem(currentItem - 1);
                    return;
                }
                return;
            case 1:
                ViewPager2 viewPager22 = this.productPart.imagePager;
                RecyclerView.Adapter adapter = viewPager22.getAdapter();
                if (adapter != null) {
                    int currentItem2 = viewPager22.getCurrentItem();
                    // With a null adapter nothing moves; otherwise the last index is itemCount
                    // minus 1, so with 5 items a tap on item 4 does nothing.
                    if (currentItem2 < adapter.getItemCount() - 1) {
                        viewPager22.setCurrentItem(currentItem2 + 1);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                C02ProductPartA c02ProductPartA = this.productPart;
                // The flag is flipped first so that updateVideoDisplay and requestRecommendSet
                // both see the new mode.
                c02ProductPartA.showingPicture = !c02ProductPartA.showingPicture;
                c02ProductPartA.updateVideoDisplay();
                c02ProductPartA.requestRecommendSet(c02ProductPartA.currentPosition);
                return;
            default:
                C02ProductPartA c02ProductPartA2 = this.productPart;
                int i = C02ProductPartA.defaultValue;
                if (ViewFinder.isClickAllowed(500L)) {
                    ProductDetailBaseActivity productDetailBaseActivity = c02ProductPartA2.detailActivity;
                    // A null detailActivity turns an allowed click into a no-op.
                    if (productDetailBaseActivity != null) {
                        productDetailBaseActivity.registerFavorite();
                    }
                }
                return;
        }
    }
}
