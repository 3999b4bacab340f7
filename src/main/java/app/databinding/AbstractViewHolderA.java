/*
 * Abstract data-binding base that keeps one ImageView, set once by the constructor; super gets
 * zero observable local fields, so it tracks nothing for rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

public abstract class AbstractViewHolderA extends androidx.databinding.ViewDataBinding {
    public static final int viewType = 0;
    public final ImageView imageView;

    public AbstractViewHolderA(androidx.databinding.DataBindingComponent dataBindingComponent, View view, ImageView imageView) {
        super(dataBindingComponent, view, 0);
        this.imageView = imageView;
    }
}
