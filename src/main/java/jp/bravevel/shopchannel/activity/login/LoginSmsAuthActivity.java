/*
 * Runs the login SMS code entry screen. onCreate looks up every required view, wraps them in an
 * InputRowBinding, reports the screen to analytics, underlines three labels, starts the resend
 * timer and wires six code fields and four click listeners. The six EditTexts are kept in
 * codeFields, and each one gets its own SmsCodeWatcher carrying its list index. dispatchKeyEvent
 * walks that same list to move focus back one field on backspace. handleBack hides the keyboard
 * before finishing.
 */
package jp.bravevel.shopchannel.activity.login;

import app.common.AnalyticsEvents;
import app.listeners.ArgMap;
import app.listeners.BaseActivity;
import app.login.sms.ResendTimer;
import app.login.sms.SmsAuthClickListener;
import app.login.sms.SmsCodeWatcher;
import app.databinding.InputRowBinding;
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
import java.util.Iterator;

import jp.bravevel.shopchannel.R;

import app.analytics.AnalyticsTracker;

import util.AppUtils;

public class LoginSmsAuthActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;
    /**
     * Set in onCreate only after every view lookup succeeds; dispatchKeyEvent reads its row, and
     * the labels and button wired below come from it.
     */
    public InputRowBinding binding;
    /**
     * The six code EditTexts in index order; position i here matches position i in textWatchers
     * and the index passed to that field's SmsCodeWatcher.
     */
    public final ArrayList<EditText> codeFields = new ArrayList<>();
    public final ArrayList<TextWatcher> textWatchers = new ArrayList<>();
    /**
     * Built with this activity and tag 0, where the register screen passes 1; started in onCreate
     * and cancelled in onDestroy, which ties its run to the activity's life.
     */
    public final ResendTimer resendTimer = new ResendTimer(this, 0);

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
        View root = layoutInflater.inflate(R.layout.login_sms_auth_activity, null, false);
        // i always holds the ID of the view about to be looked up, and each lookup sits inside the
        // previous null check. So the first missing view ends the chain, later views are never
        // looked up, and the throw at the end names that view.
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
                                            i = R.id.textViewLoginInfo;
                                            TextView textViewLoginInfo = (TextView) ViewFinder.findChildViewById(R.id.textViewLoginInfo, root);
                                            if (textViewLoginInfo != null) {
                                                i = R.id.textViewPhoneNumber;
                                                TextView textViewPhoneNumber = (TextView) ViewFinder.findChildViewById(R.id.textViewPhoneNumber, root);
                                                if (textViewPhoneNumber != null) {
                                                    i = R.id.textViewResendInterval;
                                                    TextView textViewResendInterval = (TextView) ViewFinder.findChildViewById(R.id.textViewResendInterval, root);
                                                    if (textViewResendInterval != null) {
                                                        i = R.id.textViewResendSms;
                                                        TextView textViewResendSms = (TextView) ViewFinder.findChildViewById(R.id.textViewResendSms, root);
                                                        if (textViewResendSms != null) {
                                                            // The layout's root must be a LinearLayout or this
                                                            // cast throws ClassCastException.
                                                            LinearLayout layout = (LinearLayout) root;
                                                            // Arguments are positional, so the binding's input
                                                            // and label fields map to these views by position;
                                                            // the final 0 differs from the register screen's 1.
                                                            this.binding = new InputRowBinding(layout, buttonAuth,
                                                                    editTextNumberFifth, editTextNumberFirst,
                                                                    editTextNumberFourth, editTextNumberSecond,
                                                                    editTextNumberSixth, editTextNumberThird,
                                                                    linearLayoutAuthCode, textViewAuthInfo,
                                                                    textViewLoginInfo, textViewPhoneNumber,
                                                                    textViewResendInterval, textViewResendSms, 0);
                                                            setContentView(layout);

                                                            // Sets the title from a string resource, then locks
                                                            // the base activity's drawer closed (DrawerLayout
                                                            // mode 1 is LOCK_MODE_LOCKED_CLOSED) so the user
                                                            // can't swipe it open here.
                                                            trackTitleBar(2, getString(R.string.login_sms_auth_title));
                                                            ((DrawerLayout) super.binding.childView).setDrawerLockMode(1);
                                                            // Page-state report sent once per onCreate: the
                                                            // screen path is both the state name and the
                                                            // channel, with prop1 and prop2 as extra properties.
                                                            AbstractMap args = new ArgMap();
                                                            args.put("channel", "ap/SMS_Auth/");
                                                            args.put("prop1", "SMS認証");
                                                            args.put("prop2", "/SMS_Auth/");
                                                            AnalyticsTracker.trackState("ap/SMS_Auth/", args);
                                                            // labelC shows the userId extra from the launching
                                                            // intent; the three labels underlined next are the
                                                            // ones that get click listeners.
                                                            this.binding.labelC.setText(getIntent().getStringExtra("userId"));
                                                            // 8 is Paint.UNDERLINE_TEXT_FLAG; OR-ing it into the
                                                            // current flags adds the underline and leaves the
                                                            // other flags as they were.
                                                            this.binding.labelB.setPaintFlags(this.binding.labelB.getPaintFlags() | 8);
                                                            this.binding.labelA.setPaintFlags(this.binding.labelA.getPaintFlags() | 8);
                                                            this.binding.labelE.setPaintFlags(this.binding.labelE.getPaintFlags() | 8);
                                                            setupLayoutListener();
                                                            this.resendTimer.start();
                                                            // This fixed add order is the order dispatchKeyEvent
                                                            // steps backwards through; reordering it changes
                                                            // both the watcher indices and where backspace moves
                                                            // focus.
                                                            this.codeFields.add(this.binding.inputB);
                                                            this.codeFields.add(this.binding.inputD);
                                                            this.codeFields.add(this.binding.inputF);
                                                            this.codeFields.add(this.binding.inputC);
                                                            this.codeFields.add(this.binding.inputA);
                                                            this.codeFields.add(this.binding.inputE);
                                                            // Each watcher is stored before it is attached, so
                                                            // textWatchers.get(i3) always belongs to
                                                            // codeFields.get(i3); all carry tag 0.
                                                            for (int i3 = 0; i3 < this.codeFields.size(); i3++) {
                                                                this.textWatchers.add(new SmsCodeWatcher(this, i3, 0));
                                                                this.codeFields.get(i3).addTextChangedListener(this.textWatchers.get(i3));
                                                            }
                                                            // Four separate SmsAuthClickListener instances, told
                                                            // apart by 0 to 3; the auth button gets 2.
                                                            this.binding.labelB.setOnClickListener(new SmsAuthClickListener(this, 0));
                                                            this.binding.labelA.setOnClickListener(new SmsAuthClickListener(this, 1));
                                                            this.binding.button.setOnClickListener(new SmsAuthClickListener(this, 2));
                                                            this.binding.labelE.setOnClickListener(new SmsAuthClickListener(this, 3));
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
        // Reached only when a lookup returned null; getResourceName turns the ID in i into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, unlike the trackState call that runs once per onCreate.
        AnalyticsEvents.trackViewTitle("sms_auth", "SMS認証");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.resendTimer.cancel();
    }

    @Override
    public final void handleBack() {
        // Finds the first focused code field, if any, and hides the keyboard with its window
        // token; with no focused field it just finishes.
        Iterator<EditText> iterator = this.codeFields.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            EditText editText = (EditText) iterator.next();
            if (editText.isFocused()) {
                AppUtils.hideKeyboard(editText.getWindowToken());
                break;
            }
        }
        finish();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The normal dispatch runs first; the backspace handling below applies only when nothing
        // consumed the event.
        boolean t = super.dispatchKeyEvent(event);
        // Action 0 is ACTION_DOWN and key code 67 is KEYCODE_DEL, so this reacts once per
        // backspace press and not again on release.
        if (!t && event.getAction() == 0 && event.getKeyCode() == 67) {
            // getFocusedChild gives row's direct child that has or contains focus, which is then
            // compared with the code fields by identity.
            View v = this.binding.row.getFocusedChild();
            if (v != null) {
                // Starts at 1 because the first field has no earlier field to move back to;
                // backspace there is left to the default handling.
                int i2 = 1;
                while (i2 < this.codeFields.size()) {
                    // Skips fields that are not the focused one or that still hold text, so
                    // backspace in a non-empty field just deletes as usual.
                    if (v != this.codeFields.get(i2) || !TextUtils.isEmpty(this.codeFields.get(i2).getText().toString())) {
                        i2 ++;
                    } else {
                        // Example: the fourth field (index 3) is focused and empty, so focus moves
                        // to index 2 and the cursor goes to the end of its text, position 1 if it
                        // holds one digit.
                        this.codeFields.get(i2 - 1).requestFocus();
                        this.codeFields.get(i2 - 1).setSelection(this.codeFields.get(i2 - 1).getText().length());
                        // The same key event is then passed to onKeyDown, and its result is
                        // returned in place of t.
                        return onKeyDown(event.getKeyCode(), event);
                    }
                }
            }
        }

        return t;
    }
}
