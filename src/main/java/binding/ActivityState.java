package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.bravevel.shopchannel.R;

/**
 * Views of a small layout: the root, the container the caller sizes or clicks, the view that shows
 * the content, and an indicator view; the caller casts each to its view class.
 */
public final class ActivityState {
    public final View root;
    public final View container;
    public final View contentView;
    public final View indicator;

    /**
     * layoutKind tells which layout the views come from.
     */
    public ActivityState(View root, View container, View contentView, View indicator, int layoutKind) {
        this.root = root;
        this.container = container;
        this.contentView = contentView;
        this.indicator = indicator;
    }

    /**
     * Inflates one cell of a product image strip into parent (not attached): the frame is both root
     * and container, the image the content and the selection frame behind it the indicator.
     */
    public static ActivityState inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.product_image_strip_item, parent, false);
        return new ActivityState(root, root, root.findViewById(R.id.imageViewImageStrip),
                root.findViewById(R.id.viewImageStripFrame), 0);
    }
}
