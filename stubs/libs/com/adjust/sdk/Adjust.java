package com.adjust.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which no registry here serves. It
 * records the config it was started with and the events tracked, and sends nothing. Without the
 * Adjust servers there is no Adjust device id, and the stand-in reads no advertising id: both
 * answer null.
 */
public final class Adjust {

    public static AdjustConfig config;

    public static final List<AdjustEvent> events = Collections.synchronizedList(new ArrayList<>());

    private Adjust() {
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event);
    }

    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(null);
    }

    public static void getGoogleAdId(Context context, OnGoogleAdIdReadListener listener) {
        listener.onGoogleAdIdRead(null);
    }
}
