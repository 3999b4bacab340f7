/*
 * Builds a date header row for the notification list from the item's slash-separated date,
 * formatted through DateUtils for the given context. Each call inflates a fresh TextView and
 * ignores convertView, and the header is never selectable.
 */
package app.notification.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.NotificationItem;

import app.common.DateUtils;
import util.AppUtils;

/**
 * セクション日付行
 */

public final class SectionDateRow implements ListRow {
    public Context context;
    public LayoutInflater inflater;
    public NotificationItem item;

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        NotificationItem item = this.item;
        Context context = this.context;
        LayoutInflater inflater = this.inflater;
        // Without an inflater or a context no view can be built, so null is returned and the
        // caller has to cope with it.
        if (inflater == null || context == null) {
            return null;
        }
        // 日付を表示
        TextView textView = (TextView) inflater.inflate(R.layout.d04_section_item, null);
        // With no item or an empty date, the header keeps whatever text the layout defines.
        if (null != item && !TextUtils.isEmpty(item.getPgmDateMMDD())) {
            String dateText = null;
            String pgmDateMMDD = item.getPgmDateMMDD();
            if (context != null && !TextUtils.isEmpty(pgmDateMMDD)) {
                Date date = DateUtils.parseSlashDate(pgmDateMMDD);
                // When the date cannot be parsed, dateText stays null, and that null is what
                // AppUtils.setText receives.
                if (date != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    dateText = DateUtils.formatCalendar(context, calendar);
                }
            }
            AppUtils.setText(textView, dateText);
        }
        return textView;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
