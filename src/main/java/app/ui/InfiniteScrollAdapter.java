package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Shows the items of another list adapter over and over, so a horizontal list scrolls on without an
 * end: count positions in all, position p standing for item p % itemCount. The lists start in the
 * middle of the range on a multiple of itemCount, which is the first item.
 */
public final class InfiniteScrollAdapter extends BaseAdapter {
    public final ListAdapter adapter;
    public final int itemCount;
    public final int count;

    public InfiniteScrollAdapter(Context context, ListAdapter adapter, boolean banner) {
        this.adapter = adapter;
        this.itemCount = adapter == null ? 0 : adapter.getCount();
        this.count = itemCount == 0 ? 0 : 1000;
    }

    @Override
    public int getCount() {
        return adapter == null ? 0 : count;
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position % itemCount);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position % itemCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position % itemCount, convertView, parent);
    }
}
