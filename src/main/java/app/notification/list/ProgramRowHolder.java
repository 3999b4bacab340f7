/*
 * Views that ProgramInfoRow looks up once when it inflates a row and stores as the view tag, so
 * rebinding a recycled row skips findViewById. rowLayout receives the click that opens the detail
 * screen.
 */
package app.notification.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ProgramRowHolder {
    public LinearLayout rowLayout;
    public TextView categoryText;
    public TextView timeText;
    public TextView nameText;
    public TextView castGuestText;
    public ImageView arrowView;
    public TextView eventDetailText;
    public ImageView functionButton;
}
