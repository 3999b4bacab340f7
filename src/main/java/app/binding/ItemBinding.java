package app.binding;

import android.view.View;

/**
 * Views of a list row: the root and up to six child views, in the order the row's adapter
 * passes them; the adapter casts each to its view class.
 */
public final class ItemBinding {
    public final View root;
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final View fifth;
    public final View sixth;

    /**
     * layoutKind tells which row layout the views come from.
     */
    public ItemBinding(View root, View first, View second, View third, View fourth, View fifth, View sixth,
            int layoutKind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * A row whose root is also its outer frame, passed twice.
     */
    public ItemBinding(View root, View frame, View first, View second, View third, View fourth, View fifth,
            View sixth) {
        this(root, first, second, third, fourth, fifth, sixth, 0);
    }
}
