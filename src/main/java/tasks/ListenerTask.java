package tasks;

import java.util.concurrent.CopyOnWriteArraySet;

import events.ListenerEntry;
import events.ResultCallback;

/** One queued event of a TopLoader listener set: sent to each listener when the queue runs. */
public final class ListenerTask implements Runnable {
    public final CopyOnWriteArraySet listeners;
    public final int eventId;
    public final int kind;
    public final ResultCallback callback;

    public ListenerTask(CopyOnWriteArraySet listeners, int eventId, int kind, ResultCallback callback) {
        this.listeners = listeners;
        this.eventId = eventId;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (Object entry : listeners) {
            ((ListenerEntry) entry).invoke(eventId, callback);
        }
    }
}
