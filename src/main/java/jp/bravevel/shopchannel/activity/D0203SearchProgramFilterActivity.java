/*
 * Lets the user narrow a program search by keyword, broadcast date, category, cast or guest. Each
 * chosen filter goes into a RootItem, and openProgramList or openProgramListByName starts
 * D05ProgramListActivity with a search type and that item, then finishes this screen.
 * loadProgramSearch and loadCastSearch start the category and cast requests and record the request
 * in searchMode, so onRetryRequired can repeat the last one. A guest picked in another activity
 * comes back through resultLauncher into pendingFilter, and onResume consumes it. Page states and
 * titles are reported to analytics on create, on resume, on keyword search and in setFilterType.
 */
package jp.bravevel.shopchannel.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.analytics.AnalyticsTracker;

import api.BaseResponseParser;
import api.CategoryRequest;
import api.BravevelApiRequest;

import app.common.AnalyticsEvents;
import app.common.DateUtils;
import app.listeners.BaseActivity;
import app.listeners.ParamMap;
import app.listeners.SearchFilterCallback;
import app.listeners.SearchFilterClickListener;
import app.network.ApiTask;
import app.ui2.KeyWordListener;


import java.util.ArrayList;
import java.util.Calendar;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.params.ApplicationParams;
import jp.bravevel.shopchannel.views.EditKeyWordLayout;

import util.AppUtils;

