/*
 * Plain holder of references to one item row's text views, thumbnail, two buttons, progress bar
 * and three layouts; it has no logic, and every field stays null until other code assigns it.
 */
package app.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PurchaseItemViews {
    public TextView subtitleText;
    public TextView titleText;

    public TextView dateText;
    public TextView statusText;

    public TextView totalText;
    public TextView priceText;
    public ImageView thumbnail;
    public Button actionButton;
    public ProgressBar progressBar;

    public LinearLayout footerLayout;

    public RelativeLayout containerLayout;
    public LinearLayout detailLayout;

    public TextView labelText;
    public Button secondaryButton;

    public TextView quantityText;
    public TextView countText;
    public TextView valueText;
    public TextView noteText;
}
