/*
 * Lifecycle observer that cancels its LoadRequest when the owner is destroyed, so pending results
 * are dropped; every kind does the same.
 */
package app.common;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LoadCancelObserver implements DefaultLifecycleObserver {
    public final int kind;
    public final LoadRequest handle;

    public LoadCancelObserver(LoadRequest loadRequest, int type) {
        this.kind = type;
        this.handle = loadRequest;
    }

    /**
     * cancel interrupts the request's Future, after which queued callbacks see isCancelled and
     * skip delivery.
     */
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        switch (this.kind) {
            case 0:
                this.handle.cancel();
                return;
            case 1:
                this.handle.cancel();
                return;
            default:
                this.handle.cancel();
                return;
        }
    }
}
