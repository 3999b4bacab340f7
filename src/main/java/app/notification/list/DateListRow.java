/*
 * List row that shows a single date line, in a mode chosen by kind. Kind 0 formats a ProgramInfo
 * broadcast day, and any other kind localizes a NoticeInfo public start date. getView inflates the
 * same layout for both but tags it with a different holder class. getViewType returns a different
 * type per kind, so a recycled view is only handed back to a row of the same kind. Neither mode is
 * selectable.
 */
package app.notification.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.DateUtils;
import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.NoticeInfo;
import jp.bravevel.shopchannel.models.ProgramInfo;

/**
 * 日付行.
 */
public final class DateListRow implements ListRow {

    public final LayoutInflater inflater;
    /**
     * Must be a ProgramInfo when kind is 0 and a NoticeInfo otherwise, because getView casts it.
     */
    public final Object item;

    public final int kind;

    /**
     * コンストラクタ.
     *
     * @param inflater View生成に使用するinflater
     * @param item 行の元になる要素
     */
    public DateListRow(LayoutInflater inflater, Object item, int kind) {
        this.kind = kind;
        this.item = item;
        this.inflater = inflater;
    }

    @Override
    public int getViewType() {
        switch (kind) {
            case 0:
                return 1;
            default:
                return 6;
        }
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View v = convertView;
        switch (kind) {
            case 0:
                ProgramDayViewHolder holder;

                // The view is inflated and its holder stored as the tag only when nothing is
                // recycled; a recycled view reuses its holder and skips findViewById. A recycled
                // view must come from a kind-0 row, or the tag cast fails.
                if (v == null) {
                    holder = new ProgramDayViewHolder();
                    v = inflater.inflate(R.layout.d05_program_day_list_item, null);

                    holder.timeText = (TextView) v.findViewById(R.id.d05_list_item_time_tv);
                    v.setTag(holder);
                } else {
                    holder = (ProgramDayViewHolder) v.getTag();
                }

                ProgramInfo prog = (ProgramInfo) item;
                holder.timeText.setText(
                        DateUtils.formatDate(MyApplication.context, prog.getBroadcastDay()));

                break;
            default:
                TitleHolder titleHolder;

                // Same reuse pattern as kind 0, but the holder is a TitleHolder bound to the same
                // TextView id.
                if (v == null) {
                    titleHolder = new TitleHolder();
                    v = inflater.inflate(R.layout.d05_program_day_list_item, null);

                    titleHolder.text = (TextView) v.findViewById(R.id.d05_list_item_time_tv);
                    v.setTag(titleHolder);
                } else {
                    titleHolder = (TitleHolder) v.getTag();
                }

                final NoticeInfo notice = (NoticeInfo) item;
                titleHolder.text.setText(
                        DateUtils.localizeDateText(notice.getDateNoticePublicStDttm()));

                break;
        }

        return v;
    }

    @Override
    public boolean isSelectable() {
        switch (kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
