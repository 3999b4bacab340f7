/*
 * Handles clicks on the SMS verification screen, with one listener instance per action code chosen
 * at construction. Codes 0 and 1 open guide pages in M01WebViewActivity. Code 2 joins the digits
 * typed into the activity's code fields and submits them to the auth endpoint. Any other code
 * restarts the resend timer and requests a new code for the number shown in labelB. Each action
 * runs only when ViewFinder.isClickAllowed(2000) returns true, and both network actions hand their
 * reply to a SmsAuthResponseCallback whose mode matches the endpoint.
 */
package app.register;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.analytics.AnalyticsTracker;

import app.login.sms.ParamMap;

import app.text.span.ViewFinder;

import java.util.AbstractMap;
import java.util.ArrayList;

import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.register.RegisterSmsAuthActivity;
import jp.bravevel.shopchannel.models.json.sms.SmsAuthCodeJson;
import jp.bravevel.shopchannel.models.json.sms.SmsAuthJson;

public final class RegisterSmsAuthClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 are guide links, 2 is submit, and every other value
     * is resend.
     */
    public final int action;
    public final RegisterSmsAuthActivity activity;

    public RegisterSmsAuthClickListener(RegisterSmsAuthActivity registerSmsAuthActivity, int i) {
        this.action = i;
        this.activity = registerSmsAuthActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        RegisterSmsAuthActivity registerSmsAuthActivity = this.activity;
        switch (i) {
            case 0:
                if (ViewFinder.isClickAllowed(2000)) {
                    registerSmsAuthActivity.startActivity(new Intent(registerSmsAuthActivity, M01WebViewActivity.class).putExtra("EX_URL", "https://www.store.example/sp/cmn/e/guide/67"));
                }
                return;
            case 1:
                if (ViewFinder.isClickAllowed(2000)) {
                    registerSmsAuthActivity.startActivity(new Intent(registerSmsAuthActivity, M01WebViewActivity.class).putExtra("EX_URL", "https://www.store.example/sp/cmn/e/guide/68"));
                }
                return;
            case 2:
                // Fields are read in list order, so that order fixes the digit order of the
                // submitted code.
                ArrayList arrayList = registerSmsAuthActivity.codeFields;
                if (ViewFinder.isClickAllowed(2000)) {
                    AbstractMap eventMap = new ParamMap();
                    eventMap.put("&&events", "event92");
                    AnalyticsTracker.trackAction("SMSAuth", eventMap);
                    registerSmsAuthActivity.hideLoadingIndicator();
                    StringBuilder sb = new StringBuilder();
                    // Empty fields are skipped rather than failing the submit, so fields holding
                    // 1, empty and 3 produce authCd 13.
                    for (int i5 = 0; i5 < arrayList.size(); i5++) {
                        if (!TextUtils.isEmpty(((EditText) arrayList.get(i5)).getText())) {
                            sb.append(((EditText) arrayList.get(i5)).getText().toString());
                        }
                    }
                    ParamMap paramMap = new ParamMap();
                    paramMap.put("authCd", sb.toString());
                    // Mode 1 makes the callback parse an SmsAuthJson and close the activity with a
                    // result on status 0.
                    com.bumptech.glide.d_2.q(registerSmsAuthActivity, SmsAuthJson.TYPE, "https://api.store.example/user/smsauth/auth", paramMap, registerSmsAuthActivity, new SmsAuthResponseCallback(registerSmsAuthActivity, 1));
                    return;
                }
                return;
            default:
                if (ViewFinder.isClickAllowed(2000)) {
                    // Visibility 8 is View.GONE and 0 is View.VISIBLE, so this swaps labelE for
                    // labelD while the timer runs.
                    registerSmsAuthActivity.binding.labelE.setVisibility(8);
                    registerSmsAuthActivity.binding.labelD.setVisibility(0);
                    registerSmsAuthActivity.resendTimer.start();
                    AbstractMap eventMap = new ParamMap();
                    eventMap.put("&&events", "event93");
                    AnalyticsTracker.trackAction("SMSResend", eventMap);
                    registerSmsAuthActivity.hideLoadingIndicator();
                    AbstractMap paramMap = new ParamMap();
                    paramMap.put("transitionSource", "1");
                    paramMap.put("telNo", registerSmsAuthActivity.binding.labelB.getText().toString());
                    // Mode 0 routes the reply to the code-request branch of the callback, which is
                    // the same endpoint the send screen uses.
                    com.bumptech.glide.d_2.q(registerSmsAuthActivity, SmsAuthCodeJson.TYPE, "https://api.store.example/user/smsauth/code", paramMap, registerSmsAuthActivity, new SmsAuthResponseCallback(registerSmsAuthActivity, 0));
                    return;
                }
                return;
        }
    }
}
