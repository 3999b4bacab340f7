/*
 * Runs the new-member registration form. onCreate inflates the layout, looks up its required views
 * and fails with the missing view's resource name; otherwise it builds the binding and wires the
 * click, check, text and spinner listeners. searchAddressByZip reads the zip field. When that zip
 * matches lastZip and addressList is loaded, it rebuilds the spinner from addressList with a
 * prompt first; otherwise it starts a new lookup. submitRegistration (after the agreement check)
 * and onRetryRequired build the same parameter map from the form and pass it, with a
 * MultiResultCallback, to the confirm endpoint call; addressSearchPending decides whether a retry
 * repeats the lookup or that request. The zip-change subscription lives in a CompositeDisposable
 * that onDestroy disposes.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.InputTextWatcher;
import app.listeners.SpinnerItemSelectedListener;
import app.listeners.ParamMap;
import app.listeners.RegisterClickListener;
import app.listeners.RegisterSmsResultCallback;
import app.listeners.ActionClickListener;
import app.listeners.MultiResultCallback;
import app.listeners.RxConsumer;
import app.listeners.BaseActivity;
import app.listeners.CheckChangeHandler;

import okhttp3.OkHttpClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;

import app.common.ImageLoader;
import app.common.AnalyticsEvents;

import com.bumptech.glide.d_2;

import androidx.activity.result.ActivityResultLauncher;

import app.text.span.ViewFinder;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.AddressInfo;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.json.register.MemberRegUpdConfirmJson;
import jp.bravevel.shopchannel.params.AddressInfoParams;

import app.databinding.FormBinding;

import views.ViewInflater;

import api.BravevelApiRequest;

import app.network.ApiTask;

import handlers.ResultHandler;

import util.AppUtils;

/**
 * Activity holding the registration form; nearly every method reads its widgets through views, so
 * none of them may run before onCreate has assigned that binding.
 */
public class K02RegisterActivity extends BaseActivity {
    /**
     * Binding created in onCreate from the inflated layout and null before that; which widget each
     * field such as inputB, labelC or checkB refers to is fixed by the FormBinding constructor
     * argument order used there.
     */
    public FormBinding views;
    /**
     * Address candidates for the current zip; entry i appears at spinner position i + 1 because
     * position 0 holds the prompt text, so request building subtracts one from the selected
     * position.
     */
    public ArrayList<AddressInfo> addressList;

