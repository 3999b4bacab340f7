/*
 * Forwards taps on the product review screen to its activity. Kind 0 runs the brand search, and
 * kinds 1 to 6 apply the all, five, four, three, two and one star filters. Every other kind,
 * negative ones included, opens the sort spinner by simulating a click on it.
 */
package app.listeners;

import android.view.View;

import jp.bravevel.shopchannel.activity.ProductReviewActivity;

public final class ProductReviewClickHandler implements View.OnClickListener {
    public final ProductReviewActivity activity;
    public final int kind;

    public ProductReviewClickHandler(ProductReviewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.tvSearchBrand(view);
                return;
            case 1:
                activity.filterAllStar(view);
                return;
            case 2:
                activity.filterFiveStar(view);
                return;
            case 3:
                activity.filterFourStar(view);
                return;
            case 4:
                activity.filterThreeStar(view);
                return;
            case 5:
                activity.filterTwoStar(view);
                return;
            case 6:
                activity.filterOneStar(view);
                return;
            default:
                activity.sortSpinner.performClick();
                return;
        }
    }
}
