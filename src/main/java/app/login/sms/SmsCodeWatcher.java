/*
 * Keeps a row of single-character code fields in step when text is typed or pasted into one of
 * them. beforeTextChanged records the field's old length and the edit's start and after values.
 * afterTextChanged uses these to work out which characters were added, then spreads them over this
 * field and the ones after it, or over all fields when enough characters arrive for the whole
 * code. Each instance knows its own index in the activity's codeFields and in the matching
 * textWatchers list. Mode decides whether the activity is read as the login screen or the
 * registration screen, and both branches do the same work.
 */
package app.login.sms;

import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;

import app.listeners.BaseActivity;

import text.TextBuilder;

import util.AppUtils;

import jp.bravevel.shopchannel.activity.login.LoginSmsAuthActivity;
import jp.bravevel.shopchannel.activity.register.RegisterSmsAuthActivity;

/** 確認コード入力のTextWatcher */
public final class SmsCodeWatcher implements TextWatcher {

    public final BaseActivity activity;
    /**
     * index is this field's position in codeFields and textWatchers; mode 0 casts activity to
     * LoginSmsAuthActivity, and any other value casts it to RegisterSmsAuthActivity.
     */
    public final int index, mode;
    /**
     * These hold the state of one edit, carried from beforeTextChanged to afterTextChanged, and
     * they are only meaningful between those two calls.
     */
    public int beforeLength, start, after;

