/*
 * Abstract data-binding base storing one final LinearLayout; the zero passed to ViewDataBinding
 * means no observable local fields, unlike the home binding's seven.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractViewHolderB1 extends androidx.databinding.ViewDataBinding {
    public static final int viewType = 0;
    public final LinearLayout layout;

    public AbstractViewHolderB1(androidx.databinding.DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout) {
        super(dataBindingComponent, view, 0);
        this.layout = linearLayout;
    }
}
