package app.shared;

import android.view.View;

/**
 * The views of a small layout: its root and four views in the order the caller passes them; the
 * caller casts each to its class. kind tells which layout they come from.
 */
public final class ProfileFollowBinding {
    public final View root;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;

    public ProfileFollowBinding(View root, View view1, View view2, View view3, View view4, int kind) {
        this.root = root;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }
}
