/*
 * Supplier that returns the same stored object on every get call, null included.
 */
package functional;

import java.io.Serializable;
import java.util.Arrays;

public final class InstanceSupplier implements Supplier, Serializable {
    public final Object instance;

    public InstanceSupplier(Object obj) {
        instance = obj;
    }

    @Override
    public final Object get() {
        return instance;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof InstanceSupplier) {
            return mi.n_2.w(instance, ((InstanceSupplier) obj).instance);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Wraps the instance in a one-element array, so a null instance hashes to 31 rather than
        // throwing.
        return Arrays.hashCode(new Object[]{instance});
    }

    @Override
    public final String toString() {
        // A null instance prints as Suppliers.ofInstance(null).
        return "Suppliers.ofInstance(" + instance + ")";
    }
}
