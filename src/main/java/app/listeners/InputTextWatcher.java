/*
 * Reacts to text edits on several input screens, with mode choosing both how target is treated and
 * what happens. Mode 0 pushes each new text to a K02RegisterActivity's zipChanges through onNext.
 * Modes 1 and 2 switch a field between a normal background and a mandatory-input background
 * depending on whether the text is empty. Any other mode cuts text longer than a
 * MaxLengthEditText's maxLength once the change is done, and beforeTextChanged does nothing in any
 * mode.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.K02RegisterActivity;
import jp.bravevel.shopchannel.activity.register.RegisterSmsSendActivity;
import jp.bravevel.shopchannel.views.common.MaxLengthEditText;

public final class InputTextWatcher implements TextWatcher {
    public final int mode;
    /**
     * Cast per mode: K02RegisterActivity for 0, EditText for 1, RegisterSmsSendActivity for 2,
     * MaxLengthEditText otherwise. A mismatched type throws ClassCastException on the first edit.
     */
    public final KeyEvent.Callback target;

    public InputTextWatcher(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private void onEditableReset(Editable s) {
    }

    private void onEditableFilter(Editable s) {
    }

    private void onEditableCheck(Editable s) {
    }

    private void onTextPrepared(int start, int before, int count, CharSequence text) {
    }

    private void onTextEdited(int start, int before, int count, CharSequence text) {
    }

    private void onTextCleared(int start, int before, int count, CharSequence text) {
    }

    private void onTextTyped(int start, int before, int count, CharSequence text) {
    }

    private void onTextReplaced(int start, int before, int count, CharSequence text) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                MaxLengthEditText widget = (MaxLengthEditText) target;
                // For example, with maxLength 10 and 12 characters present, the first 10 are kept
                // and the cursor goes after them. If this watcher is attached to the same widget,
                // setText fires it again, and the length check then fails and ends the cycle.
                if (s != null && s.length() > 0 && s.length() > widget.maxLength) {
                    widget.setText(s.subSequence(0, widget.maxLength).toString());
                    widget.setSelection(widget.maxLength);
                }
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                ((K02RegisterActivity) target).zipChanges.onNext(s.toString());
                break;
            case 1:
                EditText editText = (EditText) target;
                // Empty text selects the mandatory-input drawable, so clearing the field marks it
                // as required again.
                if (s.length() > 0) {
                    editText.setBackgroundResource(R.drawable.edit_text_background);
                } else {
                    editText.setBackgroundResource(R.drawable.edit_text_background_requires_mandatory_text);
                }
                break;
            case 2:
                RegisterSmsSendActivity activity = (RegisterSmsSendActivity) target;
                ((EditText) activity.binding.contentView).setBackgroundResource(!TextUtils.isEmpty(s) ? R.drawable.edit_text_background : R.drawable.edit_text_background_requires_mandatory_text);
                break;
            default:
                break;
        }
    }
}
