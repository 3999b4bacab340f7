/*
 * Login screen that takes a user ID and password and sends them to the server through an
 * asynchronous API task. initViews wires the views and reads the password-save flag from
 * preferences. It clears a stored password that is older than six months or whose saving is off,
 * and only then fills the fields from preferences if an auto-login cookie exists. Two toggle
 * images flip the auto-login and password-save flags that login and the prefill read. Header and
 * link taps open the registration activity for a result, or a web view with a fixed URL.
 */
package jp.bravevel.shopchannel.activity;

import base.ActivityResultHandler;
import app.listeners.BaseActivity;
import base.LoginResponseListener;


import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;

import app.core.AppHelpers;

import androidx.activity.result.ActivityResultLauncher;

import app.common.AnalyticsEvents;

import java.util.Calendar;
import java.util.List;

import okhttp3.Cookie;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.params.ApplicationParams;
import jp.bravevel.shopchannel.params.LoginParams;
import jp.bravevel.shopchannel.utils.AesUtils;
import jp.bravevel.shopchannel.views.common.MaxLengthEditText;

import api.BravevelApiRequest;
import app.network.ApiTask;
import util.AppUtils;

/**
 * ログイン画面
 *
 */
public class K01LoginActivity extends BaseActivity implements View.OnClickListener {
  private static final String URL_INPUT_EXIST_MAIL = "https://www.store.example/sp/LoginPasswordLost.do";
  private static final String URL_AUTO_LOGIN_DETAIL = "https://www.store.example/sp/cmn/e/other/s_M-12_03-AUTOLOGIN-renew";

  /**
   * Written over the stored "password" preference to clear it when it has expired or saving is
   * off.
   */
  private static final String NO_STORED_PASSWORD = "";

  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * 自動ログインON/OFF, 端末にパスワード保存ON/OFF
   */
  public boolean is_auto_login_save = true;
  /**
   * Replaced in initViews by the PRE_PASSWORD_SAVE_STATUS preference, which defaults to true when
   * absent. is_auto_login_save is never read from preferences, so it starts as true on each new
   * instance.
   */
  public boolean is_password_save = true;

  public MaxLengthEditText mEdtTxtUserId;
  public MaxLengthEditText mEdtTxtPassword;

