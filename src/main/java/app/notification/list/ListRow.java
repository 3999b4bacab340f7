package app.notification.list;

import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for a single list view row
 */
public interface ListRow {
    /**
     * convertView is cast to the holder class of its row type, so each holder class needs its own
     * view type value.
     */
    int getViewType();

    View getView(View convertView, ViewGroup parent);

    boolean isSelectable();
}
