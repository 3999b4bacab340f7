package events;

import android.os.Message;

/** A message being sent by a MainHandler; recycle() lets go of it once sent. */
public final class MessageHolder {
    public Message message;

    public void recycle() {
        message = null;
    }
}
