/*
 * Handles clicks on the screen where a phone number is typed for SMS registration, with the action
 * chosen at construction. Action 0 opens guide page 67 in M01WebViewActivity. Any other action
 * records the send event and requests a verification code for the typed number. Both run only when
 * ViewFinder.isClickAllowed(2000) returns true.
 */
package app.register;

import app.listeners.ResponseCallback;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.analytics.AnalyticsTracker;

import app.login.sms.ParamMap;

import app.text.span.ViewFinder;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.register.RegisterSmsSendActivity;
import jp.bravevel.shopchannel.models.json.sms.SmsAuthCodeJson;

public final class SmsSendClickListener implements View.OnClickListener {
    public final int action;
    public final RegisterSmsSendActivity activity;

    public SmsSendClickListener(RegisterSmsSendActivity registerSmsSendActivity, int i) {
        this.action = i;
        this.activity = registerSmsSendActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        RegisterSmsSendActivity registerSmsSendActivity = this.activity;
        switch (i) {
            case 0:
                if (ViewFinder.isClickAllowed(2000)) {
                    registerSmsSendActivity.startActivity(new Intent(registerSmsSendActivity, M01WebViewActivity.class).putExtra("EX_URL", "https://www.store.example/sp/cmn/e/guide/67"));
                }
                return;
            default:
                if (ViewFinder.isClickAllowed(2000)) {
                    AbstractMap eventMap = new ParamMap();
                    eventMap.put("&&events", "event91");
                    AnalyticsTracker.trackAction("SMSSend", eventMap);
                    registerSmsSendActivity.hideLoadingIndicator();
                    AbstractMap paramMap = new ParamMap();
                    paramMap.put("transitionSource", "1");
                    // The number is taken as typed, with no trimming or format check before it is
                    // posted.
                    paramMap.put("telNo", ((EditText) registerSmsSendActivity.binding.contentView).getText().toString());
                    // The reply goes to ResponseCallback in mode 5, not to the
                    // SmsAuthResponseCallback used by the verification screen.
                    com.bumptech.glide.d_2.q(registerSmsSendActivity, SmsAuthCodeJson.TYPE, "https://api.store.example/user/smsauth/code", paramMap, registerSmsSendActivity, new ResponseCallback(registerSmsSendActivity, 5));
                    return;
                }
                return;
        }
    }
}
