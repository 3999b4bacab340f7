package ui.webview;

import android.webkit.ValueCallback;

/**
 * Accepts a String result and drops it, for calls that require a callback but whose result is not
 * needed.
 */
public final class StringValueCallback implements ValueCallback<String> {

    @Override
    public final void onReceiveValue(String s) {
        // The result is not used.
    }
}
