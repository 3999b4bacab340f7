package app.ui;

import android.widget.TextView;

/**
 * Holds the title view of a menu label row and is stored in the row's tag.
 */
public final class TitleViewHolder {
	public TextView titleView;
}
