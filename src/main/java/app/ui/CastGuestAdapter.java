/*
 * Feeds a list view with one text row per cast or guest entry: mode 0 reads ProgramCast items and
 * any other mode reads ProgramGuest items. getCount, getItem and getItemId read the same list in
 * every mode. getView inflates or reuses a row, shows the entry's name and attaches a
 * ClickDispatcher that carries its staffId. A row whose staffId is empty is disabled and drawn
 * without an underline, so only entries with a staff id look and act as links.
 */
package app.ui;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.dranebex.ClickDispatcher;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProgramCast;
import jp.bravevel.shopchannel.models.ProgramGuest;

public final class CastGuestAdapter extends BaseAdapter {

    public final int mode;
    public final Context context;
    /**
     * Held as passed in, not copied; a null list is replaced by an empty one so getCount returns
     * 0. Every element must match the mode's model type, or the cast in getView throws
     * ClassCastException.
     */
    public final ArrayList items;

    /**
     * Both constructor branches do the same work; mode only matters later, in getView.
     */
    public CastGuestAdapter(Context context, ArrayList castList, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.context = context;
                items = castList == null ? new ArrayList() : castList;
                return;
            default:
                this.context = context;
                items = castList == null ? new ArrayList() : castList;
                return;
        }
    }

    @Override
    public final int getCount() {
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (mode) {
            case 0:
                return items.get(position);
            default:
                return items.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (mode) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0:
                {
                    // A recycled row is reused as it is; a new one is inflated with attachToRoot
                    // false because the list view adds the returned row itself.
                    View row = convertView;
                    if (row == null) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        row = inflater.inflate(
                                R.layout.d03_program_detail_cast_guest_item,
                                parent, false
                        );
                    }
                    String staffId = ((ProgramCast) items.get(position)).staffId;
                    TextView textView = (TextView) row.findViewById(R.id.textViewCastGuest);
                    textView.setText(((ProgramCast) items.get(position)).name);
                    // The dispatcher gets code 9 here and 10 in the guest branch, together with
                    // this adapter and the staffId, which may be null or empty.
                    textView.setOnClickListener(new ClickDispatcher(
                            9,
                            this,
                            staffId
                    ));
                    // Both branches must set the flag explicitly because a recycled row may still
                    // carry the underline from an earlier entry. For example, a null or empty
                    // staffId disables the view and clears the bit with AND NOT, while any
                    // non-empty id ORs the bit back in.
                    if (!TextUtils.isEmpty(staffId)) {
                        textView.setEnabled(true);
                        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    } else {
                        textView.setEnabled(false);
                        textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    }
                    return row;
                }
            default:
                {
                    View row = convertView;
                    if (row == null) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        row = inflater.inflate(
                                R.layout.d03_program_detail_cast_guest_item,
                                parent, false
                        );
                    }
                    String staffId = ((ProgramGuest) items.get(position)).staffId;
                    TextView textView = (TextView) row.findViewById(R.id.textViewCastGuest);
                    textView.setText(((ProgramGuest) items.get(position)).name);
                    textView.setOnClickListener(new ClickDispatcher(
                            10,
                            this,
                            staffId
                    ));
                    if (!TextUtils.isEmpty(staffId)) {
                        textView.setEnabled(true);
                        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    } else {
                        textView.setEnabled(false);
                        textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    }
                    return row;
                }
        }
    }
}
