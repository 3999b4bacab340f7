package jp.bravevel.shopchannel.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.AppHelpers;

/**
 * View and device helpers of the older screens.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Starts task on the shared thread pool, so several requests run side by side. */
    @SafeVarargs
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /** Width of the display in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Frees a view tree when its screen closes: drawable callbacks and images are dropped and
     * child views removed, so the closed screen can be collected. A null view is ignored.
     */
    public static void releaseView(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseView(group.getChildAt(i));
            }
            // An AdapterView refuses removeAllViews; its adapter owns the children.
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }

    public static void release(View view) {
        releaseView(view);
    }

    /** Vibrates for durationMs (needs the VIBRATE permission). */
    @SuppressWarnings("deprecation")
    public static void vibrate(Context context, long durationMs) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(durationMs);
        }
    }

    /** Whether the system auto-rotate setting is on. */
    public static boolean isAutoRotateEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /** Shows the cart count from the preferences, or hides the badge when the cart is empty. */
    public static void updateCartCount(Context context, TextView countView) {
        if (context == null || countView == null) {
            return;
        }
        int count = AppHelpers.getIntPref(context, "PRE_COUNT_CART");
        if (count > 0) {
            countView.setText(String.valueOf(count));
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** Shows text, or hides the view when text is empty. */
    public static void setTextOrGone(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Shows text given as HTML (tags such as font and br are rendered). */
    public static void setHtmlText(TextView view, String html) {
        if (view != null) {
            view.setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        }
    }

    /** Focuses view and opens the soft keyboard for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
