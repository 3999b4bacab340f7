/*
 * Cancellation handle for a load: cancel interrupts the Future if one was assigned, and
 * isCancelled stays false until one is.
 */
package app.common;

import java.util.concurrent.Future;

public final class LoadRequest {
    public Future future;

    public final void cancel() {
        Future future = this.future;
        if (future != null) {
            future.cancel(true);
        }
    }

    public final boolean isCancelled() {
        Future future = this.future;
        if (future != null) {
            return future.isCancelled();
        }
        return false;
    }
}
