/*
 * Views that NoticeRow finds once per inflation and keeps in the view tag.
 */
package app.notification.list;

import android.widget.ImageView;
import android.widget.TextView;

public final class NoticeHolder {
    public ImageView newTagView;
    public TextView contentText;
    public TextView timeText;
}
