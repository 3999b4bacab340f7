package app.analytics;

import android.app.Activity;
import android.content.Context;

import com.adobe.marketing.mobile.MobileCore;

import app.core.AppHelpers;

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

    /** The visitor id of an install that came through an ad (GPBroadcastReceiver); sent by sendReferrer. */
    static String referrerVisitorId;

    public static void saveReferrer(Context context, String visitorId) {
        referrerVisitorId = visitorId;
        AppHelpers.putStringPref(context, "PRE_REFERRER_VISITOR_ID", visitorId);
    }

    /** Reports the install referrer's campaign mark as an action, with the saved visitor id. */
    public static void sendReferrer(String referrer) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("referrer", referrer);
        contextData.put("vid", referrerVisitorId);
        trackAction("InstallReferrer", contextData);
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
