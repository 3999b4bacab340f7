/*
 * Check-mark list adapter using right icon mode 2 that, when highlightFirst is set, also shows the
 * check on the first row while no ids are selected.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class HighlightedItemAdapter extends BaseItemAdapter {

    public final boolean highlightFirst;

    public HighlightedItemAdapter(
        Context context,
        ArrayList<?> items,
        HashSet<String> selectedIds,
        boolean highlightFirst)
    {
        // Mode 2 makes BaseItemAdapter show the check icon only for ids in selectedIds.
        super(context, items, selectedIds, 2);

        this.highlightFirst = highlightFirst;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // The base getView returns null when the position has no item.
        if (view == null) {
            return null;
        }

        // Highlight first item, if no items selected
        if (highlightFirst && position == 0) {
            // This runs after the base binding, so it overrides the INVISIBLE state set for an
            // unselected row 0.
            Set<String> selectedIds = this.selectedIds;
            if (selectedIds == null || selectedIds.isEmpty()) {
                ((ItemViewHolder) view.getTag()).rightIcon.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
