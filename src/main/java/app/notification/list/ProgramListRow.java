/*
 * Binds a NotificationItem for an alarmed program into the shared program row layout, showing
 * category, start time, name, a disabled-alarm icon and a transition arrow. Its public fields
 * inflater, host, position and item carry all of its state and are read during getView, so they
 * must be filled in before the adapter asks for the view.
 */
package app.notification.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.D04ProgramNotificationActivity;
import jp.bravevel.shopchannel.models.NotificationItem;

import util.AppUtils;

/**
 * Row for a program with an alarm set. The function button removes the alarm through the
 * screen (host.onDeleteClick).
 */
public final class ProgramListRow implements ListRow {
    public LayoutInflater inflater;
    public D04ProgramNotificationActivity host;
    public int position;
    public NotificationItem item;

    @Override
    public int getViewType() {
        // Type 2 must stay distinct from ProgramInfoRow's 0. Both inflate the same layout, but
        // this class casts the tag to ProgramListHolder.
        return 2;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        final ProgramListHolder holder;
        View view = convertView;
        if (null == view) {
            holder = new ProgramListHolder();
            view = inflater.inflate(R.layout.d05_program_list_item, null);
            holder.categoryText = view.findViewById(R.id.d02_list_item_category_tv);
            holder.timeText = view.findViewById(R.id.d02_list_item_time_tv);
            holder.eventDetailText = view.findViewById(R.id.d02_list_item_event_dtl_tv);
            holder.nameText = view.findViewById(R.id.d02_list_item_name_tv);
            holder.arrowView = view.findViewById(R.id.d02_list_item_arrow_iv);
            holder.functionButton = view.findViewById(R.id.d02_list_item_function_ib);

            // Event detail is hidden once at inflation and never shown again, since this row binds
            // no event text.
            holder.eventDetailText.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ProgramListHolder) view.getTag();
        }

        NotificationItem item = this.item;
        // カラム設定
        AppUtils.setText(holder.categoryText, item.getCategoryName());
        AppUtils.setText(holder.timeText, item.getPgmStartTimeHHMM());
        AppUtils.setText(holder.nameText, item.getPgmName());

        // アラーム ico 設定
        holder.functionButton.setImageResource(R.drawable.d_d02_alarm_dis_btn);
        // 各行クリック時の遷移表示
        if (1 == item.getTransitionEnableFlg()) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
        }

        // アラーム削除
        holder.functionButton.setOnClickListener(v -> host.onDeleteClick(position));
        // The row view is disabled on every bind, while the function button keeps its own click
        // listener.
        view.setEnabled(false);

        return view;
    }

    @Override
    public boolean isSelectable() {
        // Follows the same rule as the arrow above: the row counts as selectable exactly when the
        // transition flag is 1.
        return item != null && item.getTransitionEnableFlg() == 1;
    }
}
