/*
 * Text field that caps its content at maxLength characters, 254 unless setMaxLength changes it, by
 * cutting longer text after each change.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SearchEditText extends AppCompatEditText {
    private int maxLength = 254;
    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    if (s.length() > maxLength) {
                        // setText runs this watcher again, but the text then has exactly maxLength
                        // characters, so it stops there; pasting 300 characters keeps the first
                        // 254 and puts the cursor at 254.
                        setText(s.subSequence(0, maxLength).toString());
                        setSelection(maxLength);
                    }
                }
            }
        });
    }

    /**
     * Takes effect from the next edit; text already in the field is left as is.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }
}
