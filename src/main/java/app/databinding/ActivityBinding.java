package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The views of a screen's layout: its root and ten views in the order the caller passes them; the
 * caller casts each to its class.
 */
public final class ActivityBinding {
    public final LinearLayout root;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;
    public final View view5;
    public final View view6;
    public final View view7;
    public final View view8;
    public final View view9;
    public final View view10;

    public ActivityBinding(LinearLayout root, View view1, View view2, View view3, View view4, View view5,
            View view6, View view7, View view8, View view9, View view10) {
        this.root = root;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        this.view8 = view8;
        this.view9 = view9;
        this.view10 = view10;
    }
}
