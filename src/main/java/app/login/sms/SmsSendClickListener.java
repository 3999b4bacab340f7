/*
 * Handles clicks on the SMS send screen. Mode 0 opens a guide page in M01WebViewActivity. Any
 * other mode records the event91 analytics action and passes SmsAuthCodeJson.TYPE with
 * transitionSource "3" to d_2.q, along with the activity and a ResponseCallback in mode 2. Both
 * actions run only when ViewFinder.canClick(2000L) returns true.
 */
package app.login.sms;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker;

import app.listeners.ResponseCallback;

import app.text.span.ViewFinder;

import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.login.LoginSmsSendActivity;
import jp.bravevel.shopchannel.models.json.sms.SmsAuthCodeJson;

/** SMS送信画面のクリックリスナー */
public final class SmsSendClickListener implements View.OnClickListener {

    /**
     * 0 selects the guide page, and every other value selects the code call.
     */
    public final int mode;
    public final LoginSmsSendActivity activity;

    public SmsSendClickListener(LoginSmsSendActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final LoginSmsSendActivity activity = this.activity;
        switch (mode) {
            case 0:
                if (ViewFinder.canClick(2000L)) {
                    activity.startActivity(new Intent(activity, M01WebViewActivity.class)
                            .putExtra("EX_URL", "https://www.retailer.example/sp/cmn/e/guide/67"));
                }
                break;
            default:
                if (ViewFinder.canClick(2000L)) {
                    ParamMap analyticParam = new ParamMap();
                    analyticParam.put("&&events", "event91");
                    AnalyticsTracker.trackAction("SMSSend", analyticParam);

                    activity.hideLoadingIndicator();

                    // This is the same transitionSource as the resend branch on the code entry
                    // screen, but here the callback is ResponseCallback in mode 2, whereas that
                    // branch passes LoginSmsResponseHandler in mode 1.
                    ParamMap requestParam = new ParamMap();
                    requestParam.put("transitionSource", "3");
                    com.bumptech.glide.d_2.q(activity,
                            SmsAuthCodeJson.TYPE,
                            "https://api.retailer.example/user/smsauth/code",
                            requestParam,
                            activity,
                            new ResponseCallback(activity, 2));
                }
        }
    }
}
