/*
 * Shows a dialog that invites the user to receive notice mail for one mail division code, and
 * reports that display to the server. show packs the code and a request key into the fragment
 * arguments. onCreateDialog reads the code back, sends an analytics action, inflates and checks
 * the layout, fills in title, message and remarks for codes 03 to 06, and wires the close and
 * receive buttons. onDestroy posts a fragment result under the request key. sendDisplayFlag is
 * static and independent of any dialog instance: it sends the code in an HTTP request whose
 * response goes to a callback.
 */
package app.dialog;

import app.listeners.MainHandler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.HttpMethod;
import app.dranebex.ClickDispatcher;
import app.text.span.ViewFinder;
import app.ui2.ParamMap;

import binding.DialogNoticeMailBinding;

import app.listeners.BaseActivity;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.notice.NoticeMailAppealFloatDisplayFlgJson;

import click.ItemClickListener;

import app.analytics.AnalyticsTracker;

public class NoticeMailAppealDialog extends DialogFragment {

    /**
     * Assigned on each onCreateDialog call, and null until the dialog is first created.
     */
    public DialogNoticeMailBinding binding;

    /**
     * Created when the fragment is constructed, with the main looper and this fragment.
     */
    public final MainHandler handler =new MainHandler(Looper.getMainLooper(),this);



