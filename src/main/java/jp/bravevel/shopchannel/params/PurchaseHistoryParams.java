/*
 * Holds the date range and page number for a purchase history request, all kept as strings. The
 * no-argument constructor leaves every field null, so callers either set fields one by one or call
 * setDefaultParams. setDefaultParams fills page "1" and a range from one year before now up to the
 * current date. The two-string constructor also starts on page "1".
 */
package jp.bravevel.shopchannel.params;

import app.common.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PurchaseHistoryParams {
    private String fromDate;
    private String toDate;
    private String page;

    public PurchaseHistoryParams() {
    }

    public String getFromDate() {
        return this.fromDate;
    }

    public String getPage() {
        return this.page;
    }

    public String getToDate() {
        return this.toDate;
    }

    public void setDefaultParams() {
        // Overwrites any page, fromDate and toDate set earlier, so call it before individual
        // setters, not after.
        this.page = String.valueOf(1);
        SimpleDateFormat simpleDateFormat = DateUtils.shortDateTimeFormat;
        Calendar instance = Calendar.getInstance();
        // one year back from today
        instance.add(1, -1);
        // fromDate is formatted with DateUtils.dateFormat while toDate comes from
        // DateUtils.currentDateString, so the two ends of the range go through separate helpers.
        this.fromDate = DateUtils.dateFormat.format(instance.getTime());
        this.toDate = DateUtils.currentDateString();
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * The int is stored as its decimal string, e.g. 3 becomes "3".
     */
    public void setPage(int page) {
        this.page = String.valueOf(page);
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public PurchaseHistoryParams(String fromDate, String toDate, int page) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.page = String.valueOf(page);
    }

    public PurchaseHistoryParams(String fromDate, String toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.page = String.valueOf(1);
    }
}
