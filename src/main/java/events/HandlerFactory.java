package events;

import android.os.Handler;
import android.os.Looper;

/** Makes the handler a TopLoader listener set posts its rounds on. */
public interface HandlerFactory {
    MainHandler createHandler(Looper looper, Handler.Callback callback);
}
