/*
 * Coordinates a round of API requests behind a process-wide singleton, and separately queues
 * listener events for dispatch on a Looper's handler; both uses share the same untyped fields. In
 * getInstance mode, pendingCount is an AtomicInteger bitmask: startLoading sets a bit per request,
 * LoadCallback clears them, and Finish reports once to the DownloadListener when the mask reaches
 * zero. In the Looper-constructor mode, listener holds the listener set, pendingTasks and context
 * hold the queued and flushing task queues, and error holds the IterationListener.
 */
package search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.models.ResponseError;

import api.BravevelApiRequest;
import api.BaseResponseParser;
import app.download.DownloadListener;
import events.HandlerCallback;
import events.HandlerFactory;
import events.IterationListener;
import events.ListenerEntry;
import events.MainHandler;
import events.MessageHolder;
import events.Preconditions;
import events.ResultCallback;
import app.network.ApiTask;
import tasks.ListenerTask;
import util.AppUtils;

public final class TopLoader {
    public static TopLoader instance;
    public boolean cancelled;
    public Object pendingCount;
    public Object listener;
    public Object error;
    public Object lock;
    public Object context;
    public Serializable pendingTasks;
    public Object handler;
    public boolean strictThreadCheck;

    public TopLoader(Looper looper, HandlerFactory handlerFactory, IterationListener iterationListener) {
        this(new CopyOnWriteArraySet(), looper, handlerFactory, iterationListener, true);
    }