    /**
     * ダイアログを生成して表示する
     *
     * @param mailNoticeDiv 表示が必要なメール種別
     * @param requestKey ダイアログのなかでFragmentResultが実行されたときに通知するためのキー
     */
    public static void show(@NonNull FragmentManager fragmentManager, @NonNull String mailNoticeDiv, @NonNull String requestKey) {
        // The inputs travel as arguments rather than constructor fields, so they survive the
        // framework recreating the fragment.
        final Fragment fragment = new NoticeMailAppealDialog();
        final Bundle bundle = new Bundle();
        bundle.putString("mailNoticeDiv", mailNoticeDiv);
        bundle.putString("requestKey", requestKey);

        fragment.setArguments(bundle);
        // Added without a container; the dialog shows in its own window.
        fragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // On every destruction with a non-empty key, this posts result -1 after the superclass has
        // run, however the dialog was closed. -1 is also the value of
        // DialogInterface.BUTTON_POSITIVE.
        final String requestKey = getArguments() == null ? null : getArguments().getString("requestKey");
        if (!TextUtils.isEmpty(requestKey)) {
            final Bundle bundle = new Bundle();
            bundle.putInt("result", -1);
            getParentFragmentManager().setFragmentResult(requestKey, bundle);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The code defaults to empty, so a missing argument falls to the default branch of both
        // switches: no analytics call is made and the layout keeps its own texts.
        String mailNoticeDiv = "";
        if(getArguments() != null) {
            mailNoticeDiv = getArguments().getString("mailNoticeDiv","");
        }

        switch(mailNoticeDiv){

            case "03"://番組
                // Each case sends one action name with a single events parameter, and the literal
                // values are passed through as given.
                AbstractMap<String, String> trackingParams = new ParamMap();
                trackingParams.put("&&events", "event77");
                AnalyticsTracker.trackAction( "MailAppeal_Display_Program", trackingParams);
                break;
            case "04"://ブランド
                trackingParams = new ParamMap();
                trackingParams.put("&&events", "event79");
                AnalyticsTracker.trackAction( "MailAppeal_Display_Brand", trackingParams);
                break;
            case "05"://商品
                trackingParams = new ParamMap();
                trackingParams.put("&&events", "event81");
                AnalyticsTracker.trackAction( "MailAppeal_Display_Product", trackingParams);
                break;
            case "06"://フォロー
                trackingParams = new StringParamMap();
                trackingParams.put("&&events", "event85");
                AnalyticsTracker.trackAction( "MailAppeal_Display_Follow", trackingParams);
                break;
            default:
                // no action
        }

        // レイアウトの設定
        final View view = getLayoutInflater().inflate(R.layout.dialog_notice_mail, null, false);

        // 必須のビューが見つからない場合は例外を投げる
        final ImageView buttonReceiveNoticeMail = (ImageView) ViewFinder.find(R.id.buttonReceiveNoticeMail, view);
        // Each required view is looked up in the inflated tree. If one is absent, the method fails
        // with a NullPointerException naming the resource before any view is used.
        if (buttonReceiveNoticeMail == null) {
            throw missingView(view, R.id.buttonReceiveNoticeMail);
        }
        final ImageView imageViewClose = (ImageView) ViewFinder.find(R.id.imageViewClose, view);
        if (imageViewClose == null) {
            throw missingView(view, R.id.imageViewClose);
        }
        final TextView textViewErrorMessage = (TextView) ViewFinder.find(R.id.textViewErrorMessage, view);
        if (textViewErrorMessage == null) {
            throw missingView(view, R.id.textViewErrorMessage);
        }
        final TextView textViewErrorTitle = (TextView) ViewFinder.find(R.id.textViewErrorTitle, view);
        if (textViewErrorTitle == null) {
            throw missingView(view, R.id.textViewErrorTitle);
        }
        final TextView textViewMessage = (TextView) ViewFinder.find(R.id.textViewMessage, view);
        if (textViewMessage == null) {
            throw missingView(view, R.id.textViewMessage);
        }
        final TextView textViewRemarks = (TextView) ViewFinder.find(R.id.textViewRemarks, view);
        if (textViewRemarks == null) {
            throw missingView(view, R.id.textViewRemarks);
        }
        final TextView textViewSuccessTitle = (TextView) ViewFinder.find(R.id.textViewSuccessTitle, view);
        if (textViewSuccessTitle == null) {
            throw missingView(view, R.id.textViewSuccessTitle);
        }
        final TextView textViewTitle = (TextView) ViewFinder.find(R.id.textViewTitle, view);
        if (textViewTitle == null) {
            throw missingView(view, R.id.textViewTitle);
        }
        // The binding is built only after all eight lookups succeed, so every binding field used
        // below is non-null.
        binding = new DialogNoticeMailBinding((LinearLayout) view, buttonReceiveNoticeMail, imageViewClose,
                textViewErrorMessage, textViewErrorTitle, textViewMessage, textViewRemarks, textViewSuccessTitle,
                textViewTitle);

        // Texts are chosen by the same codes as the analytics switch, and for any other code the
        // views keep what the layout defines.
        switch (mailNoticeDiv) {
            // 番組
            case "03":
                textViewTitle.setText(R.string.dialog_notice_mail_title_program);
                ((TextView) binding.textViewMessage).setText(R.string.dialog_notice_mail_message_program);
                ((TextView) binding.textViewRemarks).setText(R.string.dialog_notice_mail_remarks_program);
                break;
            // ブランド
            case "04":
                textViewTitle.setText(R.string.dialog_notice_mail_title_brand);
                ((TextView) binding.textViewMessage).setText(R.string.dialog_notice_mail_message_brand);
                ((TextView) binding.textViewRemarks).setText(R.string.dialog_notice_mail_remarks_brand);
                break;
            // 商品
            case "05":
                textViewTitle.setText(R.string.dialog_notice_mail_title_product);
                ((TextView) binding.textViewMessage).setText(R.string.dialog_notice_mail_message_product);
                ((TextView) binding.textViewRemarks).setText(R.string.dialog_notice_mail_remarks_product);
                break;
            // スタッフスタートのフォロー
            case "06":
                textViewTitle.setText(R.string.dialog_notice_mail_title_staff_start_follow);
                ((TextView) binding.textViewMessage).setText(R.string.dialog_notice_mail_message_staff_start_follow);
                ((TextView) binding.textViewRemarks).setText(R.string.dialog_notice_mail_remarks_staff_start_follow);
                break;
            default:
                // no action
        }

        ((ImageView) binding.imageViewClose).setOnClickListener(new ItemClickListener(this,7));
        // 「受け取る」ボタン
        ((ImageView) binding.buttonReceiveNoticeMail).setOnClickListener(new ClickDispatcher(22, this, mailNoticeDiv));

        // The framework AlertDialog is used here, with the inflated root as the whole content, so
        // the builder adds no title or buttons of its own.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView((LinearLayout) binding.root);
        return builder.create();
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw and each lookup
     * stays short. The resource name comes from the view's resources, giving a full package, type
     * and entry name in the message.
     */
    private static NullPointerException missingView(View view, int id) {
        final String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Static, so it runs without a dialog instance; the division code is the only request
     * parameter.
     */
    public static void sendDisplayFlag(BaseActivity activity,String mailNoticeDiv,OnShownListener listener){
        HttpMethod method = NoticeMailAppealFloatDisplayFlgJson.TYPE;
        AbstractMap<String, String> paramMap = new ParamMap();
        paramMap.put("mailNoticeDiv",mailNoticeDiv);

        // The callback gets the code, the activity and the listener, plus a trailing 0, for use
        // when the response arrives.
        ResponseCallback callback = new ResponseCallback(mailNoticeDiv, activity, listener, 0);

        com.bumptech.glide.d_2.q(activity, method, "https://api.service.example/user/noticemail/appealfloatdisplayflg", paramMap, activity, callback);
    }

}