public class D0203SearchProgramFilterActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, KeyWordListener {
    public static final int DEFAULT_STATE = 0;
    public ArrayList categoryList;
    public ArrayList castList;
    public EditKeyWordLayout keywordLayout;
    public DatePickerDialog datePickerDialog = null;
    public AlertDialog errorDialog;
    public AlertDialog infoDialog;
    public int lastRequestType = -1;
    public int searchMode = 0;
    /**
     * Holds the guest result until onResume, because an activity result arrives before the
     * activity resumes; it is cleared once it has been used.
     */
    public RootItem pendingFilter = null;
    /**
     * Registered as a field initializer, so the launcher exists before the activity is started, as
     * the Activity Result API requires.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // The guest picked in D0603 opens the list on the next resume.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            pendingFilter = (RootItem) result.getData().getSerializableExtra("EX_SELECTED_GUEST");
        }
    });

    @Override 
    public final void onCollapse() {
    }

    @Override
    public final void onDestroyCleanup() {
        // Drops the references so the dialog and the loaded lists can be collected once the screen
        // goes away.
        this.datePickerDialog = null;
        this.categoryList = null;
        this.castList = null;
    }

    @Override 
    public final void onMenuPreOpen() {
        EditKeyWordLayout editKeyWordLayout = this.keywordLayout;
        if (editKeyWordLayout != null) {
            editKeyWordLayout.collapse();
        }
    }

    @Override 
    public final void onReset() {
        EditKeyWordLayout editKeyWordLayout = this.keywordLayout;
        if (editKeyWordLayout != null) {
            editKeyWordLayout.setText("");
        }
    }

    @Override
    public final void hideCartLayout(boolean ignored) {
        // With false, the keyword field takes focus before the base class runs; with true, the
        // keyword-search page state is tracked after it.
        if (!ignored) {
            View view = this.keywordLayout;
            if (view != null) {
                view.requestFocus();
            }
        }
        super.hideCartLayout(ignored);
        if (ignored) {
            ParamMap params = new ParamMap();
            params.put("channel", "ap/ProgramProdShow_KeyWord/");
            params.put("prop1", "番組表-キーワード検索");
            params.put("prop2", "/ProgramProdShow_KeyWord/");
            AnalyticsTracker.trackState("ap/ProgramProdShow_KeyWord/", params);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d0203_search_program_filter_activity);
        // prop52 is an optional extra from the caller and is added to the page state only when it
        // is non-empty.
        String keyword = getIntent().getStringExtra("prop52");
        ParamMap params = new ParamMap();
        params.put("channel", "ap/ProgramProdSearchShow/");
        params.put("prop1", "番組表 詳細検索");
        params.put("prop2", "/ProgramProdSearchShow/");
        if (!TextUtils.isEmpty(keyword)) {
            params.put("prop52", keyword);
        }
        AnalyticsTracker.trackState("ap/ProgramProdSearchShow/", params);
        // A launch from a notification starts the login flow at once.
        if (getIntent().getBooleanExtra("EX_IS_FROM_NOTIFICATION", false)) {
            performLogin();
        }
    }

    @Override 
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override 
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // DatePicker months are zero-based, as Calendar.set expects, so the month needs no
        // adjustment; only the formatted date string is used afterwards.
        calendar.set(year, month, day);
        String selectedDate = DateUtils.toDateString(calendar.getTime());
        RootItem filter = new RootItem();
        filter.setName(selectedDate);
        // Search type 0 with the date string as the filter name; this also finishes the screen.
        openProgramList(DEFAULT_STATE, filter);
    }

    @Override // app.listeners.BaseActivity
    public final void onDialogCancel() {
        dismissDialog();
        DatePickerDialog datePickerDialog = this.datePickerDialog;
        // Each dialog may never have been created, so both null and isShowing are checked before
        // it is dismissed.
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            this.datePickerDialog.dismiss();
        }
        AlertDialog alertDialog = this.errorDialog;
        if (alertDialog != null && alertDialog.isShowing()) {
            this.errorDialog.dismiss();
        }
        AlertDialog alertDialog2 = this.infoDialog;
        if (alertDialog2 != null && alertDialog2.isShowing()) {
            this.infoDialog.dismiss();
        }
    }

    @Override 
    public final void onOpen() {
        // Shows an alert with only an OK button, built from the D02 keyword max-length strings;
        // the remaining arguments are null and false.
        showAlertDialog(getString(R.string.D02_input_keyword_max_lenght_title), getString(R.string.D02_input_keyword_max_lenght_message), getString(R.string.BUTTON_OK), null, null, null, false);
    }

    @Override 
    public final void onPause() {
        // Hides the soft keyboard with the search field's window token before pausing; this is
        // skipped if the layout or its field does not exist yet.
        EditKeyWordLayout editKeyWordLayout = this.keywordLayout;
        if (editKeyWordLayout != null) {
            View searchEditText = editKeyWordLayout.searchEditText;
            if (searchEditText != null) {
                AppUtils.hideKeyboard(searchEditText.getWindowToken());
            }
        }
        super.onPause();
    }

    @Override 
    public final void onRetryRequired() {
        // Repeats the last list load: searchMode 1 reruns the category request and 2 reruns the
        // cast request. With 0 nothing has been loaded, so nothing is retried, and nothing runs
        // while a login is in progress.
        if (!isLoginInProgress()) {
            int i = this.searchMode;
            if (i == 1) {
                loadProgramSearch();
            } else if (i == 2) {
                loadCastSearch();
            }
        }
    }

    @Override 
    public final void onResume() {
        super.onResume();
        AnalyticsEvents.trackViewTitle(getString(R.string.D0203_view_name), getString(R.string.D0203_title));
        // The hide is scheduled only on a normal resume with the menu closed; returning with an
        // activity result skips it.
        if (!this.resumingFromResult && this.keywordLayout != null && !isMenuOpen()) {
            this.keywordLayout.scheduleCancelHide();
        }
        // Opens the list with search type 4 for the chosen guest, then clears the field so a later
        // resume does not open it again.
        RootItem rootItem = this.pendingFilter;
        if (rootItem != null) {
            openProgramList(4, rootItem);
            this.pendingFilter = null;
        }
    }

    @Override 
    public final void onSubmit(String keyword) {
        openProgramListByName(keyword);
    }

    @Override 
    public final void onSuggest(String keyword) {
    }

    @Override 
    public final void onTextChanged(String text) {
        // Like submit, every text change opens the list with that text and finishes this screen.
        openProgramListByName(text);
    }

    @Override 
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        trackTitleBar(1, getString(R.string.D02_03_Title));
        this.keywordLayout = (EditKeyWordLayout) findViewById(R.id.d0203_search_edit_keyword_layout);
        this.keywordLayout.setSuggestionLayout((LinearLayout) findViewById(R.id.d0203_suggestion_layout));
        this.keywordLayout.setHint(getString(R.string.D02_Keyword_Hint));
        this.keywordLayout.setEditKeyWordListener(this);
        // Keyword input is capped at 20 characters.
        this.keywordLayout.setMaxLength(20);
        // Each filter button gets the same listener class with its own index: 0 to 3 for broadcast
        // date, category, cast and guest.
        findViewById(R.id.d0203_broadcastdate_button).setOnClickListener(new SearchFilterClickListener(this, DEFAULT_STATE));
        findViewById(R.id.d0203_category_button).setOnClickListener(new SearchFilterClickListener(this, 1));
        findViewById(R.id.d0203_cast_button).setOnClickListener(new SearchFilterClickListener(this, 2));
        findViewById(R.id.d0203_guest_button).setOnClickListener(new SearchFilterClickListener(this, 3));
        setupLayoutListener();
    }

    public final void loadCastSearch() {
        // searchMode is set before the request so onRetryRequired can repeat it.
        this.searchMode = 2;
        this.cartEnabled = true;
        hideLoadingIndicator();
        Context context = getApplicationContext();
        BaseResponseParser castRequest = new BravevelApiRequest(getApplicationContext(), null, 4);
        castRequest.type = 2;
        SearchFilterCallback callback = new SearchFilterCallback(this, 1);
        // The empty array fills the task's varargs parameter.
        AppUtils.execute(new ApiTask(context, castRequest, callback), new Void[DEFAULT_STATE]);
    }

    public final void loadProgramSearch() {
        this.cartEnabled = true;
        this.searchMode = 1;
        hideLoadingIndicator();
        CategoryRequest categoryRequest = new CategoryRequest(getApplicationContext(), null, 6);
        SearchFilterCallback callback = new SearchFilterCallback(this, DEFAULT_STATE);
        AppUtils.execute(new ApiTask(getApplicationContext(), categoryRequest, callback), new ApplicationParams[DEFAULT_STATE]);
    }

    public final void openProgramList(int searchType, RootItem filter) {
        if (filter != null) {
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an existing list activity in the task is
            // brought forward and the activities above it are closed. A null filter does nothing
            // and this screen stays open.
            startActivity(new Intent(getApplicationContext(), D05ProgramListActivity.class).putExtra("EX_SEARCH_TYPE", searchType).putExtra("EX_SELECTED_PROGRAM_FILTER_OBJECT", filter).setFlags(67108864));
            finish();
        }
    }

    public final void openProgramListByName(String keyword) {
        Intent intent = new Intent(getApplicationContext(), D05ProgramListActivity.class);
        intent.putExtra("EX_SEARCH_TYPE", 6);
        RootItem filter = new RootItem();
        // An empty keyword still opens the list, with search type 6 and a RootItem whose name was
        // never set.
        if (!TextUtils.isEmpty(keyword)) {
            filter.setName(keyword);
        }
        intent.putExtra("EX_SELECTED_PROGRAM_FILTER_OBJECT", filter);
        startActivity(intent.setFlags(67108864));
        finish();
    }

    public final void setFilterType(int filterType) {
        // Only 1, 2 and 3 choose a page; any other value sends tracking with whatever name and
        // category the fields already hold.
        this.isTrackingEnabled = true;
        if (filterType == 1) {
            this.defaultPageName = "ProgramProdSearchShow_OnAirDay";
            this.pageCategory = getString(R.string.SITE_CATALYST_D05_02);
        } else if (filterType == 2) {
            this.defaultPageName = "ProgramProdSearchShow_CategoryCode";
            this.pageCategory = getString(R.string.SITE_CATALYST_D05_03);
        } else if (filterType == 3) {
            this.defaultPageName = "ProgramProdSearchShow_SeqCast";
            this.pageCategory = getString(R.string.SITE_CATALYST_D05_04);
        }
        // Both fields are cleared after sending so the next tracking call does not reuse them; for
        // example, 2 sends ProgramProdSearchShow_CategoryCode and then leaves both empty.
        sendPageTracking();
        this.defaultPageName = "";
        this.pageCategory = "";
    }
}
