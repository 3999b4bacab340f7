/*
 * Adapter variant that shows a right-side arrow on the first visibleCount rows only, and holds a
 * selected item and position for callers.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Set;

import app.ui.adapters.BaseItemAdapter;
import jp.bravevel.shopchannel.R;

public final class ArrowIndicatorAdapter extends BaseItemAdapter {
    public int visibleCount;
    /** The chosen row, none (null, -1) at first. */
    public Object selectedItem;
    public int selectedPosition = -1;

    public ArrowIndicatorAdapter(Context context, ArrayList itemTypes, Set indicatorItemIds, int mode) {
        super(context, itemTypes, indicatorItemIds, mode);
    }

    @Override
    public final void bindRightIcon(ImageView indicator, int position) {
        // INVISIBLE keeps the icon's space; with visibleCount 3, rows 0–2 show the arrow, and with
        // the default 0 no row does.
        if (position < visibleCount) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setImageResource(R.drawable.icon_arrow);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
    }
}
