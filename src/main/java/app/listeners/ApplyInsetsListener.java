package app.listeners;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps a screen drawn edge to edge clear of the system bars and the display cutout: the view is
 * padded by their insets. kind 0 is the frame's root (BaseActivity).
 */
public final class ApplyInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;

    public ApplyInsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsets.Type.tappableElement() | WindowInsets.Type.displayCutout());
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsets;
    }
}
