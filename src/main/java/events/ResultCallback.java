package events;

/** An event sent to each listener of a TopLoader listener set. */
public interface ResultCallback {
    void invoke(Object listener);
}
