package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.databinding.ViewDataBinding (data binding runtime, not served by the
 * registries here). There is no data binding compiler: a binding finds its views through
 * mapBindings, by the tags of the layout ("layout/name_N" on the root, "binding_N" elsewhere) or
 * by the view ids of viewsWithIds, and rebinds on the root's next frame after requestRebind.
 */
public abstract class ViewDataBinding {

    /** The tag key under which a root view keeps its binding: the id dataBinding, merged into the app's ids. */
    private static int bindingTag;

    /** The root view of the layout (public, as the app's shrunk code reads the field). */
    public final View root;
    private boolean rebindPending;
    /**
     * The binding of the layout that includes this one; it rebinds this one with itself (public, as
     * the app's mapper sets it).
     */
    public ViewDataBinding containingBinding;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                rebindPending = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    /**
     * The layouts a binding includes: for the view in slot i, the names of the layouts included in
     * it, the slots their bindings go to and their layout ids. Public, as the app's bindings fill it
     * from their companion objects.
     */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract void executeBindings();

    /** Runs the pending bindings now. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * Schedules executePendingBindings once, on the root's next frame. Public, as the app's shrunk
     * code calls it from the adapters that set a binding's values.
     */
    public void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (rebindPending) {
                return;
            }
            rebindPending = true;
        }
        if (root.isAttachedToWindow()) {
            root.postOnAnimation(rebindRunnable);
        } else {
            root.post(rebindRunnable);
        }
    }

    /** Tells the observers of this binding's values; nothing observes these bindings. */
    public void notifyChange() {
    }

    /** Makes included a binding that this one rebinds. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /** Public, as the app's mapper calls it. */
    public void setRootTag(View view) {
        view.setTag(bindingTag(view), this);
    }

    /** The binding set on the root view, or null. */
    static ViewDataBinding getBinding(View view) {
        return view == null ? null : (ViewDataBinding) view.getTag(bindingTag(view));
    }

    private static int bindingTag(View view) {
        if (bindingTag == 0) {
            bindingTag = view.getResources().getIdentifier("dataBinding", "id", view.getContext().getPackageName());
            if (bindingTag == 0) {
                throw new IllegalStateException("The id resource dataBinding is missing");
            }
        }
        return bindingTag;
    }

    /**
     * Collects the views of the layout under root into numBindings slots: the root or a view tagged
     * "layout/name_N" or "binding_N" goes to slot N, a view whose id viewsWithIds holds goes to the
     * slot viewsWithIds gives it, and the root of a layout included in slot N's view gets its own
     * binding, put in the slot includes gives it. Slots no view fills stay null. Public, as the app's
     * mapper calls it.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, IncludedLayouts includes,
            SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null && !isRoot) {
            return;
        }
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (text.startsWith("layout") || text.startsWith("binding_")) {
                int underscore = text.lastIndexOf('_');
                if (underscore > 0) {
                    index = parseIndex(text, underscore + 1);
                }
            }
        }
        if (index < 0 && isRoot) {
            index = 0;
        }
        if (index < 0 && viewsWithIds != null && view.getId() > 0) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            String[] included = includes != null && index >= 0 && index < includes.layouts.length
                    ? includes.layouts[index] : null;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                int include = included == null ? -1 : includedAt(included, child.getTag(), includes.indexes[index], bindings);
                if (include >= 0) {
                    int slot = includes.indexes[index][include];
                    if (bindings[slot] == null) {
                        bindings[slot] = DataBindingUtil.bind(child, includes.layoutIds[index][include]);
                    }
                } else {
                    mapBindings(child, bindings, includes, viewsWithIds, false);
                }
            }
        }
    }

    /**
     * Which of the included layout names the tag "layout/name_0" of a child names, or -1; a layout
     * included more than once goes to its first slot still empty.
     */
    private static int includedAt(String[] included, Object tag, int[] slots, Object[] bindings) {
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            return -1;
        }
        String name = (String) tag;
        int underscore = name.lastIndexOf('_');
        if (underscore < 0) {
            return -1;
        }
        name = name.substring("layout/".length(), underscore);
        for (int i = 0; i < included.length; i++) {
            if (name.equals(included[i]) && bindings[slots[i]] == null) {
                return i;
            }
        }
        return -1;
    }

    private static int parseIndex(String text, int start) {
        int value = 0;
        if (start >= text.length()) {
            return -1;
        }
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }
}
