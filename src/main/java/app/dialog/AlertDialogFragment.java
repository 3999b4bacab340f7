/*
 * Shows a simple alert dialog whose texts and cancelability come from the fragment arguments, and
 * reports button clicks as fragment results. show stores the inputs in a bundle and adds the
 * fragment. onCreateDialog reads them back, attaching to each button a listener that calls
 * sendResult with a result code. Results reach whatever listener is registered for requestKey on
 * the parent fragment manager.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogFragment extends DialogFragment {

    /**
     * ダイアログを生成して表示する
     *
     * @param requestKey ダイアログのなかでFragmentResultが実行されたときに通知するためのキー
     */
    public static void show(@NonNull FragmentManager fragmentManager, @Nullable CharSequence title, @Nullable CharSequence message, @Nullable String positiveButton, @Nullable String negativeButton, boolean isCancelable, @NonNull String requestKey) {
        final Fragment fragment = new AlertDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putCharSequence("title", title);
        bundle.putCharSequence("message", message);
        bundle.putString("positiveButton", positiveButton);
        bundle.putString("negativeButton", negativeButton);
        bundle.putBoolean("isCancelable", isCancelable);
        bundle.putString("requestKey", requestKey);

        fragment.setArguments(bundle);
        // The fragment is added with no container or tag. commitAllowingStateLoss lets this run
        // even after the host has saved its state, but the transaction may then be lost when that
        // state is restored.
        fragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }


    public final void sendResult(int resultCode) {
        // Without arguments, or with an empty key, nothing is posted, so a click only closes the
        // dialog.
        final String requestKey = getArguments() == null ? null : getArguments().getString("requestKey");
        if (!TextUtils.isEmpty(requestKey)) {
            final Bundle bundle = new Bundle();
            bundle.putInt("result", resultCode);
            getParentFragmentManager().setFragmentResult(requestKey, bundle);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        final CharSequence title = bundle == null ? null : bundle.getCharSequence("title");
        final CharSequence message = bundle == null ? null : bundle.getCharSequence("message");
        final String positiveButton = bundle == null ? null : bundle.getString("positiveButton");
        final String negativeButton = bundle == null ? null : bundle.getString("negativeButton");
        // A missing bundle yields false, so the dialog can then be closed only through its
        // buttons.
        setCancelable(((bundle != null) && bundle.getBoolean("isCancelable")));

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // The positive button is always present and uses the platform OK label when its text is
        // null or empty. The negative button appears only when text is given.
        final String button1 = TextUtils.isEmpty(positiveButton) ?
                getString(android.R.string.ok) : positiveButton;
        builder.setPositiveButton(button1, new DialogButtonListener2(this,0));
        if (!TextUtils.isEmpty(negativeButton)) {
            builder.setNegativeButton(negativeButton, new DialogButtonListener2(this,1));
        }

        return builder.create();
    }

}
