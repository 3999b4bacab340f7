/*
 * Holds the notice-mail dialog's views so the dialog code reaches each one through a field. The
 * constructor only stores the nine views it is given, with the root LinearLayout first. The
 * success and error outcomes each have their own title view, and the error also has a message
 * view, besides the general title, message and remarks.
 */
package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of dialog_notice_mail, the notice-mail appeal dialog.
 */
public final class DialogNoticeMailBinding {
    public final LinearLayout root;
    public final ImageView buttonReceiveNoticeMail;
    public final ImageView imageViewClose;
    public final TextView textViewErrorMessage;
    public final TextView textViewErrorTitle;
    public final TextView textViewMessage;
    public final TextView textViewRemarks;
    public final TextView textViewSuccessTitle;
    public final TextView textViewTitle;

    /**
     * Callers must pass the views in this parameter order, because the ImageViews and the
     * TextViews share types and would not be caught if swapped.
     */
    public DialogNoticeMailBinding(LinearLayout root, ImageView buttonReceiveNoticeMail, ImageView imageViewClose,
            TextView textViewErrorMessage, TextView textViewErrorTitle, TextView textViewMessage,
            TextView textViewRemarks, TextView textViewSuccessTitle, TextView textViewTitle) {
        this.root = root;
        this.buttonReceiveNoticeMail = buttonReceiveNoticeMail;
        this.imageViewClose = imageViewClose;
        this.textViewErrorMessage = textViewErrorMessage;
        this.textViewErrorTitle = textViewErrorTitle;
        this.textViewMessage = textViewMessage;
        this.textViewRemarks = textViewRemarks;
        this.textViewSuccessTitle = textViewSuccessTitle;
        this.textViewTitle = textViewTitle;
    }
}
