/*
 * Keeps the review form's submit button and character counters in step with typing, and reacts
 * only in onTextChanged. Kind 0 sets hasCommentInput from the reviewer name text, and kind 2 sets
 * hasTitleInput from the comment text. Both swap the field's background between the normal and
 * mandatory-text drawables. Kind 1 only refreshes the submit button, while other kinds refresh it
 * and update the feedback counter. The before and after callbacks and the private helpers have
 * empty bodies.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import util.AppUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.C0402PostFormActivity;

public final class PostFormTextWatcher implements TextWatcher {
    /**
     * Chosen at construction, so one watcher always drives the same field, flag and counter.
     */
    public final int kind;
    public final C0402PostFormActivity activity;

    public PostFormTextWatcher(C0402PostFormActivity c0402PostFormActivity, int kind) {
        this.kind = kind;
        this.activity = c0402PostFormActivity;
    }

    private final void validateInput(Editable editable) {
    }

    private final void checkLength(Editable editable) {
    }

    private final void updateCounter(Editable editable) {
    }

    private final void resetState(Editable editable) {
    }

    private final void onBeforeEdit(int start, int before, int count, CharSequence text) {
    }

    private final void onEditing(int start, int before, int count, CharSequence text) {
    }

    private final void onEdited(int start, int before, int count, CharSequence text) {
    }

    private final void onEditDone(int start, int before, int count, CharSequence text) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int currentKind = this.kind;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int currentKind = this.kind;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int currentKind = this.kind;
        C0402PostFormActivity c0402PostFormActivity = this.activity;
        switch (currentKind) {
            case 0:
                // trim() makes whitespace-only text count as empty. For example, "   " sets the
                // flag to false and shows the mandatory-text background.
                boolean hasName = true ^ charSequence.toString().trim().isEmpty();
                c0402PostFormActivity.hasCommentInput = hasName;
                if (hasName) {
                    c0402PostFormActivity.reviewerNameInput.setBackgroundResource(R.drawable.edit_text_background);
                } else {
                    c0402PostFormActivity.reviewerNameInput.setBackgroundResource(R.drawable.edit_text_background_requires_mandatory_text);
                }
                // The submit button is refreshed after the flag is written, so
                // updateSubmitButtonState reads the new value.
                c0402PostFormActivity.updateSubmitButtonState();
                return;
            case 1: {
                C0402PostFormActivity instance = C0402PostFormActivity.instance;
                c0402PostFormActivity.updateSubmitButtonState();
                return;
            }
            case 2:
                boolean hasTitle = !charSequence.toString().trim().isEmpty();
                c0402PostFormActivity.hasTitleInput = hasTitle;
                if (hasTitle) {
                    c0402PostFormActivity.reviewCommentInput.setBackgroundResource(R.drawable.edit_text_background);
                } else {
                    c0402PostFormActivity.reviewCommentInput.setBackgroundResource(R.drawable.edit_text_background_requires_mandatory_text);
                }
                c0402PostFormActivity.updateSubmitButtonState();
                // The counter shows 500 minus the untrimmed length, formatted with
                // C0402_max_length. For example, 120 characters display "380", and text longer
                // than 500 displays a negative number.
                AppUtils.setText(c0402PostFormActivity.countDownCharView, c0402PostFormActivity.getString(R.string.C0402_max_length, String.valueOf(500 - charSequence.length())));
                return;
            default: {
                C0402PostFormActivity instance = C0402PostFormActivity.instance;
                c0402PostFormActivity.updateSubmitButtonState();
                // The feedback counter uses the same formula. For example, 500 characters display
                // "0".
                AppUtils.setText(c0402PostFormActivity.feedbackCountView, c0402PostFormActivity.getString(R.string.C0402_max_length, String.valueOf(500 - charSequence.length())));
                return;
            }
        }
    }
}
