/*
 * Parses yyyyMMdd and yyyy/MM/dd strings into Date objects, and writes dates back as yyyyMMdd or
 * as year, month and day joined by the Year, Month and Date resource strings. formatDate chains
 * parseCompactDate into formatCalendar, while localizeDateText goes through parseSlashDate and
 * keeps any trailing parenthesised text. Parse failures are logged and give null. Formatting
 * returns null or the input unchanged when no context or resources are available.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import jp.bravevel.shopchannel.utils.AppLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import strings.StringUtils;
import text.TextBuilder;

public abstract class DateUtils {

    /**
     * Fixed Locale.ENGLISH keeps the digits and English names the same on every device locale;
     * these instances are shared by every caller.
     */
    public static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat ("yyMMddHHmm", Locale.ENGLISH);
    public static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat ("yyyyMM", Locale.ENGLISH);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyyMMdd", Locale.ENGLISH);
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat ("yyyyMMddHHmm", Locale.ENGLISH);
    public static final SimpleDateFormat secondFormat = new SimpleDateFormat ("yyyyMMddHHmmss", Locale.ENGLISH);
    public static final SimpleDateFormat slashDateFormat = new SimpleDateFormat ("yyyy/MM/dd", Locale.ENGLISH);
    public static final SimpleDateFormat slashDateTimeFormat = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Locale.JAPAN makes the (E) field print the Japanese weekday abbreviation.
     */
    public static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("M/d (E)", Locale.JAPAN);
    public static final SimpleDateFormat timeSecondFormat = new SimpleDateFormat ("HHmmss", Locale.ENGLISH);
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat ("HH:mm", Locale.ENGLISH);
    public static final SimpleDateFormat ampmFormat = new SimpleDateFormat ("hh:mma-EEEE", Locale.ENGLISH);

    /**
     * 19800101形式の日付に対して日本語読みの時期を付加した文字列を返す
     */
    public static String formatDate(Context context, String date) {
        Date d;
        Calendar cal;
        String dateStr = null;

        // A null context or an empty string gives null; an unparseable date also ends as null
        // because d stays null.
        if (context == null || TextUtils.isEmpty(date)) return null;

        d = parseCompactDate(date);
        if (d != null) {
            cal = Calendar.getInstance();
            cal.setTime(d);
            dateStr = formatCalendar(context, cal);
        }
        return dateStr;
    }

    /**
     * 日本語読みの時期を付加した文字列を返す
     */
    public static String formatCalendar(Context context, Calendar cal) {
        String dateStr = null;

        Resources res;

        if (context == null) return null;
        res = context.getResources();
        if (res == null) return null;

        int year, month, day;
        StringBuilder s = new StringBuilder();

        // 年
        year = cal.get(Calendar.YEAR);
        s.append(year).append(res.getString(R.string.Year));
        // 月
        month = cal.get(Calendar.MONTH) + 1;
        // Calendar.MONTH is zero-based, hence the +1. Months below 10 go through
        // TextBuilder.withPrefix with "0", so 5 March 2024 becomes 2024, Year, 03, Month, 05,
        // Date.
        s.append((month >= 0 && month <= 12) ? ((month < 10) ? TextBuilder.withPrefix(month, "0") : String.valueOf(month)) : null).append(res.getString(R.string.Month));
        // 日
        day = cal.get(Calendar.DATE);
        s.append((day >= 0 && day <= 31) ? ((day < 10) ? TextBuilder.withPrefix(day, "0") : String.valueOf(day)) : null).append(res.getString(R.string.Date));

        dateStr = s.toString();
        return dateStr;
    }


    /**
     * Gives yyyyMMdd for a non-null date, for example 20240305. A null date, or a formatting
     * exception, which is logged, gives null.
     */
    public static String toDateString(Date date) {
        String ret = null;
        if (date != null) {
            try {
                ret = dateFormat.format(date);
            } catch (Exception e) {
                AppLog.e("DateUtils", Log.getStackTraceString(e));
            }
        }
        return ret;
    }

    /**
     * Uses the device's default time zone, so the result can differ from a UTC date near midnight.
     */
    public static String currentDateString() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        return dateFormat.format(date);
    }


    /**
     * Changes the caller's Calendar in place, leaving the same date at 00:00:00.000.
     */
    public static void truncateToDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
    }

    /**
     * SimpleDateFormat is lenient by default, so 20240231 rolls over to 2 March rather than
     * failing. Text after the eight digits is ignored, because parse reads only from the start.
     */
    public static Date parseCompactDate(String date) {
        Date d = null;
        if (TextUtils.isEmpty(date)) return null;
        try {
            d = dateFormat.parse(date);
        } catch (ParseException e) {
            AppLog.e("DateUtils", Log.getStackTraceString(e));
        }
        return d;
    }

    /**
     * Same rules as parseCompactDate but for yyyy/MM/dd, for example 2024/03/05.
     */
    public static Date parseSlashDate(String date) {
        Date d = null;
        if (TextUtils.isEmpty(date)) return null;
        try {
            d = slashDateFormat.parse(date);
        } catch (ParseException e) {
            AppLog.e("DateUtils", Log.getStackTraceString(e));
        }
        return d;

    }


    /**
     * YYYY/MM/DD(W)を日本語読みに変換
     */
    public static String localizeDateText(String date) {

        // With no application context there are no resource strings, so the text is returned as
        // is.
        if (TextUtils.isEmpty(date)) return date;
        if (MyApplication.context == null) return date;

        Date d;
        Calendar cal;
        Resources res;

        String dateStr = date;
        String apendStr = "";
        int index = date.indexOf("(");
        // index > 0 skips both a missing "(" (-1) and one at position 0. For 2024/03/05(Tue), date
        // becomes 2024/03/05 and apendStr becomes (Tue).
        if (index > 0 && index < date.length()) {
            apendStr = date.substring(index);
            date = date.substring(0, index);
            dateStr = date;
        }

        d = parseSlashDate(date);
        if (d != null) {
            cal = Calendar.getInstance();
            cal.setTime(d);
            res = MyApplication.context.getResources();
            // Unlike formatCalendar, there is no zero padding here: 2024/03/05 becomes 2024, Year,
            // 3, Month, 5, Date.
            dateStr = "" + cal.get(Calendar.YEAR) + res.getString(R.string.Year) + (cal.get(Calendar.MONTH) + 1) + res.getString(R.string.Month) + cal.get(Calendar.DATE) + res.getString(R.string.Date);
        }

        // When parsing fails, dateStr is still the text before the parenthesis, so the suffix is
        // passed on with the unconverted date.
        return StringUtils.concat(dateStr, apendStr);
    }

}
