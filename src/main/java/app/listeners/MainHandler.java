package app.listeners;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A handler owned by a screen (activity, fragment, dialog or view) for its delayed tasks. The
 * owner is held weakly, so pending tasks never keep a closed screen alive.
 */
public final class MainHandler extends Handler {

    public final WeakReference<Object> owner;

    public MainHandler(Looper looper, Object owner) {
        super(looper);
        this.owner = new WeakReference<>(owner);
    }

    /** Runs task on this handler's thread after delayMs. */
    public final void postTask(Runnable task, long delayMs) {
        postDelayed(task, delayMs);
    }

    /** Drops task if it has not run yet. */
    public final void removeTask(Runnable task) {
        removeCallbacks(task);
    }

    /** Drops every pending task and message, e.g. when the owner is destroyed. */
    public final void release() {
        removeCallbacksAndMessages(null);
        owner.clear();
    }
}
