/*
 * Runs the registration SMS code entry screen. onCreate looks up every required view, wraps them
 * in an InputRowBinding tagged 1, reports the screen to analytics and underlines three labels. It
 * then starts the resend timer and attaches one SmsCodeWatcher per code field plus four
 * RegisterSmsAuthClickListener instances. codeFields fixes the order of the six fields, and
 * dispatchKeyEvent uses that order to move focus back on backspace. handleBack hides the keyboard
 * for a focused field before finishing.
 */
package jp.bravevel.shopchannel.activity.register;

import app.common.AnalyticsEvents;
import app.databinding.InputRowBinding;
import app.listeners.BaseActivity;
import app.login.sms.ParamMap;
import app.login.sms.ResendTimer;
import app.login.sms.SmsCodeWatcher;
import app.register.RegisterSmsAuthClickListener;
import app.text.span.ViewFinder;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.AbstractMap;
import java.util.ArrayList;

import jp.bravevel.shopchannel.R;

import app.analytics.AnalyticsTracker;

import util.AppUtils;

public class RegisterSmsAuthActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;
    /**
     * Filled in onCreate once every lookup succeeds; dispatchKeyEvent and the listeners wired
     * below use its views.
     */
    public InputRowBinding binding;
    /**
     * The six code fields in index order; index i here, in textWatchers and in the matching
     * SmsCodeWatcher all refer to the same field.
     */
    public final ArrayList<EditText> codeFields = new ArrayList<>();
    public final ArrayList<TextWatcher> textWatchers = new ArrayList<>();
    /**
     * Tag 1 here versus 0 on the login screen; started in onCreate, cancelled in onDestroy.
     */
    public final ResendTimer resendTimer = new ResendTimer(this, 1);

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
        LayoutInflater layoutInflater = getLayoutInflater();
        View root = layoutInflater.inflate(R.layout.register_sms_auth_activity, null, false);
        // i is reassigned before each lookup, so if any lookup returns null, control falls out of
        // the nesting to the throw with i naming that view. Later views are not looked up.
        int i = R.id.buttonAuth;
        Button buttonAuth = (Button) ViewFinder.findChildViewById(R.id.buttonAuth, root);
        if (buttonAuth != null) {
            i = R.id.editTextNumberFifth;
            EditText editTextNumberFifth = (EditText) ViewFinder.findChildViewById(R.id.editTextNumberFifth, root);
            if (editTextNumberFifth != null) {
                i = R.id.editTextNumberFirst;
                EditText editTextNumberFirst = (EditText) ViewFinder.findChildViewById(R.id.editTextNumberFirst, root);
                if (editTextNumberFirst != null) {
                    i = R.id.editTextNumberFourth;
                    EditText editTextNumberFourth = (EditText) ViewFinder.findChildViewById(R.id.editTextNumberFourth, root);
                    if (editTextNumberFourth != null) {
                        i = R.id.editTextNumberSecond;
                        EditText editTextNumberSecond = (EditText) ViewFinder.findChildViewById(R.id.editTextNumberSecond, root);
                        if (editTextNumberSecond != null) {
                            i = R.id.editTextNumberSixth;
                            EditText editTextNumberSixth = (EditText) ViewFinder.findChildViewById(R.id.editTextNumberSixth, root);
                            if (editTextNumberSixth != null) {
                                i = R.id.editTextNumberThird;
                                EditText editTextNumberThird = (EditText) ViewFinder.findChildViewById(R.id.editTextNumberThird, root);
                                if (editTextNumberThird != null) {
                                    i = R.id.linearLayoutAuthCode;
                                    LinearLayout linearLayoutAuthCode = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutAuthCode, root);
                                    if (linearLayoutAuthCode != null) {
                                        i = R.id.textViewAuthInfo;
                                        TextView textViewAuthInfo = (TextView) ViewFinder.findChildViewById(R.id.textViewAuthInfo, root);
                                        if (textViewAuthInfo != null) {
                                            i = R.id.textViewPhoneNumber;
                                            TextView textViewPhoneNumber = (TextView) ViewFinder.findChildViewById(R.id.textViewPhoneNumber, root);
                                            if (textViewPhoneNumber != null) {
                                                i = R.id.textViewRegisterInfo;
                                                TextView textViewRegisterInfo = (TextView) ViewFinder.findChildViewById(R.id.textViewRegisterInfo, root);
                                                if (textViewRegisterInfo != null) {
                                                    i = R.id.textViewResendInterval;
                                                    TextView textViewResendInterval = (TextView) ViewFinder.findChildViewById(R.id.textViewResendInterval, root);
                                                    if (textViewResendInterval != null) {
                                                        i = R.id.textViewResendSms;
                                                        TextView textViewResendSms = (TextView) ViewFinder.findChildViewById(R.id.textViewResendSms, root);
                                                        if (textViewResendSms != null) {
                                                            // A root that is not a LinearLayout makes this cast
                                                            // throw ClassCastException.
                                                            LinearLayout layout = (LinearLayout) root;
                                                            // Positional arguments: here the phone-number and
                                                            // register-info views take the two slots the login
                                                            // screen fills with login-info and phone-number, so
                                                            // labelB and labelC swap roles between the two
                                                            // screens.
                                                            this.binding = new InputRowBinding(layout, buttonAuth,
                                                                    editTextNumberFifth, editTextNumberFirst,
                                                                    editTextNumberFourth, editTextNumberSecond,
                                                                    editTextNumberSixth, editTextNumberThird,
                                                                    linearLayoutAuthCode, textViewAuthInfo,
                                                                    textViewPhoneNumber, textViewRegisterInfo,
                                                                    textViewResendInterval, textViewResendSms, 1);
                                                            setContentView(layout);
                                                            // The drawer is then locked closed (mode 1 is
                                                            // LOCK_MODE_LOCKED_CLOSED), so it can't be swiped
                                                            // open on this screen.
                                                            trackTitleBar(2, getString(R.string.register_sms_auth_title));
                                                            ((DrawerLayout) super.binding.childView).setDrawerLockMode(1);

                                                            // Same page-state path and props as the login auth
                                                            // screen, sent once per onCreate.
                                                            AbstractMap map = new ParamMap();
                                                            map.put("channel", "ap/SMS_Auth/");
                                                            map.put("prop1", "SMS認証");
                                                            map.put("prop2", "/SMS_Auth/");
                                                            AnalyticsTracker.trackState("ap/SMS_Auth/", map);

                                                            // labelB shows the phoneNumber extra; labelC, labelA
                                                            // and labelE are underlined with flag 8
                                                            // (Paint.UNDERLINE_TEXT_FLAG), which is OR-ed in, so
                                                            // the other flags stay set.
                                                            this.binding.labelB.setText(getIntent().getStringExtra("phoneNumber"));
                                                            this.binding.labelC.setPaintFlags(this.binding.labelC.getPaintFlags() | 8);
                                                            this.binding.labelA.setPaintFlags(this.binding.labelA.getPaintFlags() | 8);
                                                            this.binding.labelE.setPaintFlags(this.binding.labelE.getPaintFlags() | 8);

                                                            setupLayoutListener();
                                                            this.resendTimer.start();

                                                            // The add order sets each field's index and is the
                                                            // order backspace steps backwards through.
                                                            this.codeFields.add(this.binding.inputB);
                                                            this.codeFields.add(this.binding.inputD);
                                                            this.codeFields.add(this.binding.inputF);
                                                            this.codeFields.add(this.binding.inputC);
                                                            this.codeFields.add(this.binding.inputA);
                                                            this.codeFields.add(this.binding.inputE);

                                                            // Storing the watcher before attaching it keeps
                                                            // textWatchers and codeFields aligned by index;
                                                            // every watcher carries tag 1.
                                                            for (int i2 = 0; i2 < this.codeFields.size(); i2++) {
                                                                this.textWatchers.add(new SmsCodeWatcher(this, i2, 1));
                                                                this.codeFields.get(i2).addTextChangedListener(this.textWatchers.get(i2));
                                                            }

                                                            // Listener numbers 0 to 3 distinguish the four
                                                            // instances; the auth button gets 2.
                                                            this.binding.labelC.setOnClickListener(new RegisterSmsAuthClickListener(this, 0));
                                                            this.binding.labelA.setOnClickListener(new RegisterSmsAuthClickListener(this, 1));
                                                            this.binding.button.setOnClickListener(new RegisterSmsAuthClickListener(this, 2));
                                                            this.binding.labelE.setOnClickListener(new RegisterSmsAuthClickListener(this, 3));
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup failed; the message uses the resource name of the ID left in
        // i.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle("sms_auth", "SMS認証");

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the timer started in onCreate.
        this.resendTimer.cancel();
    }

    @Override
    public final void handleBack() {
        // Hides the keyboard for the first focused code field, if any; finish() runs in both
        // cases.
        for (EditText v : this.codeFields) {
            if (v.isFocused()) {
                AppUtils.hideKeyboard(v.getWindowToken());
                break;
            }
        }
        finish();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Super handles the event first; the code below only acts on an unconsumed event.
        boolean t = super.dispatchKeyEvent(event);
        // 0 is ACTION_DOWN and 67 is KEYCODE_DEL, so only the press of a backspace is handled.
        if (!t && event.getAction() == 0 && event.getKeyCode() == 67) {
            // The direct child of row that has or contains focus, compared with the fields by
            // identity.
            View v = this.binding.row.getFocusedChild();
            if (v != null) {
                // Index 0 is skipped since there is no earlier field; backspace in the first field
                // gets default handling.
                int i2 = 1;
                while (i2 < this.codeFields.size()) {
                    // TextUtils.isEmpty is given the CharSequence directly, which is true for null
                    // or zero length; a field that still has text just deletes normally.
                    if (v != this.codeFields.get(i2) || !TextUtils.isEmpty(this.codeFields.get(i2).getText())) {
                        i2 ++;
                    } else {
                        // For example, an empty focused field at index 5 sends focus to index 4,
                        // with the cursor placed after that field's text.
                        this.codeFields.get(i2 - 1).requestFocus();
                        this.codeFields.get(i2 - 1).setSelection(this.codeFields.get(i2 - 1).getText().length());
                        // The event is forwarded to onKeyDown and that result is returned.
                        return onKeyDown(event.getKeyCode(), event);
                    }
                }
            }
        }
        return t;
    }
}
