/*
 * Handles results that return to the registration screen from screens it started, chosen by mode.
 * REGISTER_COMPLETE forwards RESULT_OK to whoever started the registration screen and closes it.
 * Any other mode treats RESULT_OK as a finished SMS registration: it swaps the SMS rows, shows the
 * returned phone number and opens an information dialog. In both modes, a result other than
 * RESULT_OK leaves the screen as it was.
 */
package app.listeners;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dialog.AlertDialogFragment;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.K02RegisterActivity;

/**
 * 遷移先画面からの復帰用コールバック
 */
public final class RegisterSmsResultCallback implements ActivityResultCallback<ActivityResult>
{
    public final K02RegisterActivity activity;
    public final int mode;

    // 登録完了からの復帰
    private static final int REGISTER_COMPLETE = 0;

    public RegisterSmsResultCallback(final K02RegisterActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(final ActivityResult result) {
        switch (mode) {
            case REGISTER_COMPLETE: {
                // A cancelled or failed result keeps the registration screen open.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                break;
            }
            default: {
                // SMS登録完了
                if (result.getResultCode() == Activity.RESULT_OK) {

                    // 「SMS送信」のViewを消す
                    activity.views.rowA.setVisibility(View.GONE);

                    // 「SMS登録完了」のViewを表示
                    activity.views.rowC.setVisibility(View.VISIBLE);

                    // 電話番号
                    if (result.getData() != null) {
                        // Reads the phoneNumber extra; if no data comes back, the label keeps its
                        // previous text, which RegisterClickListener mode 4 resets to empty.
                        activity.views.labelC.setText(result.getData().getStringExtra(
                            "phoneNumber"));
                    }

                    activity.views.rowB.setVisibility(View.GONE);

                    // 案内ダイアログを表示
                    SpannableString title = new SpannableString(
                        activity.getString(R.string.k02_01_sms_register_dialog_title)
                    );
                    // Each span covers the whole title, 0 to length, with EXCLUSIVE_EXCLUSIVE, so
                    // text inserted at either end would not take the colour, size or bold style.
                    title.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#e4007f")),
                        0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    // The false argument makes AbsoluteSizeSpan read the value as pixels, which
                    // matches getDimensionPixelSize.
                    title.setSpan(
                        new AbsoluteSizeSpan(
                            activity.getResources()
                                .getDimensionPixelSize(R.dimen.text_size_18_dp),
                            false
                        ),
                        0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    title.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );

                    // Shows only a title, a message and an OK label; the remaining arguments are
                    // null or false.
                    AlertDialogFragment.show(
                        activity.getSupportFragmentManager(),
                        title,
                        activity.getString(R.string.k02_01_sms_register_dialog_message),
                        activity.getString(R.string.BUTTON_OK),
                        null,
                        false,
                        null
                    );
                }
            }
        }//end switch
    }//end onActivityResult
}
