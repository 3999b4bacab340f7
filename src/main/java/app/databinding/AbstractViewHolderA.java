package app.databinding;

import android.view.View;
import android.widget.ImageView;

/**
 * Binding base exposing a single ImageView. The constructor passes 0 as the third super argument.
 */
public abstract class AbstractViewHolderA extends c4.f_2 {
    public static final int viewType = 0;
    public final ImageView imageView;

    public AbstractViewHolderA(c4.b_2 dataBindingComponent, View view, ImageView imageView) {
        super(dataBindingComponent, view, 0);
        this.imageView = imageView;
    }
}
