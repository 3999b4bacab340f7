/*
 * Caches a delegate's first successful result; after it, delegate is swapped for the shared
 * sentinel UNINITIALIZED, which both marks the cached state and drops the original supplier.
 */
package functional;

public final class VolatileMemoizingSupplier implements Supplier {
    public static final j5.m_2 UNINITIALIZED = new j5.m_2(2);
    public final Object lock = new Object();
    public volatile Supplier delegate;
    public Object value;

    public VolatileMemoizingSupplier(Supplier supplier) {
        delegate = supplier;
    }

    @Override
    public final Object get() {
        if (delegate != UNINITIALIZED) {
            synchronized (lock) {
                if (delegate != UNINITIALIZED) {
                    Object obj = delegate.get();
                    value = obj;
                    // Written after value, so the volatile write publishes value to threads that
                    // later see the sentinel without locking.
                    delegate = UNINITIALIZED;
                    return obj;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        Object obj = delegate;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        // Before the first get this prints the delegate itself.
        if (obj == UNINITIALIZED) {
            obj = "<supplier that returned " + value + ">";
        }
        return sb.append(obj).append(")").toString();
    }
}
