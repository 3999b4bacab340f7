package zoom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 0 comes when the double-tap time has passed after a tap (sent from ZoomTouchListener):
 * the tap stays a single tap, so the next tap starts a new count.
 */
public final class ZoomStateHandler extends Handler {
    public final ZoomImageView view;

    public ZoomStateHandler(ZoomImageView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            view.upTime = 0L;
        }
    }
}
