/*
 * Moves focus through the review form when the keyboard's Next action fires: case 0 jumps to the
 * title field, and any other case jumps to the comment field. Any other action id is left
 * unhandled.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import jp.bravevel.shopchannel.activity.C0402PostFormActivity;

/**
 * Listener for editor actions (IME "Next" button) on C0402PostFormActivity
 */
public final class PostFormEditorActionListener implements TextView.OnEditorActionListener {

    public final int caseIndex;
    public final C0402PostFormActivity activity;

    public PostFormEditorActionListener(C0402PostFormActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        switch (caseIndex) {
            // --- Next: move focus to the title field ---
            case 0:
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    activity.reviewTitleInput.requestFocus();
                    // Puts the cursor at the end of the existing text, e.g. after the 12th
                    // character of a 12-character title.
                    activity.reviewTitleInput.setSelection(activity.reviewTitleInput.getText().length());
                    handled = true;
                }
                break;

            // --- Next: move focus to the comment field ---
            default:
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    activity.reviewCommentInput.requestFocus();
                    activity.reviewCommentInput.setSelection(activity.reviewCommentInput.getText().length());
                    handled = true;
                }
                break;
        }

        // True only for IME_ACTION_NEXT, which tells the TextView the action was consumed.
        return handled;
    }
}
