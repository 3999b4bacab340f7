/*
 * Builds a dialog that cannot be cancelled and shows a message from the fragment arguments inside
 * a custom layout.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertDialog;

import jp.bravevel.shopchannel.R;

public class ProgressDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getContext();
        //コンテキストが取得できなかった場合は実行しない
        if (context == null) {
            // Falls back to the default dialog, which has neither the layout nor the message.
            return super.onCreateDialog(savedInstanceState);
        }

        String message =getArguments() ==null?null:getArguments().getString("message");
        // Back presses and outside taps cannot dismiss it, so the code that shows it must also
        // dismiss it.
        setCancelable(false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 見た目
        View view = getLayoutInflater().inflate(R.layout.progress_dialog_fragment, null);
        TextView textView = view.findViewById(R.id.progress_message);
        // A missing message argument leaves the text null, which TextView shows as empty.
        textView.setText(message);

        builder.setView(view);

        return builder.create();
    }

}
