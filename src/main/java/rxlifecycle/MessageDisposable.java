/*
 * Cancels a scheduled Message by removing its callback Runnable from the scheduler's Handler and
 * recording that it is disposed. The flag is written and read under this object's lock, so
 * isDisposed on another thread sees a finished dispose.
 */
package rxlifecycle;

import android.os.Message;

import io.reactivex.rxjava3.disposables.Disposable;

public final class MessageDisposable implements Disposable {
    public final Message message;
    public boolean disposed;
    public final HandlerScheduler scheduler;

    public MessageDisposable(HandlerScheduler handlerScheduler, Message message) {
        this.scheduler = handlerScheduler;
        this.message = message;
    }

    public final void dispose() {
        HandlerScheduler handlerScheduler = scheduler;
        Message message = this.message;
        synchronized (this) {
            // Repeated dispose calls do no harm, because removeCallbacks on a Runnable that is no
            // longer queued has no effect.
            handlerScheduler.handler.removeCallbacks(message.getCallback());
            disposed = true;
        }
    }

    public final boolean isDisposed() {
        boolean disposed;
        synchronized (this) {
            disposed = this.disposed;
        }
        return disposed;
    }
}