  /**
   * Shared by the header text button and the forgot-ID link to start the registration activity. It
   * is registered as a field initializer because AndroidX requires registerForActivityResult to
   * run before the activity is started.
   */
  public final ActivityResultLauncher<Intent> mRegisterOK = registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          new ActivityResultHandler(this, 10));

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.k01_login_activity);
  }

  @Override
  public final void initViews() {
    super.initViews();
    screenName = "Login";
    defaultPageName = getString(R.string.SITE_CATALYST_K01_01);

    if (header != null) {
      setHeaderButton(66, getString(R.string.A01_02_AuthenticateAlertLoginButton));
      header.setTextButtonText(getString(R.string.K02_01_NavigatorTitle));
    }
    mEdtTxtUserId = (MaxLengthEditText) findViewById(R.id.searchEditTextLoginUserId);
    mEdtTxtPassword = (MaxLengthEditText) findViewById(R.id.k01_login_et_pass);
    // Caps password input at 16 characters.
    mEdtTxtPassword.setMaxLength(16);
    is_password_save = AppHelpers.getBooleanPref(getApplicationContext(), "PRE_PASSWORD_SAVE_STATUS", true);
    //set default;
    findViewById(R.id.k01_btn_auto_login_iv).setSelected(is_auto_login_save);
    findViewById(R.id.k01_btn_save_password_iv).setSelected(is_password_save);

    final TextView mTextForgotPassword = (TextView) findViewById(R.id.k01_login_tv_forgotpass);
    if (mTextForgotPassword != null) {
      mTextForgotPassword.setOnClickListener(this);
    }
    final TextView mTextForgotId = (TextView) findViewById(R.id.k01_login_tv_forgotID);
    if (mTextForgotId != null) {
      mTextForgotId.setOnClickListener(this);
    }
    final Button mBtnLogin = (Button) findViewById(R.id.k01_login_bt_login);
    if (mBtnLogin != null) {
      mBtnLogin.setOnClickListener(this);
    }
    final TextView mTextAutoLoginDetail = (TextView) findViewById(R.id.k01_auto_login_detail);
    if (mTextAutoLoginDetail != null) {
      mTextAutoLoginDetail.setOnClickListener(this);
    }

    final ImageView auto_login = (ImageView) findViewById(R.id.k01_btn_auto_login_iv);
    if (auto_login != null)
      auto_login.setOnClickListener(this);

    final ImageView password_save = (ImageView) findViewById(R.id.k01_btn_save_password_iv);
    if (password_save != null)
      password_save.setOnClickListener(this);
    /* -- If login before, email and password is saved in preference file. -------- */
    long saved_milliSeconds = AppHelpers.getLongPref(getApplicationContext(),
            "PRE_PASSWORD_SAVE_TIME");
    // The cutoff is the current time minus six months, despite the variable's name.
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.MONTH, -6);
    final long six_months_from_now = cal.getTimeInMillis();

    // A password saved seven months ago has a save time earlier than the cutoff, so the comparison
    // holds and the password is cleared. A password saved last week survives unless the save
    // toggle is off.
    if (six_months_from_now >= saved_milliSeconds || !is_password_save) {
      AppHelpers.putStringPref(getApplicationContext(),
              "password", NO_STORED_PASSWORD);
    }

    //check cookie "auto_login_key" is on
    final List<Cookie> cookies = AppUtils.loadCookies(null);
    // Only the first cookie whose name contains AUTO_LOGIN_KEY triggers the prefill. Without such
    // a cookie, both fields stay empty.
    for (Cookie cookie : cookies) {
      if (!TextUtils.isEmpty(cookie.name()) && cookie.name().contains("AUTO_LOGIN_KEY")) {
        String saved_ID = AppHelpers.getStringPref(getApplicationContext(), "email",
                "");
        String saved_PASS = AppHelpers.getStringPref(getApplicationContext(), "password",
                "");

        if (!TextUtils.isEmpty(saved_ID)) {
          // Stored values are encrypted; a value that decrypts to empty is not put in the field.
          saved_ID = AesUtils.decryptSafely(saved_ID);
          if (!TextUtils.isEmpty(saved_ID))
            mEdtTxtUserId.setText(saved_ID);
        }

        // The age check is repeated here, so an expired password is never shown even if it is
        // still stored.
        if (six_months_from_now < saved_milliSeconds && !TextUtils.isEmpty(saved_PASS)) {
          saved_PASS = AesUtils.decryptSafely(saved_PASS);
          if (!TextUtils.isEmpty(saved_PASS))
            mEdtTxtPassword.setText(saved_PASS);
        }
        // Stops after the first matching cookie so the fields are filled at most once.
        break;
      }
    }
    /* ---------------------------------------------------------------------------- */
    onInitialized();
  }

  @Override
  public final void onPause() {
    // Hides the keyboard while the fields still have focus, before the base class pauses.
    hideKeyboard();
    super.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();
    AnalyticsEvents.trackViewTitle(getString(R.string.K0101_view_name),
            getString(R.string.K0101_title));
  }

  @Override
  public final boolean checksForUpdate() {
    return false;
  }

  @Override
  public final boolean hasTabBar() {
    return false;
  }

  @Override
  public final void onTextButtonClicked() {
    // Opens the registration activity by class name and routes its result through mRegisterOK.
    final Intent R_intent = new Intent().setClassName(getApplicationContext(), "jp.bravevel.shopchannel.activity.K02RegisterActivity");
    launchForResult(mRegisterOK, R_intent);
  }

  @Override
  public final void onBackAction() {
    // Returns the launching intent with RESULT_CANCELED so the caller knows no login happened.
    setResult(RESULT_CANCELED, getIntent());
    finish();
  }

  @Override
  public final void onSubmit() {
    // Runs login only when hasInputError reports nothing wrong with the input.
    if (!hasInputError()) {
      login();
    }
  }

  @Override
  public final void onNetworkStateChanged(boolean NO_INTERNET) {
    // When the connection is present, moves focus to the root view before the base class handles
    // the change.
    if (!NO_INTERNET) {
      findViewById(R.id.root_view).requestFocus();
    }
    super.onNetworkStateChanged(NO_INTERNET);
  }

  /**
   * Trims both fields and sends the auto-login choice as "on" or "off", plus the stored "uuid"
   * preference. The trimmed ID and password go to LoginResponseListener, which handles the reply.
   * isRequesting is set and the indicator shown before the task starts.
   */
  public final void login() {
    final String userId = mEdtTxtUserId.getText().toString().trim();
    final String password = mEdtTxtPassword.getText().toString().trim();
    isRequesting = true;
    final String autoLogin = is_auto_login_save ? "on" : "off";
    showIndicator();
    final ApplicationParams p = new LoginParams(userId, password, autoLogin, AppHelpers
            .getStringPref(K01LoginActivity.this, "uuid", ""));
    p.setPushRaw(2);
    BravevelApiRequest r = new BravevelApiRequest(getApplicationContext(), p, 20);
    ApiTask getResponse = new ApiTask(getApplicationContext(), r, new LoginResponseListener(this, userId, password, 0));
    AppUtils.execute(getResponse, new LoginParams[0]);
  }

  /**
   * ログインインターフェース
   */

  @Override
  public void onClick(View v) {
    if (v == null) {
      return;
    }

    // Locks on the tapped view and asks MyApplication.canClick before acting, so a tap is ignored
    // when canClick returns false.
    synchronized (v) {
      if (MyApplication.canClick(v)) {
        final int i_id = v.getId();
        if (i_id == R.id.k01_login_bt_login) {
          // The login button calls login directly, then hides the keyboard.
          login();
          hideKeyboard();
        } else if (i_id == R.id.k01_login_tv_forgotpass) {
          final Intent R_intent = new Intent(this.getApplicationContext(), M01WebViewActivity.class);
          R_intent.putExtra("EX_URL", URL_INPUT_EXIST_MAIL);
          startActivity(R_intent);
        } else if (i_id == R.id.k01_login_tv_forgotID) {
          // The forgot-ID link opens the same registration activity as the header button.
          final Intent R_intent = new Intent().setClassName(this.getApplicationContext(), "jp.bravevel.shopchannel.activity.K02RegisterActivity");
          launchForResult(mRegisterOK, R_intent);
        } else if (i_id == R.id.k01_auto_login_detail) {
          final Intent R_intent = new Intent(this.getApplicationContext(), M01WebViewActivity.class);
          R_intent.putExtra("EX_URL", URL_AUTO_LOGIN_DETAIL);
          startActivity(R_intent);
        } else if (i_id == R.id.k01_btn_auto_login_iv) {
          // Toggles only change the in-memory flag and the image's selected state; they are read
          // at the next login or initViews.
          is_auto_login_save = !is_auto_login_save;
          findViewById(R.id.k01_btn_auto_login_iv).setSelected(is_auto_login_save);
        } else if (i_id == R.id.k01_btn_save_password_iv) {
          is_password_save = !is_password_save;
          findViewById(R.id.k01_btn_save_password_iv).setSelected(is_password_save);
        }
      }
    }
  }

  public final void hideKeyboard() {

    // Hides the keyboard through whichever field has focus, then moves focus to the root so that
    // neither field keeps it.
    if (mEdtTxtUserId.isFocused()) {
      AppUtils.hideKeyboard(mEdtTxtUserId.getWindowToken());
    } else if (mEdtTxtPassword.isFocused()) {
      AppUtils.hideKeyboard(mEdtTxtPassword.getWindowToken());
    }
    findViewById(R.id.root_view).requestFocus();
  }

  @Override
  public final boolean requiresLogin() {
    return false;
  }
}
