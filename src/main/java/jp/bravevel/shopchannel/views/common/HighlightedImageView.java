package jp.bravevel.shopchannel.views.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the search top's banners; app.listeners.HighlightTouchListener (mode 2) darkens it while
 * it is pressed.
 */
public class HighlightedImageView extends AppCompatImageView {

    public static final int DEFAULT_VALUE = 0;

    public HighlightedImageView(Context context) {
        super(context);
    }

    public HighlightedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
