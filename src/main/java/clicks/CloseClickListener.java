package clicks;

import android.view.View;

import app.listeners.BaseCategoryListActivity;

/**
 * Taps on a screen's header; kind tells the screens apart. 1: the "not specified" row of the brand
 * filter's category list clears the chosen brands, so its check mark shows again.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public CloseClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            BaseCategoryListActivity activity = (BaseCategoryListActivity) owner;
            if (activity.selectedBrands != null) {
                activity.selectedBrands.clear();
            }
            activity.updateHeaderState();
        }
    }
}
