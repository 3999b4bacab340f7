/*
 * Scrolls the registration confirm screen's ScrollView, binding7.frameB of the activity held as
 * the ResultHandler's target, back to its top-left corner. Both branches do the same, so mode does
 * not change the result; the target must be a K0301RegisterConfirmActivity or the cast fails.
 */
package app.listeners;

import android.widget.ScrollView;

import handlers.ResultHandler;
import jp.bravevel.shopchannel.activity.K0301RegisterConfirmActivity;

public final class ScrollToTopRunnable implements Runnable {
    public final int mode;
    public final ResultHandler host;

    public ScrollToTopRunnable(ResultHandler resultHandler, int i) {
        this.mode = i;
        this.host = resultHandler;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((ScrollView) ((K0301RegisterConfirmActivity) this.host.target).binding7.frameB).scrollTo(0, 0);
                break;
            default:
                ((ScrollView) ((K0301RegisterConfirmActivity) this.host.target).binding7.frameB).scrollTo(0, 0);
                break;
        }
    }
}
