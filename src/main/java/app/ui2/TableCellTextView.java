/*
 * Builds one table cell for product sheet rows. A zero width with weight 1 shares the row width
 * evenly with sibling cells, and the cell fills the row height with 2-pixel margins and 5-pixel
 * padding. stripe true selects the yellow_efe8d2 background and false selects yellow_f7f3e8.
 * setTextForRow sets the text, then registers a LayoutListener with code 2 on the view tree's
 * global layout events.
 */
package app.ui2;

import app.listeners.LayoutListener;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import jp.bravevel.shopchannel.R;

public final class TableCellTextView extends AppCompatTextView {
    public TableCellTextView(Context context, boolean stripe) {
        super(context, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1);
        lp.weight = 1.0f;
        setTextAppearance(getContext(), R.style.c02_part_d_sheet1_text_value);
        lp.setMargins(2, 2, 2, 2);
        setPadding(5, 5, 5, 5);
        setLayoutParams(lp);
        setGravity(17);
        setBackgroundColor(context.getColor(stripe ? R.color.yellow_efe8d2 : R.color.yellow_f7f3e8));
    }

    public void setTextForRow(String text) {
        setText(text);
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 2));
    }
}
