/*
 * Inflates one condition item, optionally adds it to parent, and caches its button and remove mark
 * by id. The layout root must be a FrameLayout, and parent must be non-null when attachToParent is
 * true.
 */
package jp.bravevel.shopchannel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.bravevel.shopchannel.R;

/**
 * The views of drane_bex_search_condition_item: one chosen search condition of the staff lists
 * (its button) and the mark that removes it.
 */
public final class DraneBexSearchConditionItemBinding {
    public final FrameLayout root;
    public final Button buttonSearchCondition;
    public final ImageView imageViewItemRemove;

    private DraneBexSearchConditionItemBinding(FrameLayout root) {
        this.root = root;
        this.buttonSearchCondition = root.findViewById(R.id.buttonSearchCondition);
        this.imageViewItemRemove = root.findViewById(R.id.imageViewItemRemove);
    }

    public static DraneBexSearchConditionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then calling addView keeps view as the item itself; attaching
        // inside inflate would return parent instead.
        View view = inflater.inflate(R.layout.drane_bex_search_condition_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new DraneBexSearchConditionItemBinding((FrameLayout) view);
    }
}
