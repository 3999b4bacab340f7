/*
 * Holds the DisplayMetrics passed in at construction; MemorySizer builds one from the context's
 * resources.
 */
package app.cache.memory;

import android.util.DisplayMetrics;

public final class DisplayInfo {
    public final DisplayMetrics metrics;

    public DisplayInfo(DisplayMetrics displayMetrics) {
        this.metrics = displayMetrics;
    }
}
