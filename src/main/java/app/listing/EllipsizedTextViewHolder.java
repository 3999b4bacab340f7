/*
 * Holds a notice row binding and offers two helpers: one puts text into a two-line TextView and
 * leaves the trimming to an EllipsizeLayoutListener run after layout, the other formats a string
 * resource with the binding root's context.
 */
package app.listing;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.databinding.NoticeViewHolder;
import recycler.BaseViewHolder;

public final class EllipsizedTextViewHolder
        extends BaseViewHolder {

    public NoticeViewHolder binding;

    public static void setEllipsizedText(TextView textView, String text, String moreText) {
        // replaceAll reads the pattern as a regex matching a newline, so a two-line text "a", "b"
        // becomes "a b".
        String normalizedText = text.replaceAll("\n", " ");

        textView.setMaxLines(2);
        textView.setText(normalizedText + moreText);
        // Each call adds a layout listener, which removes itself on the next layout.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(
                new EllipsizeLayoutListener(textView, moreText, normalizedText)
        );
    }

    public final String getLocalizedString(int resId, Object... formatArgs) {
        Context context = binding.root.getContext();
        return context.getString(resId, formatArgs);
    }

    public EllipsizedTextViewHolder(View view) {
        super(view);
    }
}
