package app.databinding;

import android.view.View;
import android.widget.ImageView;

/** A row holding one image (the root may be the image's frame). */
public final class FrameItemBinding {
    public final View root;
    public final ImageView imageView;

    public FrameItemBinding(View root, ImageView imageView) {
        this.root = root;
        this.imageView = imageView;
    }
}