    public SmsCodeWatcher(BaseActivity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0: {
                // The old length is needed later to tell the new characters apart from the text
                // that was already there.
                beforeLength = s.length();
                this.start = start;
                this.after = after;
                break;
            }
            default: {
                beforeLength = s.length();
                this.start = start;
                this.after = after;
                break;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (mode) {
            case 0: {
                break;
            }
            default: {
                break;
            }
        }
    }

    private void onTextRemoved(int start, int before, int count, CharSequence text) {
        switch (mode) {
            case 0: {
                break;
            }
            default: {
                break;
            }
        }
    }

    private void onTextAdded(int start, int before, int count, CharSequence text) {
        switch (mode) {
            case 0: {
                break;
            }
            default: {
                break;
            }
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0: {
                final LoginSmsAuthActivity activity = (LoginSmsAuthActivity) this.activity;
                // Only growth is handled; deletions and same-length replacements leave the other
                // fields untouched.
                if (s.length() > beforeLength) {
                    CharSequence text;
                    // Picks out the added characters; an insertion anywhere other than position 0
                    // counts as appended, so an old "5" with "7" typed after it gives "57" and
                    // text "7".
                    if (beforeLength == 0) { //空欄への入力
                        text = s.subSequence(0, s.length());
                    } else if (after == s.length()) { //全体の置き換え
                        text = s.subSequence(0, s.length());
                    } else if (start == 0) { //先頭への入力
                        // The old text now sits at the end, so the new part is the first
                        // length-minus-beforeLength characters: an old "5" with "12" typed before
                        // it gives "125" and text "12".
                        text = s.subSequence(0, s.length() - beforeLength);
                    } else {
                        //末尾への入力
                        text = s.subSequence(beforeLength, s.length());
                    }

                    // There are enough characters for every field, as with a pasted full code, so
                    // filling starts at the first field whatever index is, one character per
                    // field, and extra characters are ignored.
                    if (text.length() >= activity.codeFields.size()) {
                        for (int i=0; i < s.length() && i < activity.codeFields.size(); i++) {
                            // The watcher is detached around setText so that writing a field does
                            // not re-enter afterTextChanged and redistribute again; this needs
                            // codeFields and textWatchers to be parallel lists.
                            activity.codeFields.get(i).removeTextChangedListener(activity.textWatchers.get(i));
                            activity.codeFields.get(i).setText(text.subSequence(i, i + 1));
                            activity.codeFields.get(i).addTextChangedListener(activity.textWatchers.get(i));
                        }
                        // Focus leaves the edited field, and the keyboard is hidden using the
                        // window token of the field that TextBuilder.getFromEnd(1, codeFields)
                        // returns.
                        activity.codeFields.get(index).clearFocus();
                        IBinder token = TextBuilder.getFromEnd(1, activity.codeFields).getWindowToken();
                        AppUtils.hideKeyboard(token);
                    } else {
                        // Otherwise characters are written from this field onward, stopping at the
                        // last field: with four fields, index 2 and text "789", fields 2 and 3 get
                        // 7 and 8, and 9 is dropped. setText replaces the whole content, so each
                        // field ends with one character.
                        for (int i = 0; i < text.length() && i < activity.codeFields.size() - index; i++) {
                            activity.codeFields.get(index + i).removeTextChangedListener(activity.textWatchers.get(index + i));
                            activity.codeFields.get(index + i).setText(text.subSequence(i, i + 1));
                            activity.codeFields.get(index + i).addTextChangedListener(activity.textWatchers.get(index + i));
                            // Reaching the last field ends entry, so focus is dropped and the
                            // keyboard hidden; otherwise focus moves to the next field with the
                            // cursor after its existing text.
                            if (index + i == activity.codeFields.size() - 1) {
                                activity.codeFields.get(index + i).clearFocus();
                                IBinder token = TextBuilder.getFromEnd(1, activity.codeFields).getWindowToken();
                                AppUtils.hideKeyboard(token);
                            } else {
                                activity.codeFields.get(index + i + 1).requestFocus();
                                activity.codeFields.get(index + i + 1).setSelection(activity.codeFields.get(index + i + 1).getText().length());
                            }
                        }
                    }
                }
                break;
            }
            default: {
                // Same steps as mode 0, run against the registration screen's fields and watchers.
                final RegisterSmsAuthActivity activity = (RegisterSmsAuthActivity) this.activity;
                if (s.length() > beforeLength) {
                    CharSequence text;
                    if (beforeLength == 0) { //空欄への入力
                        text = s.subSequence(0, s.length());
                    } else if (after == s.length()) { //全体の置き換え
                        text = s.subSequence(0, s.length());
                    } else if (start == 0) { //先頭への入力
                        text = s.subSequence(0, s.length() - beforeLength);
                    } else {
                        //末尾への入力
                        text = s.subSequence(beforeLength, s.length());
                    }

                    if (text.length() >= activity.codeFields.size()) {
                        for (int i=0; i < s.length() && i < activity.codeFields.size(); i++) {
                            activity.codeFields.get(i).removeTextChangedListener(activity.textWatchers.get(i));
                            activity.codeFields.get(i).setText(text.subSequence(i, i + 1));
                            activity.codeFields.get(i).addTextChangedListener(activity.textWatchers.get(i));
                        }
                        activity.codeFields.get(index).clearFocus();
                        AppUtils.hideKeyboard(TextBuilder.getFromEnd(1, activity.codeFields).getWindowToken());
                    } else {
                        for (int i = 0; i < text.length() && i < activity.codeFields.size() - index; i++) {
                            activity.codeFields.get(index + i).removeTextChangedListener(activity.textWatchers.get(index + i));
                            activity.codeFields.get(index + i).setText(text.subSequence(i, i + 1));
                            activity.codeFields.get(index + i).addTextChangedListener(activity.textWatchers.get(index + i));
                            if (index + i == activity.codeFields.size() - 1) {
                                activity.codeFields.get(index + i).clearFocus();
                                AppUtils.hideKeyboard(TextBuilder.getFromEnd(1, activity.codeFields).getWindowToken());
                            } else {
                                activity.codeFields.get(index + i + 1).requestFocus();
                                activity.codeFields.get(index + i + 1).setSelection(activity.codeFields.get(index + i + 1).getText().length());
                            }
                        }
                    }
                }
                break;
            }
        }

    }
}
