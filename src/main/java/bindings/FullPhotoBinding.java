package bindings;

import android.view.View;

/**
 * The views of a layout: its root and five views in the order the caller passes them; the caller
 * casts each to its class. kind tells which layout they come from (8 the full-size photo screen,
 * 9 a profile of the staff profile grid).
 */
public final class FullPhotoBinding {
    public final View root;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;
    public final View view5;

    public FullPhotoBinding(View root, View view1, View view2, View view3, View view4, View view5, int kind) {
        this.root = root;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
    }
}
