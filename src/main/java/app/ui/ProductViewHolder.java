/*
 * Plain holder for a row's container, expand icon, title and icon views.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ProductViewHolder {
    public View container;
    public ImageView expandIcon;
    public TextView title;
    public ImageView icon;
}
