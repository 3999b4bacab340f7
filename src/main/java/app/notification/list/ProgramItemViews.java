/*
 * Plain view holder for a program list item, with public fields and no behaviour.
 */
package app.notification.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ProgramItemViews {
    public TextView timeText;

    public TextView titleText;

    public ImageView thumbnail;

    public LinearLayout badgeSection;
}
