/*
 * Views that ProgramListRow looks up once per inflated row, cached in the view tag so that
 * recycled rows skip findViewById.
 */
package app.notification.list;

import android.widget.ImageView;
import android.widget.TextView;

public final class ProgramListHolder {
    public TextView categoryText;
    public TextView nameText;
    public TextView timeText;
    public ImageView arrowView;
    public TextView eventDetailText;
    public ImageView functionButton;
}
