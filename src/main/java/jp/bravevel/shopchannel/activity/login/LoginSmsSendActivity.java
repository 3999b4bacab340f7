/*
 * Runs the login SMS-send screen. onCreate checks that the send button, the login-info text and
 * the phone-number text exist, then sets the content, locks the drawer, reports the screen to
 * analytics and wires two SmsSendClickListener instances. The number shown comes from the
 * launching intent's userId extra. Results from activities started through resultLauncher go to a
 * ResultListener tagged 22.
 */
package jp.bravevel.shopchannel.activity.login;

import app.common.AnalyticsEvents;
import app.listeners.BaseActivity;
import app.listeners.ResultListener;
import app.login.sms.ParamMap;
import app.login.sms.SmsSendClickListener;
import app.text.span.ViewFinder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.R;

import app.analytics.AnalyticsTracker;

public class LoginSmsSendActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity reaches STARTED; a later call throws IllegalStateException.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ResultListener(this, 22));

    @Override
    public final boolean shouldShowCart() {
        return false;
    }

    @Override
    public final boolean shouldShowMenu() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.login_sms_send_activity, null, false);
        // i holds the ID being looked up, so the throw at the end names the first view that is
        // missing.
        int i = R.id.buttonSendSms;
        View buttonSendSms = (Button) ViewFinder.findChildViewById(R.id.buttonSendSms, root);
        if (buttonSendSms != null) {
            i = R.id.textViewLoginInfo;
            TextView textViewLoginInfo = (TextView) ViewFinder.findChildViewById(R.id.textViewLoginInfo, root);
            if (textViewLoginInfo != null) {
                i = R.id.textViewPhoneNumber;
                TextView textViewPhoneNumber = (TextView) ViewFinder.findChildViewById(R.id.textViewPhoneNumber, root);
                if (textViewPhoneNumber != null) {
                    // The root must be a LinearLayout or the cast throws ClassCastException.
                    setContentView((LinearLayout) root);
                    // After the title is set, the drawer is locked closed (mode 1 is
                    // LOCK_MODE_LOCKED_CLOSED).
                    trackTitleBar(2, getString(R.string.login_sms_send_title));
                    ((DrawerLayout) super.binding.childView).setDrawerLockMode(1);
                    AbstractMap hashMap = new ParamMap();
                    hashMap.put("channel", "ap/SMS_Send/");
                    hashMap.put("prop1", "SMS送信");
                    hashMap.put("prop2", "/SMS_Send/");
                    AnalyticsTracker.trackState("ap/SMS_Send/", hashMap);
                    // 8 is Paint.UNDERLINE_TEXT_FLAG, added to the existing flags.
                    textViewLoginInfo.setPaintFlags(textViewLoginInfo.getPaintFlags() | 8);
                    textViewPhoneNumber.setText(getIntent().getStringExtra("userId"));
                    // Two listener instances, told apart by 0 for the info text and 1 for the send
                    // button.
                    textViewLoginInfo.setOnClickListener(new SmsSendClickListener(this, 0));
                    buttonSendSms.setOnClickListener(new SmsSendClickListener(this, 1));
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sent on every resume, including on return from an activity launched through
        // resultLauncher.
        AnalyticsEvents.trackViewTitle("sms_send", "SMS送信");
    }
}
