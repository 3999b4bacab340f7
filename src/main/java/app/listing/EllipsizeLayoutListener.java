package app.listing;

import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Keeps the displayed text to two lines. fullText excludes the suffix, while the measured text
 * includes it.
 */
public final class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TextView textView;
    public final String suffix;
    public final String fullText;

    // Cuts the text after the second line and appends an ellipsis followed by the suffix
    @Override
    public void onGlobalLayout() {
        TextView textView = this.textView;
        String suffix = this.suffix;
        // Runs once, for the text it was added with; a rebound view gets a listener of its own.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int lineEnd;
        try {
            // getLineEnd(1) is the end offset of the second line. If the whole text ends within
            // two lines, nothing is cut.
            if (textView.getLayout().getLineEnd(1) <= 0 || textView.getText().length() <= textView.getLayout().getLineEnd(1)) {
                return;
            }
            lineEnd = textView.getLayout().getLineEnd(1);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Reserves room for the ellipsis and the suffix. For example, a line end of 40 with a
        // 5-character suffix keeps 34 characters, so the result is again 40 long.
        int visibleLength = lineEnd - suffix.length() - 1;
        String fullText = this.fullText;
        try {
            if (visibleLength > 0) {
                textView.setText(new StringBuilder(fullText.substring(0, lineEnd - suffix.length() - 1)).append("…").append(suffix));
                return;
            }
            // When the suffix leaves no room, the first 30 characters at most are kept instead.
            textView.setText(new StringBuilder(fullText.substring(0, Math.min(30, fullText.length()))).append("…").append(suffix));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EllipsizeLayoutListener(TextView textView, String suffix, String fullText) {
        super();
        this.textView = textView;
        this.suffix = suffix;
        this.fullText = fullText;
    }
}
