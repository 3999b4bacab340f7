/*
 * Caches the first successful result of its delegate, null included, behind double-checked locking
 * on a volatile flag; a throwing delegate is retried on the next get.
 */
package functional;

import java.io.Serializable;

public final class MemoizingSupplier implements Supplier, Serializable {
    public final Supplier delegate;
    public transient Object value;
    public final transient Object lock = new Object();
    public transient volatile boolean initialized;

    public MemoizingSupplier(Supplier supplier) {
        delegate = supplier;
    }

    /**
     * value, lock and initialized are transient, so a deserialized object would have a null lock;
     * returning a new instance restores the lock and recomputes the value.
     */
    private Object readResolve() {
        return new MemoizingSupplier(delegate);
    }

    @Override
    public final Object get() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    Object obj = delegate.get();
                    value = obj;
                    initialized = true;
                    return obj;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        Object obj;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        if (initialized) {
            obj = "<supplier that returned " + value + ">";
        } else {
            obj = delegate;
        }
        return sb.append(obj).append(")").toString();
    }
}
