/*
 * Handles clicks on the SMS code entry screen, with the action picked by type. Types 0 and 1 open
 * a guide page in M01WebViewActivity. Type 2 joins the entered characters and passes them as
 * authCd to d_2.q with a LoginSmsResponseHandler in mode 0. Any other type restarts the resend
 * countdown and passes SmsAuthCodeJson.TYPE to d_2.q with a LoginSmsResponseHandler in mode 1.
 * Each action runs only when ViewFinder.canClick(2000L) returns true.
 */
package app.login.sms;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.analytics.AnalyticsTracker;

import app.listeners.ArgMap;

import app.text.span.ViewFinder;

import java.util.ArrayList;

import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.login.LoginSmsAuthActivity;
import jp.bravevel.shopchannel.models.json.sms.SmsAuthCodeJson;
import jp.bravevel.shopchannel.models.json.sms.SmsAuthJson;

/** 確認コード入力画面のクリックリスナー */
public final class SmsAuthClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch: 0 and 1 are the guide pages, 2 is code entry, and any other
     * value, negative ones included, is resend.
     */
    public final int type;
    public final LoginSmsAuthActivity activity;

    public SmsAuthClickListener(LoginSmsAuthActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final LoginSmsAuthActivity activity = this.activity;
        switch (type) {
            case 0:
                if (ViewFinder.canClick(2000L)) {
                    activity.startActivity(new Intent(activity, M01WebViewActivity.class)
                            .putExtra("EX_URL", "https://www.retailer.example/sp/cmn/e/guide/67"));
                }
                break;
            case 1:
                if (ViewFinder.canClick(2000L)) {
                    activity.startActivity(new Intent(activity, M01WebViewActivity.class)
                            .putExtra("EX_URL", "https://www.retailer.example/sp/cmn/e/guide/68"));
                }
                break;
            case 2:
                // The per-character code fields are read in list order, and the joined code keeps
                // that order.
                ArrayList<EditText> editTextList = activity.codeFields;

                if (ViewFinder.canClick(2000L)) {
                    ArgMap analyticParam = new ArgMap();
                    analyticParam.put("&&events", "event92");
                    AnalyticsTracker.trackAction("SMSAuth", analyticParam);

                    activity.hideLoadingIndicator();
                    StringBuilder builder = new StringBuilder();
                    int size = editTextList.size();
                    // Empty fields are skipped rather than rejected, so fields holding 1, empty
                    // and 3 yield "13"; the length is not checked before the code is passed on.
                    for (int i = 0; i < size; i++) {
                        if (!TextUtils.isEmpty(editTextList.get(i).getText())) {
                            builder.append(editTextList.get(i).getText().toString());
                        }
                    }
                    ParamMap requestParam = new ParamMap();
                    requestParam.put("authCd", builder.toString());
                    com.bumptech.glide.d_2.q(
                            activity,
                            SmsAuthJson.TYPE,
                            "https://api.retailer.example/user/smsauth/auth",
                            requestParam,
                            activity,
                            new LoginSmsResponseHandler(activity, 0));
                }
                break;
            default:
                if (ViewFinder.canClick(2000L)) {

                    // The labels are swapped and resendTimer is started before the call, so the
                    // countdown in labelD runs from the click; the timer's onFinish swaps the
                    // labels back.
                    activity.binding.labelE.setVisibility(View.GONE);
                    activity.binding.labelD.setVisibility(View.VISIBLE);
                    activity.resendTimer.start();

                    ParamMap analyticParam = new ParamMap();
                    analyticParam.put("&&events", "event93");
                    AnalyticsTracker.trackAction("SMSResend", analyticParam);

                    activity.hideLoadingIndicator();

                    ParamMap requestParam = new ParamMap();
                    // This is the same transitionSource value that the send screen uses for its
                    // code call.
                    requestParam.put("transitionSource", "3");
                    com.bumptech.glide.d_2.q(activity,
                            SmsAuthCodeJson.TYPE,
                            "https://api.retailer.example/user/smsauth/code",
                            requestParam,
                            activity,
                            new LoginSmsResponseHandler(activity, 1));
                }
        }
    }
}
