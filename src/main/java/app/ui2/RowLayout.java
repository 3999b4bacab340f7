/*
 * Plain LinearLayout subclass with no added behaviour, usable from XML through its two-argument
 * constructor.
 */
package app.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class RowLayout extends LinearLayout {
    public RowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
