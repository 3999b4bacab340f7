/*
 * Shows a read-only confirmation of the member registration values passed in through the launching
 * Intent, and sends the registration update to the server. onCreate inflates the layout, checks
 * each required view and builds binding7, then fills the rows from the registerParams map and from
 * the address, dispFlag, nayoseMessage and message extras. The dispFlag extra decides two things:
 * whether the name-based aggregation area is shown, and whether submitRegistration sends the typed
 * password or null. binding7 is set only in onCreate, so hideKeyboardIfFocused and
 * submitRegistration must run after it. onRetryRequired repeats the submission unless a login is
 * in progress.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;
import app.listeners.InputBackgroundWatcher;
import app.listeners.RegisterConfirmClickListener;
import app.listeners.ResultListener;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;


import app.common.DateUtils;
import app.common.AnalyticsEvents;

import app.core.AppHelpers;

import androidx.activity.result.ActivityResultLauncher;

import app.text.span.ViewFinder;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.params.UpdateRegisterParams;

import api.ShopApiRequest;

import app.network.ApiRequestTask;

import handlers.ResultHandler;

import app.databinding.ScreenBinding;

import util.AppUtils;

/**
 * A confirmation screen that hides both the cart and the top menu, since the two overrides below
 * return false.
 */
public class K0301RegisterConfirmActivity extends BaseActivity {

    /**
     * Index passed to trackTitleBar in onCreate together with the navigator title.
     */
    public static final int initialIndex = 0;

    /**
     * Holds each required view of the layout. It stays null until onCreate finishes the lookup,
     * and the methods below dereference it without a check.
     */
    public ScreenBinding binding7;

    /**
     * Registration values keyed by field name, such as telNo, regAddress, kanjiSei, zip, birthday,
     * gender and regMailMag. onCreate replaces this empty map with the Intent's registerParams
     * extra, which leaves it null when that extra is absent.
     */
    public HashMap registerParams = new HashMap();

