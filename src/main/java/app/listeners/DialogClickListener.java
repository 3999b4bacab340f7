/*
 * Handles dialog button taps by mode: mode 0 cancels the dialog, and every other mode ignores the
 * tap.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * ダイアログボタンのクリック（タップ）リスナー
 */
public final class DialogClickListener implements DialogInterface.OnClickListener
{
    public final int mode;

    /**
     * コンストラクタ
     *
     * @param mode 動作モード
     */
    public DialogClickListener(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (mode) {
            case 0: {
                // cancel() also fires the dialog's OnCancelListener, so a DialogCancelListener on
                // the same dialog clears orientationLocked too.
                dialog.cancel();
                break;
            }
            default:
        }
    }
}
