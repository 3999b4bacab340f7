/*
 * Keeps an input field's background in step with whether it holds text: the white form drawable
 * while it has at least one character, the pink one while it is empty. Only onTextChanged acts;
 * the other two callbacks are empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.K0301RegisterConfirmActivity;

public final class InputBackgroundWatcher implements TextWatcher {
    public final K0301RegisterConfirmActivity activity;
    public final EditText field;

    public InputBackgroundWatcher(K0301RegisterConfirmActivity k0301RegisterConfirmActivity, EditText editText) {
        this.activity = k0301RegisterConfirmActivity;
        this.field = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The length is that of the text after the change, so deleting the last character switches
        // back to pink at once.
        this.field.setBackground(androidx.core.content.ContextCompat.getDrawable(this.activity, charSequence.length() > 0 ? R.drawable.k03_01_register_input_form_white : R.drawable.k03_01_register_input_form_pink));
    }
}
