package events;

import androidx.media3.common.FlagSet;

/** One listener of a TopLoader listener set, with the event flags gathered since its last iteration. */
public final class ListenerEntry {
    public final Object listener;
    public FlagSet.Builder flagsBuilder = new FlagSet.Builder();
    public boolean pendingEvent;
    public boolean released;

    public ListenerEntry(Object listener) {
        this.listener = listener;
    }

    /** Sends the event to the listener unless it was released; its id joins the flags. */
    public void invoke(int eventId, ResultCallback callback) {
        if (!released) {
            if (eventId != -1) {
                flagsBuilder.add(eventId);
            }
            pendingEvent = true;
            callback.invoke(listener);
        }
    }

    /** After a round of events: the listener hears the flags gathered, which then start again. */
    public void iterationFinished(IterationListener iterationListener) {
        if (!released && pendingEvent) {
            FlagSet flags = flagsBuilder.build();
            flagsBuilder = new FlagSet.Builder();
            pendingEvent = false;
            iterationListener.onIterationFinished(listener, flags);
        }
    }
}
