/*
 * Caches a single TextView so that a row looks it up only once.
 */
package app.notification.list;

import android.widget.TextView;

public final class TitleHolder {
    public TextView text;
}
