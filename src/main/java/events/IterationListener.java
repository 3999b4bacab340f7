package events;

import androidx.media3.common.FlagSet;

/** Told, per listener, which events a round of a TopLoader listener set sent it. */
public interface IterationListener {
    void onIterationFinished(Object listener, FlagSet flags);
}
