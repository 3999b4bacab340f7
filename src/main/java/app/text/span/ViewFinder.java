package app.text.span;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.TextView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;

import java.util.HashMap;

import app.analytics.AnalyticsTracker;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;

/**
 * Small view helpers shared by the screens: child lookup by id, the app-wide click throttle,
 * screen size, grid spacing and a few text helpers. Several members are the same helper under the
 * names its callers use.
 */
public final class ViewFinder {

    /** Time of the last click let through, on the elapsedRealtime clock; 0 before the first. */
    private static long lastClickTime;

    private ViewFinder() {
    }

    /**
     * The first view under root (root included) with the given id, or null when root is null or
     * holds no such view.
     */
    public static View findChildViewById(int id, View root) {
        return root == null ? null : root.findViewById(id);
    }

    public static View findView(int id, View root) {
        return findChildViewById(id, root);
    }

    public static View find(int id, View root) {
        return findChildViewById(id, root);
    }

    public static View findChildView(int id, View root) {
        return findChildViewById(id, root);
    }

    public static View findChild(int id, View root) {
        return findChildViewById(id, root);
    }

    public static View findById(int id, View root) {
        return findChildViewById(id, root);
    }

    /**
     * The click throttle shared by every screen: true when at least intervalMs have passed since
     * the last click let through (or none was), which then becomes the last click. A refused
     * click does not move the window, so taps within 2000 ms of an accepted one all fail.
     */
    public static synchronized boolean isClickAllowed(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < intervalMs) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean canClick(long intervalMs) {
        return isClickAllowed(intervalMs);
    }

    public static boolean allowClick(long intervalMs) {
        return isClickAllowed(intervalMs);
    }

    public static boolean checkClickInterval(long intervalMs) {
        return isClickAllowed(intervalMs);
    }

    public static boolean passThrottle(long intervalMs) {
        return isClickAllowed(intervalMs);
    }

    public static boolean isIntervalPassed(long intervalMs) {
        return isClickAllowed(intervalMs);
    }

    public static boolean isClickable(long intervalMs) {
        return isClickAllowed(intervalMs);
    }

    public static boolean isDebounced(long intervalMs) {
        return isClickAllowed(intervalMs);
    }

    /** A tap on a screen: sent as the action category, with the category as prop37 and label as prop38. */
    public static void trackEvent(String category, String label) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("prop37", category);
        contextData.put("prop38", label);
        AnalyticsTracker.trackAction(category, contextData);
    }

    public static void logClick(String category, String label) {
        trackEvent(category, label);
    }

    /** A tap sent as an action with its own context data (Hashtable or map of prop/eVar values). */
    public static void trackEvent(String action, Map<?, ?> contextData) {
        AnalyticsTracker.trackAction(action, contextData);
    }

    public static void trackAction(String action, Map<?, ?> contextData) {
        trackEvent(action, contextData);
    }

    /** trackProductEvent under the names the product detail and cart call it by. */
    public static void trackEvent(String prodNo, String event, String variable, String value,
            boolean withProduct, boolean withEvent) {
        trackProductEvent(prodNo, event, variable, value, withProduct, withEvent);
    }

    public static void trackClick(String prodNo, String event, String variable, String value,
            boolean withProduct, boolean withEvent) {
        trackProductEvent(prodNo, event, variable, value, withProduct, withEvent);
    }

    /** A tap on a product of a recommend list: the list as the action, event58 when the list is a recommendation. */
    public static void trackRecommendClick(String list, boolean recommendation) {
        Map<String, String> contextData = new HashMap<>();
        contextData.put("prop37", list);
        if (recommendation) {
            contextData.put("&&events", "event58");
        }
        AnalyticsTracker.trackAction(list, contextData);
    }

    /** A tap on a product of the product detail's "today's" list. */
    public static void trackTodayClick() {
        trackRecommendClick("Proddetail_Honjitsu", true);
    }

    /**
     * An event on one product, sent as the action value: the product (";prodNo" under &&products) when
     * withProduct, the event (e.g. event3 under &&events) when withEvent, and the variable (e.g. eVar47) set to
     * value.
     */
    public static void trackProductEvent(String prodNo, String event, String variable, String value,
            boolean withProduct, boolean withEvent) {
        Map<String, String> contextData = new HashMap<>();
        if (withProduct) {
            contextData.put("&&products", ";" + prodNo);
        }
        if (withEvent) {
            contextData.put("&&events", event);
        }
        contextData.put(variable, value);
        AnalyticsTracker.trackAction(value, contextData);
    }

    /** trackProductEvent with more context data (eVar values) sent along. */
    public static void trackProductEventWithVars(String prodNo, String event, String variable, String value,
            boolean withProduct, boolean withEvent, Map<String, ?> vars) {
        Map<String, Object> contextData = new HashMap<>(vars);
        if (withProduct) {
            contextData.put("&&products", ";" + prodNo);
        }
        if (withEvent) {
            contextData.put("&&events", event);
        }
        contextData.put(variable, value);
        AnalyticsTracker.trackAction(value, contextData);
    }

    /**
     * Size of the current window less the insets of the given WindowInsets types (0 gives the
     * whole window), e.g. tappableElement | displayCutout for the area between the bars.
     */
    public static Point getScreenSize(Context context, int insetTypes) {
        WindowMetrics metrics = context.getSystemService(WindowManager.class).getCurrentWindowMetrics();
        Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(insetTypes);
        Rect bounds = metrics.getBounds();
        return new Point(bounds.width() - insets.left - insets.right,
                bounds.height() - insets.top - insets.bottom);
    }

    public static Point getWindowSize(Context context, int insetTypes) {
        return getScreenSize(context, insetTypes);
    }

    /**
     * Spacing of an item in a three-column grid: a gap to the left of the second and third
     * columns and above every row but the first, so three items of (width - 2 * spacing) / 3 fill
     * a row.
     */
    public static void applySpacing(View view, int position, int spacing) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(position % 3 == 0 ? 0 : spacing, position < 3 ? 0 : spacing, 0, 0);
        view.setLayoutParams(params);
    }

    public static void applyItemSpacing(View view, int position, int spacing) {
        applySpacing(view, position, spacing);
    }

    /** Sets the text only when it differs from the text shown, so an unchanged bind does not relayout. */
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    /** The stack trace as printStackTrace writes it. */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    public static String stackTraceOf(Throwable throwable) {
        return stackTraceToString(throwable);
    }

    /** Attaches suppressed to exception, unless they are the same throwable. */
    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        if (exception != suppressed) {
            exception.addSuppressed(suppressed);
        }
    }

    /** The Compose key value of an Android key code: the code in the upper 32 bits. */
    public static long keyOf(int keyCode) {
        return ((long) keyCode) << 32;
    }

    /** The preferences file of Firebase Messaging, where the proxy-notification flag is kept. */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    /** A screen the user went to (a side menu item), logged as an Adobe Analytics state. */
    public static void trackScreen(String name) {
        AnalyticsTracker.trackState(name, new HashMap<String, String>());
    }

    /**
     * A page log (Adobe Analytics state) of a screen: its page name, the section as the channel
     * and the subcategory as prop1. Nothing is built when tracking is off for the screen; the
     * custom value goes out as prop2.
     */
    public static SiteCatalystInfo createSiteCatalystInfo(String pageName, String section, String subCategory,
            boolean trackingEnabled, String customValue) {
        if (!trackingEnabled) {
            return null;
        }
        SiteCatalystInfo info = new SiteCatalystInfo();
        info.setPageName(pageName);
        info.setChannel(section);
        info.setProp1(subCategory);
        info.setProp2(customValue);
        return info;
    }
}
