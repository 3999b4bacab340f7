/*
 * Abstract data-binding base storing one LinearLayout at construction and a mutable Integer
 * cachedValue, which the constructor leaves null; super tracks zero observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractViewHolderB0 extends androidx.databinding.ViewDataBinding {
    public Integer cachedValue;
    public final LinearLayout layout;

    public AbstractViewHolderB0(androidx.databinding.DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout) {
        super(dataBindingComponent, view, 0);
        this.layout = linearLayout;
    }
}
