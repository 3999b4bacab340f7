/*
 * Runnable posted through ImageLoader.mainHandler to report a load failure to a request's
 * Function4 callback. ImageFetchTask creates it with kind 1 when fetching or reading a response
 * throws.
 */
package app.common;

import kotlin.jvm.functions.Function4;

/**
 * Posts a failure to a callback with a null index and a null result. Every kind behaves the
 * same way.
 */
public final class FailureNotifier implements Runnable {
    /**
     * Only picks a switch branch in run; it does not change what is delivered.
     */
    public final int kind;
    public final LoadRequest handle;
    public final Exception exception;
    public final Function4 listener;

    /**
     * Arguments come in a different order from the fields, with the kind last.
     */
    public FailureNotifier(LoadRequest handle, Function4 listener, Exception exc, int i) {
        this.kind = i;
        this.handle = handle;
        this.listener = listener;
        this.exception = exc;
    }

    @Override
    public final void run() {
        LoadRequest handle;
        Function4 listener;
        switch (this.kind) {
            case 0:
                handle = this.handle;
                listener = this.listener;
                // A request cancelled after the failure was posted gets no callback at all.
                if (!handle.isCancelled()) {
                    // Same argument layout as TaskRunnable's success call (request, index, result,
                    // exception), but here only the exception is set.
                    listener.invoke(handle, null, null, this.exception);
                    return;
                }
                return;
            case 1:
                handle = this.handle;
                listener = this.listener;
                if (!handle.isCancelled()) {
                    listener.invoke(handle, null, null, this.exception);
                    return;
                }
                return;
            default:
                handle = this.handle;
                listener = this.listener;
                if (!handle.isCancelled()) {
                    listener.invoke(handle, null, null, this.exception);
                    return;
                }
                return;
        }
    }
}
