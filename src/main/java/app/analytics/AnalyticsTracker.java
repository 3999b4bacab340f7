package app.analytics;

import android.app.Activity;

import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Adobe Analytics (SiteCatalyst) tracker: taps and other actions go out as actions,
 * screens as states, each with its context data ("prop37", "&&events", "&&products", ...).
 * Values are sent as text; null keys and values are left out.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void trackAction(String action, Map<?, ?> contextData) {
        MobileCore.trackAction(action, toContextData(contextData));
    }

    public static void trackAction(String action) {
        trackAction(action, null);
    }

    public static void trackState(String state, Map<?, ?> contextData) {
        MobileCore.trackState(state, toContextData(contextData));
    }

    /** A button tap, sent as an action carrying its own name as prop37. */
    public static void logButtonClick(String name) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("prop37", name);
        trackAction(name, contextData);
    }

    /** Starts (or resumes) the lifecycle session when an activity comes to the front. */
    public static void startLifecycle(Activity activity) {
        MobileCore.lifecycleStart(null);
    }

    public static void pauseLifecycle() {
        MobileCore.lifecyclePause();
    }

    private static Map<String, String> toContextData(Map<?, ?> contextData) {
        Map<String, String> data = new HashMap<>();
        if (contextData != null) {
            for (Map.Entry<?, ?> entry : contextData.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    data.put(entry.getKey().toString(), entry.getValue().toString());
                }
            }
        }
        return data;
    }
}
