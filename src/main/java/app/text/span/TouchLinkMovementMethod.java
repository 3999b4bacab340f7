/*
 * Movement method that follows one TouchableLinkSpan through a touch gesture. On down it marks the
 * span under the finger as pressed and selects its text. On move, leaving that span cancels the
 * press. Any other action ends the gesture and passes it to LinkMovementMethod only when the span
 * is still pressed. Every event is consumed.
 */
package app.text.span;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public final class TouchLinkMovementMethod extends LinkMovementMethod {
    public TouchableLinkSpan pressedSpan;

    @Override public final boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.pressed = true;
                // Selecting the span's range highlights it while the finger is down.
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            var touchedSpan = findSpan(widget, buffer, event);
            // Moving onto another span or off the text cancels the press, so the release that
            // follows does not click.
            if (pressedSpan != null && touchedSpan != pressedSpan) {
                pressedSpan.pressed = false;
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            if (pressedSpan != null) {
                pressedSpan.pressed = false;
                // The event goes to LinkMovementMethod only while a span is still pressed; on
                // ACTION_UP it clicks the clickable span under the finger.
                super.onTouchEvent(widget, buffer, event);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        return true;
    }

    // Returns the span under the touch point, or null when the touch is outside the text area.
    public static TouchableLinkSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (y < widget.getTotalPaddingTop() || y > widget.getHeight() - widget.getTotalPaddingBottom()) return null;

        var layout = widget.getLayout();
        // Converts view coordinates to layout coordinates by removing padding and adding scroll,
        // so scrolled text maps to the right line and offset.
        y -= widget.getTotalPaddingTop();
        var line = layout.getLineForVertical(y + widget.getScrollY());
        x -= widget.getTotalPaddingLeft();
        // A touch beyond the end of a line maps to the nearest offset on that line, so it can
        // still hit a span that ends there.
        var off = layout.getOffsetForHorizontal(line, x + widget.getScrollX());

        var spans = buffer.getSpans(off, off, TouchableLinkSpan.class);
        // If spans overlap at that offset, the first returned wins.
        return spans.length > 0 ? spans[0] : null;
    }
}
