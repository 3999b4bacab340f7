/*
 * Pads the view by the window's tappable-element and display-cutout insets in portrait, and
 * removes all padding in landscape. In both cases the insets are returned unchanged, so child
 * views still receive them.
 */
package app.listeners;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    public final ProductDetailBaseActivity activity;

    public InsetsPaddingListener(ProductDetailBaseActivity productDetailBaseActivity) {
        this.activity = productDetailBaseActivity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // landscape: no padding
        if (this.activity.getResources().getConfiguration().orientation == 2) {
            view.setPadding(0, 0, 0, 0);
            return windowInsets;
        }
        // OR-ing the two types returns their union, one Insets covering both kinds on each side.
        Insets insets = windowInsets.getInsets(WindowInsets.Type.tappableElement() | WindowInsets.Type.displayCutout());
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsets;
    }
}