    /**
     * Set true just before an address lookup starts; onRetryRequired checks it before anything
     * else, so while it is true a retry repeats the zip lookup instead of resending the
     * registration form.
     */
    public boolean addressSearchPending = false;
    /**
     * Compared with the trimmed zip field in searchAddressByZip; a match together with a non-null
     * addressList skips the lookup. TextUtils.equals treats null as unequal to any text, so while
     * this is null a search always starts a request.
     */
    public String lastZip;
    /**
     * Stream of zip strings; onCreate subscribes through distinctUntilChanged, so emitting the
     * same seven digits twice in a row reaches RxConsumer only once.
     */
    public final PublishSubject<String> zipChanges = PublishSubject.create();
    /**
     * Owns the zipChanges subscription; disposed in onDestroy so the consumer stops receiving zip
     * values once the activity is gone.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Registered during field initialization because AndroidX requires registerForActivityResult
     * before the activity is started; this and confirmResultLauncher use the same
     * RegisterSmsResultCallback class and differ only by the integer 0 or 1 passed to it.
     */
    public final ActivityResultLauncher<Intent> registerResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RegisterSmsResultCallback(this, 0));

    public final ActivityResultLauncher<Intent> confirmResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RegisterSmsResultCallback(this, 1));


    public static final int MODE_NONE = 0;

    @Override
    public final boolean hasTopMenu() {
        return false;
    }

    @Override
    public final boolean shouldShowCart() {
        return false;
    }

    @Override
    public final void hideCartLayout(boolean z) {
        // When z is false, focus moves to rowD before the base class runs, the same view
        // dismissKeyboard parks focus on, so focus leaves whatever field held it.
        if (!z) {
            this.views.rowD.requestFocus();
        }
        super.hideCartLayout(z);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.defaultPageName = "LoginNewMember";
        this.pageCategory = getString(R.string.SITE_CATALYST_K02_01);
        // Inflated without a parent, so the layout root itself is returned; the binding casts it
        // to ScrollView, which the root must therefore be.
        View inflate = getLayoutInflater().inflate(R.layout.k02_register_activity, null, false);
        // i is updated before each lookup, so when any lookup returns null the nested chain falls
        // through to the throw below with i still holding that view's ID, and the message names
        // the exact missing view.
        int i = R.id.checkBoxPasswordDisplay;
        CheckBox checkBox = (CheckBox) ViewFinder.findChildView(i, inflate);
        if (checkBox != null) {
            i = R.id.editTextMailCfm;
            EditText editText = (EditText) ViewFinder.findChildView(i, inflate);
            if (editText != null) {
                i = R.id.editTextMailReg;
                EditText editText2 = (EditText) ViewFinder.findChildView(i, inflate);
                if (editText2 != null) {
                    i = R.id.editTextPassword;
                    EditText editText3 = (EditText) ViewFinder.findChildView(i, inflate);
                    if (editText3 != null) {
                        i = R.id.k02_01_address_spinner;
                        Spinner spinner = (Spinner) ViewFinder.findChildView(i, inflate);
                        if (spinner != null) {
                            i = R.id.k02_01_address_spinner_button;
                            ImageButton imageButton = (ImageButton) ViewFinder.findChildView(i, inflate);
                            if (imageButton != null) {
                                i = R.id.k02_btn_confirm_register_first;
                                Button button = (Button) ViewFinder.findChildView(i, inflate);
                                if (button != null) {
                                    i = R.id.k02_btn_confirm_register_second;
                                    Button button2 = (Button) ViewFinder.findChildView(i, inflate);
                                    if (button2 != null) {
                                        i = R.id.k02_cb_accept_agreement;
                                        CheckBox checkBox2 = (CheckBox) ViewFinder.findChildView(i, inflate);
                                        if (checkBox2 != null) {
                                            i = R.id.k02_cb_female;
                                            CheckBox checkBox3 = (CheckBox) ViewFinder.findChildView(i, inflate);
                                            if (checkBox3 != null) {
                                                i = R.id.k02_cb_male;
                                                CheckBox checkBox4 = (CheckBox) ViewFinder.findChildView(i, inflate);
                                                if (checkBox4 != null) {
                                                    i = R.id.k02_cb_shop_mag;
                                                    CheckBox checkBox5 = (CheckBox) ViewFinder.findChildView(i, inflate);
                                                    if (checkBox5 != null) {
                                                        i = R.id.k02_cb_ssv_mag;
                                                        CheckBox checkBox6 = (CheckBox) ViewFinder.findChildView(i, inflate);
                                                        if (checkBox6 != null) {
                                                            i = R.id.k02_et_birthday;
                                                            EditText editText4 = (EditText) ViewFinder.findChildView(i, inflate);
                                                            if (editText4 != null) {
                                                                i = R.id.k02_et_kanaNm;
                                                                EditText editText5 = (EditText) ViewFinder.findChildView(i, inflate);
                                                                if (editText5 != null) {
                                                                    i = R.id.k02_et_kanaSei;
                                                                    EditText editText6 = (EditText) ViewFinder.findChildView(i, inflate);
                                                                    if (editText6 != null) {
                                                                        i = R.id.k02_et_kanji_house;
                                                                        EditText editText7 = (EditText) ViewFinder.findChildView(i, inflate);
                                                                        if (editText7 != null) {
                                                                            i = R.id.k02_et_kanji_mansion;
                                                                            EditText editText8 = (EditText) ViewFinder.findChildView(i, inflate);
                                                                            if (editText8 != null) {
                                                                                i = R.id.k02_et_kanjiNm;
                                                                                EditText editText9 = (EditText) ViewFinder.findChildView(i, inflate);
                                                                                if (editText9 != null) {
                                                                                    i = R.id.k02_et_kanjiSei;
                                                                                    EditText editText10 = (EditText) ViewFinder.findChildView(i, inflate);
                                                                                    if (editText10 != null) {
                                                                                        i = R.id.k02_et_phone;
                                                                                        EditText editText11 = (EditText) ViewFinder.findChildView(i, inflate);
                                                                                        if (editText11 != null) {
                                                                                            i = R.id.k02_et_zip;
                                                                                            EditText editText12 = (EditText) ViewFinder.findChildView(i, inflate);
                                                                                            if (editText12 != null) {
                                                                                                i = R.id.linearLayoutInputUserId;
                                                                                                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(i, inflate);
                                                                                                if (linearLayout != null) {
                                                                                                    i = R.id.linearLayoutMailMagazine;
                                                                                                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildView(i, inflate);
                                                                                                    if (linearLayout2 != null) {
                                                                                                        i = R.id.linearLayoutRegisterPhoneNumber;
                                                                                                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildView(i, inflate);
                                                                                                        if (linearLayout3 != null) {
                                                                                                            i = R.id.root_view;
                                                                                                            LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildView(i, inflate);
                                                                                                            if (linearLayout4 != null) {
                                                                                                                i = R.id.textViewCheckConsentReadAgreement;
                                                                                                                TextView textView = (TextView) ViewFinder.findChildView(i, inflate);
                                                                                                                if (textView != null) {
                                                                                                                    i = R.id.textViewDivider;
                                                                                                                    // textViewDivider must exist for the form to load,
                                                                                                                    // yet its reference is not kept in the binding.
                                                                                                                    if ((TextView) ViewFinder.findChildView(i, inflate) != null) {
                                                                                                                        i = R.id.textViewLeadSmsSend;
                                                                                                                        TextView textView3 = (TextView) ViewFinder.findChildView(i, inflate);
                                                                                                                        if (textView3 != null) {
                                                                                                                            i = R.id.textViewLoginPhoneNumber;
                                                                                                                            TextView textView4 = (TextView) ViewFinder.findChildView(i, inflate);
                                                                                                                            if (textView4 != null) {
                                                                                                                                i = R.id.textViewLoginPhoneNumberChange;
                                                                                                                                TextView textView5 = (TextView) ViewFinder.findChildView(i, inflate);
                                                                                                                                if (textView5 != null) {
                                                                                                                                    i = R.id.textViewLoginPhoneNumberDelete;
                                                                                                                                    TextView textView6 = (TextView) ViewFinder.findChildView(i, inflate);
                                                                                                                                    if (textView6 != null) {
                                                                                                                                        // Reached only when every lookup above succeeded;
                                                                                                                                        // the argument order must match the FormBinding
                                                                                                                                        // constructor, because that order decides which
                                                                                                                                        // widget each views field names.
                                                                                                                                        this.views = new FormBinding((ScrollView) inflate, checkBox, editText, editText2, editText3, spinner, imageButton, button, button2, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, editText4, editText5, editText6, editText7, editText8, editText9, editText10, editText11, editText12, linearLayout, linearLayout2, linearLayout3, linearLayout4, textView, textView3, textView4, textView5, textView6);
                                                                                                                                        setContentView(inflate);
                                                                                                                                        // titleBarView may be null, in which case both the
                                                                                                                                        // title tracking and the title text are skipped.
                                                                                                                                        if (this.titleBarView != null) {
                                                                                                                                            // trackTitleBar receives 2 and the navigator title,
                                                                                                                                            // and the same title string becomes the title bar's
                                                                                                                                            // text button label.
                                                                                                                                            trackTitleBar(2, getString(R.string.K02_01_NavigatorTitle));
                                                                                                                                            this.titleBarView.setTextButtonText(getString(R.string.K02_01_NavigatorTitle));
                                                                                                                                        }

                                                                                                                                        // Underline the link-style texts
                                                                                                                                        this.views.labelB.setPaintFlags(this.views.labelB.getPaintFlags() | 8);
                                                                                                                                        this.views.labelD.setPaintFlags(this.views.labelD.getPaintFlags() | 8);
                                                                                                                                        this.views.labelE.setPaintFlags(this.views.labelE.getPaintFlags() | 8);
                                                                                                                                        this.views.labelA.setPaintFlags(this.views.labelA.getPaintFlags() | 8);
                                                                                                                                        // RegisterClickListener instances receive the
                                                                                                                                        // activity and an integer that differs per view: 2
                                                                                                                                        // to 6 for the labels and close button here, 0 and 1
                                                                                                                                        // for buttonA and buttonB below.
                                                                                                                                        this.views.labelB.setOnClickListener(new RegisterClickListener(this, 2));
                                                                                                                                        this.views.labelD.setOnClickListener(new RegisterClickListener(this, 3));
                                                                                                                                        this.views.labelE.setOnClickListener(new RegisterClickListener(this, 4));
                                                                                                                                        // Visible password text input
                                                                                                                                        this.views.inputC.setInputType(145);
                                                                                                                                        this.views.checkA.setOnCheckedChangeListener(new CheckChangeHandler(this, 0));
                                                                                                                                        // The zip field gets two watchers: this one built
                                                                                                                                        // with the activity and 0, and the generic one added
                                                                                                                                        // by watchTextChanges below.
                                                                                                                                        this.views.inputL.addTextChangedListener(new InputTextWatcher(this, 0));
                                                                                                                                        // Zip input is capped at 7 characters; LengthFilter
                                                                                                                                        // keeps only what fits, so pasting 8 digits leaves
                                                                                                                                        // the first 7.
                                                                                                                                        this.views.inputL.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                                                                                                                                        // The spinner starts disabled; the cached branch of
                                                                                                                                        // searchAddressByZip is where this class enables it
                                                                                                                                        // again.
                                                                                                                                        this.views.spinner.setEnabled(false);
                                                                                                                                        this.views.spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, 0));
                                                                                                                                        this.views.closeButton.setOnClickListener(new RegisterClickListener(this, 5));
                                                                                                                                        // Birthday input is capped at 8 characters by the
                                                                                                                                        // same kind of filter.
                                                                                                                                        this.views.inputD.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                                                                                                                                        this.views.checkC.setOnCheckedChangeListener(new CheckChangeHandler(this, 1));
                                                                                                                                        // checkD's checked state alone decides the gender
                                                                                                                                        // value sent with the form.
                                                                                                                                        this.views.checkD.setOnCheckedChangeListener(new CheckChangeHandler(this, 2));
                                                                                                                                        this.views.labelA.setOnClickListener(new RegisterClickListener(this, 6));
                                                                                                                                        this.views.buttonA.setOnClickListener(new RegisterClickListener(this, 0));
                                                                                                                                        this.views.buttonB.setOnClickListener(new RegisterClickListener(this, 1));

                                                                                                                                        // Eleven text fields get the shared watcher built
                                                                                                                                        // with mode 1; the zip field among them also keeps
                                                                                                                                        // the activity-bound watcher added above.
                                                                                                                                        watchTextChanges(this.views.inputB);
                                                                                                                                        watchTextChanges(this.views.inputA);
                                                                                                                                        watchTextChanges(this.views.inputC);
                                                                                                                                        watchTextChanges(this.views.inputJ);
                                                                                                                                        watchTextChanges(this.views.inputI);
                                                                                                                                        watchTextChanges(this.views.inputF);
                                                                                                                                        watchTextChanges(this.views.inputE);
                                                                                                                                        watchTextChanges(this.views.inputL);
                                                                                                                                        watchTextChanges(this.views.inputG);
                                                                                                                                        watchTextChanges(this.views.inputK);
                                                                                                                                        watchTextChanges(this.views.inputD);

                                                                                                                                        Disposable subscribe = this.zipChanges.distinctUntilChanged().subscribe(new RxConsumer(this, 0));
                                                                                                                                        this.disposables.add(subscribe);
                                                                                                                                        // Runs as the final step, after the binding, content
                                                                                                                                        // view and every listener are in place.
                                                                                                                                        setupLayoutListener();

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
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returned null; getResourceName turns the ID left in i into
        // its resource name, so a missing k02_et_zip is reported by that name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
	
	@Override
	public final boolean isNotSearchResultPage() {
		return false;
	}

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing ends the zipChanges subscription; a CompositeDisposable that is already
        // disposed disposes anything added later at once, so late additions cannot outlive the
        // screen.
        this.disposables.dispose();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses; dismissKeyboard also moves focus to rowD.
        dismissKeyboard();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Tracked on every resume, not once per creation, so coming back from another screen
        // records the view again.
        AnalyticsEvents.trackViewTitle(getString(R.string.K0201_view_name), getString(R.string.K0201_title));
    }

    @Override
    public final void onRetryRequired() {
        // Nothing is resent while a login is in progress.
        if (!isLoginInProgress()) {
            // A pending address lookup takes priority: the retry repeats searchAddressByZip and
            // the registration request is not sent.
            if (this.addressSearchPending) {
                searchAddressByZip();
                return;
            }
            // Rebuilds the same map as submitRegistration, but without the agreement check and
            // without dismissing the keyboard, so an unchecked agreement box cannot block a retry.
            ParamMap requestParams = new ParamMap();
            // A non-empty labelC switches to the phone variant: telNo is sent and both mail
            // address fields are left out; otherwise regAddress and regAddressCfm are added when
            // filled.
            if (!TextUtils.isEmpty(this.views.labelC.getText())) {
                requestParams.put("telNo", this.views.labelC.getText().toString());
            } else {
                if (!TextUtils.isEmpty(this.views.inputB.getText())) {
                    ViewInflater.putText(this.views.inputB, requestParams, "regAddress");
                }
                if (!TextUtils.isEmpty(this.views.inputA.getText())) {
                    ViewInflater.putText(this.views.inputA, requestParams, "regAddressCfm");
                }
            }
            // Empty fields are skipped rather than added as empty strings, so the map holds only
            // keys whose fields have text.
            if (!TextUtils.isEmpty(this.views.inputC.getText())) {
                ViewInflater.putText(this.views.inputC, requestParams, "password");
            }
            if (!TextUtils.isEmpty(this.views.inputI.getText())) {
                ViewInflater.putText(this.views.inputI, requestParams, "kanjiNm");
            }
            if (!TextUtils.isEmpty(this.views.inputJ.getText())) {
                ViewInflater.putText(this.views.inputJ, requestParams, "kanjiSei");
            }
            if (!TextUtils.isEmpty(this.views.inputE.getText())) {
                ViewInflater.putText(this.views.inputE, requestParams, "kanaNm");
            }
            if (!TextUtils.isEmpty(this.views.inputF.getText())) {
                ViewInflater.putText(this.views.inputF, requestParams, "kanaSei");
            }
            if (!TextUtils.isEmpty(this.views.inputL.getText())) {
                ViewInflater.putText(this.views.inputL, requestParams, "zip");
            }
            // addressCd is added only for positions 1 to addressList.size(), since position 0 is
            // the prompt. With three addresses, position 2 maps to addressList.get(1); position 0,
            // a null list or a position past the end adds nothing.
            if (!(this.addressList == null || 1 > this.views.spinner.getSelectedItemPosition() || this.views.spinner.getSelectedItemPosition() > this.addressList.size())) {
                requestParams.put("addressCd", this.addressList.get(this.views.spinner.getSelectedItemPosition() - 1).getAdressCode());
            }
            if (!TextUtils.isEmpty(this.views.inputG.getText())) {
                ViewInflater.putText(this.views.inputG, requestParams, "kanjiHouse");
            }
            if (!TextUtils.isEmpty(this.views.inputH.getText())) {
                ViewInflater.putText(this.views.inputH, requestParams, "kanjiMansion");
            }
            if (!TextUtils.isEmpty(this.views.inputK.getText())) {
                ViewInflater.putText(this.views.inputK, requestParams, "telephone");
            }
            if (!TextUtils.isEmpty(this.views.inputD.getText())) {
                ViewInflater.putText(this.views.inputD, requestParams, "birthday");
            }
            // gender is always sent: a checked checkD gives 1 and any other state, including
            // neither box checked, gives 2.
            requestParams.put("gender", this.views.checkD.isChecked() ? "1" : "2");
            // Mail magazine choices apply only in the mail variant. checkE adds 01 and checkF adds
            // 02, joined by a comma: both give 01,02, only checkF gives 02, and neither leaves
            // regMailMag out.
            if (TextUtils.isEmpty(this.views.labelC.getText())) {
                String str = "";
                if (this.views.checkE.isChecked()) {
                    str = str + "01";
                }
                if (this.views.checkF.isChecked()) {
                    if (!TextUtils.isEmpty(str)) {
                        str = str.concat(",02");
                    } else {
                        str = str.concat("02");
                    }
                }
                if (!str.isEmpty()) {
                    requestParams.put("regMailMag", str);
                }
            }
            // updateMode and version are fixed at 1 on every request built here.
            requestParams.put("updateMode", "1");
            requestParams.put("version", "1");
            hideLoadingIndicator();
            OkHttpClient defaultOptions = ImageLoader.client;
            // The same requestParams object is given both as the request argument and to
            // MultiResultCallback, so the callback holds the exact map passed in this call.
            d_2.q(this, MemberRegUpdConfirmJson.TYPE, "https://www.tv-retail.example/sn/MemberRegUpdConfirmAPIConfirm.jsn", requestParams, this, new MultiResultCallback(0, this, requestParams));
        }
    }

    /**
     * Static, so it takes the field itself; the watcher is built from the EditText and mode 1
     * rather than from the activity.
     */
    public static void watchTextChanges(EditText editText) {
        editText.addTextChangedListener(new InputTextWatcher(editText, 1));
    }

    public final void submitRegistration() {
        // The agreement box checkB gates the request: when it is unchecked, an error dialog with
        // an OK button is shown and no map is built.
        if (!this.views.checkB.isChecked()) {
            ResponseError responseError = new ResponseError();
            responseError.setMessage(getString(R.string.K02_01_AgreementErrorMessage));
            // The keyboard is closed on both paths, before the dialog here and before the map is
            // built below.
            dismissKeyboard();
            showErrorDialogAndGetType(responseError, getString(R.string.BUTTON_OK), new ActionClickListener(this, 4), false);
            return;
        }
        dismissKeyboard();
        // Built exactly like onRetryRequired's map; a change to the keys or rules here needs the
        // same change there.
        ParamMap requestParams = new ParamMap();
        if (!TextUtils.isEmpty(this.views.labelC.getText())) {
            requestParams.put("telNo", this.views.labelC.getText().toString());
        } else {
            if (!TextUtils.isEmpty(this.views.inputB.getText())) {
                ViewInflater.putText(this.views.inputB, requestParams, "regAddress");
            }
            if (!TextUtils.isEmpty(this.views.inputA.getText())) {
                ViewInflater.putText(this.views.inputA, requestParams, "regAddressCfm");
            }
        }
        if (!TextUtils.isEmpty(this.views.inputC.getText())) {
            ViewInflater.putText(this.views.inputC, requestParams, "password");
        }
        if (!TextUtils.isEmpty(this.views.inputI.getText())) {
            ViewInflater.putText(this.views.inputI, requestParams, "kanjiNm");
        }
        if (!TextUtils.isEmpty(this.views.inputJ.getText())) {
            ViewInflater.putText(this.views.inputJ, requestParams, "kanjiSei");
        }
        if (!TextUtils.isEmpty(this.views.inputE.getText())) {
            ViewInflater.putText(this.views.inputE, requestParams, "kanaNm");
        }
        if (!TextUtils.isEmpty(this.views.inputF.getText())) {
            ViewInflater.putText(this.views.inputF, requestParams, "kanaSei");
        }
        if (!TextUtils.isEmpty(this.views.inputL.getText())) {
            ViewInflater.putText(this.views.inputL, requestParams, "zip");
        }
        // Spinner position minus one indexes addressList; positions outside 1 to size add no
        // addressCd.
        if (!(this.addressList == null || 1 > this.views.spinner.getSelectedItemPosition() || this.views.spinner.getSelectedItemPosition() > this.addressList.size())) {
            requestParams.put("addressCd", this.addressList.get(this.views.spinner.getSelectedItemPosition() - 1).getAdressCode());
        }
        if (!TextUtils.isEmpty(this.views.inputG.getText())) {
            ViewInflater.putText(this.views.inputG, requestParams, "kanjiHouse");
        }
        if (!TextUtils.isEmpty(this.views.inputH.getText())) {
            ViewInflater.putText(this.views.inputH, requestParams, "kanjiMansion");
        }
        if (!TextUtils.isEmpty(this.views.inputK.getText())) {
            ViewInflater.putText(this.views.inputK, requestParams, "telephone");
        }
        if (!TextUtils.isEmpty(this.views.inputD.getText())) {
            ViewInflater.putText(this.views.inputD, requestParams, "birthday");
        }
        requestParams.put("gender", this.views.checkD.isChecked() ? "1" : "2");
        // regMailMag is built only when labelC is empty, the same rule as in onRetryRequired.
        if (TextUtils.isEmpty(this.views.labelC.getText())) {
            String str = "";
            if (this.views.checkE.isChecked()) {
                str = str + "01";
            }
            if (this.views.checkF.isChecked()) {
                if (!TextUtils.isEmpty(str)) {
                    str = str.concat(",02");
                } else {
                    str = str.concat("02");
                }
            }
            if (!str.isEmpty()) {
                requestParams.put("regMailMag", str);
            }
        }
        requestParams.put("updateMode", "1");
        requestParams.put("version", "1");
        hideLoadingIndicator();
        OkHttpClient defaultOptions = ImageLoader.client;
        // MultiResultCallback is built with 0, the activity and this map, the same arguments
        // onRetryRequired uses.
        d_2.q(this, MemberRegUpdConfirmJson.TYPE, "https://www.tv-retail.example/sn/MemberRegUpdConfirmAPIConfirm.jsn", requestParams, this, new MultiResultCallback(0, this, requestParams));
    }

    public final void dismissKeyboard() {
        // Fields are checked in a fixed order and the keyboard is hidden through the window token
        // of the first focused one; since only one view holds focus at a time, at most one hide
        // call runs.
        if (this.views.inputB.isFocused()) {
            AppUtils.hideKeyboard(this.views.inputB.getWindowToken());
        } else if (this.views.inputA.isFocused()) {
            AppUtils.hideKeyboard(this.views.inputA.getWindowToken());
        } else if (this.views.inputC.isFocused()) {
            AppUtils.hideKeyboard(this.views.inputC.getWindowToken());
        } else if (this.views.inputJ.isFocused()) {
            AppUtils.hideKeyboard(this.views.inputJ.getWindowToken());
        } else if (this.views.inputI.isFocused()) {
            AppUtils.hideKeyboard(this.views.inputI.getWindowToken());
        } else if (this.views.inputF.isFocused()) {
            AppUtils.hideKeyboard(this.views.inputF.getWindowToken());
        } else if (this.views.inputE.isFocused()) {
            AppUtils.hideKeyboard(this.views.inputE.getWindowToken());
        } else if (this.views.inputL.isFocused()) {
            AppUtils.hideKeyboard(this.views.inputL.getWindowToken());
        } else if (this.views.inputG.isFocused()) {
            AppUtils.hideKeyboard(this.views.inputG.getWindowToken());
        } else if (this.views.inputH.isFocused()) {
            AppUtils.hideKeyboard(this.views.inputH.getWindowToken());
        } else if (this.views.inputK.isFocused()) {
            AppUtils.hideKeyboard(this.views.inputK.getWindowToken());
        } else if (this.views.inputD.isFocused()) {
            AppUtils.hideKeyboard(this.views.inputD.getWindowToken());
        }
        // Focus moves to rowD whether or not a field was focused, so no input keeps focus after
        // this call.
        this.views.rowD.requestFocus();
    }

    public final void setAddressItems(String[] strArr) {
        // Replaces the spinner's adapter on each call; the closed spinner uses one layout and the
        // open drop-down list another.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.k02_register_address_dropdown, strArr);
        arrayAdapter.setDropDownViewResource(R.layout.k02_register_address_dropdown_item);
        this.views.spinner.setAdapter(arrayAdapter);
    }

    public final void populateAddressDropdown() {
        // A null or empty list leaves the spinner untouched, so it keeps its previous adapter,
        // such as the single searching entry.
        if (this.addressList != null && this.addressList.size() != 0) {
            String string = getString(R.string.k02_01_address_default_value);
            // One slot more than the list: with two addresses the array is prompt, first address,
            // second address, which is the offset request building undoes by subtracting one.
            String[] strArr = new String[(this.addressList.size() + 1)];
            strArr[0] = string;
			
            for (int i = 0; i < this.addressList.size(); i++) {
                strArr[i + 1] = this.addressList.get(i).getAdressInfo();
            }
			
            setAddressItems(strArr);
        }
    }

    public final void searchAddressByZip() {
        // Cache hit: a trimmed zip equal to lastZip with a loaded list rebuilds the dropdown from
        // addressList and enables the spinner without a new request; thanks to trim, a field
        // holding a leading space before the digits still matches.
        if (TextUtils.equals(this.lastZip, this.views.inputL.getText().toString().trim()) && this.addressList != null) {
            populateAddressDropdown();
            this.views.spinner.setEnabled(true);
            return;
        }
        // On a miss the spinner shows a single searching entry and is disabled, so no address from
        // the previous zip can be picked while the lookup runs.
        setAddressItems(new String[]{getString(R.string.k02_01_address_searching)});
        this.views.spinner.setEnabled(false);
        AddressInfoParams params = new AddressInfoParams();
        params.setZip(this.views.inputL.getText().toString().trim());
        // Set before the task starts, so a retry requested while this lookup is outstanding
        // repeats the lookup.
        this.addressSearchPending = true;
        // AppUtils.execute receives an empty AddressInfoParams array, so the zip reaches the task
        // only through the request object built from params; ResultHandler is built with the
        // activity and 15.
        AppUtils.execute(new ApiTask(getApplicationContext(), new BravevelApiRequest(getApplicationContext(), params, 0), new ResultHandler(this, 15)), new AddressInfoParams[0]);
    }
}
