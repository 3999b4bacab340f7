package app.ui3;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.Map;

/**
 * Adjust events: the event token with its non-empty values as partner parameters.
 */
public final class EventTracker {

    public static void trackAdjustEvent(String token, Map<String, String> params) {
        AdjustEvent event = new AdjustEvent(token);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!TextUtils.isEmpty(e.getValue())) {
                event.addPartnerParameter(e.getKey(), e.getValue());
            }
        }
        Adjust.trackEvent(event);
    }
}
