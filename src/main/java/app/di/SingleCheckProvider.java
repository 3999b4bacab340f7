/*
 * Lazily memoizes a ScopedProvider. The of method wraps a factory, and get calls that factory on
 * first use, stores its result and then drops the factory. Both fields are volatile and are read
 * under double-checked locking, and the UNINITIALIZED sentinel marks a value that has not been
 * computed yet.
 */
package app.di;

public final class SingleCheckProvider implements providers.InstanceProvider {

    public static final Object UNINITIALIZED;

    public volatile ScopedProvider factory;

    public volatile Object instance;

    public static providers.InstanceProvider of(ScopedProvider factory) {
        // A provider that is already a SingleCheckProvider is returned as is, so it is never
        // wrapped twice.
        if ((Object) factory instanceof SingleCheckProvider) {
            return factory;
        } else {
            SingleCheckProvider singleCheckProvider = new SingleCheckProvider();
            singleCheckProvider.instance = UNINITIALIZED;
            singleCheckProvider.factory = factory;
            return singleCheckProvider;
        }
    }

    @Override
    public Object get() {
        // After the first computation, this volatile read returns the value without taking the
        // lock.
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.factory.get();
                    // While the factory ran, a call back into get on the same thread may already
                    // have stored a value. A different result from that recursive call is
                    // rejected.
                    Object current = this.instance;
                    if (current != UNINITIALIZED && current != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                    }

                    this.instance = result;
                    // Nulling the factory releases it for garbage collection once the value is
                    // stored.
                    this.factory = null;
                }
            }
        }


        return result;
    }

    static {
        UNINITIALIZED = new Object();
    }
}
