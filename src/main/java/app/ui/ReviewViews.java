/*
 * Plain holder of references to one row's rating bar, image container, text views, two layouts,
 * review button and divider; it has no logic, and its fields stay null until assigned elsewhere.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public final class ReviewViews
{
    public RatingBar ratingBar;
    public FrameLayout imageContainer;

    public TextView labelText;
    public TextView dateText;

    public TextView shopText;
    public TextView priceText;

    public TextView statusText;
    public TextView countText;

    public LinearLayout detailLayout;
    public LinearLayout footerLayout;
    public Button reviewButton;

    public View divider;

    public TextView badgeText;
    public TextView nameText;
    
    public ReviewViews() {
    }
}
