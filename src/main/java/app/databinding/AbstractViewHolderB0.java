package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * cachedValue is not set by the constructor and starts null, unlike layout.
 */
public abstract class AbstractViewHolderB0 extends c4.f_2 {
    public Integer cachedValue;
    public final LinearLayout layout;

    public AbstractViewHolderB0(c4.b_2 dataBindingComponent, View view, LinearLayout linearLayout) {
        super(dataBindingComponent, view, 0);
        this.layout = linearLayout;
    }
}
