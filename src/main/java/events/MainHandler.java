package events;

import android.os.Handler;

/** The handler of a TopLoader listener set. */
public final class MainHandler {
    public final Handler handler;

    public MainHandler(Handler handler) {
        this.handler = handler;
    }

    public static MessageHolder obtainMessageHolder() {
        return new MessageHolder();
    }
}
