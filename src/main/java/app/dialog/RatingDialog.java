/*
 * Dialog that inflates the rating layout, wires its rating, do-not-ask-again and exit buttons to
 * DialogButtonListener actions 0, 1 and 2, and registers a back-press callback. A touch-down
 * outside the window's decor view writes the same prefs as the exit button and dismisses the
 * dialog.
 */
package app.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.activity.ComponentDialog;

import app.core.AppHelpers;
import backpress.BackPressCallback;

import jp.bravevel.shopchannel.R;

public final class RatingDialog extends ComponentDialog {
    public RatingDialog(ContextThemeWrapper c, int i) {
        super(c,i);
}
    // A touch outside the dialog closes it and resets the counter.
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        Rect dialogBounds = new Rect();
        getWindow().getDecorView().getHitRect(dialogBounds);
        // Only an ACTION_DOWN outside the decor view's hit rectangle counts. The event still goes
        // to super afterwards, so normal dispatch continues even after dismiss.
        if (!dialogBounds.contains((int) event.getX(), (int) event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN) {
            AppHelpers.putIntPref(this.getContext(), 0, "PRE_COUNT_DIALOG_FAVORITY_ACTI");
            AppHelpers.putBooleanPref(this.getContext(), "PRE_DIALOG_SHOW_CASE", true);
            this.dismiss();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(1);
        setContentView((int) R.layout.h0101_dialog_show);
        View findViewById = findViewById(R.id.h0101_button_rating);
        View findViewById2 = findViewById(R.id.h0101_button_dont_again);
        View findViewById3 = findViewById(R.id.h0101_button_exit);
        ((Button) findViewById).setOnClickListener(new DialogButtonListener(this, 0));
        ((Button) findViewById2).setOnClickListener(new DialogButtonListener(this, 1));
        ((Button) findViewById3).setOnClickListener(new DialogButtonListener(this, 2));
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 8));
    }
}
