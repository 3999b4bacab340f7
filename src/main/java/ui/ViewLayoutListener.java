package ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import platform.ContentCaptureView;

/**
 * Kind 0 shortens a TextView to two lines after layout. Every other kind hands the event to the
 * view as a ContentCaptureView, so the view must be of that type.
 */
public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final View view;

    public ViewLayoutListener(int i, View view) {
        this.kind = i;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int length;
        switch (this.kind) {
            case 0:
                // Cut the text after the second line and end it with an ellipsis
                TextView textView = (TextView) this.view;
                // Runs once, for the text it was added with; a rebound view gets a listener of its own.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // getLineEnd(1) is the end offset of the second line. The text is shortened only
                // when it runs past that offset.
                if (textView.getText().length() > textView.getLayout().getLineEnd(1) && (length = textView.getLayout().getLineEnd(1)) > 0) {
                    // Two characters are dropped to make room for the ellipsis. For example, a
                    // line end of 40 keeps characters 0 to 37 and then adds "…".
                    textView.setText(textView.getText().subSequence(0, length - 2) + "…");
                    return;
                }
                return;
            default:
                ((ContentCaptureView) this.view).handleGlobalLayout();
                return;
        }
    }
}
