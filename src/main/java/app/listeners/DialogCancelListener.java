/*
 * Resets the host screen's orientationLocked flag to false whenever the dialog this listener is
 * attached to is cancelled, whether by back press, outside touch or a cancel() call.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * ダイアログのキャンセル時にフラグを戻すリスナー
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    public final ProductDetailBaseActivity host;

    /**
     * コンストラクタ
     *
     * @param host ダイアログを開いた画面
     */
    public DialogCancelListener(final ProductDetailBaseActivity host) {
        this.host = host;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        host.orientationLocked = false;
    }
}
