package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A position to prefetch in a RecyclerView, as ItemComparator kind 9 orders them: entries without a
 * RecyclerView last, flagged ones first, then by group (descending) and index.
 */
public class RecyclerPosition {
    public RecyclerView recyclerView;
    public boolean flag;
    public int group;
    public int index;
}
