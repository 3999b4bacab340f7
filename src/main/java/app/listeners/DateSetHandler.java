/*
 * Moves the program list pager to the day picked in a date dialog. The page index is the day count
 * from baseDate, so page 0 is baseDate itself.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import jp.bravevel.shopchannel.activity.D02ProgramListActivity;

public final class DateSetHandler
implements DatePickerDialog.OnDateSetListener {
    public final D02ProgramListActivity activity;
    public final LocalDate baseDate;

    public DateSetHandler(D02ProgramListActivity d02ProgramListActivity, LocalDate localDate) {
        this.activity = d02ProgramListActivity;
        this.baseDate = localDate;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int n, int n2, int n3) {
        int n4;
        D02ProgramListActivity d02ProgramListActivity = this.activity;
        LocalDate localDate = this.baseDate;
        // Page index is the number of days between the base date and the picked date (month is 0-based)
        if (d02ProgramListActivity.currentPage != (n4 = (int)ChronoUnit.DAYS.between(localDate, LocalDate.of(n, n2 + 1, n3)))) {
            d02ProgramListActivity.viewPager.setCurrentItem(n4);
            d02ProgramListActivity.pagerAdapter.selectPage(n4);
        }
    }
}
