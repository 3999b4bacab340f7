/*
 * Reacts to check changes on K02RegisterActivity views. Kind 0 switches the password field's input
 * type and keeps the cursor at the end. Kinds 1 and 2 keep checkC and checkD from both being on:
 * kind 1 unchecks checkD and kind 2 unchecks checkC.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.EditText;


import jp.bravevel.shopchannel.activity.K02RegisterActivity;

/**
 * チェック状態変更リスナクラス（kind により処理を切り替える）
 *
 */
public final class CheckChangeHandler implements CompoundButton.OnCheckedChangeListener {

    public final KeyEvent.Callback target;
    public final int kind;

    public CheckChangeHandler(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 0 to 2 need a K02RegisterActivity as target; other kinds do nothing. A wrong
     * type throws on the cast.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.kind) {
            case 0:
                /* パスワードの表示/非表示を切り替え、カーソルを末尾へ */
                if (checked) {
                    ((K02RegisterActivity)this.target).views.inputC.setInputType(145);
                } else {
                    ((K02RegisterActivity)this.target).views.inputC.setInputType(129);
                }
                EditText passwordInput = ((K02RegisterActivity)this.target).views.inputC;
                // The text length becomes the cursor index, for example 8 for an eight-character
                // entry, and it is set after the input type has changed.
                passwordInput.setSelection(passwordInput.getText().toString().length());
                break;
            case 1:
                /* 一方をONにしたらもう一方をOFFにする */
                if (checked) {
                    // The isChecked test skips the setChecked call when checkD is already clear.
                    if ( ((K02RegisterActivity)this.target).views.checkD.isChecked()) {
                        ((K02RegisterActivity)this.target).views.checkD.setChecked(false);
                    }
                } else {
                    int n = K02RegisterActivity.MODE_NONE;
                    ((K02RegisterActivity)this.target).getClass();
                }
                break;
            case 2:
                if (checked) {
                    // This mirrors kind 1. If each box carries the other kind, unchecking one only
                    // reaches an else branch, which changes no box, so the two cannot keep
                    // toggling each other.
                    if ( ((K02RegisterActivity)this.target).views.checkC.isChecked()) {
                        ((K02RegisterActivity)this.target).views.checkC.setChecked(false);
                    }
                } else {
                    int n = K02RegisterActivity.MODE_NONE;
                    ((K02RegisterActivity)this.target).getClass();
                }
                break;
        }
    }
}
