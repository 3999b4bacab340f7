package events;

import android.os.Handler;
import android.os.Message;

import search.TopLoader;

/**
 * Message 1 of a TopLoader listener set: a round of events ended, so each listener hears which it
 * got.
 */
public final class HandlerCallback implements Handler.Callback {
    public final TopLoader loader;

    public HandlerCallback(TopLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean handleMessage(Message message) {
        for (Object entry : (Iterable<?>) loader.listener) {
            ((ListenerEntry) entry).iterationFinished((IterationListener) loader.error);
            if (((MainHandler) loader.handler).handler.hasMessages(1)) {
                // A new round has started; it ends with its own message.
                break;
            }
        }
        return true;
    }
}
