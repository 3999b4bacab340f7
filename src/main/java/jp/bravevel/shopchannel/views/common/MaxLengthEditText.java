/*
 * Caps the length of typed text: each constructor passes the field's default to setMaxLength,
 * which stores the limit and installs it as a length filter.
 */
package jp.bravevel.shopchannel.views.common;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text that takes at most maxLength characters (254 until setMaxLength is called).
 */
public class MaxLengthEditText extends AppCompatEditText {

    public int maxLength = 254;

    public MaxLengthEditText(Context context) {
        super(context);
        setMaxLength(maxLength);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLength(maxLength);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // Replaces the whole filter array, so any filter set earlier, such as one from XML, is
        // dropped.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }
}
