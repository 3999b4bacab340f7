/*
 * Dispatches clicks on the program search filter screen; each mode acts only when
 * ViewFinder.isClickAllowed(2000L) accepts the click. Mode 0 builds and shows a date picker that
 * uses the activity as its date-set listener. Mode 1 starts the program search and mode 2 the cast
 * search. Any other mode launches D0603GuestActivity through launchLogin with the activity's
 * resultLauncher.
 */
package app.listeners;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.D0203SearchProgramFilterActivity;
import jp.bravevel.shopchannel.activity.D0603GuestActivity;

public final class SearchFilterClickListener implements View.OnClickListener {
    public final int mode;
    public final D0203SearchProgramFilterActivity activity;

    public SearchFilterClickListener(D0203SearchProgramFilterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        D0203SearchProgramFilterActivity activity = this.activity;
        switch (mode) {
            case 0:
                int i = D0203SearchProgramFilterActivity.DEFAULT_STATE;
                D0203SearchProgramFilterActivity activity2 = this.activity;
                if (ViewFinder.isClickAllowed(2000L)) {
                    Calendar today = Calendar.getInstance();
                    Calendar minDay = Calendar.getInstance();
                    // The selectable range runs from 30 days before today to 30 days after, with
                    // Calendar.add handling month and year rollover. set() changes only year,
                    // month and day on the fresh GregorianCalendar, so each bound keeps the
                    // current time of day.
                    minDay.add(DAY_OF_MONTH, -30);
                    Calendar minDate = new GregorianCalendar();
                    minDate.set(minDay.get(YEAR), minDay.get(MONTH), minDay.get(DAY_OF_MONTH));
                    Calendar maxDay = Calendar.getInstance();
                    maxDay.add(DAY_OF_MONTH, 30);
                    Calendar maxDate = new GregorianCalendar();
                    maxDate.set(maxDay.get(YEAR), maxDay.get(MONTH), maxDay.get(DAY_OF_MONTH));
                    // The picker starts on today, and each accepted click replaces the dialog held
                    // in datePickerDialog with a new one.
                    activity2.datePickerDialog = new DatePickerDialog(activity2, R.style.Theme_Dialog_DatePicker, activity2, today.get(YEAR), today.get(MONTH), today.get(DAY_OF_MONTH));
                    activity2.datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
                    activity2.datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                    // setFilterType(1) runs before show(), so the filter type is already set when
                    // the user can first pick a date.
                    activity2.setFilterType(1);
                    activity2.datePickerDialog.show();
                }
                return;
            case 1:
                i = D0203SearchProgramFilterActivity.DEFAULT_STATE;
                if (ViewFinder.isClickAllowed(2000L)) {
                    activity.loadProgramSearch();
                }
                return;
            case 2:
                i = D0203SearchProgramFilterActivity.DEFAULT_STATE;
                if (ViewFinder.isClickAllowed(2000L)) {
                    activity.loadCastSearch();
                }
                return;
            default:
                i = D0203SearchProgramFilterActivity.DEFAULT_STATE;
                if (ViewFinder.isClickAllowed(2000L)) {
                    activity.launchLogin(activity.resultLauncher, new Intent(activity, D0603GuestActivity.class));
                }
                return;
        }
    }
}
