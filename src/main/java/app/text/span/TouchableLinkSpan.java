/*
 * Clickable span whose text color switches between two fixed colors with the pressed flag set by
 * TouchLinkMovementMethod, on a white background and without an underline.
 */
package app.text.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class TouchableLinkSpan extends ClickableSpan {
    public boolean pressed;

    @Override public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor(pressed ? "#FF9900" : "#204EA6"));
        ds.bgColor = Color.WHITE;
        ds.setUnderlineText(false);
    }
}