    /**
     * Callers invoke this only once isPending is true. Cancellation wins over an error, and an
     * error wins over success. Resetting error and cancelled afterwards gives the next round a
     * clean start, while lock, pendingTasks and handler keep their values.
     */
    public static void Finish(TopLoader loader) {
        DownloadListener listener = (DownloadListener) loader.listener;
        if (listener != null) {
            if (loader.cancelled) {
                listener.onLoginRequired();
            } else {
                ResponseError error = (ResponseError) loader.error;
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onLoaded();
                }
            }
        }
        jp.bravevel.shopchannel.utils.AppLog.e("A01TopDownloader", "A01TopDownloader finishLoading");
        loader.error = null;
        loader.cancelled = false;
    }

    public static boolean isPending(TopLoader loader) {
        // True only when the counter exists and reads zero, meaning every request bit has been
        // cleared.
        AtomicInteger pendingCount = (AtomicInteger) loader.pendingCount;
        return pendingCount != null && pendingCount.get() == 0;
    }

    // Clears the given request bits from the pending mask.
    public static void acquireSharedAnimatorSet(TopLoader loader, int flags) {
        synchronized (loader) {
            AtomicInteger pendingCount = (AtomicInteger) loader.pendingCount;
            // Example: mask 0x12 with flags 16 becomes 0x02. Bits already clear stay clear, so
            // clearing twice is harmless. This locks the loader, while callers also hold the
            // counter's monitor.
            pendingCount.set(~flags & pendingCount.get());
        }
    }

    public static synchronized TopLoader getInstance(DownloadListener listener, Context context) {
        // Only the first call creates the loader, so the first caller's context is kept for every
        // later call.
        if (TopLoader.instance == null) {
            TopLoader loader = new TopLoader();
            loader.pendingCount = new AtomicInteger(0);
            loader.cancelled = false;
            loader.pendingTasks = Boolean.FALSE;
            loader.strictThreadCheck = false;
            loader.context = context;
            TopLoader.instance = loader;
        }
        TopLoader current = TopLoader.instance;
        // A replaced listener whose round is still running gets onError with a null error; the new
        // listener then receives the outcome of that same round.
        if (current.listener != null && ((AtomicInteger) current.pendingCount).get() > 0) {
            jp.bravevel.shopchannel.utils.AppLog.d("mRequestLoading: " + ((AtomicInteger) TopLoader.instance.pendingCount).get()
                    + " force switch current listener");
            ((DownloadListener) TopLoader.instance.listener).onError(null);
        }
        TopLoader updated = TopLoader.instance;
        updated.listener = listener;
        return updated;
    }

    public void Target(Object entryListener) {
        Objects.requireNonNull(entryListener);
        // Target and stop both synchronize on lock, so no entry can be added once stop has set
        // cancelled.
        synchronized (lock) {
            if (!cancelled) {
                ((CopyOnWriteArraySet) listener).add(new ListenerEntry(entryListener));
                return;
            }
        }
    }

    public void dispatchPending() {
        MainHandler mainHandler = (MainHandler) this.handler;
        ArrayDeque flushing = (ArrayDeque) this.context;
        checkThread();
        ArrayDeque queued = (ArrayDeque) this.pendingTasks;
        if (!queued.isEmpty()) {
            // At most one message 1 is queued at a time, and it goes to the front of the handler's
            // queue.
            if (!mainHandler.handler.hasMessages(1)) {
                MessageHolder holder = MainHandler.obtainMessageHolder();
                Message message = mainHandler.handler.obtainMessage(1);
                holder.message = message;
                Handler handler = mainHandler.handler;
                handler.sendMessageAtFrontOfQueue(message);
                holder.recycle();
            }
            boolean empty = flushing.isEmpty();
            flushing.addAll(queued);
            queued.clear();
            // Only the outermost call runs the queue, so nested dispatches keep their order.
            if (empty) {
                // Each task is removed only after it runs, so a task that calls dispatchPending
                // sees a non-empty queue and only appends to it.
                while (!flushing.isEmpty()) {
                    ((Runnable) flushing.peekFirst()).run();
                    flushing.removeFirst();
                }
            }
        }
    }

    public void loadMenus() {
        jp.bravevel.shopchannel.utils.AppLog.d("A01TopDownloader", "loadMenus");
        Context context = (Context) this.context;
        // Request code 21 with type 2 is answered by a kind 1 LoadCallback, which stores the menus
        // and clears bit 0x2.
        BaseResponseParser request = new BravevelApiRequest(context, null, 21);
        request.type = 2;
        LoadCallback callback = new LoadCallback(this, 1);
        ApiTask task = new ApiTask(context, request, callback);
        jp.bravevel.shopchannel.utils.AppLog.d("measureTime", "START load menus " + System.currentTimeMillis());
        AppUtils.execute(task, new Void[0]);
    }

    public void start(int eventId, ResultCallback callback) {
        checkThread();
        // The task gets a snapshot of the current listeners, so later Target or stop calls do not
        // change whom it notifies. It runs only when dispatchPending flushes the queue.
        CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>((CopyOnWriteArraySet) listener);
        ((ArrayDeque) pendingTasks).add(new ListenerTask(listeners, eventId, 2, callback));
    }

    public void stop() {
        checkThread();
        synchronized (lock) {
            cancelled = true;
        }
        // Each entry is flagged released, and any entry with a pending event gets one final
        // onIterationFinished before the set is emptied.
        for (ListenerEntry entry : (CopyOnWriteArraySet<ListenerEntry>) listener) {
            IterationListener iterationListener = (IterationListener) this.error;
            entry.released = true;
            if (entry.pendingEvent) {
                entry.pendingEvent = false;
                iterationListener.onIterationFinished(entry.listener, entry.flagsBuilder.build());
            }
        }
        ((CopyOnWriteArraySet) listener).clear();
    }

    public void startAndFlush(int eventId, ResultCallback callback) {
        start(eventId, callback);
        dispatchPending();
    }

    public void startLoading() {
        synchronized ((AtomicInteger) this.pendingCount) {
            // A call made while any bit is set is ignored, so only one round runs at a time. The
            // counter's monitor is held through setup, and the callbacks lock it too, so they
            // cannot see a zero mask before the bits are set.
            if (((AtomicInteger) this.pendingCount).get() <= 0) {
                DownloadListener listener = (DownloadListener) this.listener;
                if (listener != null) {
                    listener.onLoadStart();
                }
                // 0x2 marks the menu request as pending.
                ((AtomicInteger) this.pendingCount).set(2);
                // Once a cart result has set strictThreadCheck, rounds request only the menus.
                // Example: with the cart request the mask is 0x12; menus clear 0x2, the cart
                // clears 0x10, and Finish runs at 0.
                if (!strictThreadCheck) {
                    synchronized (this) {
                        AtomicInteger pendingCount = (AtomicInteger) this.pendingCount;
                        pendingCount.set(pendingCount.get() | 0x10);
                    }
                    Context context;
                    AppUtils.execute(new ApiTask(context = (Context) this.context, new BravevelApiRequest(context, null, 9),
                            new LoadCallback(this, 2)), new Void[0]);
                }
                loadMenus();
                return;
            }
        }
    }

    public void checkThread() {
        if (!strictThreadCheck) {
            return;
        }
        // Passes whether the caller is on the handler's Looper thread to Preconditions.checkState;
        // the method does nothing unless strictThreadCheck is set.
        Preconditions.checkState(
                Thread.currentThread() == ((MainHandler) handler).handler.getLooper().getThread());
    }

    public TopLoader(CopyOnWriteArraySet listeners, Looper looper, HandlerFactory handlerFactory,
            IterationListener iterationListener, boolean strictThreadCheck) {
        // In this mode pendingCount holds the HandlerFactory rather than an AtomicInteger.
        this.pendingCount = handlerFactory;
        this.listener = listeners;
        this.error = iterationListener;
        this.lock = new Object();
        this.context = new ArrayDeque<>();
        this.pendingTasks = new ArrayDeque<>();
        this.handler = handlerFactory.createHandler(looper, new HandlerCallback(this));
        this.strictThreadCheck = strictThreadCheck;
    }

    public TopLoader() {}
}
