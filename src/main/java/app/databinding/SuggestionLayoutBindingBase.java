package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding base of suggestion_layout (the keyword suggestions under a keyword box): its root
 * LinearLayout.
 */
public abstract class SuggestionLayoutBindingBase extends androidx.databinding.ViewDataBinding {
    public final LinearLayout suggestionLayout;

    protected SuggestionLayoutBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, LinearLayout suggestionLayout) {
        super(bindingComponent, root, 0);
        this.suggestionLayout = suggestionLayout;
    }
}