    /**
     * Registered in a field initializer so that registration happens before the activity is
     * started, as the Activity Result API requires. Results go to a ResultListener built with this
     * activity and the tag 11.
     */
    public final ActivityResultLauncher<Intent> registerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ResultListener(this, 11));

    @Override
    public final boolean shouldShowCart() {
        return false;
    }

    @Override
    public final boolean hasTopMenu() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultPageName = "MbrInfRegChgConfirm";
        pageCategory = getString(R.string.SITE_CATALYST_K03_01);

        // 必須ビューを順に取得し、欠けていればそのIDで例外を投げる
        View view = getLayoutInflater().inflate(R.layout.k03_01_register_confirm_activity, null, false);
        // missingId always holds the ID being looked up at that moment. When a lookup returns
        // null, the labeled break leaves the block with missingId naming the first missing view.
        int missingId = R.id.k03_01_address;
        boolean bound = false;
        // Each null check breaks out of this block, and only reaching its end sets bound to true.
        findViews:
        {
            TextView addressView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (addressView == null) {
                break findViews;
            }
            missingId = R.id.k03_01_birthday;
            TextView birthdayView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (birthdayView == null) {
                break findViews;
            }
            missingId = R.id.k03_01_btn_back_to_top_first;
            Button backToTopFirstButton = (Button) ViewFinder.findChildViewById(missingId, view);
            if (backToTopFirstButton == null) {
                break findViews;
            }
            missingId = R.id.k03_01_btn_back_to_top_second;
            Button backToTopSecondButton = (Button) ViewFinder.findChildViewById(missingId, view);
            if (backToTopSecondButton == null) {
                break findViews;
            }
            missingId = R.id.k03_01_btn_cancel_first;
            Button cancelFirstButton = (Button) ViewFinder.findChildViewById(missingId, view);
            if (cancelFirstButton == null) {
                break findViews;
            }
            missingId = R.id.k03_01_btn_cancel_second;
            Button cancelSecondButton = (Button) ViewFinder.findChildViewById(missingId, view);
            if (cancelSecondButton == null) {
                break findViews;
            }
            missingId = R.id.k03_01_btn_submit_first;
            Button submitFirstButton = (Button) ViewFinder.findChildViewById(missingId, view);
            if (submitFirstButton == null) {
                break findViews;
            }
            missingId = R.id.k03_01_btn_submit_second;
            Button submitSecondButton = (Button) ViewFinder.findChildViewById(missingId, view);
            if (submitSecondButton == null) {
                break findViews;
            }
            missingId = R.id.k03_01_et_password;
            EditText passwordView = (EditText) ViewFinder.findChildViewById(missingId, view);
            if (passwordView == null) {
                break findViews;
            }
            missingId = R.id.k03_01_gender;
            TextView genderView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (genderView == null) {
                break findViews;
            }
            missingId = R.id.k03_01_login_password_lost;
            TextView passwordLostView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (passwordLostView == null) {
                break findViews;
            }
            missingId = R.id.k03_01_login_password_lost_icon;
            ImageView passwordLostIconView = (ImageView) ViewFinder.findChildViewById(missingId, view);
            if (passwordLostIconView == null) {
                break findViews;
            }
            missingId = R.id.k03_01_mail_address_magazine;
            TextView mailAddressMagazineView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (mailAddressMagazineView == null) {
                break findViews;
            }
            missingId = R.id.k03_01_name;
            TextView nameView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (nameView == null) {
                break findViews;
            }
            missingId = R.id.k03_01_name_based_aggregation_area;
            LinearLayout nameBasedAggregationArea = (LinearLayout) ViewFinder.findChildViewById(missingId, view);
            if (nameBasedAggregationArea == null) {
                break findViews;
            }
            missingId = R.id.k03_01_name_kana;
            TextView nameKanaView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (nameKanaView == null) {
                break findViews;
            }
            missingId = R.id.k03_01_password_error_message;
            TextView passwordErrorMessageView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (passwordErrorMessageView == null) {
                break findViews;
            }
            missingId = R.id.k03_01_password_section;
            LinearLayout passwordSection = (LinearLayout) ViewFinder.findChildViewById(missingId, view);
            if (passwordSection == null) {
                break findViews;
            }
            missingId = R.id.k03_01_password_section_label;
            LinearLayout passwordSectionLabel = (LinearLayout) ViewFinder.findChildViewById(missingId, view);
            if (passwordSectionLabel == null) {
                break findViews;
            }
            missingId = R.id.k03_01_phone;
            TextView phoneView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (phoneView == null) {
                break findViews;
            }
            // The inflated root itself must be a ScrollView. Otherwise this cast throws
            // ClassCastException before the remaining lookups run.
            ScrollView rootView = (ScrollView) view;
            missingId = R.id.k03_01_shop_mag;
            TextView shopMagView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (shopMagView == null) {
                break findViews;
            }
            missingId = R.id.k03_01_shop_ssv;
            TextView shopSsvView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (shopSsvView == null) {
                break findViews;
            }
            missingId = R.id.k03_01_warning_text_first;
            TextView warningTextFirstView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (warningTextFirstView == null) {
                break findViews;
            }
            missingId = R.id.k03_01_warning_text_second;
            TextView warningTextSecondView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (warningTextSecondView == null) {
                break findViews;
            }
            missingId = R.id.k03_01_zipcode;
            TextView zipcodeView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (zipcodeView == null) {
                break findViews;
            }
            missingId = R.id.linearLayoutMailMagazine;
            LinearLayout mailMagazineLayout = (LinearLayout) ViewFinder.findChildViewById(missingId, view);
            if (mailMagazineLayout == null) {
                break findViews;
            }
            missingId = R.id.textViewMailAddress;
            TextView mailAddressView = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (mailAddressView == null) {
                break findViews;
            }
            // Arguments are positional and must follow ScreenBinding's constructor order. rootView
            // is passed both as the first argument and again later in the list.
            binding7 = new ScreenBinding(rootView, addressView, birthdayView, backToTopFirstButton,
                    backToTopSecondButton, cancelFirstButton, cancelSecondButton, submitFirstButton,
                    submitSecondButton, passwordView, genderView, passwordLostView, passwordLostIconView,
                    mailAddressMagazineView, nameView, nameBasedAggregationArea, nameKanaView,
                    passwordErrorMessageView, passwordSection, passwordSectionLabel, phoneView, rootView,
                    shopMagView, shopSsvView, warningTextFirstView, warningTextSecondView, zipcodeView,
                    mailMagazineLayout, mailAddressView);
            // The content view is set only after every lookup has succeeded, so a partly found
            // layout is never shown.
            setContentView(rootView);
            bound = true;
        }
        if (!bound) {
            // getResourceName returns the full package:type/entry name, so the exception message
            // identifies the exact view that was missing.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The EditText held in dividerL is the password field. The same cast is repeated in
        // hideKeyboardIfFocused and submitRegistration.
        EditText passwordEditText = (EditText) binding7.dividerL;

        trackTitleBar(initialIndex, getString(R.string.K03_01_NavigatorTitle));

        titleBarView.setGravityTvTitle(Gravity.CENTER);

        //画面構築
        TextView labelD = binding7.labelD;
        // OR-ing in the underline flag keeps the paint flags already set on the view.
        labelD.setPaintFlags(labelD.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Each of the six clickable views gets its own RegisterConfirmClickListener, built with
        // this activity and a distinct integer tag from 0 to 5.
        RegisterConfirmClickListener passwordLostClickListener = new RegisterConfirmClickListener(this, 0);
        labelD.setOnClickListener(passwordLostClickListener);
        binding7.imageA.setOnClickListener(new RegisterConfirmClickListener(this, 1));

        ((Button)(binding7.dividerJ)).setOnClickListener(new RegisterConfirmClickListener(this, 2));
        ((Button)(binding7.dividerH)).setOnClickListener(new RegisterConfirmClickListener(this, 3));
        ((Button)(binding7.dividerK)).setOnClickListener(new RegisterConfirmClickListener(this, 4));
        ((Button)(binding7.dividerI)).setOnClickListener(new RegisterConfirmClickListener(this, 5));

        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the extra is missing, and that null replaces
            // the empty default map. The null check below then skips all row filling.
            registerParams = (HashMap) intent.getSerializableExtra("registerParams");
        }
        if (this.registerParams != null) {
            // A non-empty telNo takes precedence over regAddress. When both are empty, the row
            // keeps the layout's text.
            if (!TextUtils.isEmpty((CharSequence) (this.registerParams.get("telNo")))) {
                // SMS配信指定の場合は電話番号
                ((TextView)(binding7.dividerF)).setText((CharSequence) this.registerParams.get("telNo"));
            } else if (!TextUtils.isEmpty((CharSequence) (this.registerParams.get("regAddress")))) {
                // メール配信指定の場合はメールアドレス
                ((TextView)(binding7.dividerF)).setText((CharSequence) this.registerParams.get("regAddress"));
            }
            // 氏名
            binding7.labelF.setText(((this.registerParams.get("kanjiSei") != null ? ((String) this.registerParams.get("kanjiSei")) : "") + (this.registerParams.get("kanjiNm") != null ? ((String) this.registerParams.get("kanjiNm")) : "")));
            // カナ氏名
            binding7.labelG.setText(((this.registerParams.get("kanaSei") != null ? ((String) this.registerParams.get("kanaSei")) : "") + (this.registerParams.get("kanaNm") != null ? ((String) this.registerParams.get("kanaNm")) : "")));

            // 郵便番号
            String zip = (String) this.registerParams.get("zip");
            // Only a 7-character zip is shown, split 3 + 4: "1234567" passes "123" and "4567" to
            // the K03_01_ZipFormat string. A null zip or any other length leaves the view
            // unchanged.
            if (zip != null && zip.length() == 7) {
                ((TextView)(binding7.dividerE)).setText(getString(R.string.K03_01_ZipFormat, zip.substring(0, 3), zip.substring(3)));
            }
            // 住所
            if (intent.getStringExtra("address") != null) {
                // The address extra is followed by kanjiHouse and kanjiMansion, and each null part
                // becomes an empty string. Without the address extra, the row stays as laid out.
                binding7.labelA.setText(intent.getStringExtra("address") + (this.registerParams.get("kanjiHouse") != null ? ((String) this.registerParams.get("kanjiHouse")) : "") + (this.registerParams.get("kanjiMansion") != null ? ((String) this.registerParams.get("kanjiMansion")) : ""));
            }
            // 電話番号
            binding7.labelI.setText((CharSequence) this.registerParams.get("telephone"));
            // 生年月日（yyyyMMdd を年月日表記に変換）
            String birthday = (String) this.registerParams.get("birthday");
            // Only an 8-character yyyyMMdd value is formatted; any other length leaves the view
            // untouched.
            if (birthday != null && birthday.length() == 8) {
                TextView birthdayText = binding7.labelB;
                Context applicationContext = getApplicationContext();
                // Stays null when there is no context, when parseCompactDate returns null, or when
                // there are no resources. setText(null) below then clears the view.
                String formattedBirthday = null;
                if (applicationContext != null && !TextUtils.isEmpty(birthday)) {
                    Date date = DateUtils.parseCompactDate(birthday);
                    if (date != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        Resources resources = applicationContext.getResources();
                        if (resources != null) {
                            // Calendar.MONTH is zero-based, hence the + 1. The numbers are not
                            // zero-padded, so "19900305" becomes 1990, 3 and 5 joined by the Year,
                            // Month and Date strings.
                            formattedBirthday = calendar.get(Calendar.YEAR)
                                    + resources.getString(R.string.Year)
                                    + (calendar.get(Calendar.MONTH) + 1)
                                    + resources.getString(R.string.Month)
                                    + calendar.get(Calendar.DATE)
                                    + resources.getString(R.string.Date);
                        }
                    }
                }
                birthdayText.setText(formattedBirthday);
            }
            // 性別
            String gender = (String) this.registerParams.get("gender");
            // TextUtils.equals is null-safe, so a missing gender falls through to the unselected
            // text, like any value other than "1" or "2".
            if (TextUtils.equals(gender, "2")) {
                // 女性
                binding7.labelC.setText(R.string.Female);
            } else if (TextUtils.equals(gender, "1")) {
                // 男性
                binding7.labelC.setText(R.string.Male);
            } else {
                // 未選択
                binding7.labelC.setText(R.string.K03_01_GenderUnSelected);
            }
            // メールアドレス・メールマガジン
            if (!TextUtils.isEmpty((CharSequence) this.registerParams.get("telNo"))) {
                // SMS配信指定の場合は非表示
                binding7.rowD.setVisibility(View.GONE);
            } else {
                // メール配信指定の場合は表示
                binding7.rowD.setVisibility(View.VISIBLE);
                // This branch runs only when telNo is empty, so the row shows regAddress.
                binding7.labelE.setText((CharSequence) this.registerParams.get("regAddress"));
                // regMailMag is checked by substring: "01" decides the first magazine row and "02"
                // the second. So "01,02" marks both as wished, and "02" marks only the second.
                // When it is null, both rows keep the layout's text.
                String mag = (String) this.registerParams.get("regMailMag");
                if (mag != null) {
                    // メルマガ購読
                    ((TextView)(binding7.dividerA)).setText(mag.contains("01") ? R.string.K03_01_MagazineWish : R.string.K03_01_MagazineNonWish);
                    // メルマガ購読
                    ((TextView)(binding7.dividerB)).setText(mag.contains("02") ? R.string.K03_01_MagazineWish : R.string.K03_01_MagazineNonWish);
                }
            }

            // 名寄せエリア
            if (intent.getBooleanExtra("dispFlag", false)) {
                // In the aggregation case, labelH is hidden, both submit buttons get the
                // aggregation label, and the two message views show the nayoseMessage and message
                // extras.
                binding7.rowA.setVisibility(View.VISIBLE);
                binding7.labelH.setVisibility(View.GONE);
                ((Button)(binding7.dividerJ)).setText(R.string.k03_01_submit_button_name_based_aggregation);
                ((Button)(binding7.dividerK)).setText(R.string.k03_01_submit_button_name_based_aggregation);
                // button and dividerG are hidden in both branches.
                binding7.button.setVisibility(View.GONE);
                ((Button)(binding7.dividerG)).setVisibility(View.GONE);
                String nayoseMessage = intent.getStringExtra("nayoseMessage");
                ((TextView)(binding7.dividerC)).setText(nayoseMessage);
                String message = intent.getStringExtra("message");
                ((TextView)(binding7.dividerD)).setText(message);
            } else {
                // Without dispFlag the aggregation area stays hidden, and submitRegistration later
                // sends a null password.
                binding7.rowA.setVisibility(View.GONE);
                binding7.button.setVisibility(View.GONE);
                ((Button)(binding7.dividerG)).setVisibility(View.GONE);
            }
        }
        // Attached in every case, including when registerParams is null, once the screen has been
        // filled.
        passwordEditText.addTextChangedListener(new InputBackgroundWatcher(this, passwordEditText));
    }

    /**
     * Hides the soft keyboard only while the password field has focus, using that field's window
     * token.
     */
    public final void hideKeyboardIfFocused() {
        if (((EditText) binding7.dividerL).isFocused()) {
            AppUtils.hideKeyboard(((EditText) binding7.dividerL).getWindowToken());
        }
    }

    /**
     * Builds an UpdateRegisterParams from the stored uuid preference and, only when dispFlag is
     * set, the typed password. It then hands it to AppUtils.execute inside an ApiRequestTask whose
     * result goes to a ResultHandler tagged 16.
     */
    public final void submitRegistration() {
        String password;
        // onRetryRequired calls this method again, so these resets happen on every attempt.
        hideLoadingIndicator();
        cartEnabled = true;
        UpdateRegisterParams updateRegisterParams = new UpdateRegisterParams();
        // A missing uuid preference sends an empty string rather than null.
        updateRegisterParams.setUuid(AppHelpers.getStringPref(this, "uuid", ""));

        if (getIntent().getBooleanExtra("dispFlag", false)) {
            password = ((EditText) binding7.dividerL).getText().toString();
        } else {
            password = null;
        }
        updateRegisterParams.setPassword(password);
        // The request data travels inside ShopApiRequest; the empty UpdateRegisterParams array
        // only fills the varargs argument.
        AppUtils.execute(new ApiRequestTask(getApplicationContext(), new ShopApiRequest(getApplicationContext(), updateRegisterParams, 18), new ResultHandler(this, 16)), new UpdateRegisterParams[0]);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle(getString(R.string.K0301_view_name), getString(R.string.K0301_title));
    }

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final void onRetryRequired() {
        // The retry is dropped while a login is in progress; otherwise the registration is sent
        // again.
        if (isLoginInProgress()) {
        } else {
            submitRegistration();
        }
    }

}
