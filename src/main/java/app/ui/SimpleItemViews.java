/*
 * Plain holder for one row's button and three text views; all fields start null.
 */
package app.ui;

import android.widget.Button;
import android.widget.TextView;

public final class SimpleItemViews {
    public Button actionButton;
    public TextView priceText;
    public TextView titleText;
    public TextView descriptionText;

    public SimpleItemViews() {
    }
}
