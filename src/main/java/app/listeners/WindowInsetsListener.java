/*
 * Applies window insets to a view; kind chooses which inset types are used and whether they become
 * padding or a margin. Every case returns the insets it received without consuming them, so they
 * still reach the view's children.
 */
package app.listeners;

import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;


public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;

    public WindowInsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        switch (kind) {
            case 0:
                // Kind 0 pads all four sides with tappable-element and display-cutout insets
                // combined.
                Insets systemBars = insets.getInsets(WindowInsets.Type.tappableElement() | WindowInsets.Type.displayCutout());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            case 1:
                Insets systemBars2 = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
                // Margin kinds require the view's layout params to be MarginLayoutParams;
                // setLayoutParams is called again so the new top margin is laid out.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                marginLayoutParams.topMargin = systemBars2.top;
                v.setLayoutParams(marginLayoutParams);
                return insets;
            case 2:
                Insets systemBars3 = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // Kind 2 sets only the bottom margin, from the same combined system-bar and cutout
                // insets.
                marginLayoutParams2.bottomMargin = systemBars3.bottom;
                v.setLayoutParams(marginLayoutParams2);
                return insets;
            case 3:
                // Kind 3 pads with system bars alone, ignoring the display cutout, unlike the
                // default case.
                Insets systemBars4 = insets.getInsets(WindowInsets.Type.systemBars());
                v.setPadding(systemBars4.left, systemBars4.top, systemBars4.right, systemBars4.bottom);
                return insets;
            default:
                Insets systemBars5 = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
                v.setPadding(systemBars5.left, systemBars5.top, systemBars5.right, systemBars5.bottom);
                return insets;
        }
    }
}
