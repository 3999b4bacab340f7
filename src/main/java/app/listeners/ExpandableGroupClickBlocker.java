/*
 * Group-click listener that consumes every group click of an ExpandableListView.
 */
package app.listeners;

import android.view.View;
import android.widget.ExpandableListView;

public final class ExpandableGroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    public ExpandableGroupClickBlocker() {
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        // Returning true consumes the click, so tapping a group never expands or collapses it.
        return true;
    }
}
