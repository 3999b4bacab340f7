/*
 * Runs one piece of UI work for BaseActivity, chosen by kind: showing a network-error dialog,
 * opening or focusing the drawer, dismissing or showing the loading dialog, or animating the cart
 * layout. The loading dialog is tracked in the activity's loadingView. Showing it posts
 * pendingRunnable to uiHandler with a 25000 ms delay, and dismissing removes that task.
 */
package app.listeners;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.dialog.ProgressDialogFragment;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ResponseError;

public final class UiTaskRunnable implements Runnable {
    public final int kind;
    public final BaseActivity host;

    public UiTaskRunnable(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.host = baseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int currentKind = this.kind;
        BaseActivity baseActivity = this.host;
        switch (currentKind) {
            case 0:
                // Kind 0 acts only while a loading dialog is recorded. It clears the display state
                // and shows a network error with a retry button that is handled by
                // DialogActionListener kind 1.
                if (baseActivity.loadingView != null) {
                    baseActivity.clearDisplayState();
                    ResponseError responseError = new ResponseError();
                    responseError.setMessage(baseActivity.getString(R.string.ERROR_NETWORK));
                    responseError.setName(baseActivity.getString(R.string.ERROR_NETWORK_TITLE));
                    baseActivity.showErrorDialogAndGetType(responseError, baseActivity.getString(R.string.BUTTON_RETRY), new DialogActionListener(baseActivity, 1), false);
                    return;
                }
                return;
            case 1:
                baseActivity.drawerLayout.openDrawer(baseActivity.topMenuView);
                baseActivity.drawerLayout.requestFocus();
                return;
            case 2:
                DialogFragment dialogFragment = baseActivity.loadingView;
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                    baseActivity.loadingView = null;
                }
                // The delayed task is removed even when no dialog was showing, so any scheduled
                // pendingRunnable is cancelled either way.
                baseActivity.uiHandler.removeTask(baseActivity.pendingRunnable);
                return;
            case 3:
                baseActivity.animateCartLayout(true, false);
                return;
            case 4:
                if (baseActivity.isMenuOpen()) {
                    baseActivity.drawerLayout.requestFocus();
                    return;
                }
                return;
            default:
                // Returns early when the activity is destroyed or a dialog is already recorded, so
                // repeated calls never stack loading dialogs.
                if (baseActivity.isDestroyed() || baseActivity.loadingView != null) {
                    return;
                }
                String string = baseActivity.getString(R.string.PROGRESS_LOADING);
                ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("message", string);
                progressDialogFragment.setArguments(bundle);
                // loadingView is set before the transaction, so a later dismiss finds it even when
                // the state is saved and the dialog is never attached.
                baseActivity.loadingView = progressDialogFragment;
                progressDialogFragment.setCancelable(false);
                try {
                    ProgressDialogFragment dialog = baseActivity.loadingView;
                    androidx.fragment.app.FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                    // Attach the progress dialog through a fragment transaction
                    if (!fragmentManager.isStateSaved()) {
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(dialog, null);
                        transaction.commitAllowingStateLoss();
                    }
                    // The delayed task is posted whether or not the dialog was attached. An
                    // exception from the transaction skips the post.
                    baseActivity.uiHandler.postTask(baseActivity.pendingRunnable, 25000L);
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
