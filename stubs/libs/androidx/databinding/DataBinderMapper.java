package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.databinding.DataBinderMapper (data binding runtime, not served by the
 * registries here): builds the binding object of a view inflated from a binding layout.
 */
public abstract class DataBinderMapper {

    /** The binding for root, inflated from layoutId, or null when layoutId is not one of this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View root, int layoutId);

    /** The binding for the roots of a merge layout, or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] roots, int layoutId);

    /** The layout id a root tag "layout/name_0" names, or 0 when this mapper knows it not. */
    public abstract int getLayoutId(String tag);

    /** Mappers of other modules asked when this one knows the layout not. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
