/*
 * Holds a menu entry row's title and divider views, stored as the row's tag.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

public final class MenuItemViewHolder {
	public TextView titleView;
	public View dividerView;
}
