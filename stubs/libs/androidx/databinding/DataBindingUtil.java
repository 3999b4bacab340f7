package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.databinding.DataBindingUtil (data binding runtime, not served by the
 * registries here): inflates a binding layout and builds its binding. As the generated mapper of the
 * library would, it asks the app's mapper, the class DataBinderMapperImpl in the app's package, and
 * the mappers that one depends on.
 */
public class DataBindingUtil {

    private static List<DataBinderMapper> mappers;

    private DataBindingUtil() {
    }

    /** Inflates layoutId and returns its binding. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(root, layoutId);
    }

    /**
     * The binding of a root view inflated from a binding layout: the one it already has, else a new
     * one for the layout its "layout/name_0" tag names.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        for (DataBinderMapper mapper : mappers(root)) {
            int layoutId = mapper.getLayoutId((String) tag);
            if (layoutId != 0) {
                return bind(root, layoutId);
            }
        }
        throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        for (DataBinderMapper mapper : mappers(root)) {
            binding = mapper.getDataBinder(null, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers(View root) {
        if (mappers == null) {
            List<DataBinderMapper> found = new ArrayList<>();
            String name = root.getContext().getPackageName() + ".DataBinderMapperImpl";
            try {
                add(found, (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                // No mapper in the app: no layout has a binding.
            }
            mappers = found;
        }
        return mappers;
    }

    private static void add(List<DataBinderMapper> found, DataBinderMapper mapper) {
        for (DataBinderMapper known : found) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        found.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(found, dependency);
        }
    }
}
