/*
 * Collects the ActivityManager and display metrics for a context, and keeps a scale factor that
 * starts at 1 and becomes 0 when the system reports a low-RAM device.
 */
package app.cache.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;

public final class MemorySizer {
    public float scale;
    public final Context context;
    public final ActivityManager activityManager;
    public final DisplayInfo displayInfo;

    public MemorySizer(Context context) {
        scale = 1;
        this.context = context;

        // "activity" is the value of Context.ACTIVITY_SERVICE, so the cast receives an
        // ActivityManager.
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        Resources resources = context.getResources();

        this.displayInfo = new DisplayInfo(resources.getDisplayMetrics());
        // The low-RAM flag is read only once, here in the constructor.
        if (this.activityManager.isLowRamDevice()) {
            this.scale = 0.0F;
        }
    }
}
