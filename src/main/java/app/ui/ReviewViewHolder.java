package app.ui;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Every field starts as null until whoever inflates the row fills it. Unassigned views stay null.
 */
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
}
