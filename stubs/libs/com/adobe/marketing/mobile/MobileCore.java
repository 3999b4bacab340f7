package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Adobe Experience Platform Mobile Core (com.adobe.marketing.mobile:core), which no
 * registry here serves. It records what the app hands it and sends nothing: every dispatched
 * event, including the ones that trackAction, trackState and the lifecycle calls make, is kept in
 * events; registered extensions in extensions.
 */
public final class MobileCore {

    public static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public static final List<Class<? extends Extension>> extensions =
            Collections.synchronizedList(new ArrayList<>());

    public static Application application;

    private MobileCore() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void dispatchEvent(Event event) {
        events.add(event);
    }

    /** Records the extensions, then tells the callback that registration is done. */
    public static void registerExtensions(List<Class<? extends Extension>> list,
            AdobeCallback<?> callback) {
        extensions.addAll(list);
        if (callback != null) {
            callback.call(null);
        }
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        Map<String, Object> data = new HashMap<>();
        data.put("action", action);
        data.put("contextdata", contextData);
        dispatchEvent(new Event.Builder("Analytics Track", "com.adobe.eventType.generic.track",
                "com.adobe.eventSource.requestContent").setEventData(data).build());
    }

    public static void trackState(String state, Map<String, String> contextData) {
        Map<String, Object> data = new HashMap<>();
        data.put("state", state);
        data.put("contextdata", contextData);
        dispatchEvent(new Event.Builder("Analytics Track", "com.adobe.eventType.generic.track",
                "com.adobe.eventSource.requestContent").setEventData(data).build());
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
        Map<String, Object> data = new HashMap<>();
        data.put("action", "start");
        data.put("additionalcontextdata", additionalContextData);
        dispatchEvent(new Event.Builder("LifecycleResume", "com.adobe.eventType.generic.lifecycle",
                "com.adobe.eventSource.requestContent").setEventData(data).build());
    }

    public static void lifecyclePause() {
        Map<String, Object> data = new HashMap<>();
        data.put("action", "pause");
        dispatchEvent(new Event.Builder("LifecyclePause", "com.adobe.eventType.generic.lifecycle",
                "com.adobe.eventSource.requestContent").setEventData(data).build());
    }
}
