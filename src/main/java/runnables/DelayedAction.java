/*
 * Asks the input method to show the soft keyboard for whichever view holds the activity's focus at
 * the moment the runnable runs.
 */
package runnables;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Kind 27: once the keyword box has the focus, the keyboard opens for it. */
public final class DelayedAction implements Runnable {
    public final Activity activity;
    public final int kind;

    public DelayedAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        View focused = activity.getCurrentFocus();
        // With no focused view there is nothing to open the keyboard for, so nothing happens.
        if (focused != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(focused, 0);
        }
    }
}
