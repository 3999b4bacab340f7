/*
 * Plain holder of one review or product row's views, with no logic of its own. Every field is
 * public, starts null and is filled by whichever adapter inflates the row, so a field the row
 * layout lacks stays null and must be checked before use.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public final class ReviewViewHolder {
    public TextView priceView;
    public TextView nameView;
    public TextView altPriceView;
    public LinearLayout ratingArea;
    public RatingBar ratingBar;
    public TextView dateView;
    public TextView countView;
    public TextView statusView;
    public TextView timeView;
    public LinearLayout footerArea;
    public Button actionButton;
    public TextView sellerView;
    /** The review rows of the product detail (ProductReviewAdapter). */
    public TextView reviewerNameView;
    public TextView commentView;
    public TextView titleView;
    public LinearLayout votingErrorLayout;
    public TextView voteResultView;
    public TextView voteThanksView;
    public Button helpfulButton;
    public FrameLayout ratingImageLayout;
    public LinearLayout prodNumberNameLayout;
    public TextView prodNumView;
    public TextView prodNameView;
    public View footerDivider;
}
