/*
 * Base for list adapters backed by an ArrayList that may be null. It caches a LayoutInflater from
 * the context and reports a count of 0 for a null list. getItem returns null for any position
 * outside the list, and each item's id is simply its position.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ItemListAdapter extends BaseAdapter {

    public final Context context;

    public final LayoutInflater inflater;

    public ArrayList<?> items;


    public ItemListAdapter(Context context, ArrayList<?> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }


    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }


    public Object getItem(int position) {
        return this.items != null && !this.items.isEmpty() && position >= 0 && position < this.items.size() ? this.items.get(position) : null;
    }


    public long getItemId(int position) {
        return (long) position;
    }
}
