package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of an image and a label in a container: a profile search result (kind 0) and a sort
 * choice with its check mark (kind 2).
 */
public final class ImageItemBinding {
    public final LinearLayout root;
    public final ImageView imageView;
    public final View container;
    public final TextView textView;

    public ImageItemBinding(LinearLayout root, ImageView imageView, View container, TextView textView, int kind) {
        this.root = root;
        this.imageView = imageView;
        this.container = container;
        this.textView = textView;
    }
}
