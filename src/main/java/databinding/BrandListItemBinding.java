/*
 * Holds the already-found views of one brand row and returns the row's LinearLayout as its
 * ViewBinding root. It does no lookups of its own, and kind only records which of the two row
 * layouts the views came from.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of a brand row: staff_start_details_brand_info_item (kind 0, the grid) or
 * staff_start_list_brand_info_item (kind 1, the list).
 */
public final class BrandListItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final FrameLayout frameLayout;
    public final ImageView logoView;
    public final ImageView registerView;
    public final TextView nameView;
    public final int kind;

    /**
     * Each view is taken as given with no null check.
     */
    public BrandListItemBinding(LinearLayout root, FrameLayout frameLayout, ImageView logoView,
            ImageView registerView, TextView nameView, int kind) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.logoView = logoView;
        this.registerView = registerView;
        this.nameView = nameView;
        this.kind = kind;
    }

    /**
     * Returns the outer LinearLayout, so code that holds this as a ViewBinding gets the whole row
     * rather than the FrameLayout inside it.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
