/*
 * Runs the registration SMS-send screen. onCreate checks for the send button, a phone EditText and
 * the register-info text and keeps them in an ActivityState tagged 26. It then locks the drawer,
 * reports the screen to analytics and wires an underline, two SmsSendClickListener instances and
 * an InputTextWatcher tagged 2. handleBack reads the same binding to hide the keyboard. Results
 * from activities launched through resultLauncher go to a ResultListener tagged 24.
 */
package jp.bravevel.shopchannel.activity.register;

import app.common.AnalyticsEvents;
import app.listeners.BaseActivity;
import app.listeners.InputTextWatcher;
import app.listeners.ResultListener;
import app.login.sms.ParamMap;
import app.register.SmsSendClickListener;
import app.text.span.ViewFinder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import binding.ActivityState;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.R;

import app.analytics.AnalyticsTracker;

import util.AppUtils;

public class RegisterSmsSendActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;
    /**
     * Set in onCreate; handleBack casts its contentView back to EditText, so it must be set before
     * back handling.
     */
    public ActivityState binding;
    /**
     * Registered at field initialization, since AndroidX rejects registerForActivityResult once
     * the activity is STARTED.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ResultListener(this, 24));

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
        View root = getLayoutInflater().inflate(R.layout.register_sms_send_activity, null, false);
        // Holds the ID of the view being looked up, so the throw can name the first missing one.
        int i = R.id.buttonSendSms;
        Button buttonSendSms = (Button) ViewFinder.findChildViewById(R.id.buttonSendSms, root);
        if (buttonSendSms != null) {
            i = R.id.editTextPhoneNumber;
            EditText editTextPhoneNumber = (EditText) ViewFinder.findChildViewById(R.id.editTextPhoneNumber, root);
            if (editTextPhoneNumber != null) {
                i = R.id.textViewRegisterInfo;
                TextView textViewRegisterInfo = (TextView) ViewFinder.findChildViewById(R.id.textViewRegisterInfo, root);
                if (textViewRegisterInfo != null) {
                    LinearLayout layout = (LinearLayout) root;
                    // The layout root must be a LinearLayout. The wrapped views are cast back
                    // below as indicator (TextView), contentView (EditText) and container (Button).
                    this.binding = new ActivityState(layout,
                            buttonSendSms, editTextPhoneNumber, textViewRegisterInfo, 26);
                    setContentView(layout);
                    // After the title is set, the drawer is locked closed (mode 1 is
                    // LOCK_MODE_LOCKED_CLOSED).
                    trackTitleBar(2, getString(R.string.register_sms_send_title));
                    ((DrawerLayout) super.binding.childView).setDrawerLockMode(1);
                    // Same state path and props as the login send screen.
                    AbstractMap hashMap = new ParamMap();
                    hashMap.put("channel", "ap/SMS_Send/");
                    hashMap.put("prop1", "SMS送信");
                    hashMap.put("prop2", "/SMS_Send/");
                    // After this report, the indicator is underlined (flag 8) and given
                    // SmsSendClickListener 0, the phone field gets an InputTextWatcher tagged 2,
                    // and the button gets SmsSendClickListener 1; each cast matches the view
                    // passed into ActivityState.
                    AnalyticsTracker.trackState("ap/SMS_Send/", hashMap);
                    ((TextView) this.binding.indicator).setPaintFlags(((TextView) this.binding.indicator).getPaintFlags() | 8);
                    ((TextView) this.binding.indicator).setOnClickListener(new SmsSendClickListener(this, 0));
                    ((EditText) this.binding.contentView).addTextChangedListener(new InputTextWatcher(this, 2));
                    ((Button) this.binding.container).setOnClickListener(new SmsSendClickListener(this, 1));
                    return;
                }
            }
        }
        // Reached only if a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reported on each resume, not just on creation.
        AnalyticsEvents.trackViewTitle("sms_send", "SMS送信");
    }

    @Override
    public final void handleBack() {
        // Hides the keyboard only when the phone field has focus; the activity finishes either
        // way.
        if (((EditText) this.binding.contentView).isFocused()) {
            AppUtils.hideKeyboard(((EditText) this.binding.contentView).getWindowToken());
        }
        finish();
    }
}
